/*
 * Moves a list of files into one target folder one at a time. It reports fractional progress and a
 * final result to a MoveCallback on the main thread. moveFiles records the target, fills a queue
 * and starts moveNextItem on a background thread. Each move's completion or failure callback calls
 * moveNextItem again, so the chain continues until the queue is empty. Each successfully moved
 * item has its database row updated with its new path and folder. The result then carries whether
 * any move failed.
 */
package com.pelmezo.recording2text.module.main.util.task

import android.os.Handler
import android.os.Looper
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.thread.MainThread
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.GreenDaoDbManager
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.collection.ListUtils
import com.pelmezo.recording2text.util.file.FileDataWriter
import com.pelmezo.recording2text.callback3.ConvertCallback
import java.io.File
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 文件批量移动处理器
 *
 * 通过接口通知调用方移动进度和结果
 */
class FileBatchMover(
    private val callback: MoveCallback
) {

    /**
     * Both methods are invoked through posts to the main-thread handler, never directly from the
     * background chain.
     */
    interface MoveCallback {
        /** 移动进度（0 ~ 1） */
        fun onProgress(progress: Float)

        /** 移动结果 */
        fun onMoveResult(preFolderName: String?, newFolderName: String?, allSucceeded: Boolean)
    }

    private val tag = "FileBatchMoveModel"
    /**
     * A concurrent queue, because items are offered by the caller of moveFiles and polled on the
     * background thread and in move callbacks.
     */
    private val pendingItems: Queue<FileExtItem> = ConcurrentLinkedQueue()
    private val handler = Handler(Looper.getMainLooper())

    private var newFolderName: String? = null
    private var preFolderName: String? = null
    /**
     * Kept as Float so progress / totalCount yields a fraction instead of integer division.
     */
    private var totalCount = 0f
    private var progress = 0f
    private var isRootFolder = false
    private lateinit var newFolderPath: String
    /**
     * Reset to true at the start of each batch and cleared by any single failed move.
     */
    private var allSucceeded = true

    /**
     * 批量移动文件
     *
     * @param list           待移动的文件列表
     * @param folderName     目标文件夹名
     * @param preFolderName  移动前所在的文件夹名
     */
    fun moveFiles(list: List<FileExtItem>, folderName: String?, preFolderName: String?) {
        Logger.logWtf(tag, "moveList folderName:$folderName")
        allSucceeded = true
        newFolderName = folderName
        this.preFolderName = preFolderName
        totalCount = ListUtils.size(list).toFloat()

        // 将所有文件依次添加到队列中
        for (item in list) {
            pendingItems.offer(item)
        }

        isRootFolder = FileExtItemDbUtil.isRootFolder(folderName)
        newFolderPath = StoragePaths.getMusicDirFor(folderName)

        Logger.logWtf(tag, "moveList mIsRootFolder:$isRootFolder")
        Logger.logWtf(tag, "moveList mNewFolderName:$newFolderName")
        Logger.logWtf(tag, "moveList mNewFolderPath:$newFolderPath")

        // Starts the chain off the caller's thread; only one file is in flight at a time.
        MainThread.runInBackground { moveNextItem() }
    }

    /** 通知调用方本次移动结果 */
    private fun notifyMoveResult() {
        callback?.let {
            Logger.logWtf(
                tag,
                "onFileBatchMoveResult mPreFolderName:$preFolderName mNewFolderPath:$newFolderName"
            )
            it.onMoveResult(preFolderName, newFolderName, allSucceeded)
        }
    }

    /** 通知调用方移动进度 */
    private fun reportProgress() {
        callback?.let {
            // Counts items already taken from the queue, with the size read when the posted task
            // runs. With 4 items and 1 still queued, progress is 3 and the callback gets 0.75.
            // Nothing is reported while progress is 0.
            progress = totalCount - pendingItems.size
            if (progress > 0 && totalCount > 0) {
                val pro = progress / totalCount
                Logger.logWtf(tag, "onProgress $pro")
                it.onProgress(pro)
            }
        }
    }

    /**
     * 移动队列中的下一个文件
     *
     * 根据 pendingItems 是否为空判断是否移动结束。
     */
    private fun moveNextItem() {
        // 通知调用方移动进度
        handler.post { reportProgress() }

        // Once the queue is empty, the progress post above reports 1.0 whenever totalCount is
        // positive, and then the result is posted.
        if (pendingItems.isEmpty()) {
            // 所有文件已移动完毕
            handler.post { notifyMoveResult() }
            return
        }

        val item = pendingItems.poll()
        // Null entries and items with isDbFolder set are skipped without moving, but they still
        // count toward progress once polled.
        if (item == null || item.isDbFolder) {
            moveNextItem()
            return
        }

        val targetPath = StoragePaths.buildUniqueFilePath(item.filePath, newFolderPath)
        moveItem(item, File(item.filePath), File(targetPath), File(newFolderPath), isRootFolder)
    }

    /**
     * 移动单个文件
     */
    private fun moveItem(
        item: FileExtItem,
        source: File,
        destination: File,
        targetFolder: File,
        isRootFolder: Boolean
    ) {
        FileDataWriter.moveFile(source, destination, targetFolder, object : ConvertCallback {
            // The callback treats this method as the failure path: any code marks the batch as not
            // fully succeeded and continues with the next item.
            override fun onProgress(code: Int) {
                Logger.logWtf(tag, "onFileMoveFail $code")
                allSucceeded = false
                moveNextItem()
            }

            override fun onFileReady(file: File) {
                Logger.logWtf(tag, "onFileMoveComplete ${file.absolutePath}")

                // Moving into the root folder stores a null folderName rather than a folder name.
                if (isRootFolder) {
                    item.folderName = null
                } else {
                    item.folderName = targetFolder.name
                }
                item.isSelected = false
                item.filePath = file.absolutePath
                // createTime is reset to the moment of the move.
                item.createTime = System.currentTimeMillis()
                // The row is updated before the next move starts, so each finished file's new path
                // and folder are persisted in order.
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(item)

                moveNextItem()
            }
        })
    }
}
