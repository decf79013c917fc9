/*
 * Shows the device's audio files in eleven source tabs and lets the user search and sort them,
 * preview one by playing it, and import one file or all files of a tab. Two scanners, a
 * database-backed one and a full file scan, report through the RecordingCallback methods; their
 * keyed result maps flow into updateTabResults, which fills each tab's fragment. Coded events
 * drive playback and import: code 1100 goes to handleSelectedFile and code 1104 goes to
 * importAudioToMp3. fileOperator, pendingFile and playbackTimer are shared playback state, and
 * every exit path stops playback and unchecks pendingFile. The ON_CREATE observer methods need
 * mBinding and fragmentList to be ready, and onCreate sets up both.
 */
package com.pelmezo.recording2text.module.file.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.ResourceProvider
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.data.ui.AudioOperateResult
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.data.usecase.AllAudioImportUseCase
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.databinding.SearchTabsBinding
import com.pelmezo.recording2text.databinding.ToolItemBinding
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.activity.handleShortcut
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.support.file.model.scan.ScanState
import com.pelmezo.recording2text.callback.RecordingCallback
import com.pelmezo.recording2text.function.file.scan.dbscan.DbAudioScanner
import com.pelmezo.recording2text.function.file.scan.filescan.FullAudioScanner
import com.pelmezo.recording2text.function.statistics.shence.trackEventView
import com.pelmezo.recording2text.function.statistics.shence.trackHdEventButtonClick
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.audio.subtitle.helper.showImportLimitDialog
import com.pelmezo.recording2text.ui.common.pager.TabPagerAdapter
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.tracking.labelResOf
import com.pelmezo.recording2text.tracking.trackSortButton
import com.pelmezo.recording2text.tracking.trackSortStyle
import com.pelmezo.recording2text.module.base.activity.showLongToastRes
import com.pelmezo.recording2text.module.file.activity.importMultiple.ImportMultipleActivity
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragment
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.module.main.util.AudioSegment
import com.pelmezo.recording2text.module.main.util.AutoSplitModel
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.module.main.util.ResultTypeHolder
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.clearImportCache
import com.pelmezo.recording2text.util.file.isSizeAndDurationAllowed
import com.pelmezo.recording2text.util.file.parseUriFile
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.StrokeSpan
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the scanners' result callback, the search box callback, the tab selection listener and
 * the sort dialog callback.
 */
class ImportAudioActivity : Hilt_ImportAudioActivity(), RecordingCallback, SearchView.SearchCallback,
    TabLayout.OnTabSelectedListener, SortStyleSelectDialog.Callback {

    private lateinit var mBinding: SearchTabsBinding
    private val logTag: String = "ImportAudioActivity"
    /**
     * Holds the "key.data" extra. It is passed unchanged to the single import, auto-split, file
     * manager and multi-import paths.
     */
    private var intentData: String? = null
    /**
     * Index of the selected tab, which is also the index of its fragment and of its entries in the
     * tab view lists and companion arrays. onTabSelected updates it.
     */
    private var currentTabIndex = 0
    /**
     * Holds one fragment per tab, in the same order as scanTypes. initFragments adds exactly 11 of
     * them.
     */
    private val fragmentList = ArrayList<ImportAudioVpFragment>(11)

    private var fileOperator: AudioPlayer = AudioPlayer()
    /**
     * Holds the file most recently started for preview. hideImportProgress and the progress timer
     * act on it, and it is not reset to null afterwards.
     */
    private var pendingFile: FileInfo? = null
    private var playbackTimer: Timer? = null

    /**
     * These four lists are filled together in initTabLayout, one entry per fragment, so the same
     * index refers to the same tab in each.
     */
    private val tabs = ArrayList<TabLayout.Tab>()
    private val tabRedDots = ArrayList<ImageView>()
    private val tabTitleViews = ArrayList<TextView>()
    private val tabIndicators = ArrayList<View>()
    private val allFiles = ArrayList<FileInfo>()
    private var sortDialog: SortStyleSelectDialog? = null
    /**
     * When true, updateTabResults leaves the red dots unchanged. Only a sort change sets it to
     * true.
     */
    private var isFullQuery = false

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var mImportAudioModel: ImportAudioModel

    @Inject
    lateinit var mAutoSplitModel: AutoSplitModel

    /**
     * Holds the last import launch so that a newer import request can cancel one still running.
     */
    private var importJob: Job? = null

    /**
     * Caps tab counts for display: 99 shows as "99" and 100 shows as "99+".
     */
    private fun formatCount(count: Int): String = if (count > 99) "99+" else count.toString()

    private fun onLiveOperateResult(result: ResultTypeHolder) {
        Logger.logWtf(logTag, "liveOperateResult ${result.type} ")
    }

    /**
     * Stops any preview first so that playback does not continue during the import. A file that
     * fails the size and duration check goes to the limit dialog and auto-split path; any other
     * file is imported directly with intentData.
     */
    private fun importAudioToMp3(fileInfo: FileInfo) {
        importJob?.cancel()
        importJob = lifecycleScope.launch {
            val f = File(fileInfo.path)
            if (fileOperator.isPlaying()) {
                fileOperator.stop()
                pendingFile?.isChecked = false
                postEvent(CodedEvent<Any>(1101))
            }
            if (!f.isSizeAndDurationAllowed(fileInfo.checksum)) {
                importFileWithPermission(f)
            } else {
                mImportAudioModel.startImportSingle(intentData, f)
            }
        }
    }

    /**
     * Creates one page per tab. The count must match the 11 entries of each companion array,
     * because tabs, titles and scan keys are looked up by fragment index.
     */
    private fun initFragments() {
        repeat(11) {
            fragmentList.add(ImportAudioVpFragment())
        }
    }

    private fun onLiveGotoFile(file: File) {
        Logger.logWtf(logTag, "mImportAudioModel liveGotoBean ${file.absolutePath}")
        val nextData = file.absolutePath
        ActivityNavigator.openMainWithFile(this@ImportAudioActivity, nextData)
    }

    /**
     * Runs on the main thread through MainScope. A finished database scan re-runs the current
     * search on that scanner. The full scan shows bottomLayout while it is scanning; once scanned,
     * it hides bottomLayout and re-runs the search against the full results.
     */
    override fun onSummaryReady(type: String, enScanStatus: ScanState) {
        Logger.logWtf(logTag, "onAudioScannerStatusChange $enScanStatus")
        MainScope().launch {
            if (type == "DB_SCAN") {
                if (enScanStatus == ScanState.SCANNED) {
                    val input = mBinding.searchView.searchCondition
                    scanController.queryByKeyword(input)
                }
                return@launch
            }
            if (type != "FULL_SCAN") return@launch
            if (enScanStatus == ScanState.SCANNING) {
                mBinding.bottomLayout.visibility = View.VISIBLE
                return@launch
            }
            if (enScanStatus != ScanState.SCANNED) return@launch
            val input = mBinding.searchView.searchCondition
            audioScanViewModel.queryListByType(input)
            mBinding.bottomLayout.visibility = View.GONE
        }
    }

    private fun onImportMultipleClick(view: View?) {
        trackHdEventButtonClick(this, R.string.app_name, R.string.file_import_res_and)
        // Hands the current tab's list and intentData over through transientDataProvider before
        // ImportMultipleActivity starts, so the new screen can read them.
        transientDataProvider.putUseCase(AllAudioImportUseCase(fragmentList[currentTabIndex].beans, intentData))
        startActivity(Intent(this@ImportAudioActivity, ImportMultipleActivity::class.java))
    }

    private fun onBackClick(view: View?) {
        onBackPressed()
    }

    /**
     * The import cache is cleared whatever the outcome. Only SUCCESS and FAIL show a toast; other
     * results are just logged.
     */
    private fun onLiveResult(progressBean: AudioOperateResult) {
        clearImportCache()
        Logger.logWtf(logTag, "mImportAudioModel liveResult ${progressBean.result}")
        val result = progressBean.result
        when (result) {
            EnAudioOperateResult.SUCCESS -> {
                HdToastManager.showTextRes(R.string.task_finish)
            }
            EnAudioOperateResult.FAIL -> {
                HdToastManager.showTextRes(R.string.dsc_import_fail)
            }
            else -> {}
        }
    }

    override fun onCancel2() {
        trackHdEventButtonClick(this, R.string.app_name, R.string.app_name, R.string.track_button_sort_cancel)
    }

    private fun onAllFileClick(view: View?) {
        onClickTitleBarAllFile()
    }

    private fun onSortClick(view: View?) {
        openSortDialog()
    }

    private fun onImportFromAppClick(view: View?) {
        trackHdEventButtonClick(this, R.string.app_name, R.string.file_from_app)
        ActivityNavigator.openImportPrompt(this@ImportAudioActivity)
    }

    /**
     * Clearing the search re-runs an unfiltered query, so every tab shows all of its files again.
     */
    override fun onClear() {
        queryListByType("", false)
    }

    /**
     * Reuses one dialog instance and sets the stored sort style each time before showing it, so
     * the dialog opens on the current choice.
     */
    private fun showSortDialog() {
        if (sortDialog == null) {
            sortDialog = SortStyleSelectDialog(this)
        }
        sortDialog?.apply {
            setCallback(this@ImportAudioActivity)
            setmSortStyle(AppPreferences.getInstance().importFileSortStyle)
            show()
        }
    }

    /**
     * Toast failures are swallowed so that a scanner progress report can never crash the screen.
     */
    private fun showToast(resId: Int) {
        try {
            HdToastManager.showToastRes(resId)
        } catch (_: Exception) {}
    }

    // Fills every tab with its de-duplicated results, then selects the current or first non-empty tab
    private fun updateTabResults(map: ConcurrentHashMap<String, ArrayList<FileInfo>>, query: String) {
        var firstNonEmptyIndex = -1
        fragmentList.forEachIndexed { index, fragment ->
            if (map.containsKey(scanTypes[index])) {
                // The cast is safe here because containsKey was checked just above and
                // ConcurrentHashMap never holds null values.
                val fileList = map[scanTypes[index]] as ArrayList<FileInfo>
                // Removes duplicate entries while keeping the first-seen order. The copy is a new
                // list, so clearing the scanner's list further down leaves the fragment's data
                // untouched.
                val distinct = ArrayList(LinkedHashSet(fileList))
                // Builds the tab title with its capped count. For example, 150 distinct files in
                // the all tab produce the title for that tab followed by "(99+)".
                tabTitleViews[index].text = String.format(
                    getString(tabTitleResIds[index]) + "(%s)",
                    formatCount(CollectionUtils.size(distinct))
                )
                Logger.logWtf(logTag, "fragment " + getString(tabTitleResIds[index]) + "  " + distinct.size)
                fragment.updateList(distinct, query)
                if (!isFullQuery) {
                    // When red dots are in use, a dot is shown only for a non-empty search that
                    // found files in that tab.
                    if (TextUtils.isEmpty(query) || CollectionUtils.isEmpty(distinct)) {
                        tabRedDots[index].visibility = View.GONE
                    } else {
                        tabRedDots[index].visibility = View.VISIBLE
                    }
                }
                if (firstNonEmptyIndex < 0 && distinct.size > 0) {
                    firstNonEmptyIndex = index
                }
                map[scanTypes[index]]?.clear()
            }
        }
        map.clear()
        // Keeps the user's current page unless it lies before the first tab with results. For
        // example, current page 3 with first hit at 1 stays on 3, while current page 0 with first
        // hit at 2 moves to 2. With no hits at all, the current page is kept.
        val targetIndex = if (mBinding.viewPager.currentItem > firstNonEmptyIndex)
            mBinding.viewPager.currentItem else firstNonEmptyIndex
        if (targetIndex >= 0 && tabs.size > targetIndex && tabRedDots.size > targetIndex) {
            tabRedDots[targetIndex].visibility = View.GONE
            mBinding.tabLayout.selectTab(tabs[targetIndex])
        }
        // A preview is stopped whenever the lists are refreshed, because the checked item may no
        // longer be shown.
        if (fileOperator.isPlaying()) {
            fileOperator.stop()
            hideImportProgress()
        }
        updateFooterState(currentTabIndex)
    }

    /**
     * Any running preview is stopped first, so at most one file plays at a time. A checked item
     * starts playing and becomes pendingFile; an unchecked item only stops playback.
     */
    private fun handleSelectedFile(fileInfo: FileInfo) {
        trackTask(R.string.file_play)
        if (fileOperator.isPlaying()) {
            fileOperator.stop()
            hideImportProgress()
        }
        if (fileInfo.isChecked) {
            fileOperator.loadMusic(fileInfo.path)
            fileOperator.play()
            pendingFile = fileInfo
            postEvent(CodedEvent<Any>(1101))
        } else {
            fileOperator.stop()
            hideImportProgress()
        }
    }

    /**
     * Both scanners receive this activity and report back through the RecordingCallback overrides.
     */
    private val scanController = DbAudioScanner(this)
    private val audioScanViewModel = FullAudioScanner(this)

    private fun onClickTitleBarAllFile() {
        permissionModel.requestPermissions(this, {
            lifecycleScope.launch {
                trackHdEventButtonClick(this@ImportAudioActivity, R.string.app_name, R.string.app_name, R.string.track_button_all_files)
                // Up to API 29 the in-app file manager is opened. Newer versions use the system
                // picker for openable audio, whose result arrives in onActivityResult under
                // request code 1.
                if (Build.VERSION.SDK_INT <= 29) {
                    ActivityNavigator.openFileManager(this@ImportAudioActivity, intentData)
                } else {
                    val intent = Intent(Intent.ACTION_GET_CONTENT)
                    intent.setType("audio/*")
                    intent.addCategory(Intent.CATEGORY_OPENABLE)
                    startActivityForResult(intent, 1)
                }
                // Both scans are restarted after the picker is opened, so the tab lists are
                // refreshed when the user returns.
                scanController.scanAsync()
                audioScanViewModel.scanAsync()
            }
        }, PermissionCheckModel.audioPermissions)
    }

    private fun openSortDialog() {
        trackHdEventButtonClick(this, R.string.app_name, R.string.app_name, R.string.file_import_pld)
        runOnUiThread { showSortDialog() }
    }

    private fun importFileWithPermission(file: File) {
        trackEventView(this, R.string.v_a4_upgrade_pay, R.string.v_c_upgrade_btn)
        // Auto-split starts only inside the dialog's confirm action, so dismissing the dialog
        // imports nothing.
        showImportLimitDialog {
            mAutoSplitModel.autoSplitAudio(file, intentData)
            trackHdEventButtonClick(this, R.string.v_a4_upgrade_pay, R.string.ac_import_and_transcription)
        }
    }

    /**
     * Uses the full scanner once its scan has finished and the database scanner until then.
     * Results come back later through onSpeakersUpdated.
     */
    private fun queryListByType(query: String, isFullSearch: Boolean) {
        MainScope().launch {
            isFullQuery = isFullSearch
            if (audioScanViewModel.scanStatus == ScanState.SCANNED) {
                audioScanViewModel.queryListByType(query)
            } else {
                scanController.queryByKeyword(query)
            }
        }
    }

    /**
     * Auto search is turned off in initSearchView, so this path only re-runs an unfiltered query.
     */
    override fun onAutoSearch(data: String) {
        queryListByType("", false)
    }

    override fun onFocused() {
        trackHdEventButtonClick(this, R.string.app_name, R.string.track_button_import_search)
        trackTask(R.string.track_task_import_search)
    }

    override fun onSearch(query: String) {
        queryListByType(query, false)
    }

    override fun onProgress(type: String, query: String, progressResId: Int) {
        if (isActivityAlive(this)) {
            runOnUiThread { showToast(progressResId) }
        }
    }

    /**
     * May be called off the main thread, which is why the tab update is posted to the UI thread.
     * The "All" list is copied into allFiles before the map is emptied in updateTabResults.
     */
    override fun onSpeakersUpdated(type: String, query: String, hashMap: ConcurrentHashMap<String, ArrayList<FileInfo>>) {
        Logger.logWtf(logTag, "onAudioScannerQueryAllResult $type")
        if (isFinishing) return
        if (hashMap.containsKey("All")) {
            val fileList = hashMap["All"] as ArrayList<FileInfo>
            allFiles.clear()
            allFiles.addAll(fileList)
        }
        runOnUiThread { updateTabResults(hashMap, query) }
    }

    override fun onSegmentsReady(type: String, query: String, files: List<FileInfo>) {}

    private fun onLiveGotoBean(audioSegment: AudioSegment) {
        Logger.logWtf(logTag, "liveGotoBean $audioSegment")
        ActivityNavigator.openMainWithFile(this@ImportAudioActivity, audioSegment.destPath)
    }

    /**
     * Lifecycle dispatches ON_CREATE to this observer only after onCreate returns, so fragmentList
     * and mBinding are ready. The first tab is styled as selected by hand because TabLayout
     * selects it while it is added, before this listener is registered, so onTabSelected is not
     * called for it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTabLayout() {
        Logger.logWtf(logTag, "initTabLayout")
        fragmentList.forEachIndexed { index, _ ->
            val tab = mBinding.tabLayout.newTab()
            val tabView = ToolItemBinding.inflate(layoutInflater)
            tabView.titleText.text = getString(tabTitleResIds[index])
            if (index == 0) {
                tabView.titleText.setTextColor(ContextCompat.getColor(this, R.color.primary))
                tabView.dividerView.visibility = View.VISIBLE
                tabView.titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            } else {
                tabView.titleText.setTextColor(ContextCompat.getColor(this, R.color.import_tab_text))
                tabView.dividerView.visibility = View.INVISIBLE
            }
            tabTitleViews.add(tabView.titleText)
            // Each tab gets the icon at its own index, so tabIconResIds must stay aligned with
            // tabTitleResIds and scanTypes.
            tabView.arrowImage.setImageResource(tabIconResIds[index])
            tabRedDots.add(tabView.iconImage)
            tab.setCustomView(tabView.root)
            mBinding.tabLayout.addTab(tab)
            tabs.add(tab)
            tabIndicators.add(tabView.dividerView)
        }
        mBinding.tabLayout.addOnTabSelectedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplit() {
        Logger.logWtf(logTag, "initAutoSplit")
        mAutoSplitModel.fileLiveData.observe(this) { onLiveGotoBean(it) }
        mAutoSplitModel.resultLiveData.observe(this) { onLiveOperateResult(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        Logger.logWtf(logTag, "initPlayerView")
        // Player state changes arrive through transientDataProvider. The subscription is
        // registered with addDisposable.
        addDisposable(transientDataProvider.observeUseCase(PlayerUseCase::class.java).subscribe {
                onPlayerStateChanged(it)
            })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSearchView() {
        Logger.logWtf(logTag, "initSearchView")
        mBinding.searchView.setCallback(this)
        mBinding.searchView.setAutoSearchEnable(false)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        Logger.logWtf(logTag, "initTitleBar")
        mBinding.tipText.text = StrokeSpan.strokeText(getString(R.string.import_pick_file_tip))
        mBinding.topBarLayout.setOnClickListener { onBackClick(it) }
        mBinding.titleText.setOnClickListener { onAllFileClick(it) }
        // When the channel is disabled the sort control is hidden and never gets a click handler,
        // so the sort dialog cannot be opened from the title bar.
        if (ChannelChecker.isDisabled()) {
            mBinding.contentLayout.visibility = View.GONE
        } else {
            mBinding.contentLayout.visibility = View.VISIBLE
            mBinding.contentLayout.setOnClickListener { onSortClick(it) }
        }
        mBinding.toolbarLayout.setOnClickListener { onImportMultipleClick(it) }
        mBinding.backImage.setOnClickListener { onImportFromAppClick(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initScanner() {
        Logger.logWtf(logTag, "initScanner")
        // Both scans start only once the audio permissions are granted. Until they report back,
        // the tabs stay empty.
        permissionModel.requestPermissions(this, {
            lifecycleScope.launch {
                scanController.scanAsync()
                audioScanViewModel.scanAsync()
            }
        }, PermissionCheckModel.audioPermissions)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun loadIntentData() {
        Logger.logWtf(logTag, "loadIntentData")
        intentData = intent.getStringExtra("key.data")
        // When the extra is missing, R.string.app_name serves as the task id.
        val taskId = intent.getIntExtra("key.arg", R.string.app_name)
        mImportAudioModel.importTaskId = taskId
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViewPager() {
        Logger.logWtf(logTag, "initViewPager")
        val adapter = TabPagerAdapter(supportFragmentManager, fragmentList)
        // Keeps all 11 pages alive, so updateList reaches every fragment, not just those near the
        // visible page.
        mBinding.viewPager.offscreenPageLimit = fragmentList.size
        mBinding.viewPager.adapter = adapter
        // Swiping the pager moves the tab selection, and onTabSelected moves the pager in the
        // other direction.
        mBinding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout))
    }

    /**
     * Unchecks the previewed file and posts code 1101. pendingFile keeps its reference, so later
     * calls post again for the same file.
     */
    private fun hideImportProgress() {
        pendingFile?.apply {
            isChecked = false
            postEvent(CodedEvent<Any>(1101))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initImportAudio() {
        Logger.logWtf(logTag, "initImportAudio")
        mImportAudioModel.resultFileLiveData.observe(this) { onLiveGotoFile(it) }
        mImportAudioModel.operateResultLiveData.observe(this) { onLiveResult(it) }
    }

    /**
     * Seeking is ignored unless a preview is playing. The millisecond position is passed through
     * floatMillisToSeconds before it reaches the player.
     */
    fun seekTo(position: Long) {
        if (fileOperator.isPlaying()) {
            fileOperator.seekTo(floatMillisToSeconds(position.toFloat()))
        }
    }

    private fun onPlayerStateChanged(playerUseCase: PlayerUseCase) {
        when (playerUseCase.component1()) {
            // State 1 replaces any earlier timer, so only one runs at a time. Starting 1 s after
            // creation and then every 1 s, it posts code 1102 with the file's position in
            // milliseconds; for example, getPosition() of 12.5 gives 12500. It runs on the Timer's
            // own thread, and posting stops as soon as the file is unchecked.
            1 -> {
                playbackTimer?.cancel()
                playbackTimer = Timer()
                playbackTimer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        pendingFile?.takeIf { it.isChecked }?.let {
                            it.position = (fileOperator.getPosition() * 1000.0).toLong()
                            postEvent(CodedEvent(1102, it, FileInfo::class.java))
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
            }
            2 -> hideImportProgress()
        }
    }

    /**
     * The multi-import footer is enabled only when the current tab has at least one file, which
     * keeps onImportMultipleClick from receiving an empty list.
     */
    private fun updateFooterState(tabIndex: Int) {
        if (fragmentList[tabIndex].beans.size > 0) {
            mBinding.toolbarLayout.isEnabled = true
            mBinding.menuImage.setImageResource(R.drawable.icon_arrow_right_black)
            mBinding.countText.setTextColor(resourceProvider.getColor(R.color.import_tab_text))
        } else {
            mBinding.menuImage.setImageResource(R.drawable.icon_arrow_right_disable)
            mBinding.countText.setTextColor(resourceProvider.getColor(R.color.white_50))
            mBinding.toolbarLayout.isEnabled = false
        }
    }

    /**
     * The binding is inflated before the observer is added and the content view is set, because
     * the ON_CREATE methods use mBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleShortcut(intent, R.string.track_import_audio)
        mBinding = SearchTabsBinding.inflate(layoutInflater)
        lifecycle.addObserver(this)
        setContentView(mBinding.root)
        initFragments()
        registerEventBus()
    }

    /**
     * Going to the background pauses the preview rather than stopping it, but the item is still
     * unchecked.
     */
    override fun onPause() {
        super.onPause()
        if (fileOperator.isPlaying()) {
            fileOperator.pause()
            hideImportProgress()
        }
    }

    override fun onDestroy() {
        // The event bus is unregistered first so that no coded event reaches the screen while the
        // scanners and player are torn down.
        unregisterEventBus()
        mImportAudioModel.onLifeDestroy()
        audioScanViewModel.release()
        scanController.cancelScan()
        audioScanViewModel.cancel()
        if (fileOperator.isPlaying()) {
            fileOperator.stop()
            hideImportProgress()
        }
        // The progress timer is cancelled last so that it stops posting position updates once the
        // activity is gone.
        playbackTimer?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (fileOperator.isPlaying()) {
            fileOperator.stop()
            hideImportProgress()
        }
        finish()
    }

    /**
     * Request and result codes are not checked; any returned data is parsed. When no file can be
     * resolved, a failure toast appears only if data was returned, so a cancelled picker (null
     * data) stays silent. A resolved file is posted as code 1104, which onCodedEvent sends on to
     * importAudioToMp3.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        lifecycleScope.launch {
            val file = this@ImportAudioActivity.parseUriFile(data)
            if (file == null) {
                data?.let { this@ImportAudioActivity.showLongToastRes(R.string.dsc_import_fail) }
            } else {
                postEvent(CodedEvent(1104, FileInfo(file.absolutePath), FileInfo::class.java))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only codes 1100 (play or stop the selected file) and 1104 (import) are handled here. Both
     * expect a FileInfo as data.
     */
    override fun onCodedEvent(event: CodedEvent<*>) {
        super.onCodedEvent(event)
        if (event.eventCode != 1100 && event.eventCode != 1104) return
        val fileInfo = event.payload as FileInfo
        when (event.eventCode) {
            1100 -> handleSelectedFile(fileInfo)
            1104 -> importAudioToMp3(fileInfo)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The index is recorded before the pager moves, so the footer, tracking and sourceTaskId
        // below all use the new tab.
        currentTabIndex = tab.position
        mBinding.viewPager.currentItem = currentTabIndex
        if (tabTitleViews.size > currentTabIndex) {
            tabTitleViews[currentTabIndex].setTextColor(ContextCompat.getColor(this, R.color.primary))
            tabTitleViews[currentTabIndex].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        }
        if (tabIndicators.size > currentTabIndex) {
            tabIndicators[currentTabIndex].visibility = View.VISIBLE
        }
        tabRedDots[tab.position].visibility = View.GONE
        trackSortButton(currentTabIndex)
        // The import model's sourceTaskId records which source tab is selected, through
        // labelResOf.
        mImportAudioModel.sourceTaskId = labelResOf(currentTabIndex)
        updateFooterState(currentTabIndex)
    }

    /**
     * Leaving a tab stops any preview and clears that tab's selection, so no checked item stays
     * playing on a hidden page.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tabTitleViews.size > tab.position) {
            tabTitleViews[tab.position].setTextColor(ContextCompat.getColor(this, R.color.import_tab_text))
            tabTitleViews[currentTabIndex].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        if (tabIndicators.size > tab.position) {
            tabIndicators[tab.position].visibility = View.INVISIBLE
        }
        if (fileOperator.isPlaying() && fragmentList.size > tab.position) {
            fileOperator.stop()
            hideImportProgress()
            fragmentList[tab.position].clearSelection()
        }
    }

    override fun onSortStyleSelected(sortStyle: SortStyleSelectDialog.SortStyle) {
        // The new style is saved before querying, so the re-run search uses it. Passing true
        // leaves the red dots unchanged.
        AppPreferences.getInstance().setImportFileSortStyle(sortStyle)
        queryListByType(mBinding.searchView.editText.text.toString(), true)
        trackSortStyle(sortStyle)
    }

    companion object {
        /**
         * Each key must match a key in the scanners' result maps, and position i is the scan type
         * of tab i; "All" is also read in onSpeakersUpdated.
         */
        private val scanTypes = arrayOf(
            "All", "SOLNERO", "WE_CHAT", "QQ", "RECORD", "OTHER",
            "DING_TALK", "ENTERPRISE_WECHAT", "BAIDU_SKYDIRVE", "TECENT_WEIYUN", "XIMALAYA"
        )
        /**
         * Title resources in tab order, with 11 entries to match scanTypes and fragmentList.
         */
        private val tabTitleResIds = intArrayOf(
            R.string.import_tab_all, R.string.import_tab_this_app, R.string.import_tab_wechat, R.string.import_tab_qq,
            R.string.import_tab_recordings, R.string.import_tab_other, R.string.import_tab_dingtalk,
            R.string.import_tab_wecom, R.string.import_tab_baidu_netdisk, R.string.import_tab_weiyun, R.string.import_tab_ximalaya
        )
        /**
         * Tab icon resources in tab order. The array also has 11 entries and is indexed the same
         * way as the titles.
         */
        private val tabIconResIds = intArrayOf(
            R.drawable.pic_logo_all, R.drawable.pic_logo_zhuixia, R.drawable.pic_logo_huadong,
            R.drawable.pic_logo_vx_round, R.drawable.pic_logo_qq, R.drawable.pic_logo_local,
            R.drawable.pic_logo_huaweip, R.drawable.pic_logo_dingding, R.drawable.pic_logo_bdpan,
            R.drawable.pic_logo_qqpan, R.drawable.pic_logo_xmly
        )
    }
}
