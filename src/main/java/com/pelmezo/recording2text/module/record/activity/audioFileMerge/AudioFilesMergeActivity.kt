/*
 * Runs a two-tab audio file picker whose confirm button merges the chosen files, or hands them to
 * the mixing or stereo synthesis screen. A panel lists the current selection. The activity owns
 * `selectedItems` and passes it to the view model's adapters and to both fragments. Changes to the
 * selection arrive as `AudioMergeFileSelectUseCase` events from `transientDataProvider`, and each
 * event refreshes all of those views. Panel visibility is driven by `viewModel.dialogVisible`,
 * whose observer plays the MotionLayout transition forward or back. Merging runs through
 * `AudiosMergeModel`, which reports back through `openAudioReview` or `showError`; the other two
 * modes put a `ListFileExtItemCase` into `transientDataProvider` and then navigate.
 */
package com.pelmezo.recording2text.module.record.activity.audioFileMerge

import io.reactivex.disposables.CompositeDisposable
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.usecase.AudioMergeFileSelectUseCase
import com.pelmezo.recording2text.data.usecase.ListFileExtItemCase
import com.pelmezo.recording2text.databinding.MotionLayoutBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.tracking.trackAudioFunctionClick
import com.pelmezo.recording2text.module.base.activity.showLongToast
import com.pelmezo.recording2text.module.file.activity.AudioFileSelectActivity.AudioFileSelectType
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioMergeFragment
import com.pelmezo.recording2text.module.file.fragment.FileLibraryMergeFragment
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.AudiosMergeModel
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.provider.eventbus.EventBusProvider
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.setVisibleOrGone
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.LinkedList
import javax.inject.Inject

/**
 * Serves as the callback for `AudiosMergeModel` (`openAudioReview`, `showError`) and for the sort
 * dialog (`onSortStyleSelected`, `onCancel2`).
 */
class AudioFilesMergeActivity : Hilt_AudioFilesMergeActivity(), AudiosMergeModel.Callback, SortStyleSelectDialog.Callback {
    private lateinit var binding: MotionLayoutBinding

    @Inject
    lateinit var resourceProvider: ResourceProvider
    @Inject
    lateinit var eventBusProvider: EventBusProvider
    @Inject
    lateinit var mAudiosMergeModel: AudiosMergeModel
    @Inject
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog
    @Inject
    lateinit var viewModel: AudioFileMergeViewModel

    /**
     * Both fragment references stay null until `initViewPager` runs, so every use goes through a
     * safe call.
     */
    private var externalAudioFragment: ExternalAudioMergeFragment? = null
    private var fileLibraryFragment: FileLibraryMergeFragment? = null
    private var selectType = AudioFileSelectType.AUDIO_MERGE
    /**
     * Holds the selection; `onDestroy` resets the editing fields of every item still in it.
     */
    private val selectedItems = LinkedList<FileExtItem>() // 已选择的文件
    /**
     * These three mixing options come from the launch intent or from `onNewIntent`. A non-empty
     * `fileName` also changes what the back action does.
     */
    private var longModeChecked = true
    private var repeatChecked = false
    private var fileName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MotionLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        initView()
    }

    /**
     * When this activity receives a new intent instead of being recreated, only the options are
     * refreshed; the select type and the selection stay as they were.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            longModeChecked = intent.getBooleanExtra("isLongModeChecked",true)
            repeatChecked = intent.getBooleanExtra("isRepeatChecked",false)
            fileName = intent.getStringExtra("fileName") ?: ""
        }
    }

    /**
     * The select type must be present under "key.data"; a missing extra makes the non-null cast
     * throw. Of the three modes handled here, only mixing reads the options at creation time.
     */
    override fun initView() {
        selectType = intent.getSerializableExtra("key.data") as AudioFileSelectType

        when (selectType) {
            AudioFileSelectType.AUDIO_MERGE -> {
                binding.titleBar.titleText.text = getString(R.string.audio_file_select_activity_audio_merge)
                binding.subtitle.text = getString(R.string.audio_file_select_activity_merged)
            }
            AudioFileSelectType.AUDIO_MIXING -> {
                binding.titleBar.titleText.text = getString(R.string.audio_file_select_activity_audio_mixing)
                binding.subtitle.text = getString(R.string.audio_file_select_activity_mix_now)

                longModeChecked = intent.getBooleanExtra("isLongModeChecked", true)
                repeatChecked = intent.getBooleanExtra("isRepeatChecked",false)  // 是否重复
                fileName = intent.getStringExtra("fileName") ?: ""
            }
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                binding.titleBar.titleText.text = getString(R.string.audio_file_select_activity_audio_stereo_synthesis)
                binding.subtitle.text = getString(R.string.audio_file_select_activity_mix_now)
            }
            else -> {}
        }
        // The title bar's subtitle view is reused as a sort button, with the icon drawn above the
        // text.
        binding.titleBar.subtitleText.setTextSize(10f)
        binding.titleBar.subtitleText.gravity = Gravity.CENTER
        binding.titleBar.topLayout.gravity = Gravity.RIGHT
        binding.titleBar.subtitleText.text = getString(R.string.files_screen_sort)
        binding.titleBar.subtitleText.setTextColor(Color.parseColor("#333333"))
        binding.titleBar.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_sort, 0, 0)

        // This is an exhaustive `when` expression with no else branch, so adding an
        // `AudioFileSelectType` constant requires a branch here. The chosen string is the tracking
        // id sent when the sort button is clicked.
        val trackId = when (selectType) {
            AudioFileSelectType.AUDIO_MERGE -> R.string.audio_merge_file_sort
            AudioFileSelectType.AUDIO_MIXING -> R.string.audio_mixing_file_sort
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.statistic_audio_stereo_synthesis
            AudioFileSelectType.AUDIO_CONVERSION -> R.string.audio_format_convert_file_sort
            AudioFileSelectType.AUDIO_EDIT -> R.string.audio_trim_file_sort
            AudioFileSelectType.AUDIO_SPLIT -> R.string.audio_split_file_sort
            AudioFileSelectType.AUDIO_BACKGROUND -> R.string.audio_add_background_file_sort
            AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.audio_apm_extraction_file_sort
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.audio_vocal_extraction_file_sort
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.audio_variable_sound_file_sort
            AudioFileSelectType.AUDIO_PLAYBACK -> R.string.audio_playback_file_sort
            AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.audio_stereo_surround_file_sort
            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.audio_stereo_separation_file_sort
            AudioFileSelectType.AUDIO_COMPRESSION -> R.string.audio_compression_file_sort
            AudioFileSelectType.AUDIO_FADEINOUT -> R.string.audio_fadeinout_file_sort
            AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.audio_volume_adjustment_file_sort
            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.audio_variable_speed_moudlation_file_sort
        }

        // Opens the sort dialog preset with the cached sort style; the user's choice comes back
        // through `onSortStyleSelected`.
        binding.titleBar.subtitleText.setClickWithTrigger {
            if (this.isActivityAlive()) {
                trackHdEventButtonClick(trackId, R.string.statistic_file_library_sort)
                mSortStyleSelectDialog.setCallback(this)
                mSortStyleSelectDialog.setmSortStyle(cacheStore.audioToolsFileSortStyle)
                mSortStyleSelectDialog.showSafely()
            }
        }

        // Tab 0 is styled as selected from the start. It matches page 0 of the pager, which
        // `initViewPager` fills with the file library fragment.
        binding.tabLayout.getTabAt(0)?.customView = createTabView(0)
        binding.tabLayout.getTabAt(1)?.customView = createTabView(1)
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // This call must come before the fragment calls at the end of this method, because it is
        // what creates the fragments.
        initViewPager()

        binding.titleBar.backButton.setOnClickListener(::onNavBackClick)

        // Clicking the footer closes the selection panel through the view model.
        binding.footer.setOnClickListener(viewModel.onDialogCloseClickListener)

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.dialogSelectedAdapter

        viewModel.dialogSelectedAdapter.selectedList = selectedItems

        // Only merge mode attaches drag-to-reorder to the selection list. Mixing and stereo
        // synthesis hide the empty-state text and the divider instead.
        when (selectType) {
            AudioFileSelectType.AUDIO_MERGE -> {
                ItemTouchHelper(viewModel.dragCallback).apply {
                    attachToRecyclerView(binding.recyclerView)
                }
            }
            AudioFileSelectType.AUDIO_MIXING, AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                binding.emptyText.setVisibleOrGone(false)
                binding.divider.setVisibleOrGone(false)
            }
            else -> {}
        }

        // `binding.subtitle` is the confirm button for all three modes.
        binding.subtitle.setOnClickListener(::onMergeButtonClick)

        binding.root.setTransitionListener(viewModel.transitionListener)

        // Hands the selection to both adapters and both fragments. `setEnableMerge` then
        // recomputes `mergeEnabled`, which the observer below maps onto the confirm button.
        viewModel.adapter.selectedItems = selectedItems
        viewModel.dialogSelectedAdapter.selectedList = selectedItems
        viewModel.setEnableMerge()
        fileLibraryFragment?.setPendingItems(selectedItems)
        externalAudioFragment?.updateSelectedItems(selectedItems)
    }

    /**
     * Binds view-model LiveData to views with this activity as the lifecycle owner, so the
     * observers stop when it is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun liveDataObservable() {
        viewModel.mergeIconRes.observe(this) { binding.icon.setImageResource(it) }

        viewModel.buttonText.observe(this) { binding.titleText.text = it }

        viewModel.mergeEnabled.observe(this) { binding.subtitle.isEnabled = it }

        // `hasSelection` decides whether the panel toggle text is enabled and which color it
        // takes.
        viewModel.hasSelection.observe(this, ::setConfirmEnabled)

        viewModel.dialogVisible.observe(this, ::setPanelVisible)

        // Each selection change published anywhere as `AudioMergeFileSelectUseCase` reaches
        // `handleFileSelectResult`. The subscription is added to the activity's disposables rather
        // than held in a field.
        val transientDataProviderSubscription = transientDataProvider
            .observeUseCase(AudioMergeFileSelectUseCase::class.java)
            .subscribe(::handleFileSelectResult)
        addDisposable(transientDataProviderSubscription)

        // The text that shows the selection state also opens and closes the selection panel.
        binding.titleText.setOnClickListener(::onToggleButtonClick)
    }

    /**
     * Both event-bus streams are keyed on the view model class. This lets
     * `AudioFileMergeViewModel` ask the activity to finish or to start another activity without
     * holding a reference to it.
     */
    override fun createDisposables(): CompositeDisposable {
        return CompositeDisposable().apply {
            add(
                eventBusProvider.observeFinishActivity(AudioFileMergeViewModel::class.java).subscribe(::onFinishActivityEvent)
            )

            add(
                eventBusProvider.observeStartActivity(AudioFileMergeViewModel::class.java).subscribe(::onStartActivityEvent)
            )
        }
    }

    /**
     * Page order is fixed: the file library at index 0 and external audio at index 1. The tab
     * labels in `createTabView` and the index checks in tracking depend on this order.
     */
    private fun initViewPager() {
        val fragments = ArrayList<Fragment>(2)

        val externalAudioFragment = ExternalAudioMergeFragment().newInstance(selectType)
        this.externalAudioFragment = externalAudioFragment
        val fileLibraryFragment = FileLibraryMergeFragment().newInstance(selectType)
        this.fileLibraryFragment = fileLibraryFragment

        fragments.add(fileLibraryFragment)
        fragments.add(externalAudioFragment)

        val pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = pagerAdapter
    }

    /**
     * Selecting a tab moves the pager to the same index, restyles the tab, and tracks the click
     * with the tab position and select type.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            updateTabStyle(tab, true)
            this@AudioFilesMergeActivity.trackAudioFunctionClick(tab.position, selectType)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            updateTabStyle(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * The inflated layout must contain `android.R.id.text1` for the label and `android.R.id.text2`
     * for the underline, or the non-null assertions throw. Index 0 gets the selected style: 16sp
     * blue text with a visible indicator. Any other index gets 14sp black text with an invisible
     * indicator.
     */
    private fun createTabView(index: Int): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_style1, null)
        if (tabView != null) {
            val tabTextView = tabView.findViewById<TextView>(android.R.id.text1)!!
            val tabIndicator = tabView.findViewById<View>(android.R.id.text2)!!

            if (index == 0) {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tabTextView.setTextColor(Color.parseColor("#1675FE"))
                tabIndicator.visibility = View.VISIBLE
                tabTextView.text = getString(R.string.merge_select_file_library)
            } else {
                tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tabTextView.setTextColor(Color.parseColor("#000000"))
                tabIndicator.visibility = View.INVISIBLE
                tabTextView.text = getString(R.string.merge_select_external_audio)
            }
        }
        return tabView
    }

    /**
     * Reuses the tab's custom view and inflates a new one only if the tab has none. It applies the
     * same selected or unselected styling as `createTabView`, then copies `tab.text` into the
     * label.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, isSelected: Boolean) {
        val customView = tab.customView ?: LayoutInflater.from(this).inflate(R.layout.tab_item_style1, null).also {
            tab.customView = it
        }

        val tabTextView = customView.findViewById<TextView>(android.R.id.text1)!!
        val tabIndicator = customView.findViewById<View>(android.R.id.text2)!!

        if (isSelected) {
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            tabTextView.setTextColor(Color.parseColor("#1675FE"))
            tabIndicator.visibility = View.VISIBLE
        } else {
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tabTextView.setTextColor(Color.parseColor("#000000"))
            tabIndicator.visibility = View.INVISIBLE
        }
        tabTextView.text = tab.text

        tab.customView = customView
    }

    /**
     * Calls the view model's back hook before the normal back handling, which may only close the
     * panel instead of leaving the screen.
     */
    private fun onNavBackClick(view: View) {
        viewModel.onBackPress()
        onBackPressed()
    }

    /**
     * `postValue` delivers the change on the main thread later. The `dialogVisible` observer then
     * calls `setPanelVisible`.
     */
    private fun onToggleButtonClick(view: View) {
        if (viewModel.dialogVisible.value == true) {
            viewModel.dialogVisible.postValue(false)
        } else {
            viewModel.dialogVisible.postValue(true)
        }
    }

    /**
     * The background is first set to white. Closing the panel overrides it with the grey page
     * color, while opening keeps it white.
     */
    private fun setPanelVisible(visible: Boolean) {
        binding.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
        if (visible) {
            binding.root.transitionToEnd()
        } else {
            binding.contentLayout.setBackgroundColor(Color.parseColor("#F4F5F7"))
            binding.root.transitionToStart()
        }
    }

    /**
     * Reassigns the selection to both adapters before acting. When `delete` is set, the item is
     * deselected in the main adapter and removed from the panel list. Both fragments are then
     * refreshed so their checkmarks match the selection.
     */
    private fun handleFileSelectResult(useCase: AudioMergeFileSelectUseCase) {
        viewModel.adapter.selectedItems = selectedItems
        viewModel.dialogSelectedAdapter.selectedList = selectedItems
        if(useCase.delete) {
            viewModel.adapter.deselectItem(useCase.item)
            viewModel.dialogSelectedAdapter.removeItem(useCase.item)
        }
        viewModel.setEnableMerge()
        fileLibraryFragment?.notifyDataChanged()
        externalAudioFragment?.refreshAdapter()
    }

    /**
     * Closes the panel, then works out which source pages the copied selection came from so the
     * result screen can name them. Each flag stops being checked once it is true. Example: one
     * file found in the library list and one in the external list sets both flags and picks
     * "both". A selection matched in neither list, for instance when both fragment lists are null,
     * also falls through to "both".
     */
    private fun onMergeButtonClick(view: View) {
        setPanelVisible(false)
        val items = viewModel.adapter.copySelectedItems()
        val buttonText: Int
        val selectContainFileLibrary = arrayListOf(false, false)
        for (fileExtItem in items) {
            if (!selectContainFileLibrary[0]) {
                selectContainFileLibrary[0] = fileLibraryFragment?.getFileItems()?.contains(fileExtItem) == true
            }
            if (!selectContainFileLibrary[1]) {
                selectContainFileLibrary[1] = externalAudioFragment?.audioItems?.contains(fileExtItem) == true
            }
        }
        buttonText = if (selectContainFileLibrary[0] && selectContainFileLibrary[1]) {
            R.string.file_select_bottom_action_both
        } else if (selectContainFileLibrary[0] && !selectContainFileLibrary[1]) {
            R.string.file_select_bottom_action_file_lib
        } else if (!selectContainFileLibrary[0] && selectContainFileLibrary[1]) {
            R.string.file_select_bottom_action_external
        } else {
            R.string.file_select_bottom_action_both
        }

        // Merge starts processing here and reports back through the callbacks. Mixing and stereo
        // synthesis put the list into `transientDataProvider` before opening their screens, so the
        // next screen can read it.
        when (selectType) {
            AudioFileSelectType.AUDIO_MERGE -> {
                trackTask(R.string.audio_merge_tool)
                trackMergeStart(items)
                mAudiosMergeModel.onMergeFileExtList(this, items, buttonText)
            }
            AudioFileSelectType.AUDIO_MIXING -> {
                trackHdEventButtonClick(R.string.statistic_audio_mixing, R.string.statistic_select_file_page)
                transientDataProvider.putUseCase(ListFileExtItemCase(items, buttonText))
                ActivityNavigator.openAudioMixing(this, fileName, longModeChecked, repeatChecked)
                // Clearing the name stops `onBackPressed` from re-running the confirm action. It
                // also means a later confirm sends an empty name unless `onNewIntent` supplies a
                // new one.
                fileName = ""
            }
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> {
                trackHdEventButtonClick(R.string.statistic_audio_stereo_synthesis, R.string.statistic_select_file_page)
                transientDataProvider.putUseCase(ListFileExtItemCase(items, buttonText))
                ActivityNavigator.openAudioStereoSynthesis(this, fileName)
                fileName = ""
            }
            else -> {}
        }
    }

    /**
     * Joins the file extensions in selection order with "+". For example, three files ending in
     * mp3, wav, mp3 give "mp3+wav+mp3"; an empty list gives "".
     */
    private fun trackMergeStart(items: List<FileExtItem>) {
        var audioFormat = ""
        for (i in items.indices){
            audioFormat += if (audioFormat.isEmpty()) {
                File(items[i].filePath).getFileExtension()
            } else {
                "+" + File(items[i].filePath).getFileExtension()
            }
        }
        trackHdEventButtonClick(
            getString(R.string.statistic_audio_merge),
            audioFormat,
            getString(R.string.statistic_start_merge)
        )
    }

    /**
     * Called after a successful merge. It stops any preview playback, clears the selection,
     * broadcasts that a new item exists, and opens the main screen with the review argument.
     */
    override fun openAudioReview(item: AudioReviewArgItem) {
        HdToastManager.showMessage(getString(R.string.toast_saved_to_file_lib))
        if (viewModel.audioPlayer.isPlaying()) {
            viewModel.audioPlayer.onPlaybackCompleted()
        }
        viewModel.adapter.clearSelection()
        sendCreateNewItem()
        ActivityNavigator.openMainWithArgs(this, item)
    }

    override fun showError(msg: String) {
        showLongToast(msg)
    }

    /**
     * The toggle text turns the accent color when something is selected and the default text color
     * when nothing is.
     */
    private fun setConfirmEnabled(confirmEnabled: Boolean) {
        binding.titleText.isEnabled = confirmEnabled
        if (confirmEnabled) {
            binding.titleText.setTextColor(resourceProvider.getColor(R.color.colorAccent))
        } else {
            binding.titleText.setTextColor(resourceProvider.getColor(R.color.start_text))
        }
    }

    /**
     * Stores the chosen style in the cache that the dialog is preset from, then re-sorts both
     * fragment lists.
     */
    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle?) {
        cacheStore.audioToolsFileSortStyle = sortStyle
        externalAudioFragment?.sortAudioItems(true)
        fileLibraryFragment?.sortFileItems(true)
    }

    /**
     * Cancelling the sort dialog leaves the current sort style unchanged.
     */
    override fun onCancel2() {

    }

    /**
     * Back is handled in priority order. An open panel is closed first. Otherwise, when a file
     * name was supplied and items are selected, the confirm action runs. Only when neither applies
     * does the screen close.
     */
    override fun onBackPressed() {
        if (binding.footer.visibility == View.VISIBLE) {
            viewModel.dialogVisible.setValue(false)
        } else if (fileName.isNotEmpty() && viewModel.adapter.selectedItems.isNotEmpty()) {
            binding.subtitle.performClick()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Releases the merge model. Every selected item then gets its trim range reset to the full 0
     * to 1, volume reset to 100, playback progress reset to 0, and mixing playback turned off, so
     * the items do not keep this screen's state.
     */
    override fun onDestroy() {
        mAudiosMergeModel.release()
        for (fileExtItem in selectedItems) {
            fileExtItem.leftProgress = 0f
            fileExtItem.rightProgress = 1f
            fileExtItem.volume = 100
            fileExtItem.playProgress = 0f
            fileExtItem.isMixingPlaying = false
        }
        super.onDestroy()
    }
}
