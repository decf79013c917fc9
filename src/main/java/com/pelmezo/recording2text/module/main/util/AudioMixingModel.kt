/*
 * Runs one audio mixing export and handles its outcome. The constructor wires the two dialogs:
 * cancelling the progress dialog opens a confirmation, and confirming it sets the cancelled flag,
 * stops the export and closes both dialogs. startMixing shows progress, builds and exports the
 * VirtualAudio to the destination file, and feeds progress into the dialog. The end callback then
 * takes one of three paths: success stores and opens the new file, cancel deletes the partial
 * output, and failure shows a toast. All three paths record the result in statistics and reset the
 * cancelled flag.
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
import com.pelmezo.recording2text.module.record.activity.AudioMixingActivity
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
import kotlinx.coroutines.launch
import java.io.File

class AudioMixingModel(context: Context,
                       private val mCancelDialog: OkCancelDialog,
                       private val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    /**
     * The lazy only ever yields the constructor's context, and the view model holds it for its
     * whole lifetime.
     */
    private val contextLazy = lazy { context }
    private val context
        get() = contextLazy.value

    // 是否取消生成
    private var cancelled = false
    /**
     * Stays null until startMixing runs, so a cancel confirmed before then stops no export.
     */
    private var virtualAudio: VirtualAudio? = null

    /**
     * Starts as the default mixing label and is replaced on each startMixing; every
     * trackFilesEvent call reads it through getTitleResId.
     */
    private var titleResId: Int = R.string.label_audio_mixing

    /**
     * A single reporter is reused for every mixing run of this view model, so start and result
     * events of repeated runs go to the same instance.
     */
    private var taskReporter = HdTaskReporter("音频混合")

    init {
        initDialogs(context)
    }

    /**
     * Runs once from init, so both dialogs are wired before any export can start; the return value
     * is not used there.
     */
    private fun initDialogs(context: Context): AudioMixingModel {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                // The flag is set before cancelExport so that any later onExporting call shows
                // zero progress rather than a stale value.
                override fun onRightButtonClick() {
                    setCancelled(true)
                    virtualAudio?.cancelExport()
                    mProgressDialogB.updateProgress(0)
                    mProgressDialogB.dismissSafely()
                    mCancelDialog.dismissSafely()
                }

                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                }
            })
        // Back or cancel on the progress dialog does not stop the export directly; it only asks
        // for confirmation.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })
        mProgressDialogB.updateProgress(0)
        return this
    }

    // 合成失败
    private fun onAudioMixingFail(listener: MixingFailListener) {
        // Dismissing the dialog and showing the toast both happen before the listener is told, so
        // the caller reacts with the UI already cleared.
        viewModelScope.launch {
            mProgressDialogB.dismissSafely()
            HdToastManager.showTextRes(R.string.toast_self_record_save_failed)
            listener.onMixingFailed()
        }
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    /**
     * The activity doubles as the MixingFailListener on failure. Durations are summed, so inputs
     * of 3000 and 4500 give 7500 for tracking.
     */
    fun startMixing(callback: AudioMixingActivity, list: List<FileExtItem>, destFile: File, virtualAudio: VirtualAudio, titleResId:Int) {
        this.titleResId=titleResId
        this.virtualAudio = virtualAudio
        // Input paths are kept in list order and passed to both the task reporter and the tracking
        // events.
        var fps = ArrayList<String>()
        var time = 0L
        for (item in list) {
            fps.add(item.filePath)
            //录音时长
            time += item.audioLength
        }
        viewModelScope.launch {
            //神策上报音频混合
            MainFunctionReporter.getInstance().onStart("主功能_音频混合")
            mProgressDialogB.updateProgress(0)
            mProgressDialogB.showSafely()
            taskReporter.onTaskStart(fps)

            val config = AudioConfig()
            // Every mix uses these same fixed encoding settings, whatever the input files are.
            config.setAudioEncodingParameters(2, 44100, 128000)
            // build must come before export.
            virtualAudio.build()
            virtualAudio.export(
                context, destFile.absolutePath, config, object : ExportListener {
                    override fun onExportEnd(resultCode: Int, subCode: Int, detail: String?) {
                        // Result handling is launched in viewModelScope, so it is dropped if the
                        // view model is cleared first.
                        viewModelScope.launch {
                            // A success code alone is not enough. If the output file is missing or
                            // empty, the run is treated and reported as a failure.
                            if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                                if (isNonEmptyFile(destFile)) {
                                    taskReporter.onTaskComplete()
                                    //成功
                                    MainFunctionReporter.getInstance().onStop("主功能_音频混合",HdTaskResult.Success)
                                    context.trackFilesEvent(R.string.module_main_function_name_self_audio_mixing, getTitleResId(), HdIO.Input, fps, time.toInt(), HdTaskResult.Success)
                                    // The result is recorded with type AUDIO_MIXING, an empty tag
                                    // and the current time, then highlighted before it is saved.
                                    var item = FileExtItem().setFilePath(destFile.absolutePath).setFileType("AUDIO_MIXING")
                                        .setTasktag("").setState("20").setCreateTime(System.currentTimeMillis())
                                    setFileHighLightState(item, true).insertOrReplace()
                                    mProgressDialogB.dismissSafely()
                                    val message = context.getString(R.string.toast_saved_to_file_lib)
                                    HdToastManager.showMessage(message)
                                    sendCreateNewItem()
                                    //进入软件里的音频试听页面
                                    //创建参数Item
                                    val audioReviewArgItem = AudioReviewArgItem()
                                        .setFilePath(destFile.absolutePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.openAudioReview(audioReviewArgItem)
                                } else {
                                    taskReporter.onTaskFail()
                                    //失败
                                    MainFunctionReporter.getInstance().onStop("主功能_音频混合",HdTaskResult.Fail)
                                    context.trackFilesEvent(R.string.module_main_function_name_self_audio_mixing, getTitleResId(), HdIO.Input, fps, time.toInt(), HdTaskResult.Fail)
                                    onAudioMixingFail(callback)
                                }
                            } else if (resultCode == BaseVirtual.WHAT_EXPORT_CANCEL) {
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance().onStop("主功能_音频混合",HdTaskResult.Cancelled)
                                context.trackFilesEvent(R.string.module_main_function_name_self_audio_mixing, getTitleResId(), HdIO.Input, fps, time.toInt(), HdTaskResult.Cancelled)
                                deleteFileSafely(destFile)
                            } else {
                                taskReporter.onTaskFail()
                                //失败
                                MainFunctionReporter.getInstance().onStop("主功能_音频混合",HdTaskResult.Fail)
                                context.trackFilesEvent(R.string.module_main_function_name_self_audio_mixing, getTitleResId(), HdIO.Input, fps, time.toInt(), HdTaskResult.Fail)
                                onAudioMixingFail(callback)
                            }
                            // Reset after every outcome, so the next run starts with live
                            // progress.
                            setCancelled(false)

                        }
                    }

                    override fun onExportStart() {
                    }

                    // Progress is divided by ten with integer division, so 557 shows as 55. While
                    // cancelled, the dialog is held at zero.
                    override fun onExporting(progress: Int, total: Int): Boolean {
                        if (isCancelled()) {
                            mProgressDialogB.updateProgress(0)
                        } else mProgressDialogB.updateProgress(progress / 10)
                        return true
                    }
                }
            )
        }
    }

    /**
     * Called by onAudioMixingFail after the dialog is dismissed and the failure toast is shown.
     */
    interface MixingFailListener {
        fun onMixingFailed()
    }

    /**
     * Written by the confirm button and by the end of each export, and read by onExporting.
     */
    fun setCancelled(cancelled: Boolean) {
        this@AudioMixingModel.cancelled = cancelled
    }
    fun isCancelled(): Boolean {
        return this@AudioMixingModel.cancelled
    }
}
