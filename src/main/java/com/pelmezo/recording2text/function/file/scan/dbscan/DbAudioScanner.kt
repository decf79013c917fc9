/*
 * Loads a list of audio files once, then serves sorted, keyword-filtered views of it through
 * RecordingCallback. scanAsync launches scan, which switches to the IO dispatcher, moves the
 * status from NEED_INIT through SCANNING to SCANNED, and fills scanResults. It reads from
 * ScanFileBeanDbUtil or, when that store is empty, from a MediaStore audio query. queryByKeyword
 * then acts on the status: before a scan it only starts one, and during a scan it reports
 * progress. After the scan it sorts scanResults in place and emits either one flat filtered list
 * or lists grouped by each file's key, depending on ChannelChecker.
 */
package com.pelmezo.recording2text.function.file.scan.dbscan

import android.content.ContentResolver
import android.provider.MediaStore
import android.text.TextUtils
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.function.db.utils.ScanFileBeanDbUtil
import com.pelmezo.recording2text.callback.RecordingCallback
import com.pelmezo.recording2text.support.file.model.scan.FileInfo
import com.pelmezo.recording2text.support.file.model.scan.ScanState
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.module.main.util.sort.SegmentIndexComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentIndexDescComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentNameComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentNameDescComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentTimeComparator
import com.pelmezo.recording2text.module.main.util.sort.SegmentTimeDescComparator
import com.pelmezo.recording2text.util.Logger
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * for:查询保存至数据库的文件
 */
class DbAudioScanner(private val callback: RecordingCallback) {
    private val contentResolver: ContentResolver = AppContext.getContext().contentResolver
    /**
     * Set by scanAsync so that cancelScan can cancel the running scan; each scanAsync call
     * replaces it.
     */
    private var scanJob: Job? = null
    private val sorter = ListSorter<FileInfo>()
    /**
     * Filled by scan and sorted in place by applySortStyle; getResults hands out this same list.
     */
    private val scanResults: MutableList<FileInfo> = ArrayList()
    /**
     * Reused by filterByKeyword: it is cleared on each call, so the list passed to onSegmentsReady
     * changes on the next filter.
     */
    private val filteredResults = ArrayList<FileInfo>()
    private val resultsByType = ConcurrentHashMap<String, ArrayList<FileInfo>>()
    /**
     * Starts at NEED_INIT and drives queryByKeyword; it changes only through setScanStatus, so
     * every change is also reported to the callback.
     */
    private var scanStatus = ScanState.NEED_INIT

    private fun setScanStatus(scanState: ScanState) {
        scanStatus = scanState
        // When called from scan this runs on the IO dispatcher, so onSummaryReady arrives off the
        // main thread.
        callback.onSummaryReady("DB_SCAN", scanState)
    }
    /**
     * 根据关键词过滤搜索结果
     */
    private fun matchesKeyword(file: FileInfo, keyword: String): Boolean {
        // An empty keyword matches every file. Otherwise the match is a case-insensitive substring
        // test on the name, so "Rec" matches "meeting_record.mp3".
        if (TextUtils.isEmpty(keyword)) return true
        return file.name.lowercase().contains(keyword.lowercase())
    }

    /**
     * 对结果集应用排序
     */
    private fun applySortStyle() {
        // Sorts scanResults in place, so getResults callers see the new order too; any style not
        // listed falls back to the CREATE_TIME_DESC comparator.
        val sortStyle = AppPreferences.getInstance().importFileSortStyle
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> {
                sorter.sort(scanResults, SegmentIndexComparator())
            }

            SortStyle.FILE_SIZE_DESC -> {
                sorter.sort(scanResults, SegmentIndexDescComparator())
            }

            SortStyle.CREATE_TIME_ASC -> {
                sorter.sort(scanResults, SegmentTimeComparator())
            }

            SortStyle.CREATE_TIME_DESC -> {
                sorter.sort(scanResults, SegmentTimeDescComparator())
            }

            SortStyle.FILE_NAME_ASC -> {
                sorter.sort(scanResults, SegmentNameComparator())
            }

            SortStyle.FILE_NAME_DESC -> {
                sorter.sort(scanResults, SegmentNameDescComparator())
            }

            else -> {
                sorter.sort(scanResults, SegmentTimeDescComparator())
            }
        }
    }

    /**
     * 对搜索结果按扫描类型分组
     * @param keyword 用于过滤结果的关键词
     */
    private fun groupByScanType(keyword: String) {
        // Every bucket gets a new list on each call, so files matched by an earlier keyword don't
        // carry over; whoever holds the old lists keeps their old contents.
        resultsByType["All"] = ArrayList()
        resultsByType["SOLNERO"] = ArrayList()
        resultsByType["QQ"] = ArrayList()
        resultsByType["WE_CHAT"] = ArrayList()
        resultsByType["RECORD"] = ArrayList()
        resultsByType["DING_TALK"] = ArrayList()
        resultsByType["ENTERPRISE_WECHAT"] = ArrayList()
        resultsByType["BAIDU_SKYDIRVE"] = ArrayList()
        resultsByType["TECENT_WEIYUN"] = ArrayList()
        resultsByType["XIMALAYA"] = ArrayList()
        resultsByType["OTHER"] = ArrayList()
        // True when the keyword is empty. With keyword "" every file is copied into All here and
        // into its type bucket below. With keyword "rec" this copy is skipped, and the loop adds
        // only matching files.
        val hasKeyword = TextUtils.isEmpty(keyword)
        // 首先处理ALL类型的文件
        resultsByType["All"]?.takeIf { hasKeyword }?.addAll(scanResults)


        for (resultFile in scanResults) {
            if (resultsByType["All"] != null && !hasKeyword && matchesKeyword(
                    resultFile,
                    keyword
                )
            ) {
                resultsByType["All"]?.add(resultFile)
            }
            // Keys outside the nine listed sources fall into OTHER, so a file with key "FOO" lands
            // in the OTHER bucket.
            val typeKey = when (resultFile.key) {
                "RECORD",
                "DING_TALK",
                "TECENT_WEIYUN",
                "QQ",
                "SOLNERO",
                "ENTERPRISE_WECHAT",
                "XIMALAYA",
                "BAIDU_SKYDIRVE",
                "WE_CHAT" -> resultFile.key
                else -> "OTHER"
            }

            // All keys were created above, so this returns the existing list; it creates one only
            // if a key is missing.
            val bucket = resultsByType.getOrCreateList(typeKey)
            if (hasKeyword || matchesKeyword(resultFile, keyword)) {
                bucket.add(resultFile)
            }
        }



        // 通知结果更新
        callback.onSpeakersUpdated("FULL_SCAN", keyword, resultsByType)

    }

    /**
     * 按关键词过滤
     */
    private fun filterByKeyword(keyword: String) {
        // With an empty keyword every file is copied in scan order; otherwise only
        // case-insensitive name matches are kept.
        filteredResults.clear()
        val noKeyword = TextUtils.isEmpty(keyword)

        // 过滤结果
        for (file in scanResults) {
            if (noKeyword) {
                filteredResults.add(file)
            } else if (matchesKeyword(file, keyword)) {
                filteredResults.add(file)
            }
        }
        // 通知结果更新
        callback.onSegmentsReady("FULL_SCAN", keyword, filteredResults)
    }

    /**
     * The stored list is used whenever ScanFileBeanDbUtil reports entries, and the MediaStore
     * query runs only when its size is 0. SCANNED is set only after loading ends, so
     * queryByKeyword reports progress until then.
     */
    private suspend fun scan() = withContext(Dispatchers.IO) {
        val start = System.currentTimeMillis()
        Logger.logWtf("AudioScanner", "数据库查询中 $start")
        setScanStatus(ScanState.SCANNING)
        // Clearing first makes a repeated scan replace the results rather than append to them.
        scanResults.clear()
        if (ScanFileBeanDbUtil.size == 0) {
            loadMediaFiles()
        } else {
            scanResults.addAll(ScanFileBeanDbUtil.loadAll())
        }
        Logger.logWtf("AudioScanner", "数据库数据查询完毕 ${System.currentTimeMillis() - start}")
        setScanStatus(ScanState.SCANNED)
    }

    private fun ConcurrentHashMap<String, ArrayList<FileInfo>>.getOrCreateList(key: String): ArrayList<FileInfo> {
        val value = get(key)
        return if (value == null) {
            val list = ArrayList<FileInfo>()
            put(key, list)
            list
        } else {
            value
        }
    }

    private fun loadMediaFiles() {
        // 查找所有音频文件
        val mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATE_MODIFIED
        )

        // 添加文件类型过滤器
        val selection = (MediaStore.Audio.Media.DATA + " like ? "
                + "or " + MediaStore.Audio.Media.DATA + " like ? "
                + "or " + MediaStore.Audio.Media.DATA + " like ? "
                + "or " + MediaStore.Audio.Media.DATA + " like ? "
                + "or " + MediaStore.Audio.Media.DATA + " like ? "
                + "or " + MediaStore.Audio.Media.DATA + " like ? ")
        // Each ? in the selection takes one pattern in order, so a row matches when its DATA path
        // ends in any of these six extensions, such as /sdcard/a.m4a.
        val selectionArgs = arrayOf("%.mp3", "%.wav", "%.wma", "%.amr", "%.m4a", "%.ogg")
        // Newest-modified first; applySortStyle reorders the list later in any case.
        val sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " desc"

        try {
            // 查询外部存储
            val cursor = contentResolver.query(
                mediaUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )

            cursor?.use {
                while (it.moveToNext()) {
                    val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                    val file = File(path)
                    // Rows whose path no longer exists on disk are skipped, so only existing files
                    // become FileInfo entries.
                    if (file.exists()) {
                        val fileInfo = FileInfo(file)
                        scanResults.add(fileInfo)
                    }
                }
            }
            cursor?.close()
        } catch (e: Exception) {
            // A failed query is logged and swallowed; scanResults keeps whatever rows were already
            // added, and scan still reports SCANNED.
            Logger.logInfo("AudioScanner", e.message.toString())
        }
    }

    fun getResults(): List<FileInfo> {
        // Returns the live list, which scan clears and refills and applySortStyle reorders.
        return scanResults
    }

    /**
     * 取消扫描
     */
    fun cancelScan() {
        Logger.logWtf("AudioScanner", "数据库查询中 cancel")
        // Cancels the coroutine only; the status is not changed here.
        scanJob?.cancel()
    }

    /**
     * 根据关键词查询文件列表
     * @param keyWord 要查询的关键词
     */

    fun queryByKeyword(keyWord: String) {
        Logger.logWtf(
            "AudioScanner",
            "queryListByType enScanType: keyWord:$keyWord mScanStatus：$scanStatus"
        )
        // 尚未扫描时先执行扫描
        when (scanStatus) {
            // This only starts the scan and emits nothing for this keyword, so the caller must
            // query again once SCANNED is reported.
            ScanState.NEED_INIT -> scanAsync()
            ScanState.SCANNING -> callback.onProgress(
                "FULL_SCAN",
                keyWord,
                R.string.scanning_query
            )

            else -> if (ChannelChecker.isDisabled()) {
                // Both branches sort first, so the emitted lists follow the saved sort preference.
                applySortStyle()
                filterByKeyword(keyWord)
            } else {
                applySortStyle()
                groupByScanType(keyWord)
            }
        }
    }

    //异步执行扫描操作
    fun scanAsync() {
        // MainScope dispatches on the main thread, and scan itself switches to IO for the loading
        // work.
        scanJob = MainScope().launch {
            scan()  // 在协程中执行扫描
        }
    }
}
