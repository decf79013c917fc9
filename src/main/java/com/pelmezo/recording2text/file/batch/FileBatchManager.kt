/*
 * Builds a sorted view of the folders and files stored in the database under one path, for a
 * chosen sort style. The single suspend function hands all work to a runnable given to
 * MainThread.runInBackground, and resumes the caller with a FileBatchResult once both lists are
 * sorted. Inside, it loads folders and files, fills in missing folder creation times, and
 * refreshes each file through FileInfoRefresher. It then sorts files by the style and sorts
 * folders with the id comparators.
 */
package com.pelmezo.recording2text.file.batch

import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.module.main.util.FileAudioLengthComparator
import com.pelmezo.recording2text.module.main.util.FileAudioLengthDescComparator
import com.pelmezo.recording2text.module.main.util.FileIdComparator
import com.pelmezo.recording2text.module.main.util.FileIdDescComparator
import com.pelmezo.recording2text.module.main.util.FileSizeComparator
import com.pelmezo.recording2text.module.main.util.FileSizeDescComparator
import com.pelmezo.recording2text.module.main.util.sort.ListSorter
import com.pelmezo.recording2text.util.Logger
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileBatchManager {
    private val tag = "FileBatchManagerDbUtil"
    private val sorter = ListSorter<FileExtItem>()

    /**
     * Only items whose createTime is still 0 get the file's last-modified time, and each such item
     * is written back with update(), so later calls skip it.
     */
    private fun fillCreateTimes(list: List<FileExtItem>) {
        for (item in list) {
            if (item.createTime == 0L) {
                val file = File(item.filePath)
                item.createTime = file.lastModified()
                item.update()
            }
        }
    }

    private fun refreshItems(list: List<FileExtItem>) {
        for (item in list) {
            FileInfoRefresher.refreshFileInfo(item)
        }
    }

    /**
     * The coroutine resumes only from inside the background runnable, so the caller stays
     * suspended until the database reads, the refreshes and both sorts have finished.
     */
    suspend fun sortFiles(style: SortStyle, path: String?): FileBatchResult = suspendCoroutine {
        MainThread.runInBackground(Runnable {
            val folders = FileExtItemDbUtil.listFolders(path)
            val allFiles = FileExtItemDbUtil.listFiles(path, "")
            fillCreateTimes(folders)
            refreshItems(allFiles)
            Logger.logWtf(tag, "对文件数据进行排序 ")
            // Both create-time styles sort by the id comparators, and any style not listed leaves
            // files in the order listFiles returned them.
            when (style) {
                SortStyle.FILE_SIZE_ASC -> sorter.sort(allFiles, FileSizeComparator())
                SortStyle.FILE_SIZE_DESC -> sorter.sort(allFiles, FileSizeDescComparator())
                SortStyle.AUDIO_LENGTH_ASC -> sorter.sort(allFiles, FileAudioLengthComparator())
                SortStyle.AUDIO_LENGTH_DESC -> sorter.sort(allFiles, FileAudioLengthDescComparator())
                SortStyle.CREATE_TIME_ASC -> sorter.sort(allFiles, FileIdComparator())
                SortStyle.CREATE_TIME_DESC -> sorter.sort(allFiles, FileIdDescComparator())
                else -> {}
            }
            Logger.logWtf(tag, "对文件夹数据进行排序 ")
            // Folders are ascending only for CREATE_TIME_ASC, descending otherwise
            if (style == SortStyle.CREATE_TIME_ASC) {
                sorter.sort(folders, FileIdComparator())
            } else {
                sorter.sort(folders, FileIdDescComparator())
            }
            it.resume(FileBatchResult(folders, allFiles))
        })
    }
}
