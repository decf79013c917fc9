/*
 * Merges a list of audio files into one output file through a VirtualAudio export, and drives a
 * progress dialog and a confirm-cancel dialog around that export. The constructor wires the two
 * dialogs together: cancelling the progress dialog opens the confirm dialog, and its confirm
 * button sets the shared cancel flag and stops the export. doStereoSYnthesis stores the
 * VirtualAudio so that callback can reach it, then shows progress and starts the export. The
 * export listener scales progress into the dialog and, when the export ends, branches on the
 * result code into success, cancel or failure, reports the outcome, and clears the cancel flag
 * last.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.annotation.StringRes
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
import com.pelmezo.recording2text.module.record.activity.translate.AudioStereoSynthesisActivity
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.tracking.helpers.trackFilesEvent
import com.pelmezo.recording2text.util.file.deleteFileSafely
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
 * Both dialogs are supplied by the caller and configured once in init, so the same instances are
 * reused for every export this model runs.
 */
class AudioStereoSyntheisiModel(context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: FfmpegProgressDialog) : BaseViewModel() {
    private val contextLazy = lazy { context }
    private val context by contextLazy

    /**
     * Holds a string resource id; each call to doStereoSYnthesis overwrites it, and it is passed
     * to every trackFilesEvent call as the task type.
     */
    @StringRes
    var taskType = R.string.track_source_default
    private val taskReporter = HdTaskReporter("立体声合成")
    // Set once the user confirms cancelling a running export
    var cancel = false;
    /**
     * Kept as a field so the confirm-cancel callback built in init can reach the export that is
     * currently running; it stays null until the first export starts.
     */
    private var virtualAudio: VirtualAudio? = null
    init {
        // Confirming sets the cancel flag before stopping the export, so progress callbacks that
        // still arrive show 0 rather than a stale value.
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm)).setLeftBtnText(context.getString(R.string.cancel_dialog_continue)).setCallback(object : OkCancelDialog.Callback {
            override fun onRightButtonClick() {
                cancel = true
                virtualAudio?.cancelExport();
                mProgressDialogB.updateProgress(0)
                dismissSafely(mProgressDialogB)
                dismissSafely(mCancelDialog)
            }

            override fun onLeftButtonClick() {
                dismissSafely(mCancelDialog)
            }
        })
        // Cancelling the progress dialog only asks for confirmation; the export keeps running
        // until the user confirms.
        mProgressDialogB.setCancelListener(object: ProgressCancelListener{
            override fun onCancel() {
               showSafely(mCancelDialog)
            }
        })
        mProgressDialogB.updateProgress(0)
    }
    /**
     * Posts the failure UI on viewModelScope because onExportEnd is delivered by the export
     * library, and then hands control back to the caller through onFail.
     */
    private fun onAudioMixingFail(callback: MixingFailCallback) {
        viewModelScope.launch {
            dismissSafely(mProgressDialogB)
            HdToastManager.showTextRes(R.string.stereo_synthesis_failed)
            callback.onFail()
        }
    }

    interface MixingFailCallback {
        fun onFail()
    }
    /**
     * The callback is typed as the activity but is also passed to onAudioMixingFail, so that
     * activity must implement MixingFailCallback.
     */
    fun doStereoSYnthesis(callback: AudioStereoSynthesisActivity, list:List<FileExtItem>, destFile:File,virtualAudio: VirtualAudio, mTaskType:Int){
        this.taskType=mTaskType
        this.virtualAudio=virtualAudio;
        val filePaths = ArrayList<String>();
        // Sums audioLength over all inputs; every outcome reports this total as an Int through
        // trackFilesEvent.
        var duration = 0L
        for (allFile in list) {
            filePaths.add(allFile.filePath)
            duration += allFile.audioLength
        }
        viewModelScope.launch {
            MainFunctionReporter.getInstance().onStart("立体声合成");
            mProgressDialogB.updateProgress(0)
            showSafely(mProgressDialogB)
            taskReporter.onTaskStart(filePaths)
            val audioConfig = AudioConfig()
            // The encoding settings are fixed, so every export uses the same parameters regardless
            // of the input files' formats.
            audioConfig.setAudioEncodingParameters(2, 44100, (128 * 1000))
            this@AudioStereoSyntheisiModel.virtualAudio?.export(context, destFile.absolutePath, audioConfig, object : ExportListener{

                override fun onExportStart() {

                }

                override fun onExporting(progress: Int, total: Int): Boolean {
                    if (cancel) {
                        mProgressDialogB.updateProgress(0)
                    } else {
                        // Integer division by 10, so a progress value of 735 is shown as 73; the
                        // total argument is not used.
                        mProgressDialogB.updateProgress(progress / 10)
                    }
                    return true
                }

                // Only the success branch and onAudioMixingFail dismiss the progress dialog; on
                // cancel, the confirm callback in init has already dismissed it.
                override fun onExportEnd(resultCode: Int, extra: Int, message: String?) {
                    viewModelScope.launch {
                        if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                            var status =HdTaskResult.Success;
                            // A success code alone is not enough: the output must exist and be
                            // non-empty, otherwise the run is reported and handled as a failure.
                            if (isNonEmptyFile(destFile)) {
                                taskReporter.onTaskComplete()
                                MainFunctionReporter.getInstance().onStop("立体声合成",HdTaskResult.Success);
                                status=HdTaskResult.Success;
                                context.trackFilesEvent(R.string.task_name_audio_stereo_synthesis,taskType, HdIO.Input,filePaths, duration.toInt(), status);
                                // Registers the output in the local database as a highlighted file
                                // library entry, so sendCreateNewItem can notify listeners about
                                // the new item.
                                var info = FileExtItem()
                                        .setFilePath(destFile.absolutePath)
                                        .setFileType("AUDIO_STEREO_SYNTHESIS")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis());
                                info.setFileHighLightState(true).insertOrReplace()
                                dismissSafely(mProgressDialogB)
                                HdToastManager.showMessage(context.getString(R.string.toast_saved_to_file_lib))
                                sendCreateNewItem()
                                // Opens the review screen for the new file, marked as a first
                                // entry and tagged with the file fragment page.
                                val item = AudioReviewArgItem().setFilePath(destFile.absolutePath).setFirstEnter(true).setPage(EnPage.FILE_FRAGMENT_PAGE)
                                callback.openReview(item)

                            } else {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("立体声合成",HdTaskResult.Fail);
                                status=HdTaskResult.Fail;
                                context.trackFilesEvent(R.string.task_name_audio_stereo_synthesis,taskType, HdIO.Input,filePaths, duration.toInt(), status);
                                onAudioMixingFail(callback)
                            }
                        } else if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                            taskReporter.onTaskCancel()
                            MainFunctionReporter.getInstance().onStop("立体声合成",HdTaskResult.Cancelled);
                            context.trackFilesEvent(R.string.task_name_audio_stereo_synthesis,taskType, HdIO.Input,filePaths, duration.toInt(), HdTaskResult.Cancelled);
                            deleteFileSafely(destFile)
                        } else {
                            taskReporter.onTaskFail()
                            MainFunctionReporter.getInstance().onStop("立体声合成",HdTaskResult.Fail);
                            context.trackFilesEvent(R.string.task_name_audio_stereo_synthesis,taskType, HdIO.Input,filePaths, duration.toInt(), HdTaskResult.Fail);
                            onAudioMixingFail(callback)
                        }
                        // Clears the flag so the next export starts with live progress; otherwise
                        // its progress would stay at 0.
                        cancel = false
                    }

                }

            })
        }
    }

}
