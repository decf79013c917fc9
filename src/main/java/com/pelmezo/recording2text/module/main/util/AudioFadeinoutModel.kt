/*
 * Runs one audio fade-in/fade-out export through a VirtualAudio while driving a progress dialog
 * and a stop-confirmation dialog, and reports the outcome to analytics and to a caller's Callback.
 * The constructor wires the dialogs: cancelling the progress dialog opens the confirmation, whose
 * right button sets isCancelRequested and asks the held audio to cancel its export. startExport
 * stores the audio and task type, checks the input file, then exports with fixed encoding
 * settings. onExportEnd sorts the result into success, cancel or failure, and on success records
 * the output file in the database and hands review arguments to the caller.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import com.alvaza.BaseVirtual
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig
import kotlinx.coroutines.launch
import java.io.File

/**
 * Both dialogs are supplied by the caller and configured once, from init, when the model is built.
 */
class AudioFadeinoutModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    /**
     * Holds the constructor's context for the model's lifetime; it is used for tracking, for the
     * export call and for string lookups.
     */
    private val attach: Context by lazy { context }
    /**
     * Set only by the confirmation dialog, read by onExporting to pin progress at 0, and cleared
     * once onExportEnd has handled a result.
     */
    var isCancelRequested = false
    /**
     * A string resource id passed to every tracking call of the current run; it keeps the default
     * until startExport overwrites it.
     */
    var taskType = R.string.track_source_default
        private set
    /**
     * One reporter shared by every run; each run calls onTaskStart, then one of complete, fail or
     * cancel when it ends.
     */
    private val live_taskReporter = HdTaskReporter("淡入淡出")
    /**
     * Null until startExport stores the audio, so confirming a stop before any export only sets
     * the flag and closes the dialogs.
     */
    private var audio: VirtualAudio? = null

    init {
        setupDialogs(context)
    }

    private fun setupDialogs(context: Context): AudioFadeinoutModel {
        // R.string.dialog_confirm
        mCancelDialog.setContent(context.getString(R.string.fade_stop_processing))
            .setLeftBtnText(context.getString(R.string.cancel_dialog_continue))
            .setCallback(object : OkCancelDialog.Callback {
                // The flag is set before cancelExport so that progress callbacks still arriving
                // show 0; reporting and file cleanup for the cancel happen later in onExportEnd.
                override fun onRightButtonClick() {
                    isCancelRequested = true
                    audio?.cancelExport()
                    mProgressDialogB.updateProgress(0)
                    dismissSafely(mProgressDialogB)
                    dismissSafely(mCancelDialog)
                }

                // Only closes the confirmation; the export and the progress dialog carry on.
                override fun onLeftButtonClick() {
                    dismissSafely(mCancelDialog)
                }
            })

        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            // Cancelling the progress dialog stops nothing by itself; it only asks the user to
            // confirm.
            override fun onCancel() {
                showSafely(mCancelDialog)
            }
        })

        mProgressDialogB.updateProgress(0)
        return this
    }


    /**
     * Runs in a new viewModelScope coroutine, which uses the main dispatcher, so the dialog, toast
     * and onFail calls stay on the UI thread.
     */
    private fun notifyFailure(callback: Callback) {
        viewModelScope.launch {
            dismissSafely(mProgressDialogB)
            HdToastManager.showTextRes(R.string.audio_process_failed)
            callback.onFail()
        }
    }

    /**
     * The audio is kept in a field so that the confirmation dialog can cancel this run's export.
     */
    fun startExport(callback: Callback, srcFilePath: String, destFilePath: String, virtualAudio: VirtualAudio, taskType: Int) {
        this.audio = virtualAudio
        this.taskType = taskType
        viewModelScope.launch {
            val inputFile = File(srcFilePath)
            val destination = File(destFilePath)

            // Each onStart here is matched by exactly one onStop, on the early failure path or in
            // one branch of onExportEnd.
            MainFunctionReporter.getInstance().onStart("主功能_淡入淡出")
            mProgressDialogB.updateProgress(0)
            showSafely(mProgressDialogB)
            live_taskReporter.onTaskStart(inputFile)

            // A missing or empty input is reported as a failure, and notifyFailure closes the
            // dialog that was just shown; the code returns before build and export run.
            if (!isNonEmptyFile(inputFile)) {
                live_taskReporter.onTaskFail()
                attach.trackFileEventWithDuration(
                    R.string.task_name_audio_fade_in_out,
                    this@AudioFadeinoutModel.taskType,
                    HdIO.Input,
                    inputFile,
                    inputFile.getAudioDurationSeconds(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Fail)
                notifyFailure(callback)
                return@launch
            }

            // Every export uses these parameters, whatever the format of the source file.
            val config = AudioConfig()
            // 2 channels, 44.1 kHz, 128 kbps
            config.setAudioEncodingParameters(2, 44100, 128000)

            virtualAudio.build()
            virtualAudio.export(attach, destFilePath, config, object : ExportListener {
                override fun onExportStart() {}

                // Progress is cur / 10 in integer division, so cur 537 shows 53; max is ignored.
                // True is returned on every call, so stopping depends on cancelExport.
                override fun onExporting(cur: Int, max: Int): Boolean {
                    if (isCancelRequested) {
                        mProgressDialogB.updateProgress(0)
                    } else {
                        mProgressDialogB.updateProgress(cur / 10)
                    }
                    return true
                }

                // The result is handled inside a viewModelScope coroutine, so the UI, database and
                // callback work below runs on the main dispatcher.
                override fun onExportEnd(result: Int, what: Int, msg: String?) {
                    viewModelScope.launch {
                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            // A success code alone isn't enough: a missing or empty output file
                            // goes to the failure branch.
                            if (isNonEmptyFile(destination)) {
                                live_taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Success)
                                attach.trackFileEventWithDuration(
                                    R.string.task_name_audio_fade_in_out,
                                    this@AudioFadeinoutModel.taskType,
                                    HdIO.Input,
                                    inputFile,
                                    inputFile.getAudioDurationSeconds(),
                                    HdTaskResult.Success
                                )

                                // Stores the output as a highlighted AUDIO_FADEINOUT item with an
                                // empty tag, state "20" and the current time as its creation time.
                                FileExtItem()
                                    .setFilePath(destFilePath)
                                    .setFileType("AUDIO_FADEINOUT")
                                    .setTasktag("")
                                    .setState("20")
                                    .setCreateTime(System.currentTimeMillis())
                                    .setFileHighLightState(true)
                                    .insertOrReplace()

                                // The dialog closes before the toast, the broadcast and the
                                // callback.
                                dismissSafely(mProgressDialogB)
                                // R.string.toast_saved_to_file_lib
                                val message = attach.getString(R.string.saved_to_file_library)
                                HdToastManager.showMessage(message)
                                sendCreateNewItem()
                                // The caller opens the new file through these arguments, marked as
                                // a first entry from the file page.
                                val argItem = AudioReviewArgItem()
                                    .setFilePath(destFilePath)
                                    .setFirstEnter(true)
                                    .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                callback.onSuccess(argItem)
                            } else {
                                live_taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Fail)
                                attach.trackFileEventWithDuration(
                                    R.string.task_name_audio_fade_in_out,
                                    this@AudioFadeinoutModel.taskType,
                                    HdIO.Input,
                                    inputFile,
                                    inputFile.getAudioDurationSeconds(),
                                    HdTaskResult.Fail
                                )
                                notifyFailure(callback)
                            }
                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // A cancel shows no toast and calls neither Callback method. The
                            // confirmation button has already closed the progress dialog, and the
                            // partial output file is deleted here.
                            live_taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Cancelled)
                            attach.trackFileEventWithDuration(
                                R.string.task_name_audio_fade_in_out,
                                this@AudioFadeinoutModel.taskType,
                                HdIO.Input,
                                inputFile,
                                inputFile.getAudioDurationSeconds(),
                                HdTaskResult.Cancelled
                            )
                            deleteFileSafely(destination)
                        } else {
                            // Any other result code is handled like an empty output file.
                            live_taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("主功能_淡入淡出", HdTaskResult.Fail)
                            attach.trackFileEventWithDuration(
                                R.string.task_name_audio_fade_in_out,
                                this@AudioFadeinoutModel.taskType,
                                HdIO.Input,
                                inputFile,
                                inputFile.getAudioDurationSeconds(),
                                HdTaskResult.Fail
                            )
                            notifyFailure(callback)
                        }
                        // Runs after every branch, so the next export starts with normal progress
                        // updates.
                        isCancelRequested = false
                    }
                }
            })
        }
    }


    /**
     * For each run that doesn't end in a cancel, exactly one of these is called, on the main
     * dispatcher.
     */
    interface Callback {
        fun onSuccess(argItem: AudioReviewArgItem)
        fun onFail()
    }
}
