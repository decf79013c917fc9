/*
 * Recovers a PCM recording left by an abnormal exit: doOperate picks a PCM file, converts it to
 * MP3 in the music directory through FfmpegTaskManager, and MergeCmdListener reports progress and
 * calls onComplete when the command ends, which clears the PCM cache and inserts a database item.
 * Confirming cancel sets the shared cancelled flag and stops the task, so onComplete then skips
 * insertion.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.feature.audio.bytesToMillis
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.settings.AppPreferences
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.RecordCacheCleaner
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.isPcmFile
import com.pelmezo.recording2text.util.file.listSortedFiles
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * 将异常退出时遗留的PCM录音转换为MP3并入库
 */
class AbnormalExitPcmViewModel (
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    internal val mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    /**
     * Written by the confirm callback and read from coroutines of doOperate, onComplete and
     * MergeCmdListener; doOperate resets it each run.
     */
    @Volatile
    internal var cancelled: Boolean = false
    /**
     * Holds only the latest progress-update coroutine from MergeCmdListener; cancelling it does
     * not stop the conversion.
     */
    internal var job: Job? = null

    init {

        initDialogs(_context)
    }

    private fun initDialogs(context: Context) {

        // Cancel on the progress dialog only asks for confirmation.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })

        mCancelDialog.setContent(context.getString(R.string.pcm_cancel_recovery_message))
            .setLeftBtnText(context.getString(R.string.cancel))
            .setCallback(object : OkCancelDialog.Callback {
                // The flag is set before the task is cancelled, so an onComplete fired as the
                // command ends returns without clearing the PCM cache or inserting an item.
                override fun onRightButtonClick() {
                    cancelled = true
                    mCancelDialog.dismissSafely()
                    mProgressDialogB.dismissSafely()
                    FfmpegTaskManager.getInstance().cancel()
                    job?.cancel()
                }

                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                }
            })
    }

    /**
     * 查找PCM文件
     */
    private fun findPcmFile(): File? {
        // Returns the first entry in listSortedFiles order that passes isPcmFile, or null when
        // none does or the listing is empty.
        val dir = StoragePaths.getPcmDir()
        val files = File(dir).listSortedFiles()
        if (files.isNotEmpty()) {
            files.forEach { file ->
                if (file.isPcmFile())
                    return file
            }
        }
        return null
    }

    internal fun onComplete(file: File) {
        Logger.logVerbose(TAG, "onComplete")

        // Both dialogs close whether or not the run was cancelled; the rest is skipped after a
        // confirmed cancel.
        this.viewModelScope.launch {
            mCancelDialog.dismissSafely()
            mProgressDialogB.dismissSafely()

            if (cancelled) {
                return@launch
            }
            RecordCacheCleaner.clearPcmRecordings()

            val fileInfo = FileExtItem()
            fileInfo.filePath = file.absolutePath
            fileInfo.folderName = null

            // Copies the stored type verbatim when it is one of these six values; any other value
            // leaves fileType as FileExtItem initialised it.
            when (AppPreferences.getInstance().getFileType()) {
                "RECORD_AND_TRANSLATING" -> {
                    fileInfo.fileType = "RECORD_AND_TRANSLATING"
                }
                "VOICE_TRANSLATE" -> {
                    fileInfo.fileType = "VOICE_TRANSLATE"
                }
                "VOICE_CHANGER_RECORDER" -> {
                    fileInfo.fileType = "VOICE_CHANGER_RECORDER"
                }
                "RECORDER" -> {
                    fileInfo.fileType = "RECORDER"
                }
                "SIMULTANEOUS_INTERPRETATION" -> {
                    fileInfo.fileType = "SIMULTANEOUS_INTERPRETATION"
                }
                "RECORDER_PROMPT" -> {
                    fileInfo.fileType = "RECORDER_PROMPT"
                }
            }
            fileInfo.state = "20"
            fileInfo.tasktag = ""
            fileInfo.createTime = System.currentTimeMillis()

            // Marked highlighted before insert-or-replace, then sendCreateNewItem announces the
            // new item.
            insertOrReplace(fileInfo.setFileHighLightState(true))
            sendCreateNewItem()
        }
    }

    fun doOperate() {
        Logger.logVerbose(TAG, "doOperate")
        viewModelScope.launch {
            cancelled = false
            val file = findPcmFile()
            file?: return@launch
            // Output name is a fixed prefix, a timestamp and the MP3 extension, placed in the
            // music directory.
            val dest = "异常" + StoragePaths.createTimestampName() + "." + AudioFormat.MP3.format
            val destPath = StoragePaths.getMusicDir() + File.separator + dest

            val fileDest = File(destPath)
            // Integer division gives whole seconds: 1999 ms becomes 1 and 999 ms becomes 0, so a
            // file under one second is deleted with no conversion or dialog, and duration stays at
            // least 1 for MergeCmdListener's percentage.
            val duration = bytesToMillis(file.length()) / 1000
            if (duration < 1) {
                deleteFileSafely(file)
                return@launch
            }

            mProgressDialogB.updateProgress(0)
            mProgressDialogB.showSafely()
            // The dialog shows at zero for half a second before the command is queued.
            delay(500)

            Logger.logVerbose(TAG, "secDuration：${duration}")
            FfmpegTaskManager.getInstance()
                .execute(
                    FFmpegCommands.buildPcmToMp3Command(file.absolutePath, fileDest.absolutePath),
                    MergeCmdListener(this@AbnormalExitPcmViewModel, duration, fileDest)
                )
        }
    }

    companion object {
        private const val TAG = "AbnormalExitPcmViewModel"
    }
}
