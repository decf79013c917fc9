/*
 * Hosts a two-tab screen for picking an audio file for the audio tool named by the launching
 * intent. The first tab shows the app's file library and the second shows external audio, both in
 * one view pager. Tab selection keeps the pager, the tab styling, the view model's title and each
 * fragment's search results and playback in step. A title-bar subtitle opens a sort dialog, whose
 * choice is stored and applied to both lists. onCreate sets the order: inflate the binding, read
 * the intent, build the views, then make requests.
 */
package com.pelmezo.recording2text.module.file.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.TabPagerBinding
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.tracking.trackAudioFunctionClick
import com.pelmezo.recording2text.module.file.fragment.ExternalAudioFragment
import com.pelmezo.recording2text.module.file.fragment.FileLibraryFragment
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.util.touch.setClickWithTrigger
import com.pelmezo.recording2text.util.touch.showSafely
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AudioFileSelectActivity: Hilt_AudioFileSelectActivity(), SortStyleSelectDialog.Callback {
    /**
     * Defaults to conversion but is replaced in initData before initViewPager passes it to both
     * fragments.
     */
    private var selectType: AudioFileSelectType = AudioFileSelectType.AUDIO_CONVERSION

    private lateinit var binding: TabPagerBinding
    /**
     * Both fragment references stay null until initViewPager runs, so every later use goes through
     * safe calls.
     */
    private var fileLibraryFragment: FileLibraryFragment? = null
    private var externalAudioFragment: ExternalAudioFragment? = null

    lateinit var viewModel: AudioFileSelectViewModel
    lateinit var mSortStyleSelectDialog: SortStyleSelectDialog

    override fun initData() {
        // The launching intent must carry this enum under "key.data". A missing extra fails the
        // non-null cast and throws here.
        selectType = intent.getSerializableExtra("key.data") as AudioFileSelectType
    }

    override fun initView() {
        binding.titleBar.backButton.setOnClickListener {
            onBackPressed()
        }

        // Tab 0 starts in the selected style and tab 1 in the unselected style, before any
        // selection event arrives. If the layout lacks a tab, getTabAt returns null and that tab
        // is skipped.
        binding.tabLayout.getTabAt(0)?.customView = createTabView(0)

        binding.tabLayout.getTabAt(1)?.customView = createTabView(1)

        // 添加Tab选择监听器
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        initViewPager()
    }

    private fun initViewPager() {
        val fragments: MutableList<Fragment> = mutableListOf()

        externalAudioFragment = ExternalAudioFragment().newInstance(selectType)
        fileLibraryFragment = FileLibraryFragment.createWithType(selectType)
        // The list order must match the tab positions: the library fragment sits at index 0 and
        // the external fragment at index 1. onTabSelected passes tab.position straight to the
        // pager.
        fragments.add(fileLibraryFragment!!)
        fragments.add(externalAudioFragment!!)

        val adapter = TabPagerAdapter(supportFragmentManager, fragments)
        binding.viewPager.adapter = adapter

        // Both fragments report their selections to the same view model.
        fileLibraryFragment?.setFileSelectListener(viewModel)
        externalAudioFragment?.setListener(viewModel)
    }

    // 创建Tab视图（包括下方的指示线）
    private fun createTabView(position: Int): View {
        val tabView: View? = LayoutInflater.from(this).inflate(R.layout.tab_item_style1, null)

        tabView?.let {
            val tabText = it.findViewById<TextView>(android.R.id.text1)!!
            val indicatorLine = it.findViewById<View>(android.R.id.text2)!!

            // Only position 0 gets the selected look of 16sp, the highlight color and a visible
            // indicator. Every other position gets 14sp, black text and a hidden indicator.
            if (position == 0 ) {
                tabText.textSize = 16f
                tabText.setTextColor(Color.parseColor("#1675FE"))
                indicatorLine.visibility = View.VISIBLE
                tabText.text = getString(R.string.local_audio_choice)
            } else {
                tabText.textSize = 14f
                tabText.setTextColor(Color.parseColor("#000000"))
                indicatorLine.visibility = View.INVISIBLE
                tabText.text = getString(R.string.external_audio_choice)
            }
        }

        return tabView!!
    }

    /**
     * Restyles an existing tab view, or inflates one if the tab has none. Unlike createTabView, it
     * takes the label from tab.text instead of a string resource.
     */
    private fun styleTabView(tab: TabLayout.Tab, isSelected: Boolean) {
        if (tab.customView == null) {
            tab.customView = LayoutInflater.from(this).inflate(R.layout.tab_item_style1, null)
        }
        tab.customView?.let {
            val tabText = it.findViewById<TextView>(android.R.id.text1)!!
            val indicatorLine = it.findViewById<View>(android.R.id.text2)!!

            // The indicator is set INVISIBLE rather than GONE, so it keeps its space and the tab
            // does not shift height when toggled.
            if (isSelected) {
                tabText.textSize = 16f
                tabText.setTextColor(Color.parseColor("#1675FE"))
                indicatorLine.visibility = View.VISIBLE
            } else {
                tabText.textSize = 14f
                tabText.setTextColor(Color.parseColor("#000000"))
                indicatorLine.visibility = View.INVISIBLE
            }
            tabText.text = tab.text
            tab.customView = it
        }
    }

    // 页面切换监听器
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            binding.viewPager.currentItem = tab.position
            styleTabView(tab, true)

            // Position 1 is the external tab. Switching tabs changes the title resource and
            // re-runs that fragment's search with the condition it already holds, so its list is
            // refreshed on entry.
            if (tab.position == 1) {
                viewModel.titleResId = R.string.external_audio
                externalAudioFragment?.let { fragment ->
                    fragment.setSearchKeyword(externalAudioFragment?.getSearchCondition())
                }
            } else {
                viewModel.titleResId = R.string.local_audio
                fileLibraryFragment?.let { fragment ->
                    fragment.callSearch(fileLibraryFragment?.searchCondition)
                }
            }

            // Any fragment that is not resumed has its player stopped, so audio from a hidden page
            // does not keep playing.
            if (externalAudioFragment?.isResumed != true) {
                externalAudioFragment?.stopPlayerIfPlaying()
            }

            if (fileLibraryFragment?.isResumed != true) {
                fileLibraryFragment?.stopPlaying()
            }

            // The analytics event records the tab position together with the tool type from the
            // intent.
            this@AudioFileSelectActivity.trackAudioFunctionClick(tab.position, selectType)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            styleTabView(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    }

    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle?) {
        // The chosen style is saved before both lists are re-sorted. The dialog also reads this
        // saved value back each time it opens.
        cacheStore.audioToolsFileSortStyle = sortStyle

        externalAudioFragment?.sortItems(true)
        fileLibraryFragment?.sortFileItems(true)
    }

    /**
     * Despite the name, this only stops playback in the library fragment.
     */
    fun refreshFileLibrary() {
        fileLibraryFragment?.stopPlaying()
    }

    /**
     * Binds the title text to the view model's LiveData and turns the subtitle into the sort
     * button.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.titleLiveData.observe(this) { title: String? ->
            binding.titleBar.titleText.text = title
        }

        binding.titleBar.subtitleText.textSize = 10f
        binding.titleBar.subtitleText.gravity = Gravity.CENTER
        binding.titleBar.bottomLayout.gravity = Gravity.RIGHT

        binding.titleBar.subtitleText.text = getString(R.string.file_list_show_type)
        binding.titleBar.subtitleText.setTextColor(Color.parseColor("#333333"))
        // The sort icon is placed above the subtitle text, in the top compound-drawable slot.
        binding.titleBar.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icon_file_sort, 0, 0)
        // This when is used as a value, so it must cover every AudioFileSelectType. Adding an enum
        // constant without a branch here stops compilation.
        val functionNameIntRes = when(selectType) {
            AudioFileSelectType.AUDIO_CONVERSION -> R.string.convert_audio
            AudioFileSelectType.AUDIO_EDIT -> R.string.edit_audio
            AudioFileSelectType.AUDIO_SPLIT -> R.string.split_audio
            AudioFileSelectType.AUDIO_BACKGROUND -> R.string.replace_background_sound
            AudioFileSelectType.AUDIO_MERGE -> R.string.merge_audio
            AudioFileSelectType.AUDIO_MIXING -> R.string.mix_audio
            AudioFileSelectType.AUDIO_EXTRACT_APM -> R.string.remove_background_music
            AudioFileSelectType.AUDIO_EXTRACT_HUMAN_VOICE -> R.string.human_voice_extraction
            AudioFileSelectType.AUDIO_CHANGE_VOICE -> R.string.change_voice_title
            AudioFileSelectType.AUDIO_PLAYBACK -> R.string.playback_title
            AudioFileSelectType.AUDIO_STEREO_SURROUND -> R.string.stereo_surround
            AudioFileSelectType.AUDIO_STEREO_SEPARATION -> R.string.stereo_separation
            AudioFileSelectType.AUDIO_STEREO_SYNTHESIS -> R.string.stereo_synthesis
            AudioFileSelectType.AUDIO_COMPRESSION -> R.string.compression_function
            AudioFileSelectType.AUDIO_FADEINOUT -> R.string.fade_in_out
            AudioFileSelectType.AUDIO_VOLUME_ADJUSTMENT -> R.string.volume
            AudioFileSelectType.AUDIO_VARIABLE_SPEED_MOUDLATION -> R.string.variable_speed
        }
        binding.titleBar.subtitleText.setClickWithTrigger {
            // The activity-alive check keeps a late click from tracking an event or showing the
            // dialog on a finishing activity.
            if (isActivityAlive(this)) {
                trackHdEventButtonClick(
                    this,
                    functionNameIntRes,
                    viewModel.titleResId,
                    R.string.sort_way
                )

                // The callback and the current saved style are set again before each show, so the
                // dialog opens on the stored choice and reports back to this activity.
                mSortStyleSelectDialog.setCallback(this)
                mSortStyleSelectDialog.setmSortStyle(cacheStore.audioToolsFileSortStyle)
                mSortStyleSelectDialog.showSafely()
            }
        }
    }

    /**
     * Sent through the intent as a Serializable extra. Each value needs a branch in the when of
     * addViewsObserve.
     */
    enum class AudioFileSelectType {
        AUDIO_CONVERSION,
        AUDIO_MERGE,
        AUDIO_EDIT,
        AUDIO_SPLIT,
        AUDIO_MIXING,
        AUDIO_EXTRACT_APM,
        AUDIO_EXTRACT_HUMAN_VOICE,
        AUDIO_CHANGE_VOICE,
        AUDIO_PLAYBACK,
        AUDIO_STEREO_SURROUND,
        AUDIO_STEREO_SEPARATION,
        AUDIO_STEREO_SYNTHESIS,
        AUDIO_BACKGROUND,
        AUDIO_COMPRESSION,
        AUDIO_FADEINOUT,
        AUDIO_VOLUME_ADJUSTMENT,
        AUDIO_VARIABLE_SPEED_MOUDLATION
    }
    /**
     * Cancelling the sort dialog changes nothing.
     */
    override fun onCancel2() {
        // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and addViewsObserve touch its views.
        binding = TabPagerBinding.inflate(layoutInflater)
        viewModel.bindViewCallbackEmitter(attachEventDispatcher())
        setContentView(binding.root)
        // initData must run before initView, because initViewPager builds the fragments from
        // selectType.
        initData()
        initView()
        initRequest()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops both players, whichever tab is showing.
        externalAudioFragment?.stopPlayerIfPlaying()
        fileLibraryFragment?.stopPlaying()
    }

    fun pauseExternalFragment() {
        externalAudioFragment?.stopPlayerIfPlaying()
    }
}
