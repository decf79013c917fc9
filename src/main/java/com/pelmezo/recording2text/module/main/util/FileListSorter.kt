/*
 * Loads file and folder entries from the database through FileExtItemDbUtil and fills in zero
 * creation times, sizes and audio lengths from the files on disk. It then sorts the entries by the
 * chosen SortStyle and hands the result to a FileListCallback. sortAllFoldersAndFiles delivers one
 * merged list through onFilesSorted, while sortFolderFiles keeps the folders of one path apart and
 * delivers both lists through onFolderFilesSorted. Backfilled values are written back to the
 * database before sorting, so later sorts skip the disk read for any value that is now non-zero.
 * All of this runs directly on the calling thread.
 */
package com.pelmezo.recording2text.module.main.util

import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.function.db.utils.ext.update
import com.pelmezo.recording2text.module.main.dialog.SortStyleSelectDialog.SortStyle
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.getDurationMillis
import java.io.File
import java.util.Collections

/**
 * A null callback still lets the sort and the database updates run, but the result is then
 * discarded.
 */
class FileListSorter(
    private val callback: FileListCallback?
) {

    /**
     * isRefresh is passed through unchanged from the sort call; the sorter never reads it.
     */
    interface FileListCallback {
        fun onFilesSorted(files: List<FileExtItem>, isRefresh: Boolean?)
        fun onFolderFilesSorted(folders: List<FileExtItem>, files: List<FileExtItem>, isRefresh: Boolean?)
    }

    private val logTag = "FileFragmentDbUtil"

    /**
     * True only when the state string is exactly "0", "-1" or "1", and the item's dbFileInfoBean
     * is present with isShow set. A null state, "2" or " 0" each make an item non-displayable.
     */
    private fun isDisplayable(fileExtItem: FileExtItem): Boolean {
        val recordStatus = fileExtItem.state
        val fileInfoBeanDb = fileExtItem.dbFileInfoBean
        val recordStatusCond = ("0" == recordStatus
                || "-1" == recordStatus
                || "1" == recordStatus)
        val resultCond = fileInfoBeanDb != null
        val showCond = fileInfoBeanDb?.isShow == true

        return (recordStatusCond && resultCond) && showCond
    }

    // 可显示的排在前面，去掉数据库中不存在的文件
    private fun filterExistingItems(originalList: List<FileExtItem>?): List<FileExtItem> {

        // Builds the result in two passes. The first puts displayable items first and the rest
        // after, each group keeping its input order; the second drops every item whose filePath
        // fails isFileDbExist. Example: [A hidden, B shown, C shown but not in the database]
        // becomes [B, C, A] and then [B, A].
        val tmpList1 = mutableListOf<FileExtItem>()
        val tmpList2 = mutableListOf<FileExtItem>()
        val tmpList3 = mutableListOf<FileExtItem>()

        // Null or empty input returns a fresh empty list, so callers always receive a non-null
        // list.
        if (originalList.isNullOrEmpty()) {
            return mutableListOf()
        }
        for (fileIndex in originalList.indices) {
            val isDisplayable = isDisplayable(originalList[fileIndex])
            if (isDisplayable) {
                tmpList1.add(originalList[fileIndex])
            } else {
                tmpList2.add(originalList[fileIndex])
            }
        }
        tmpList1.addAll(tmpList2)
        for (fileIndex in tmpList1.indices) {
            if (!FileExtItemDbUtil.isFileDbExist(tmpList1[fileIndex].filePath)) {
                tmpList3.add(tmpList1[fileIndex])
            }
        }
        // Removal happens after the loop, so tmpList1 is not changed while its indices are being
        // walked.
        tmpList1.removeAll(tmpList3)
        return tmpList1
    }

    // 排序，全部文件
    // List<FileExtItem>, isRefresh
    fun sortAllFoldersAndFiles(sortStyle: SortStyle?, rootFolder: String?, isRefresh: Boolean?) {
        val startTs = System.currentTimeMillis()
        // The list from listAllFoldersAndFiles(rootFolder) is cast to MutableList so that
        // Collections.sort can reorder it in place.
        val fileExtItemList: MutableList<FileExtItem> =
            FileExtItemDbUtil.listAllFoldersAndFiles(rootFolder) as MutableList<FileExtItem>

        Logger.logWtf(logTag, "对文件数据进行排序 ")
        // A null or unlisted sortStyle falls to the else branch, which behaves like
        // CREATE_TIME_DESC. Each time- or size-based branch first fills a zero field from disk and
        // saves it with update(). File.length() and lastModified() return 0 for a file that does
        // not exist, so such an item stays 0 and is read again on the next sort.
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> {
                for (item in fileExtItemList) {
                    if (item.fileSize == 0L) {
                        val file2 = File(item.filePath)
                        item.fileSize = file2.length()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileSizeComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                for (item in fileExtItemList) {
                    if (item.fileSize <= 0) {
                        val file2 = File(item.filePath)
                        item.fileSize = file2.length()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileSizeDescComparator())
            }
            SortStyle.AUDIO_LENGTH_ASC -> {
                for (item in fileExtItemList) {
                    if (item.audioLength <= 0) {
                        val file2 = File(item.filePath)
                        item.audioLength = file2.getDurationMillis()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileAudioLengthComparator())
            }
            SortStyle.AUDIO_LENGTH_DESC -> {
                for (item in fileExtItemList) {
                    if (item.audioLength <= 0) {
                        val file2 = File(item.filePath)
                        item.audioLength = file2.getDurationMillis()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileAudioLengthDescComparator())
            }
            SortStyle.CREATE_TIME_ASC -> {
                for (item in fileExtItemList) {
                    if (item.createTime == 0L) {
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileIdComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                for (item in fileExtItemList) {
                    if (item.createTime <= 0) {
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileIdDescComparator())
            }
            SortStyle.FILE_NAME_ASC -> {
                // Name sorts need no backfill, so no file is touched on disk.
                Collections.sort(fileExtItemList, FileNameComparator())
            }
            SortStyle.FILE_NAME_DESC -> {
                Collections.sort(fileExtItemList, FileNameDescComparator())
            }

            else -> {
                for (item in fileExtItemList) {
                    if (item.createTime <= 0) {
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileExtItemList, FileIdDescComparator())
            }
        }

        // 2.仅过滤文件
        val filteredFileList = FileExtItemDbUtil.filterFilePath(fileExtItemList, "")
        // 3.文件排在文件夹之后
        Collections.sort(filteredFileList, FolderFirstComparator())
        // 4.可显示的排在前面，过滤掉数据库中不存在的文件
        val filteredList = filterExistingItems(filteredFileList)
        // The callback runs on the thread that called this method, before the timing log is
        // written.
        callback?.onFilesSorted(filteredList, isRefresh)

        Logger.logWithTime(logTag, " listAllFolderAndAllSubFiles ", startTs)
    }

    // 排序，文件夹当中的文件
    // isRefresh
    fun sortFolderFiles(sortStyle: SortStyle, path: String?, isRefresh: Boolean?){
        val startTs = System.currentTimeMillis()

        // 1.获取文件夹和文件信息
        val folderList = FileExtItemDbUtil.listFolders(path) as MutableList<FileExtItem>
        // Folders and files of path are fetched as two separate lists; the casts let each be
        // sorted in place.
        val fileList = FileExtItemDbUtil.listFiles(path, "")  as MutableList<FileExtItem>
        // 2.补充文件夹信息
        for (item in folderList) {
            // Folders only get a creation time; their size and audio length are left as stored.
            if (item.createTime == 0L) {
                val file = File(item.filePath)
                item.createTime = file.lastModified()
                FileExtItemDbUtil.update(item)
            }
        }
        // 3.补充文件信息
        for (item in fileList) {
            // One pass fills all three fields and saves each item at most once, however many of
            // the fields were zero.
            var needUpdate = false
            val file2 = File(item.filePath)
            if (item.createTime == 0L) {
                item.createTime = file2.lastModified()
                needUpdate = true
            }
            if (item.fileSize == 0L) {
                item.fileSize = file2.length()
                needUpdate = true
            }
            // The check is <= 0, so a negative stored length is also read again from disk.
            if (item.audioLength <= 0) {
                item.audioLength = file2.getDurationMillis()
                needUpdate = true
            }
            if (needUpdate) {
                FileExtItemDbUtil.update(item)
            }
        }
        // 4.排序
        Logger.logWtf(logTag, "对文件数据进行排序 ")
        // Step 3 has already filled the zero fields, so the refill loops below only act on values
        // still at zero or below, such as a missing file's length. A style not listed here leaves
        // files in the order listFiles returned them.
        when (sortStyle) {
            SortStyle.FILE_SIZE_ASC -> {
                for (item in fileList) {
                    if (item.fileSize == 0L) {
                        val file2 = File(item.filePath)
                        item.fileSize = file2.length()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileSizeComparator())
            }
            SortStyle.FILE_SIZE_DESC -> {
                for (item in fileList) {
                    if (item.fileSize <= 0) {
                        val file2 = File(item.filePath)
                        item.fileSize = file2.length()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileSizeDescComparator())
            }
            SortStyle.AUDIO_LENGTH_ASC -> {
                for (item in fileList) {
                    if (item.audioLength <= 0) {
                        val file2 = File(item.filePath)
                        item.audioLength = file2.getDurationMillis()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileAudioLengthComparator())
            }
            SortStyle.AUDIO_LENGTH_DESC -> {
                for (item in fileList) {
                    if (item.audioLength <= 0) {
                        val file2 = File(item.filePath)
                        item.audioLength = file2.getDurationMillis()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileAudioLengthDescComparator())
            }
            SortStyle.CREATE_TIME_ASC -> {
                for (item in fileList) {
                    if (item.createTime == 0L) {
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileIdComparator())
            }
            SortStyle.CREATE_TIME_DESC -> {
                for (item in fileList) {
                    if (item.createTime <= 0) {
                        val file = File(item.filePath)
                        item.createTime = file.lastModified()
                        item.update() // 更新数据库
                    }
                }
                Collections.sort(fileList, FileIdDescComparator())
            }
            SortStyle.FILE_NAME_ASC -> {
                Collections.sort(fileList, FileNameComparator())
            }
            SortStyle.FILE_NAME_DESC -> {
                Collections.sort(fileList, FileNameDescComparator())
            }

            else -> {

            }
        }
        Logger.logWtf(logTag, "对文件夹数据进行排序 ")
        // Folders have only name and creation-time orders. Every other style, including the size
        // and audio-length ones, sorts them with FileIdDescComparator.
        when (sortStyle) {
            SortStyle.FILE_NAME_ASC -> {
                Collections.sort(folderList, FileNameComparator())
            }
            SortStyle.FILE_NAME_DESC -> {
                Collections.sort(folderList, FileNameDescComparator())
            }
            SortStyle.CREATE_TIME_ASC -> {
                Collections.sort(folderList, FileIdComparator())
            }
            else -> {
                Collections.sort(folderList, FileIdDescComparator())
            }
        }

        // 5.可显示的排在前面，过滤掉数据库中不存在的文件
        val filteredList = filterExistingItems(fileList)
        // Only files pass through filterExistingItems; folders are delivered as sorted, without
        // the displayable or database-existence checks.
        callback?.onFolderFilesSorted(folderList, filteredList, isRefresh)

        Logger.logWithTime(logTag, " listThisFolderAllSubFiles ", startTs)
    }

}
