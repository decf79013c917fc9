/*
 * Scans external storage for audio files through CoreScanner, keeps the accepted files in an
 * in-memory list, writes them to the database when the scan ends, and answers keyword queries
 * against that list. queryListByType drives the state: the first call moves NEED_INIT to SCANNING
 * and starts a scan, calls made during SCANNING only report progress, and calls after SCANNED sort
 * the list and filter it. Depending on ChannelChecker, results come back either as one flat list
 * or as lists grouped by source key. When a scan finishes, the last keyword query is run again
 * automatically.
 */
package com.pelmezo.recording2text.function.file.scan.filescan

import android.os.Environment
import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.callback.RecordingCallback
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.function.db.utils.ScanFileBeanDbUtil
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.module.main.util.sort.SegmentIndexComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentIndexDescComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentNameComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentNameDescComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentTimeComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentTimeDescComparator
import com.pelmezo.recording2text.scan.location.FileHeaderChecker
import com.pelmezo.recording2text.scan.location.ScanPaths
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.support.file.model.scan.ScanState
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 全盘扫描封装对象：核心扫描逻辑委托 CoreScanner，
 * 本类专注于业务层过滤/分类/缓存与回调。
 */
class FullAudioScanner(
    callback: RecordingCallback
) : CoreScanner.Callback {
    /**
     * Nullable so that release() can drop the reference. Every call goes through ?., so results
     * produced after release are discarded.
     */
    private var callback: RecordingCallback? = callback
    private var scanJob: Job? = null
    private var queryJob: Job? = null
    /**
     * Checked with an exact contains(), so only these lowercase, dot-prefixed strings count as
     * audio extensions.
     */
    private val audioExtensions = listOf(
        ".mp3", ".wav", ".wma", ".amr",
        ".m4a", ".ogg", ".aac", ".flac"
    )
    /**
     * Returns the backing list itself, not a copy, so callers see later clears, adds and sorts.
     */
    val fileList: List<FileInfo>
        get() = files
    /**
     * Filled by onFileFound, where add() is guarded by synchronized(files), and cleared when a
     * scan starts.
     */
    private val files = ArrayList<FileInfo>()
    /**
     * Volatile because status is written from IO coroutines and read from other threads.
     */
    @Volatile
    var scanStatus = ScanState.NEED_INIT
    /**
     * Holds the last queried keyword so that onScanFinished can repeat that query once results
     * exist.
     */
    private var keyword = ""
    /**
     * Sorts files in place using the stored preference, so later filtering keeps this order.
     */
    private fun sortByStyle() {
        val listSorter = ListSorter<FileInfo>()
        val sortStyle = AppPreferences.getInstance().importFileSortStyle
        when (sortStyle) {
            SortStyleSelectDialog.SortStyle.FILE_SIZE_ASC -> {
                listSorter.sort(files, SegmentIndexComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_SIZE_DESC -> {
                listSorter.sort(files, SegmentIndexDescComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_ASC -> {
                listSorter.sort(files, SegmentTimeComparator())
            }

            SortStyleSelectDialog.SortStyle.CREATE_TIME_DESC -> {
                listSorter.sort(files, SegmentTimeDescComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_ASC -> {
                listSorter.sort(files, SegmentNameComparator())
            }

            SortStyleSelectDialog.SortStyle.FILE_NAME_DESC -> {
                listSorter.sort(files, SegmentNameDescComparator())
            }

            else -> {
                // Any unlisted style falls back to the time-descending comparator.
                listSorter.sort(files, SegmentTimeDescComparator())
            }
        }
    }

    /**
     * An empty keyword matches everything. Otherwise this is a case-insensitive substring test on
     * the name, so "Meeting.MP3" matches "mp3".
     */
    private fun matchesKeyword(bean: FileInfo, keyword: String): Boolean {
        return TextUtils.isEmpty(keyword) ||
            bean.name.lowercase().contains(keyword.lowercase())
    }

    /**
     * The status field is updated right away on the caller's thread, while the listener is
     * notified later through a new MainScope.
     */
    private fun onAudioScannerStatusChange(status: ScanState) {
        // The summary callback runs on the main dispatcher.
        scanStatus = status
        MainScope().launch {
            callback?.onSummaryReady("FULL_SCAN", status)
        }
    }

    /**
     * Synchronized so the check and the set happen as one step. Only the caller that sees
     * NEED_INIT gets true, so concurrent queries start a single scan.
     */
    @Synchronized
    private fun claimInitialScan(): Boolean {
        if (scanStatus != ScanState.NEED_INIT) return false
        scanStatus = ScanState.SCANNING
        return true
    }

    /**
     * 全盘扫描
     */
    suspend fun scanAsync(root: File = Environment.getExternalStorageDirectory()) =
        withContext(Dispatchers.IO) {
            // withContext waits for its child jobs, so scanAsync suspends until this job
            // completes. Keeping the job lets cancel() stop it.
            scanJob = launch {
                onAudioScannerStatusChange(ScanState.SCANNING)
                files.clear()
                // Each accepted file arrives through onFileFound, and completion arrives through
                // onScanFinished.
                coreScanner.scan(root)
            }
        }

    /**
     * 核心扫描器：遍历结果通过 [onFileFound] 回调上报。
     */
    private val coreScanner = CoreScanner(this)

    // ==================== CoreScanner.Callback 实现 ====================

    override fun onDirectoryFound(file: File) {
        // 当前业务不需要单独处理目录
    }

    override fun onFileFound(file: File) {
        // Skips entries that vanished between listing and processing.
        if (!file.exists()) return
        // 过滤 < 100KB 的文件
        if (FileUtils2.getFileSize(file) < 1024 * 100) return

        val fileExtension =
            ScanPaths.getFileExtension(file.absolutePath)
        val filePath = file.absolutePath.lowercase()
        // Paths classified as XIMALAYA bypass both extension checks below and are accepted with
        // any extension or none.
        val isMatchSource = ScanPaths.classifySource(filePath) ==
            "XIMALAYA"
        // For every other source, the extension must be non-empty and present in audioExtensions.
        if (!isMatchSource && TextUtils.isEmpty(fileExtension)) return
        if (!isMatchSource && !audioExtensions.contains(fileExtension)) return

        // 命中则跳过该文件
        if (FileHeaderChecker.matchesHeader(file.absolutePath)) return

        // The key of FileInfo later picks its source bucket in queryListByType.
        val fileBean = FileInfo(file)
        synchronized(files) { files.add(fileBean) }
        Logger.logWtf("FullAudioScanner", "onCoreScannerFindFile ${file.absolutePath}")
    }

    override fun onScanFinished() {
        Logger.logWtf("FullAudioScanner", "onCoreScannerComplete ")
        // Replaces all stored rows with the current scan result instead of merging.
        ScanFileBeanDbUtil.deleteAll()
        // Copies the list so the database insert gets its own list rather than the live one.
        val audioBeanInfoList = ArrayList<FileInfo>(files.size)
        audioBeanInfoList.addAll(files)
        ScanFileBeanDbUtil.insertList(audioBeanInfoList)
        MainScope().launch {
            // After the delay, status becomes SCANNED. The re-query then skips claimInitialScan's
            // scan path and goes to sorting and filtering with the saved keyword.
            delay(100)
            onAudioScannerStatusChange(ScanState.SCANNED)
            queryListByType(keyword)
        }
    }

    /**
     * Cancels the scan and query jobs and detaches the core scanner's callback. scanStatus is left
     * as it is, so a scan cancelled mid-way still reads SCANNING.
     */
    fun cancel() {
        Logger.logWtf("FullAudioScanner", "全盘扫描 cancel")
        scanJob?.cancel()
        queryJob?.cancel()
        coreScanner.detachCallback()
    }

    /**
     * Stops deliveries only. Running jobs are not cancelled here.
     */
    fun release() {
        coreScanner.detachCallback()
        callback = null
    }

    /**
     * Runs on IO, so onProgress, onSegmentsReady and onSpeakersUpdated are invoked off the main
     * thread.
     */
    suspend fun queryListByType(keyword: String) = withContext(Dispatchers.IO) {
        Logger.logWtf("FullAudioScanner", "queryListByType  $keyword")
        this@FullAudioScanner.keyword = keyword
        if (claimInitialScan()) {
            // The first query returns here with no results. They arrive through the query that
            // onScanFinished repeats.
            scanAsync()
            return@withContext
        } else if (scanStatus == ScanState.SCANNING) {
            // While a scan is running, only a progress message carrying a string resource is sent,
            // and no list is sent.
            callback?.onProgress(
                "FULL_SCAN", keyword,
                R.string.queryDataCompare
            )
            return@withContext
        } else {
            sortByStyle()
        }

        // When the channel is disabled, the result is a single flat list without source grouping.
        if (ChannelChecker.isDisabled()) {
            queryJob = launch {
                // 不分渠道，直接筛选文件
                val allBeanList = ArrayList<FileInfo>()
                // Computed once so that an empty keyword accepts every file without running
                // matchesKeyword.
                val noInput = TextUtils.isEmpty(keyword)
                try {
                    for (fileBean in files) {
                        if (noInput || matchesKeyword(fileBean, keyword)) {
                            allBeanList.add(fileBean)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception ends the loop early, but the callback below still receives
                    // whatever was collected so far.
                    Logger.logWtf("FullAudioScanner", "" + e.message)
                }
                // Delivered even when the list is empty.
                callback?.onSegmentsReady("FULL_SCAN", keyword, allBeanList)
            }
        } else {
            queryJob = launch {
                // Fixed bucket names, so every key exists in the delivered map even when its list
                // is empty.
                val allLists = ConcurrentHashMap<String, ArrayList<FileInfo>>().apply {
                    put("All", arrayListOf())
                    put("SOLNERO", arrayListOf())
                    put("QQ", arrayListOf())
                    put("WE_CHAT", arrayListOf())
                    put("RECORD", arrayListOf())
                    put("DING_TALK", arrayListOf())
                    put("ENTERPRISE_WECHAT", arrayListOf())
                    put("BAIDU_SKYDIRVE", arrayListOf())
                    put("TECENT_WEIYUN", arrayListOf())
                    put("XIMALAYA", arrayListOf())
                    put("OTHER", arrayListOf())
                }
                val noInput: Boolean = TextUtils.isEmpty(keyword)
                // With no keyword, "All" gets the whole list at once, and the loop below skips
                // adding to it.
                if (noInput) {
                    allLists["All"]?.addAll(files)
                }
                try {
                    for (fileBean in files) {
                        // 未指定渠道文件选择
                        if (allLists["All"] != null) {
                            if (!noInput) {
                                if (matchesKeyword(fileBean, keyword)) {
                                    allLists["All"]?.add(fileBean)
                                }
                            }
                        }
                        // 对应不同渠道的的文件选择
                        val key = fileBean.key
                        // Null keys, the key "OTHER" and any key missing from the list below all
                        // go to the "OTHER" bucket. For example, key "QQ" with an empty keyword
                        // puts a file in both "All" and "QQ".
                        if (key != null) {
                            if (key != "OTHER") {
                                // Known keys go to their own bucket, still subject to the keyword
                                // test.
                                if (listOf(
                                        "RECORD",
                                        "DING_TALK",
                                        "TECENT_WEIYUN", "QQ",
                                        "SOLNERO",
                                        "ENTERPRISE_WECHAT",
                                        "XIMALAYA",
                                        "BAIDU_SKYDIRVE", "WE_CHAT"
                                    ).contains(key)
                                ) {
                                    if (noInput) {
                                        allLists[key]?.add(fileBean)
                                    } else {
                                        if (matchesKeyword(fileBean, keyword)) {
                                            allLists[key]?.add(fileBean)
                                        }
                                    }
                                } else {
                                    if (noInput) {
                                        allLists["OTHER"]?.add(fileBean)
                                    } else {
                                        if (matchesKeyword(fileBean, keyword)) {
                                            allLists["OTHER"]?.add(fileBean)
                                        }
                                    }
                                }
                            } else {
                                if (noInput) {
                                    allLists["OTHER"]?.add(fileBean)
                                } else {
                                    if (matchesKeyword(fileBean, keyword)) {
                                        allLists["OTHER"]?.add(fileBean)
                                    }
                                }
                            }
                        } else {
                            if (noInput) {
                                allLists["OTHER"]?.add(fileBean)
                            } else {
                                if (matchesKeyword(fileBean, keyword)) {
                                    allLists["OTHER"]?.add(fileBean)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.logWtf("FullAudioScanner", "" + e.message)
                }
                // Delivers every bucket together, including empty ones.
                callback?.onSpeakersUpdated("FULL_SCAN", keyword, allLists)
            }
        }
    }
}
