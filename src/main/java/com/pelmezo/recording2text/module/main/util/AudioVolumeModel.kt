/*
 * Runs a volume-adjusting export of one audio file through a caller-supplied VirtualAudio, driving
 * a progress dialog and a confirm-cancel dialog that are wired together once at construction.
 * adjustVolume first checks that the source file exists and is non-empty, then exports to the
 * destination path. On success it records the output in the file database, broadcasts a list
 * update and asks the callback to open the review page; failures go through onAudioVolumeFail.
 * Confirming the cancel dialog sets cancelled and stops the export, and the export-end handler
 * clears the flag again. Every outcome is reported to the task reporter, the main-function
 * reporter and a tracking event.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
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
import java.io.File
import kotlinx.coroutines.launch

/**
 * Both dialogs belong to the caller; this model only configures them, shows them and dismisses
 * them.
 */
class AudioVolumeModel(
    context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    /**
     * Replaced on each adjustVolume call so the cancel dialog can stop the export that is running.
     * Before the first call it is null, and confirming a cancel then only resets the dialogs.
     */
    private var audio: VirtualAudio? = null
    /**
     * Set to true only by the cancel confirmation and reset to false at the end of every
     * export-end handling, so the next run starts clear.
     */
    var cancelled: Boolean = false
    /**
     * Shared across runs. Each run calls onTaskStart, then exactly one of onTaskComplete,
     * onTaskFail or onTaskCancel.
     */
    private val taskReporter = HdTaskReporter("音量调节")
    private val cancelDialog = mCancelDialog
    private val progressDialog = mProgressDialogB
    private val context by lazy { context }

    /**
     * onFinished is called only on failure paths and onOpenReview only after a successful export;
     * a cancelled export calls neither.
     */
    interface Callback {
        fun onFinished()
        fun onOpenReview(item: AudioReviewArgItem)
    }

    /**
     * Runs once, so the dialog callbacks are attached before any export can start.
     */
    init {
        setupDialogs(context)
    }
    // 标题资源 Id
    private var titleResId: Int = R.string.audio_volume_title
    /**
     * Read by every tracking call, so it reflects the titleResId passed to the most recent
     * adjustVolume.
     */
    fun getTitleResId(): Int = titleResId
    /**
     * Links the dialogs: cancelling the progress dialog opens the confirm dialog, whose right
     * button really cancels and whose left button keeps the export running. It returns this for
     * chaining, but init ignores the result.
     */
    private fun setupDialogs(application: Context): AudioVolumeModel {
        cancelDialog.setContent(application.getString(R.string.dialog_confirm)).setLeftBtnText(application.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    // Set before cancelExport so that progress callbacks arriving after this point
                    // show 0 instead of moving the bar.
                    cancelled = true
                    audio?.cancelExport()
                    progressDialog.updateProgress(0)
                    progressDialog.dismissSafely()
                    cancelDialog.dismissSafely()
                }

                override fun onLeftButtonClick() {
                    cancelDialog.dismissSafely()
                }

            })
        progressDialog.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                cancelDialog.showSafely()
            }
        })
        progressDialog.updateProgress(0)
        return this
    }

    /**
     * Shared by the source check and the export-end handler; it hides progress, shows the failure
     * toast and hands control back through onFinished.
     */
    private fun onAudioVolumeFail(callback: Callback) {
        viewModelScope.launch {
            progressDialog.dismissSafely()
            HdToastManager.showTextRes(R.string.audio_volume_fail)
            callback.onFinished()
        }
    }

    fun adjustVolume(
        callback: Callback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        titleResId: Int // 标题资源 Id
    ) {
        // Stored before the coroutine starts so a cancel confirmed right after the dialog appears
        // can reach this export.
        audio = virtualAudio
        this.titleResId = titleResId
        viewModelScope.launch {

            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音量调节")
            progressDialog.updateProgress(0)
            progressDialog.showSafely()

            // 开始事件
            taskReporter.onTaskStart(srcFile)

            // A missing or empty source fails at once, before build or export runs, with the same
            // reporting as a failed export.
            if (!isNonEmptyFile(srcFile)) {
                taskReporter.onTaskFail()

                context.trackFileEventWithDuration(R.string.shence_event_audio_volume_adjust, getTitleResId(), HdIO.Input, srcFile, srcFile.getAudioDurationSeconds(), HdTaskResult.Fail
                )

                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)

                onAudioVolumeFail(callback)
                return@launch
            }

            // The encoding settings are fixed here for every export, whatever the source file is.
            val config = AudioConfig()
            config.setAudioEncodingParameters(2, 44100, 128000)

            // build is called before export on the same instance each run.
            virtualAudio.build()
            virtualAudio.export(context, destFilePath, config, object : ExportListener {
                override fun onExportStart() {}

                // Results are handled in viewModelScope, so the dialogs, toasts, database write
                // and callback all run there whatever thread reports the end.
                override fun onExportEnd(result: Int, type: Int, msg: String?) {
                    viewModelScope.launch {

                        if (result >= BaseVirtual.RESULT_SUCCESS) {
                            // 再次校验导出结果存在且非空
                            if (isNonEmptyFile(destFile)) {
                                taskReporter.onTaskComplete()

                                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Success)

                                context.trackFileEventWithDuration(R.string.shence_event_audio_volume_adjust, getTitleResId(), HdIO.Input, srcFile, srcFile.getAudioDurationSeconds(), HdTaskResult.Success
                                )

                                // The output is stored with fixed type, tag and state values and
                                // the current time as its creation time.
                                val newFile =
                                    FileExtItem().setFilePath(destFilePath).setFileType("AUDIO_VOLUME_ADJUSTMENT")
                                        .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                                newFile.setFileHighLightState(true).insertOrReplace()

                                progressDialog.dismissSafely()
                                val toast = context.getString(R.string.toast_saved_to_file_lib)
                                HdToastManager.showMessage(toast)

                                // 发送广播
                                sendFileListUpdate()

                                // The review page opens on the new output file, marked as a first
                                // entry from the file page.
                                val args = AudioReviewArgItem().setFilePath(destFilePath)
                                    .setFirstEnter(true).setPage(EnPage.FILE_FRAGMENT_PAGE)
                                callback.onOpenReview(args)
                            } else {
                                // 结果文件缺失或为空，按失败处理
                                taskReporter.onTaskFail()

                                MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)

                                context.trackFileEventWithDuration(R.string.shence_event_audio_volume_adjust, getTitleResId(), HdIO.Input, srcFile, srcFile.getAudioDurationSeconds(), HdTaskResult.Fail
                                )
                                onAudioVolumeFail(callback)
                            }

                        } else if (result == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            // There is no dialog dismissal or callback here, because the cancel
                            // confirmation already dismissed the progress dialog. Only the partial
                            // output is removed.
                            taskReporter.onTaskCancel()

                            MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Cancelled)

                            context.trackFileEventWithDuration(R.string.shence_event_audio_volume_adjust, getTitleResId(), HdIO.Input, srcFile, srcFile.getAudioDurationSeconds(), HdTaskResult.Cancelled
                            )

                            deleteFileSafely(destFile)
                        } else {
                            taskReporter.onTaskFail()

                            MainFunctionReporter.getInstance().onStop("主功能_音量调节", HdTaskResult.Fail)

                            context.trackFileEventWithDuration(R.string.shence_event_audio_volume_adjust, getTitleResId(), HdIO.Input, srcFile, srcFile.getAudioDurationSeconds(), HdTaskResult.Fail
                            )
                            onAudioVolumeFail(callback)
                        }

                        // This runs after every branch, including failure and cancel.
                        cancelled = false
                    }
                }

                // The reported percentage is scaled by integer division, so 57 shows as 5 and 9
                // shows as 0. While cancelled, the bar is held at 0. The method returns true in
                // every case.
                override fun onExporting(percentage: Int, current: Int): Boolean {
                    if (cancelled) {
                        progressDialog.updateProgress(0)
                    } else {
                        progressDialog.updateProgress(percentage / 10)
                    }
                    return true
                }
            })
        }
    }
}
