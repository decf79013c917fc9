/*
 * Deletes a folder by the option chosen in the delete dialog. DELETE_ALL hands the whole removal
 * to the database utility and reports no progress. ONLY_DELETE_FOLDER moves each sub file into the
 * root folder on disk, saves those items, and removes the folder records only when no move failed.
 * One progress object is changed and posted again at each step, so observers always receive the
 * same instance.
 */
package com.pelmezo.recording2text.file.batch

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.items.ProgressBean
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.record.dialog.DeleteChoiceDialog
import com.pelmezo.recording2text.util.Logger
import java.io.File

class FolderBatchDeleteModel {

    private val progressLiveData = MutableLiveData<ProgressBean>()
    private val progress = ProgressBean(0, R.string._delete, "", true)
    fun getProgressLiveData(): MutableLiveData<ProgressBean> {
        return progressLiveData
    }

    private fun updateProgress(progressValue: Float) {
        Logger.logWtf("showProgress ", " $progressValue")
        progress.progress = (progressValue * 100).toInt()
        // postValue lets this run off the main thread; posts made in quick succession may be
        // merged, so an observer can see only the latest value.
        progressLiveData.postValue(progress)
    }
    /**
     * 删除文件夹：全部删除，或只删除文件夹并把其中的文件移到根目录
     */
    suspend fun deleteFolder(folder: File, recordDialogCallback: DeleteChoiceDialog.RecordDialogCallback): EnResultType {
        return when (recordDialogCallback) {
            DeleteChoiceDialog.RecordDialogCallback.DELETE_ALL -> {
                if(FileExtItemDbUtil.deleteDbFolder(folder)) EnResultType.SUCCESS else EnResultType.FAIL
            }
            DeleteChoiceDialog.RecordDialogCallback.ONLY_DELETE_FOLDER -> {

                updateProgress(0f)
                val needDeleteFolders = FileExtItemDbUtil.queryFolderList(folder)
                val needMoveFiles = FileExtItemDbUtil.querySubFileList(folder)
                val saveDir = FileExtItemDbUtil.getRootFolder()
                // With no files to move the loop body never runs, so there is no division by a
                // zero total.
                val total = needMoveFiles.size
                var current = 0
                var success = true
                needMoveFiles.forEach {
                    val audioFile = File(it.filePath)
                    // A name already used in the root folder gets a number, as a move to a folder does.
                    val targetFile = File(StoragePaths.buildUniqueFilePath(it.filePath, saveDir.absolutePath))
                    // A file missing on disk is not counted as a failure. Only a failed rename, or a
                    // name already taken in the root folder, clears success.
                    if (audioFile.exists() && (targetFile.exists() || !audioFile.renameTo(targetFile))) {
                        success = false
                    } else {
                        it.filePath = targetFile.absolutePath
                        it.folderName = null//移动到根目录后此字段需要清除
                    }
                    current++
                    updateProgress(current.toFloat() / total)
                }
                // Items are saved even when success is false, so the database holds the new path
                // of each moved file and the old path with its folder name for each one that was
                // not moved.
                FileExtItemDbUtil.updateList(needMoveFiles)
                // On a failure the folder records stay, so files left behind keep a folder to
                // belong to.
                if (success) {
                    FileExtItemDbUtil.delete(needDeleteFolders)
                }
                // Sets the bar to 100 at the end, which also covers a folder with no files.
                updateProgress(1f)
                return if(success)  EnResultType.SUCCESS else EnResultType.FAIL
            }
            DeleteChoiceDialog.RecordDialogCallback.CANCEL -> EnResultType.CANCEL
        }
    }
}
