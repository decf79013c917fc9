/*
 * Runs one audio compression export behind a progress dialog and a cancel-confirmation dialog,
 * then records and reports the outcome. doCrop stores the VirtualAudio and title, shows progress,
 * checks the source file, then builds and exports with an AudioConfig carrying the caller's bit
 * rate. onExportEnd sorts the result code into success, cancel or failure branches. The confirm
 * dialog shares the cancelled flag and the stored virtualAudio with the export listener, so
 * cancellation only reaches an export once doCrop has stored it.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.annotation.StringRes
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
 * Both dialogs come from the caller and are wired once in init; later doCrop calls reuse the same
 * dialog instances and callbacks.
 */
class AudioCompressionModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    /**
     * Starts as the generic compress title and is overwritten by each doCrop; it is read back
     * through getTitleResId as hdNameRes in every tracking event.
     */
    @StringRes
    private var titleResId: Int = R.string.compress

    /**
     * Set by the confirm button; while true, onExporting shows 0 instead of real progress, and it
     * is reset to false at the end of every onExportEnd.
     */
    var cancelled = false

    /**
     * One reporter instance per model, so its start and finish calls pair up across successive
     * doCrop runs.
     */
    private val taskReporter = HdTaskReporter("音频压缩")

    // ✅ 委托初始化
    private val contextLazy by lazy { context }
    /**
     * Reads the constructor context through the lazy delegate, which hands back the same instance
     * captured at construction.
     */
    private val mContext: Context
        get() = contextLazy

    /**
     * Stays null until doCrop runs; the cancel handler uses a safe call, so confirming before any
     * export only resets and dismisses the dialogs.
     */
    private var virtualAudio: VirtualAudio?= null

    init {
        // Runs during construction so the dialogs are configured before doCrop can show progress.
        setupDialogs(context)
    }

    /**
     * 获取当前标题资源ID
     */
    fun getTitleResId(): Int = titleResId

    /**
     * 设置取消和进度对话框
     */
    private fun setupDialogs(context: Context) = this.apply {
        // The left button is labelled to continue the export; the right button confirms the
        // cancel.
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.cancel_dialog_continue))
            .setCallback(object : OkCancelDialog.Callback {
                // The flag is set before cancelExport so any onExporting callback still arriving
                // shows 0 rather than stale progress.
                override fun onRightButtonClick() {
                    cancelled = true
                    virtualAudio?.cancelExport()
                    mProgressDialogB.updateProgress(0)
                    mProgressDialogB.dismissSafely()
                    mCancelDialog.dismissSafely()
                }

                // Only closes the confirmation; the export keeps running and the progress dialog
                // stays.
                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                }
            })

        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            // Cancelling the progress dialog does not stop the export by itself; it only opens the
            // confirmation.
            override fun onCancel() = mCancelDialog.showSafely()
        })

        // Starts the progress bar from 0 before any export is shown.
        mProgressDialogB.updateProgress(0)
    }

    /**
     * Exactly one of these methods is called for each successful or failed run; a cancelled export
     * calls neither.
     */
    interface AudioCompressionCallback {
        fun onCompressionSuccess(item: AudioReviewArgItem)
        fun onCompressionFail()
    }
        
        
    /**
     * Dismisses progress, shows the failure toast, then notifies the caller, all inside
     * viewModelScope.
     */
    private fun onAudioCompressionFail(callback: AudioCompressionCallback) {
        viewModelScope.launch {
            mProgressDialogB.dismissSafely()
            HdToastManager.showTextRes(R.string.exception_of_audio_compression)
            callback.onCompressionFail()
        }
    }

    /**
     * 开始音频压缩
     */
    fun doCrop(
        callback: AudioCompressionCallback,
        srcFilePath: String,
        destFilePath: String,
        virtualAudio: VirtualAudio,
        titleResId: Int,
        bitRate: Int,
    ) {
        // Stored so the cancel dialog can reach the running export; each call replaces the
        // previous instance.
        this.virtualAudio=virtualAudio
        this.titleResId=titleResId

        viewModelScope.launch {
            val srcFile = File(srcFilePath)
            val destFile = File(destFilePath)

            MainFunctionReporter.getInstance().onStart("主功能_音频压缩")
            mProgressDialogB.updateProgress(0)
            mProgressDialogB.showSafely()

            taskReporter.onTaskStart(srcFile)
            // A missing or empty source is reported as a failure and the method returns before any
            // export starts, so the destination file is never touched.
            if(!isNonEmptyFile(srcFile)) {
                taskReporter.onTaskFail()
                
                mContext.trackFileEventWithDuration(hdAnameRes = R.string.compress_audio, hdNameRes = getTitleResId(), hdIO = HdIO.Input, file = srcFile, durationSeconds = srcFile.getAudioDurationSeconds(), hdResult = HdTaskResult.Fail)

                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Fail)
                
                onAudioCompressionFail(callback)
                return@launch
            }

            val audioConfig = AudioConfig().apply {
                // Only bitRate varies per call; the other two encoding values are fixed here.
                setAudioEncodingParameters(2, 44100, bitRate)
            }

            // build is called before export on the same VirtualAudio instance.
            virtualAudio.build()
            virtualAudio.export(mContext, destFilePath, audioConfig, object : ExportListener {
                override fun onExportStart() {
                }
                override fun onExportEnd(result: Int, error: Int, message: String?) {
                    // The result is handled in viewModelScope, the same scope the rest of the
                    // model uses for dialogs, toasts and database writes.
                    viewModelScope.launch {
                        when {
                            // A success code alone is not enough; the destination must also exist
                            // and be non-empty, otherwise the run is treated as a failure.
                            result >= BaseVirtual.RESULT_SUCCESS -> {
                                if (isNonEmptyFile(destFile)) {
                                    taskReporter.onTaskComplete()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Success)

                                    mContext.trackFileEventWithDuration(hdAnameRes = R.string.compress_audio, hdNameRes = getTitleResId(), hdIO = HdIO.Input, file = srcFile, durationSeconds = srcFile.getAudioDurationSeconds(), hdResult = HdTaskResult.Success)
                                    
                                    // The output is recorded as an AUDIO_COMPRESSION entry with an
                                    // empty task tag, state "20" and the current time as its
                                    // creation time.
                                    val item = FileExtItem()
                                        .setFilePath(destFilePath)
                                        .setFileType("AUDIO_COMPRESSION")
                                        .setTasktag("")
                                        .setState("20")
                                        .setCreateTime(System.currentTimeMillis())

                                    // The row is highlighted and written before
                                    // sendFileListUpdate, so any list that refreshes on that
                                    // broadcast already sees the new file.
                                    insertOrReplace(setFileHighLightState(item, true))
                                    mProgressDialogB.dismissSafely()
                                    HdToastManager.showMessage(mContext.getString(R.string.toast_saved_to_file_lib))
                                    sendFileListUpdate()

                                    // The caller gets review arguments pointing at the compressed
                                    // file, marked as a first entry from the file page.
                                    val model = AudioReviewArgItem()
                                        .setFilePath(destFilePath)
                                        .setFirstEnter(true)
                                        .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.onCompressionSuccess(model)
                                } else {
                                    taskReporter.onTaskFail()
                                    MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Fail)

                                    mContext.trackFileEventWithDuration(hdAnameRes = R.string.compress_audio, hdNameRes = getTitleResId(), hdIO = HdIO.Input, file = srcFile, durationSeconds = srcFile.getAudioDurationSeconds(), hdResult = HdTaskResult.Fail)
                                    onAudioCompressionFail(callback)
                                }
                            }

                            // Cancelling shows no toast and calls no callback; the dialogs were
                            // already closed by the confirm button, and the partial output is
                            // deleted.
                            result == BaseVirtual.WHAT_EXPORT_CANCEL -> {
                                taskReporter.onTaskCancel()
                                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Cancelled)
                                mContext.trackFileEventWithDuration(hdAnameRes = R.string.compress_audio_cancel, hdNameRes = getTitleResId(), hdIO = HdIO.Input, file = srcFile, durationSeconds = srcFile.getAudioDurationSeconds(), hdResult = HdTaskResult.Cancelled)
                                
                                deleteFileSafely(destFile)
                            }

                            else -> {
                                taskReporter.onTaskFail()
                                MainFunctionReporter.getInstance().onStop("主功能_音频压缩", HdTaskResult.Fail)
                                mContext.trackFileEventWithDuration(hdAnameRes = R.string.compress_audio, hdNameRes = getTitleResId(), hdIO = HdIO.Input, file = srcFile, durationSeconds = srcFile.getAudioDurationSeconds(), hdResult = HdTaskResult.Fail)

                                // The partial output is deleted before the failure callback, so
                                // the caller never sees a half-written destination.
                                deleteFileSafely(destFile)
                                onAudioCompressionFail(callback)
                            }
                        }
                        // Cleared after every result so the next export shows real progress again.
                        cancelled = false
                    }
                }

                override fun onExporting(progress: Int, max: Int): Boolean {
                    if (cancelled) mProgressDialogB.updateProgress(0)
                    else mProgressDialogB.updateProgress(progress / 10)
                    return true
                }
            })
        }
    }
}
