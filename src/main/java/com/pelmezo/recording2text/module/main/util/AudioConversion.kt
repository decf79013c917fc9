/*
 * Converts a user-chosen audio file to another format with FFmpeg, showing a progress dialog with
 * a confirm-to-cancel step. selectFormat opens the format dialog. Its callback reaches
 * convertIfNeeded, which rejects a target matching the current extension. beginConversion then
 * wires the cancel dialog and shows progress, and runConversion names the output file and hands an
 * FFmpeg command to FfmpegTaskManager. The shared cancel flag, destFile and mDestFilePath link the
 * cancel button to the end handler, which records and opens the output on success and deletes it
 * on failure or cancel.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertToDb
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.module.main.dialog.AudioFormatSelectDialog
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.getFileExtension
import com.pelmezo.recording2text.util.file.getMediaDurationSeconds
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isDialogShowing
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AudioConversion(
    _context: Context,
    private val audioFormatSelectDialog: AudioFormatSelectDialog,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog
) {

    private val contextLazy: Lazy<Context> = lazy { _context }
    private val context get() = contextLazy.value

    private val fileNameBuilderLazy = lazy { FileNameBuilder() }
    private val fileNameBuilder get() = fileNameBuilderLazy.value

    /**
     * Starts as a string resource id and is replaced only when a conversion actually starts, so a
     * rejected same-format pick keeps the previous value.
     */
    var taskId: Int = R.string.track_conversion_source_default
        private set

    /**
     * One reporter serves every conversion of this instance; each onTaskStart in runConversion is
     * followed by onTaskComplete or onTaskFail in the end handler, but not on the cancel branch.
     */
    private val taskReporter = HdTaskReporter("音频格式转换")

    // Set when the user confirms cancelling; checked once FFmpeg finishes.
    private var cancel = false
    /**
     * Set by runConversion and read by both the cancel button and the end handler, which delete
     * the partial output through it.
     */
    private var destFile: File? = null
    /**
     * Reading this before the first runConversion throws; it is only read after runConversion
     * assigns it.
     */
    private lateinit var mDestFilePath: String
    private var srcFilePath: String? = null

    /**
     * Holds only the most recent progress coroutine, because each onProgress call overwrites it.
     */
    private var progressJob: Job? = null
    private var job3: Job? = null

    init {
        _context.getString(R.string.audio_conversion_init_text)
    }

    fun selectFormat(taskId: Int, srcFilePath: String) {
        // Stored in a field so that the callback reads the path current at pick time; taskId, by
        // contrast, is captured from this call.
        this.srcFilePath = srcFilePath
        audioFormatSelectDialog.setCallback { audioFormat ->
            this.srcFilePath?.let {
                convertIfNeeded(taskId, it, audioFormat)
            }
        }.showSafely()
    }

    private fun convertIfNeeded(
        taskId: Int,
        srcFilePath: String,
        audioFormat: AudioFormat
    ) {
        val srcFile = File(srcFilePath)
        val extension = srcFile.getFileExtension()
        // Compared as exact strings, e.g. an "mp3" extension with an "mp3" target shows the toast
        // and nothing else happens.
        if (extension == audioFormat.format) {
            val tipsFormat = context.getString(R.string.already_in_format)
            HdToastManager.showErrorMessage(String.format(tipsFormat, extension))
            return
        }
        this.taskId = taskId
        beginConversion(srcFilePath, audioFormat)
    }

    private fun beginConversion(srcFilePath: String, audioFormat: AudioFormat) {
        // Registers the cancel listeners before the progress dialog becomes visible; this runs
        // again on every conversion, replacing the earlier callbacks.
        setupCancelDialog()
        // Resets the dialog so that it does not show the value left from an earlier run.
        mProgressDialogB.updateProgress(0)
        mProgressDialogB.showSafely()

        runConversion(srcFilePath, audioFormat)
    }

    private fun runConversion(srcFilePath: String, audioFormat: AudioFormat) {
        val srcFile = File(srcFilePath)
        // The "AUDIO_CONVERSION" label matches the businessType later written to the database row.
        val destFile =
            fileNameBuilder.createNewFileName(srcFile, "AUDIO_CONVERSION", audioFormat.format)
        this.mDestFilePath = destFile.absolutePath
        this.destFile = destFile

        taskReporter.onTaskStart(srcFile, destFile)
        MainFunctionReporter.getInstance().onStart("主功能_音频格式转换")

        Logger.logDebug("AudioConversionModel", "转换音频  mSrcFilePath:$srcFilePath mDestFilePath:$mDestFilePath")

        // Source length in seconds, used by onProgress to turn FFmpeg's current second into a
        // percentage.
        val duration = srcFile.getMediaDurationSeconds()

        FfmpegTaskManager.getInstance().execute(
            FFmpegCommands.buildToMp3Command(srcFile.absolutePath, mDestFilePath),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                    Logger.logDebug("AudioConversionModel", "onBegin")
                }

                override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                    Logger.logDebug("AudioConversionModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                    // MainScope runs the block on the main dispatcher, so dialog, toast and
                    // navigation calls reach the UI thread whichever thread invokes this callback.
                    MainScope().launch {
                        // After a confirmed cancel the result is ignored whatever resultCode says,
                        // and no success or failure is reported; the flag is cleared so the next
                        // conversion starts clean.
                        if (cancel) {
                            deleteFileSafely(this@AudioConversion.destFile)
                            mProgressDialogB.dismissSafely()
                            cancel = false
                            return@launch
                        }
                        // Success needs a zero resultCode and a non-empty output file.
                        if (resultCode == 0 && isNonEmptyFile(destFile)) {
                            taskReporter.onTaskComplete()
                            MainFunctionReporter.getInstance().onStop(
                                "主功能_音频格式转换",
                                HdTaskResult.Success
                            )
                            // Tracking uses the source file and its audio length as the input
                            // side, not the converted output.
                            context.trackFileEventWithDuration(
                                R.string.task_name_audio_conversion,
                                taskId,
                                HdIO.Input,
                                srcFile,
                                srcFile.getAudioDurationSeconds(),
                                HdTaskResult.Success
                            )

                            // Shadows the outer seconds value: this is the output's length in
                            // milliseconds, stored with the database row.
                            val duration = destFile.getDurationMillis()
                            FileExtItem().insertToDb(
                                uuid = null,
                                filePath = mDestFilePath,
                                businessType = "AUDIO_CONVERSION",
                                bizLabel = 20,
                                duration = duration
                            )
                            mProgressDialogB.dismissSafely()
                            HdToastManager.showMessage(context.getString(R.string.toast_saved_to_file_lib))
                            // Runs after the database insert, so listeners of the new-item
                            // broadcast can find the row before the review screen opens.
                            sendCreateNewItem()
                            context.launchAudioReview(mDestFilePath, false, EnPage.FILE_FRAGMENT_PAGE)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop(
                                "主功能_音频格式转换",
                                HdTaskResult.Fail
                            )
                            context.trackFileEventWithDuration(
                                R.string.task_name_audio_conversion,
                                taskId,
                                HdIO.Input,
                                srcFile,
                                srcFile.getAudioDurationSeconds(),
                                HdTaskResult.Fail
                            )

                            // Failure removes whatever partial output FFmpeg left at the
                            // destination.
                            deleteFileSafely(this@AudioConversion.destFile)
                            mProgressDialogB.dismissSafely()
                            HdToastManager.showToastRes(R.string.conversion_failed)
                        }
                        // Cleared on both the success and failure paths too, so a stale flag
                        // cannot turn the next run's result into a cancel.
                        cancel = false
                    }
                }

                override fun onProgress(curSecond: Int, total: Int) {
                    Logger.logDebug(
                        "AudioConversionModel",
                        "duration : $duration curSecond:$curSecond progress:${(curSecond * 100 / duration).toInt()}"
                    )

                    // A new coroutine is launched per progress tick; updates are skipped once the
                    // dialog is no longer showing.
                    progressJob = MainScope().launch {
                        if (mProgressDialogB.isDialogShowing()) {
                            // While a cancel is pending the bar is held at 0 until the dialog is
                            // dismissed.
                            if (cancel) {
                                mProgressDialogB.updateProgress(0)
                            } else {
                                // Float math keeps precision before truncating, e.g. curSecond 45
                                // with duration 90 gives 45*100f/90 = 50.
                                mProgressDialogB.updateProgress((curSecond * 100f / duration).toInt())
                            }
                        }
                    }
                }
            }
        )
    }

    private fun setupCancelDialog() {
        // Tapping cancel on the progress dialog only opens the confirmation; FFmpeg keeps running
        // until the right button is pressed.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
        // The left button is labelled as continuing and only closes the confirmation, leaving the
        // conversion running.
        mCancelDialog.setLeftBtnText(context.getString(R.string.cancel_dialog_continue))
        mCancelDialog.setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                // Set before cancelling FFmpeg so that when the end callback fires, it takes the
                // cancel branch instead of reporting a failure.
                cancel = true
                FfmpegTaskManager.getInstance().cancel()
                progressJob?.cancel()
                job3?.cancel()
                mProgressDialogB.dismissSafely()
                // The end handler's cancel branch deletes this file again when FFmpeg reports its
                // end.
                deleteFileSafely(destFile)
            }

            override fun onLeftButtonClick() {
                mCancelDialog.dismissSafely()
            }
        })
    }
}
