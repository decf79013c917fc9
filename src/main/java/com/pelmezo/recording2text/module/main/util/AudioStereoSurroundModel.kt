/*
 * Runs one stereo-surround export of an audio file through a VirtualAudio instance, with a
 * progress dialog and a confirm-cancel dialog linked to each other in the constructor. startCrop
 * checks the source, builds the VirtualAudio and exports to the destination path; the export
 * listener sends progress to the dialog and, at the end, branches on the status code into success,
 * cancel or failure. On success the output is saved to the database, a new-item broadcast goes out
 * and the activity is asked to open the review screen. On cancel or failure the outcome is sent to
 * the statistics reporters, and cancel also deletes the partial output. The virtualAudio field set
 * by startCrop is what the cancel dialog and cancel() act on.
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
import com.pelmezo.recording2text.module.record.activity.AudioStereoSurroundActivity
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

class AudioStereoSurroundModel(
    context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog,
) :
    BaseViewModel() {
    private val progressDialog: FfmpegProgressDialog
    private val cancelDialog: OkCancelDialog
    /**
     * Null until startCrop stores the instance it is given, so the cancel paths do nothing to an
     * export before the first startCrop call.
     */
    private var virtualAudio: VirtualAudio? = null
    /**
     * A single reporter lasts for the model's lifetime, so each startCrop reports its start and
     * its outcome through the same instance.
     */
    private var taskReporter: HdTaskReporter =
        HdTaskReporter("立体声环绕")

    /**
     * The lazy only returns the constructor argument, so every later read of context gives the
     * object passed at construction.
     */
    private val contextLazy =
        lazy { context }

    private val context: Context
        get() = contextLazy.value

    /**
     * Id sent with every tracked file event; startCrop overwrites it with its id argument before
     * any event is tracked.
     */
    var taskId: Int = R.string.track_value_1

    init {
        cancelDialog = mCancelDialog
        progressDialog = mProgressDialogB
        // The right button confirms the cancel: it stops the export, resets the progress to 0 and
        // closes both dialogs. The left button only closes this dialog, so the export keeps
        // running.
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                    dismissSafely(cancelDialog)
                }

                override fun onRightButtonClick() {
                    virtualAudio?.cancelExport()
                    progressDialog.updateProgress(0)
                    dismissSafely(mProgressDialogB)
                    dismissSafely(cancelDialog)
                }

            })
        // Cancelling from the progress dialog does not stop the export itself; it opens the
        // confirm dialog, and only that dialog's right button cancels.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                progressDialog.let {
                    showSafely(cancelDialog)
                }
            }
        })
        mProgressDialogB.updateProgress(0)
    }

    interface TaskDoneCallback {
        fun onDone()
    }

    /**
     * Runs inside viewModelScope, so the export callback can call it. It closes the progress
     * dialog, shows the failure toast and only then tells the caller the task is done.
     */
    private fun onAudioCutModelFail(callback: TaskDoneCallback) {
        viewModelScope.launch {
            dismissSafely(progressDialog)
            HdToastManager.showTextRes(R.string.cut_music_failed)
            callback.onDone()
        }
    }

    /**
     * The activity is passed as the callback, both to the failure path, which calls onDone, and to
     * the success path, which calls openReview. The id becomes taskId for every event tracked by
     * this run.
     */
    fun startCrop(
        callback: AudioStereoSurroundActivity,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        id: Int
    ) {

        this.virtualAudio = virtualAudio
        taskId = id
        viewModelScope.launch {
            //准备数据
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance()
                .onStart("立体声环绕")
            // The progress is reset before the dialog is shown, so a second run does not start
            // from the previous run's value.
            progressDialog.updateProgress(0)
            showSafely(progressDialog)

            taskReporter.onTaskStart(srcFile)

            // A missing or empty source is reported as failed to all three reporters and then sent
            // down the failure path, without build or export ever being called.
            if (!isNonEmptyFile(srcFile)) {
                //“立体声环绕”源文件异常
                taskReporter.onTaskFail()
                context.trackFileEventWithDuration(R.string.event_id_analysis_task,
                    taskId,
                    HdIO.Input,
                    srcFile, srcFile.getAudioDurationSeconds(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance()
                    .onStop(
                        "立体声环绕",
                        HdTaskResult.Fail
                    )
                onAudioCutModelFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(2, 44100, 128000)
            // The field was just set to the parameter, so this is the same instance; build is
            // called before export on it.
            virtualAudio?.let {
                it.build()
                it.export(
                    context,
                    destFilePath,
                    audioConfig,
                    object : ExportListener {
                        // The result is handled in a new coroutine on viewModelScope, so the
                        // dialog, toast, database and callback work runs in the view model's
                        // scope.
                        override fun onExportEnd(status: Int, extra: Int, path: String?) {
                            viewModelScope.launch {
                                when {
                                    // Any status at or above RESULT_SUCCESS counts as success, but
                                    // the output is still checked. An export that reports success
                                    // and leaves a missing or empty file is treated exactly like a
                                    // failure.
                                    status >= BaseVirtual.RESULT_SUCCESS -> {
                                        if (isNonEmptyFile(destFile))
                                        {
                                            taskReporter.onTaskComplete()
                                            MainFunctionReporter.getInstance()
                                                .onStop(
                                                    "立体声环绕",
                                                    HdTaskResult.Success
                                                )
                                            context.trackFileEventWithDuration(R.string.event_id_analysis_task,
                                                taskId,
                                                HdIO.Input,
                                                srcFile, srcFile.getAudioDurationSeconds(),
                                                HdTaskResult.Success
                                            )

                                            // The output is stored in the file library with the
                                            // highlight state set. The broadcast then tells
                                            // listeners that a new item exists, and after that the
                                            // review screen opens on the destination path.
                                            val file = FileExtItem()
                                                .setFilePath(destFilePath)
                                                .setFileType("AUDIO_STEREO_SURROUND")
                                                .setTasktag("")
                                                .setState("20")
                                                .setCreateTime(System.currentTimeMillis())
                                            file.setFileHighLightState(true).insertOrReplace()
                                            dismissSafely(progressDialog)
                                            HdToastManager.showMessage(context.getString(R.string.toast_saved_to_file_lib) )
                                            sendCreateNewItem()
                                            AudioReviewArgItem()
                                                .setFilePath(destFilePath).setFirstEnter(true)
                                                .setPage(EnPage.FILE_FRAGMENT_PAGE).let {
                                                    callback.openReview(it)
                                                }

                                        }
                                        else{
                                            taskReporter.onTaskFail()
                                            MainFunctionReporter.getInstance()
                                                .onStop(
                                                    "立体声环绕",
                                                    HdTaskResult.Fail
                                                )
                                            context.trackFileEventWithDuration(R.string.event_id_analysis_task,
                                                taskId,
                                                HdIO.Input,
                                                srcFile, srcFile.getAudioDurationSeconds(),
                                                HdTaskResult.Fail
                                            )
                                            onAudioCutModelFail(callback)
                                        }
                                    }

                                    // This branch is checked after the success branch, so it
                                    // matches only when the cancel code is below RESULT_SUCCESS.
                                    // It neither closes the progress dialog nor calls the
                                    // callback, because whichever path cancelled the export has
                                    // already closed the dialogs.
                                    status == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                        //取消执行任务
                                        taskReporter.onTaskCancel()
                                        MainFunctionReporter.getInstance()
                                            .onStop(
                                                "立体声环绕",
                                                HdTaskResult.Cancelled
                                            )
                                        context.trackFileEventWithDuration(R.string.event_id_analysis_task,
                                            taskId,
                                            HdIO.Input,
                                            srcFile, srcFile.getAudioDurationSeconds(),
                                            HdTaskResult.Cancelled
                                        )
                                        //摧毁残骸文件
                                        deleteFileSafely(destFile)
                                    }

                                    else -> {
                                        // Any other status is a failure. It is reported the same
                                        // way as an invalid source and ends in the shared failure
                                        // path.
                                        taskReporter.onTaskFail()
                                        MainFunctionReporter.getInstance()
                                            .onStop(
                                                "立体声环绕",
                                                HdTaskResult.Fail
                                            )
                                        context.trackFileEventWithDuration(R.string.event_id_analysis_task,
                                            taskId,
                                            HdIO.Input,
                                            srcFile, srcFile.getAudioDurationSeconds(),
                                            HdTaskResult.Fail
                                        )
                                        onAudioCutModelFail(callback)
                                    }
                                }
                            }
                        }

                        override fun onExporting(value: Int, percent: Int): Boolean {
                            // Integer division by 10, so a value of 557 shows as 55; the percent
                            // argument is not used.
                            progressDialog.updateProgress(value / 10)

                            return true
                        }

                        // Nothing to do here, because the progress dialog is shown before export
                        // is called.
                        override fun onExportStart() {
                        }
                    })
            }
        }


    }

    /**
     * Works like the confirm dialog's right button, except that the progress is not reset to 0.
     */
    fun cancel() {
        virtualAudio?.cancelExport()
        dismissSafely(progressDialog)
        dismissSafely(cancelDialog)
    }


}
