/*
 * Loads the folders and files stored under a path, brings their stored metadata in line with the
 * files on disk, and returns both lists sorted for a chosen style. The work runs in a runnable
 * passed to MainThread.runInBackground, and the suspend function resumes with a FileBatchResult at
 * its end. The metadata updates are written inline here, each followed by update() to persist it,
 * before the file list is sorted by style and the folder list by id.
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
import com.pelmezo.recording2text.util.file.getDurationMillis
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FileBatchSorter {
    private val sorter = ListSorter<FileExtItem>()

    suspend fun sort(style: SortStyle, path: String): FileBatchResult = suspendCoroutine {
        MainThread.runInBackground(Runnable {
            val folders = FileExtItemDbUtil.listFolders(path)
            val allFiles = FileExtItemDbUtil.listFiles(path, "")
            // Folders only get a creation time when none is stored (0L), so an existing value is
            // never overwritten.
            for (item in folders) {
                if (item.createTime == 0L) {
                    val file = File(item.filePath)
                    item.createTime = file.lastModified()
                    item.update()
                }
            }
            // Every file has createTime and fileSize overwritten from disk on each call and is
            // saved with update(), even when nothing changed.
            for (item in allFiles) {
                val file = File(item.filePath)
                item.createTime = file.lastModified()
                item.fileSize = file.length()
                // Duration is read only when the stored length is below zero, so a zero or
                // positive length is kept and getDurationMillis is skipped for that file.
                if (item.audioLength < 0L) {
                    item.audioLength = file.getDurationMillis()
                }
                item.update()
            }
            when (style) {
                SortStyle.FILE_SIZE_ASC -> sorter.sort(allFiles, FileSizeComparator())
                SortStyle.FILE_SIZE_DESC -> sorter.sort(allFiles, FileSizeDescComparator())
                SortStyle.AUDIO_LENGTH_ASC -> sorter.sort(allFiles, FileAudioLengthComparator())
                SortStyle.AUDIO_LENGTH_DESC -> sorter.sort(allFiles, FileAudioLengthDescComparator())
                SortStyle.CREATE_TIME_ASC -> sorter.sort(allFiles, FileIdComparator())
                SortStyle.CREATE_TIME_DESC -> sorter.sort(allFiles, FileIdDescComparator())
                else -> {}
            }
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
