/*
 * Runs audio cut exports through a VirtualAudio instance, driving a progress dialog and a
 * cancel-confirmation dialog, and reports each outcome to the task reporters and to tracking.
 * doCrop and doCropDoublePart follow the same path: show the dialog, reject a missing or empty
 * source, build the VirtualAudio, export with fixed encoding settings, map progress ticks onto the
 * dialog, and branch in onExportEnd on the result code. doCrop stores a finished file in the
 * database and hands a review item to its callback, while doCropDoublePart only returns the output
 * path. Both share cancelRequested, exportJob and the virtualAudio field with the confirm handler
 * set up in init, so a confirm acts on whichever export was started last.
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
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * The dialogs come from the caller and are wired together once in init; every export method then
 * shows, updates and dismisses these same two instances.
 */
class AudioCutModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    /**
     * Lazily returns the constructor's context, which is used for strings, tracking events and the
     * export call.
     */
    private val mContext: Context by lazy { _context }
    /**
     * Set only by the confirm button and cleared at the end of every export result; while it is
     * true, each progress tick forces the bar to 0 instead of scaling the tick.
     */
    private var cancelRequested = false
    /**
     * Each progress tick overwrites this, so it only ever holds the coroutine of the latest tick,
     * and cancelling it stops at most that one pending dialog update.
     */
    private var exportJob: Job? = null
    /**
     * A string resource id passed as the source argument on every trackFileEventWithDuration call;
     * it is public and mutable, so callers can set it before an export.
     */
    var progress = R.string.track_source_default
    /**
     * One reporter serves every export of this model: doCrop calls onTaskStart and then one of
     * complete, fail or cancel per outcome, while doCropDoublePart's success path calls none of
     * them.
     */
    private val taskReporter = HdTaskReporter("音频剪辑")
    /**
     * Set by each export method before its coroutine starts, so the confirm handler cancels the
     * most recently started export; it stays null until the first export.
     */
    private var virtualAudio: VirtualAudio? = null

    init {
        setupDialogs(_context)
    }

    /**
     * Cancelling takes two steps: the progress dialog's cancel only opens the confirmation dialog,
     * and only the confirmation's right button actually stops any work.
     */
    private fun setupDialogs(context: Context) {
        mProgressDialogB.apply {
            setCancelListener(object : ProgressCancelListener {
                override fun onCancel() {
                    mCancelDialog.showSafely()
                }
            })
        }

        mCancelDialog.apply {
            setContent(context.getString(R.string.dialog_confirm)).apply {
                setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel)).setCallback(object : OkCancelDialog.Callback {
                    // The left button only closes the confirmation, so the export and the progress
                    // dialog keep running.
                    override fun onLeftButtonClick() = mCancelDialog.dismissSafely()
                    override fun onRightButtonClick() {
                        // Set before anything else, so a progress tick that is already queued sees
                        // it and shows 0 rather than a late value.
                        cancelRequested = true
                        // 清空任务队列
                        FfmpegTaskManager.getInstance().cancel()
                        // 中断掉正在操作的任务
                        virtualAudio?.cancelExport()
                        exportJob?.cancel()
                        // The bar is reset before dismissing because an export started with a
                        // nonzero startProgress skips its own reset and would otherwise resume
                        // from the old value.
                        mProgressDialogB.updateProgress(0)
                        mProgressDialogB.dismissSafely()
                    }
                })
            }
        }
    }

    /**
     * Used only by doCropDoublePart to hand back the exported path.
     */
    interface AudioCropCallback {
        fun onSuccess(path: String)
    }

    interface AudioCutCallback {
        fun onCutFailed()
        fun onCutSuccess(arg: AudioReviewArgItem)
    }

    /**
     * Shared failure tail for both export methods; it launches on viewModelScope so the listener
     * can call it, and it dismisses the dialog and shows the toast before notifying the caller.
     */
    private fun onAudioCutModelFail(callback: AudioCutCallback) {
        viewModelScope.launch {
            mProgressDialogB.dismissSafely()
            HdToastManager.showTextRes(R.string.audio_process_failed)
            callback.onCutFailed()
        }
    }

    /**
     * startProgress picks how ticks map onto the bar: 0 scales them straight, 660 maps them into
     * an offset range, and any other value leaves the bar unchanged during the export.
     */
    fun doCrop(
        callback: AudioCutCallback,
        srcFilePath: String,
        destFilePath: String,
        startProgress: Int,
        virtualAudio: VirtualAudio
    ) {
        // Stored before the coroutine starts, so a confirm that comes during the input check can
        // already reach cancelExport.
        this.virtualAudio = virtualAudio
        viewModelScope.launch {
            val inputFile = File(srcFilePath)
            val outputFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_音频剪辑")
            // Only a fresh run resets the bar; a nonzero start keeps whatever progress the dialog
            // already shows.
            if (startProgress == 0) {
                mProgressDialogB.updateProgress(startProgress)
            }

            mProgressDialogB.showSafely()
            taskReporter.onTaskStart(inputFile)

            // A missing or empty source fails before build or export, so no listener callback
            // fires; this branch reports, tracks and calls onAudioCutModelFail itself.
            if (!isNonEmptyFile(inputFile)) {
                taskReporter.onTaskFail()
                mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                    progress,
                    HdIO.Input,
                    inputFile,
                    inputFile.getAudioDurationSeconds(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutModelFail(callback)
                return@launch
            }

            // Fixed encoding settings, the same in doCropDoublePart; changing them here alone
            // would make the two exports produce different output.
            val config = AudioConfig().apply {
                setAudioEncodingParameters(2, 44100, 128000)
            }

            // build runs on the caller's instance before export; export's outcome comes back only
            // through the listener below.
            virtualAudio.build()
            virtualAudio.export(
                mContext,
                destFilePath,
                config,
                object : ExportListener {

                    override fun onExportEnd(resultCode: Int, extra: Int, message: String?) {
                        // Result handling runs in viewModelScope, so dialog, toast, database and
                        // callback work is bound to the model's scope.
                        viewModelScope.launch {
                            when {
                                // Any code at or above RESULT_SUCCESS counts as success only if
                                // the output file is also non-empty; an empty output takes the
                                // failure branch below.
                                resultCode >= BaseVirtual.RESULT_SUCCESS -> {
                                    if (isNonEmptyFile(outputFile)) {
                                        taskReporter.onTaskComplete()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Success)
                                        mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                            progress,
                                            HdIO.Input,
                                            inputFile,
                                            inputFile.getAudioDurationSeconds(),
                                            HdTaskResult.Success
                                        )
                                        // Built before the database write and passed to
                                        // onCutSuccess only after the item has been stored.
                                        val audioFileItem = AudioReviewArgItem()
                                            .setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                        // Stores the output with type AUDIO_CUT, an empty task
                                        // tag, state "20" and highlight on; the insert happens
                                        // before the dialog closes, before sendCreateNewItem
                                        // broadcasts and before the caller is notified.
                                        FileExtItem()
                                            .setFilePath(destFilePath)
                                            .setFileType("AUDIO_CUT")
                                            .setTasktag("")
                                            .setState("20")
                                            .setCreateTime(System.currentTimeMillis())
                                            .setFileHighLightState(true)
                                            .apply {
                                                insertOrReplace()
                                            }

                                        mProgressDialogB.dismissSafely()
                                        HdToastManager.showMessage(
                                            mContext.getString(R.string.toast_saved_to_file_lib)
                                        )
                                        sendCreateNewItem()
                                        callback.onCutSuccess(audioFileItem)
                                    } else {
                                        taskReporter.onTaskFail()
                                        mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                            progress,
                                            HdIO.Input,
                                            inputFile,
                                            inputFile.getAudioDurationSeconds(),
                                            HdTaskResult.Fail
                                        )
                                        MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                        onAudioCutModelFail(callback)
                                    }
                                }

                                // A cancelled export reports Cancelled and deletes its partial
                                // output; the dialog is not dismissed here, because the confirm
                                // handler does that.
                                resultCode == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                    taskReporter.onTaskCancel()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                                    mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                        progress,
                                        HdIO.Input,
                                        inputFile,
                                        inputFile.getAudioDurationSeconds(),
                                        HdTaskResult.Cancelled
                                    )
                                    deleteFileSafely(outputFile)
                                }

                                else -> {
                                    // Any code below RESULT_SUCCESS other than the cancel code is
                                    // reported and tracked as a failure.
                                    taskReporter.onTaskFail()
                                    mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                        progress,
                                        HdIO.Input,
                                        inputFile,
                                        inputFile.getAudioDurationSeconds(),
                                        HdTaskResult.Fail
                                    )
                                    MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                    onAudioCutModelFail(callback)
                                }
                            }

                            // This runs after every end result, so the next export's progress
                            // ticks are shown again.
                            cancelRequested = false
                        }
                    }

                    override fun onExportStart() {}

                    // Each tick starts a new GlobalScope coroutine on Main and stores it in
                    // exportJob; true is returned to the exporter on every tick, whether or not a
                    // cancel was requested.
                    override fun onExporting(progress: Int, playTime: Int): Boolean {
                        exportJob = GlobalScope.launch(Dispatchers.Main) {
                            if (cancelRequested) {
                                mProgressDialogB.updateProgress(0)
                                return@launch
                            } else {
                                // Integer division: with start 0, a tick of 300 shows 30 and 1000
                                // shows 100; with start 660, a tick of 300 shows (100 + 660) / 10
                                // = 76, and a tick of 1020 reaches (340 + 660) / 10 = 100.
                                when (startProgress) {
                                    0 -> mProgressDialogB.updateProgress(progress / 10)
                                    660 -> {
                                        mProgressDialogB.updateProgress((progress / 3 + startProgress) / 10)
                                    }

                                    else -> {}
                                }
                            }
                        }
                        return true
                    }
                })
        }
    }

    // 导出片段后只通过 delPartCropCallBack 回传路径，不写入文件库
    fun doCropDoublePart(
        callback: AudioCutCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        startProgress: Int,
        delPartCropCallBack: AudioCropCallback
    ) {
        // Same flow as doCrop, but virtualAudio comes before startProgress in the parameter list,
        // and success neither reports, dismisses nor toasts, so the dialog stays shown.
        this.virtualAudio = virtualAudio
        viewModelScope.launch {
            val inputFile = File(srcFilePath)
            val outputFile = File(destFilePath)
            MainFunctionReporter.getInstance().onStart("主功能_音频剪辑")
            if (startProgress == 0) {
                mProgressDialogB.updateProgress(startProgress)
            }

            mProgressDialogB.showSafely()
            taskReporter.onTaskStart(inputFile)

            if (!isNonEmptyFile(inputFile)) {
                taskReporter.onTaskFail()
                mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                    progress,
                    HdIO.Input,
                    inputFile,
                    inputFile.getAudioDurationSeconds(),
                    HdTaskResult.Fail
                )
                MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                onAudioCutModelFail(callback)
                return@launch
            }
            // The same fixed settings as doCrop.
            val config = AudioConfig().apply {
                setAudioEncodingParameters(2, 44100, 128000)
            }

            virtualAudio.build()
            virtualAudio.export(
                mContext,
                destFilePath,
                config,
                object : ExportListener {
                    override fun onExportEnd(resultCode: Int, extra: Int, message: String?) {
                        viewModelScope.launch {
                            when {
                                resultCode >= BaseVirtual.RESULT_SUCCESS -> {
                                    if (isNonEmptyFile(outputFile)) {
                                        // Only the path is returned; the success result is not
                                        // reported, the dialog stays up and cancelRequested is
                                        // still cleared below.
                                        delPartCropCallBack.onSuccess(destFilePath)
                                    } else {
                                        taskReporter.onTaskFail()
                                        MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                        mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                            progress,
                                            HdIO.Input,
                                            inputFile,
                                            inputFile.getAudioDurationSeconds(),
                                            HdTaskResult.Fail
                                        )
                                        onAudioCutModelFail(callback)
                                    }
                                }

                                // Cancel and failure are handled the same way as in doCrop, except
                                // that onStop is called before tracking.
                                resultCode == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                    taskReporter.onTaskCancel()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Cancelled)
                                    mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                        progress,
                                        HdIO.Input,
                                        inputFile,
                                        inputFile.getAudioDurationSeconds(),
                                        HdTaskResult.Cancelled
                                    )
                                    deleteFileSafely(outputFile)
                                }

                                else -> {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频剪辑", HdTaskResult.Fail)
                                    mContext.trackFileEventWithDuration(R.string.task_name_audio_cut,
                                        progress,
                                        HdIO.Input,
                                        inputFile,
                                        inputFile.getAudioDurationSeconds(),
                                        HdTaskResult.Fail
                                    )
                                    onAudioCutModelFail(callback)
                                }
                            }

                            cancelRequested = false
                        }
                    }

                    override fun onExportStart() {}

                    override fun onExporting(progress: Int, playTime: Int): Boolean {
                        exportJob = GlobalScope.launch(Dispatchers.Main) {
                            if (cancelRequested) {
                                mProgressDialogB.updateProgress(0)
                                return@launch
                            } else {
                                // Start 0 divides by 30, a third of doCrop's scale, so a tick of
                                // 300 shows 10 and 3000 shows 100; start 330 gives (100 + 330) /
                                // 10 = 43 for a tick of 300, and reaches 100 at a tick of 2010.
                                when (startProgress) {
                                    0 -> mProgressDialogB.updateProgress(progress / 30)
                                    330 -> {
                                        mProgressDialogB.updateProgress((progress / 3 + startProgress) / 10)
                                    }

                                    else -> {}
                                }
                            }
                        }

                        return true
                    }
                })
        }
    }

    /**
     * Only clears the FfmpegTaskManager queue; unlike the confirm button, it neither sets
     * cancelRequested, cancels the VirtualAudio export nor touches the dialog.
     */
    fun cancelProcessing() = FfmpegTaskManager.getInstance().cancel()
}
