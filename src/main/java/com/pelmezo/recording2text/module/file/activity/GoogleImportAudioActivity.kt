/*
 * Lists audio found on the device, lets the user preview one and imports a chosen file. A database
 * scan and a full file scan both report through the RecordingCallback methods, and refreshList
 * pushes each result list into the single ImportAudioVpFragment. Once the full scan reaches
 * SCANNED, queryListByType uses it instead of the database scanner. Row actions arrive as coded
 * events 1100 (preview toggle) and 1104 (import). Preview state is kept in selectedFile and the
 * shared AudioPlayer, while imports go through ImportAudioModel, whose LiveData results open the
 * main screen or show a toast.
 */
package com.pelmezo.recording2text.module.file.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.ui.AudioOperateResult
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.data.usecase.PlayerUseCase
import com.pelmezo.recording2text.databinding.SearchLayoutBinding2
import com.pelmezo.recording2text.event.CodedEvent
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.support.file.model.scan.ScanState
import com.pelmezo.recording2text.callback.RecordingCallback
import com.pelmezo.recording2text.function.file.scan.dbscan.DbAudioScanner
import com.pelmezo.recording2text.function.file.scan.filescan.FullAudioScanner
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.feature.audio.floatMillisToSeconds
import com.pelmezo.recording2text.audio.player.AudioPlayer
import com.pelmezo.recording2text.module.file.fragment.ImportAudioVpFragment
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.ImportAudioModel
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.clearImportCache
import com.pelmezo.recording2text.util.file.isSizeAndDurationAllowed
import com.pelmezo.recording2text.view.dialog.DialogUtil
import com.pelmezo.recording2text.view.search.SearchView
import com.pelmezo.recording2text.view.toast.HdToastManager

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GoogleImportAudioActivity : Hilt_GoogleImportAudioActivity(),
    RecordingCallback, SearchView.SearchCallback,
    SortStyleSelectDialog.Callback {
    @Inject
    lateinit var mImportAudioModel: ImportAudioModel
    /**
     * Read from the "key.data" extra in initData and null when that extra is absent; it is passed
     * unchanged to the file manager and to startImportSingle.
     */
    private var keyData: String? = null
    private lateinit var binding: SearchLayoutBinding2
    private val TAG: String = "GoogleImportAudioActivity"

    override fun initData() {
        keyData = intent.getStringExtra("key.data")
        // When "key.arg" is missing, the string resource id file_type_audio_file is used as the
        // default task id.
        mImportAudioModel.importTaskId = intent.getIntExtra("key.arg", R.string.file_type_audio_file)
    }

    private fun initClickListener() {
        binding.toolbarBinding.iconRight.setOnClickListener {
            // 添加一些音频
            trackTask(R.string.track_main_page_import)
            ActivityNavigator.openFileManager(this, keyData)
        }
        binding.toolbarBinding.backButton.setOnClickListener {
            onBackPressed()
        }
    }


    private val dbScanner = DbAudioScanner(this)
    private val fullScanner = FullAudioScanner(this)
    /**
     * The full scanner answers only after its scan has finished; until then the keyword goes to
     * the database scanner, whose results come back later through the callbacks rather than from
     * this call.
     */
    private fun queryListByType(search: String) {
        lifecycleScope.launch {
            if (fullScanner.scanStatus == ScanState.SCANNED) {
                fullScanner.queryListByType(search)
            } else {
                dbScanner.queryByKeyword(search)
            }
        }
    }

    /**
     * Rebuilding the list stops any running preview, and clearSelection unchecks the row that was
     * playing and posts 1101.
     */
    private fun refreshList(files: List<FileInfo>, keyWord: String) {
        importFragment.updateList(files, keyWord)
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
            clearSelection()
        }
    }


    override fun onSegmentsReady(type: String, keyWord: String, listGoogle: List<FileInfo>) {
        // The fragment is touched only on the main thread, so the scanner's callback is re-posted
        // there.
        runOnUiThread {
            refreshList(listGoogle, keyWord)
        }
    }



    override fun onSummaryReady(type: String, enScanStatus: ScanState) {
        Logger.logWtf(TAG, "onAudioScannerStatusChange $enScanStatus")
        // The type string tells the two scanners apart: DB_SCAN reacts only to SCANNED, while
        // FULL_SCAN shows linearLayout during SCANNING and hides it again after SCANNED.
        if(type=="DB_SCAN"){
            if (enScanStatus == ScanState.SCANNED) {
                runOnUiThread {
                    refreshList(dbScanner.getResults(), binding.searchView.searchCondition)
                }
            }
        }else if(type=="FULL_SCAN"){
            if (enScanStatus == ScanState.SCANNING) {
                runOnUiThread {
                    binding.linearLayout.setVisibility(View.VISIBLE)
                }

            } else if (enScanStatus == ScanState.SCANNED) {
                // MainScope runs on the main dispatcher, so the view changes after the query are
                // allowed here; the keyword is read again so the current search text is applied to
                // the full results.
                MainScope().launch {
                    val search = binding.searchView.searchCondition
                    fullScanner.queryListByType(search)
                    binding.linearLayout.visibility = View.GONE
                    refreshList(fullScanner.fileList, binding.searchView.searchCondition)

                }
            }
        }
    }

    override fun onSpeakersUpdated(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<FileInfo>>
    ) {
        // Grouped results are only logged here; the visible list comes from onSegmentsReady and
        // onSummaryReady.
        Logger.logWtf(TAG, "onAudioScannerQueryAllResult $type")
    }

    // SearchView回调
    override fun onFocused() {
        binding.titleView.visibility = View.GONE
        trackTask(R.string.track_import_music_page_fdj_search)
    }

    override fun onClear() {
        // Undoes the title hiding done in onFocused and reloads the list with an empty keyword.
        binding.titleView.visibility = View.VISIBLE
        queryListByType("")

    }

    override fun onSearch(query: String) {
        queryListByType(query)
    }

    override fun initRequest() {
        super.initRequest()
        // The database scan starts first so a list can appear early, while the full scanner is
        // queried with an empty keyword on the main scope.
        dbScanner.scanAsync()
        MainScope().launch {
            fullScanner.queryListByType("")
        }
    }

    override fun initView() {
        binding.toolbarBinding.labelText.text = getString(R.string.import_titile)
        binding.toolbarBinding.labelText.paint.isFakeBoldText = true
        binding.toolbarBinding.iconRight.setImageResource(R.drawable.ic_manual_filemanager)
        binding.toolbarBinding.iconRight.visibility = View.VISIBLE
        binding.toolbarBinding.iconLeft.setImageResource(R.drawable.ic_import_sort)
        binding.toolbarBinding.iconLeft.visibility = View.GONE
        setCurrentFragment(importFragment)
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(false)
        // A use-case state of 2 unchecks the current selection, and a state of 1 starts the
        // once-per-second progress timer; other states are ignored.
        addDisposable(transientDataProvider.observeUseCase(PlayerUseCase::class.java).subscribe {
            if (it.state == 2) {
                clearSelection()
            } else if (it.state == 1) {
                // Any earlier Timer is cancelled and a new one is created for each schedule.
                timer?.cancel()
                timer = Timer()
                // 播放期间每秒刷新选中音频的进度
                timer!!.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        if (selectedFile != null && selectedFile?.isChecked == true) {
                            // getPosition() is scaled by 1000 and truncated, so 2.5 becomes 2500,
                            // before being stored on the FileInfo and posted with code 1102.
                            selectedFile?.position = (audioPlayer.getPosition() * 1000).toLong()
                            postEvent(CodedEvent(1102, selectedFile, FileInfo::class.java))
                        }
                    }
                }, TimeUnit.SECONDS.toMillis(1), TimeUnit.SECONDS.toMillis(1))
            }
        })


    }


    private var timer: Timer? = null
    /**
     * The fragment replaces whatever is in fl_container and the transaction is added to the back
     * stack.
     */
    private fun setCurrentFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_container, fragment)
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Created once with the activity; every list refresh is sent to this same instance.
     */
    private val importFragment = ImportAudioVpFragment()

    private var selectedFile: FileInfo? = null
    private fun onFileTap(fileInfo: FileInfo) {
        // A file that fails isSizeAndDurationAllowed for its checksum only produces a dialog, and
        // no import is started.
        if (!File(fileInfo.path).isSizeAndDurationAllowed(fileInfo.checksum)) {
            DialogUtil.showTextDialog(this,getString(R.string.import_file_big_tip))
            return
        }
        //当前文件正在播放 先停止掉
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
            //恢复到初始状态
            selectedFile?.isChecked = false
            postEvent(CodedEvent<Any>(1101))

        }

        // The result of the import is not returned here; it arrives through the LiveData observed
        // in subscribeAddAudioModelResult.
        mImportAudioModel.startImportSingle(keyData,File(fileInfo.path))
    }

    private fun onFileSelectionChanged(fileInfo: FileInfo) {
        trackTask(R.string.track_import_music_page_fdj_click)
        //选中的film 正在播放 先停止掉
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
            //恢复到初始状态
            clearSelection()
        }
        // isChecked already holds the row's new state when the event arrives. A checked row is
        // loaded, played and remembered as selectedFile, and an unchecked row only stops the
        // player.
        if (fileInfo.isChecked) {
            audioPlayer.loadMusic(fileInfo.path)
            audioPlayer.play()
            selectedFile = fileInfo
        } else {
            audioPlayer.stop()
        }
        // Posted in both branches so listeners redraw the rows after the change.
        postEvent(CodedEvent<Any>(1101))
    }

    private fun clearSelection() {
        // Only the row flag is reset and selectedFile keeps its reference, so the timer's
        // isChecked test is what stops further 1102 progress events.
        if (selectedFile != null) {
            selectedFile?.isChecked = false
            postEvent(CodedEvent<Any>(1101))
        }

    }


    /**
     * Returns the same player instance that this activity plays and stops, so callers share its
     * state.
     */
    fun getAudioPlayer(): AudioPlayer {
        return audioPlayer
    }
    /**
     * The progress is passed through floatMillisToSeconds before seekTo, and it is dropped when
     * nothing is playing.
     */
    fun seekAudio(progress: Long) {
        //进度更新
        if(audioPlayer.isPlaying()){
            audioPlayer.seekTo(floatMillisToSeconds(progress.toFloat()))
        }

    }

    private var audioPlayer: AudioPlayer = AudioPlayer()
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Playback is stopped here as well, so leaving the screen does not keep a preview playing.
        if(audioPlayer.isPlaying()){
            audioPlayer.stop()
        }
    }

    /**
     * The incoming text is not used; the unfiltered list is reloaded.
     */
    override fun onAutoSearch(data: String) {
        queryListByType("")
    }

    override fun onSortStyleSelected(selectedType: SortStyleSelectDialog.SortStyle) {
        // The style is saved before the list is queried again with the search box's current text.
        AppPreferences.getInstance().setImportFileSortStyle(selectedType)
        queryListByType(binding.searchView.editText.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before initView, initClickListener and the callbacks use it, so
        // it is inflated first.
        binding = SearchLayoutBinding2.inflate(layoutInflater)
        setContentView(binding.rootView)
        initData()
        initView()
        initClickListener()
        registerEventBus()
        initRequest()
        subscribeAddAudioModelResult()
    }
    override fun onDestroy() {
        // Teardown releases the full scanner, cancels the timer so no more 1102 events are posted,
        // notifies the model, stops playback and unregisters from the event bus before calling
        // super.
        fullScanner.release()
        timer?.cancel()
        mImportAudioModel.onLifeDestroy()
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop()
        }
        unregisterEventBus()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeAddAudioModelResult() {
        mImportAudioModel.resultFileLiveData.observe(this) {
            Logger.logWtf(TAG, "mImportAudioModel liveGotoBean ${it.absolutePath}")
            // The resulting File's absolute path is handed to the main screen.
            ActivityNavigator.openMainWithFile(this, it.absolutePath)

        }
        mImportAudioModel.operateResultLiveData.observe(this) {
            // The import cache is cleared for every operate result; only SUCCESS and FAIL show a
            // toast, and other values do nothing more.
            clearImportCache()
            Logger.logWtf(TAG, "mImportAudioModel liveResult ${it.result}")
            when (it.result) {
                EnAudioOperateResult.SUCCESS -> {
                    HdToastManager.showTextRes(R.string.import_success);
                }
                EnAudioOperateResult.FAIL -> {
                    HdToastManager.showTextRes(R.string.import_failed);
                }
                else->{

                }
            }
        }
    }

    override fun onCancel2() {

    }

    override fun onProgress(type: String, keyWord: String, i: Int) {
        // The int passed here is used as a string resource id; the scanner calls from its IO thread.
        runOnUiThread { HdToastManager.showErrorMessage(getString(i)) }
    }


    override fun onCodedEvent(codedEvent: CodedEvent<*>) {
        // The base class sees every event first, then only the codes below get extra handling
        // here.
        super.onCodedEvent(codedEvent)
        when (codedEvent.eventCode) {
            // Only codes 1100 and 1104 are handled, and both carry a FileInfo; all other codes
            // go only to the base class.
            1100, 1104 -> {
                //FileInfo
                val fileInfo = codedEvent.payload as FileInfo
                when (codedEvent.eventCode) {
                    1100 -> {
                        //选中/取消时的动作
                        onFileSelectionChanged(fileInfo)
                    }

                    1104 -> {
                        //主动点击导入的动作
                        onFileTap(fileInfo)
                    }

                }

            }
        }
    }
}
