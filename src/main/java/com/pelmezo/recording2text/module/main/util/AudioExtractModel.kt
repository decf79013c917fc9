/*
 * Runs one accompaniment or vocal extraction on an audio file and reports the outcome.
 * extractAudio checks the file size, shows a progress dialog with a cancel confirmation, picks the
 * mode and destination, and then subscribes to the extraction stream. Progress events update the
 * dialog on the main thread, and doFinally sends every end of the stream to onExtractFinished.
 * That handler uses the shared isCancelled flag and the output file to choose between deleting the
 * output silently, recording and opening it, or reporting a failure. The fields hold only the
 * current run's state, so each new call overwrites them.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import android.util.Log
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.insertToDb
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.network.audioexat.VoiceExtractionHelper
import com.pelmezo.recording2text.network.audioexat.VoiceExtractionProcessInfo
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.FileUtils2
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getAudioDurationSeconds
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.isDialogShowing
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

/**
 * 音频提取实现类
 */
class AudioExtractModel(
    _context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog
) {
    /**
     * Set by the cancel confirmation and by onExtractError so that onExtractFinished skips success
     * handling; it is cleared again in onExtractFinished.
     */
    private var isCancelled = false
    /**
     * Subscription of the current run. Disposing it stops the stream, and doFinally still calls
     * onExtractFinished.
     */
    private var extractDisposable: Disposable? = null
    /**
     * Assigned in extractAudio before subscribing; reading it before the first call throws because
     * it is lateinit.
     */
    private lateinit var mDestFilePath: String
    /**
     * Nullable copy of the destination that every deletion path uses; it is assigned together with
     * mDestFilePath.
     */
    private var mDestFile: File? = null
    /**
     * The lazy simply hands back the constructor's context on first use.
     */
    private val contextLazy = lazy { _context }
    /**
     * Holds only the job of the latest progress update, so cancelling it leaves earlier launched
     * updates alone.
     */
    private var coroutineJob: Job? = null

    //涉及到tp上报
    private var sceneType = R.string.file_list
    /**
     * Reporter for accompaniment extraction by default. Only the vocal branch replaces it, and the
     * replacement stays on this instance for later calls.
     */
    private var taskReporter: HdTaskReporter = HdTaskReporter("伴奏提取")

    private val fileNameBuilderLazy = lazy { FileNameBuilder() }

    private fun getFileNameBuilder() = fileNameBuilderLazy.value

    private fun getAppContext() = contextLazy.value

    fun extractAudio(srcFilePath: String, from: Int, extractType: Int) {

        //最大支持20M
        val mp3Length: Long = FileUtils2.getFileSize(srcFilePath)
        // 20971520 bytes is 20 × 1024 × 1024, so a file of exactly 20 MiB is rejected before any
        // dialog or report starts.
        if (mp3Length >= 20971520L) {
            HdToastManager.showWarningRes(R.string.file_too_large)
            return
        }

        // The cancel listener and confirmation are wired before the progress dialog appears, so a
        // cancel tap during the run reaches onRightButtonClick.
        showCancelConfirm()
        mProgressDialogB.updateProgress(0)
        mProgressDialogB.showSafely()
        mProgressDialogB.updateProgress(0)

        // Stored in a field because onExtractFailed has no from parameter and reads this field
        // instead.
        sceneType = from //上报TP的标记位
        var hdAName: Int = R.string.accompany_extract                 //上报TP的标记位
        var taskName = "主功能_伴奏提取"
        var enFileType = "AUDIO_EXTRACT_APM"
        val srcFile = File(srcFilePath)
        var destFile: File = getFileNameBuilder()
            .createNewFileName(srcFile, enFileType, AudioFormat.MP3.format)

        // 人声提取传0，伴奏提取传1
        var extractVoiceType = 0

        // 提取人声
        if (extractType == 1) {
            // Only extractType 1 lands here; any other value keeps the accompaniment names,
            // reporter and label.
            enFileType = "AUDIO_EXTRACT_HUMAN_VOICE"
            taskReporter = HdTaskReporter("人声提取")
            taskName = "主功能_人声提取"

            // Replaces the accompaniment name built above with one carrying the vocal business
            // type.
            destFile = getFileNameBuilder()
                .createNewFileName(srcFile, enFileType, AudioFormat.MP3.format)

            hdAName = R.string.voice_extract
        } else {
            extractVoiceType = 1
        }
        // Both fields must be set before subscribing, because the callbacks and the cancel dialog
        // read them.
        mDestFilePath = destFile.absolutePath
        mDestFile = destFile

        taskReporter.onTaskStart(srcFile, destFile)
        MainFunctionReporter.getInstance().onStart(taskName)

        Logger.logDebug(
            "AudioExtractModel",
            "提取  mSrcFilePath:$srcFilePath mDestFilePath:$mDestFilePath"
        )

        // doFinally runs once after onComplete, after onError or on disposal, so onExtractFinished
        // sees every ending; on error, onExtractError runs first.
        extractDisposable = VoiceExtractionHelper.with(getAppContext())
            .processExtraction(srcFilePath, extractVoiceType, mDestFilePath)
            .doFinally { onExtractFinished(taskName, hdAName, from, srcFile, destFile, enFileType) }
            .subscribe(
                { extractInfo: VoiceExtractionProcessInfo ->
                    onExtractProgress(extractInfo)
                },
                { e: Throwable ->
                    onExtractError(taskName, hdAName, srcFile, e)
                }
            )
    }

    /**
     * 显示提取进度
     */
    private fun onExtractProgress(extractInfo: VoiceExtractionProcessInfo) {
        Log.e("AudioExtractModel", extractInfo.progress.toString())
        // Each progress event launches its own main-thread coroutine, so the dialog is touched
        // only on the UI thread; after a cancel the bar is held at 0.
        coroutineJob = MainScope().launch {
            if (mProgressDialogB.isDialogShowing()) {
                if (isCancelled) {
                    mProgressDialogB.updateProgress(0)
                } else {
                    mProgressDialogB.updateProgress(extractInfo.progress)
                }
            }
        }
    }

    /**
     * 提取结束后的处理
     */
    private fun onExtractFinished(
        hdDriverName: String,
        hdFileSubFunc: Int,
        from: Int,
        srcFile: File, destFile: File, fileType: String
    ) {
        Log.e("AudioExtractModel", "doFinally")

        // The outcome is decided on the main thread from isCancelled and the output file, and
        // every path resets the flag so the next run starts clean.
        MainScope().launch {
            if (isCancelled) {
                deleteFileSafely(mDestFile)
                mProgressDialogB.dismissSafely()
                isCancelled = false
            } else {
                // A stream that completes but leaves a missing or empty output goes to
                // onExtractFailed instead of success.
                if (isNonEmptyFile(destFile)) {
                    taskReporter.onTaskComplete()
                    MainFunctionReporter.getInstance()
                        .onStop(hdDriverName, HdTaskResult.Success)

                    getAppContext().trackFileEventWithDuration(
                        hdFileSubFunc,
                        from,
                        HdIO.Input,
                        srcFile,
                        srcFile.getAudioDurationSeconds(),
                        HdTaskResult.Success
                    )
                    val destLength = destFile.getDurationMillis()

                    // The entry is stored with the business type chosen in extractAudio and the
                    // output's duration in milliseconds.
                    FileExtItem().insertToDb(
                        uuid = null,
                        filePath = mDestFilePath,
                        businessType = fileType,
                        bizLabel = 20,
                        duration = destLength
                    )

                    mProgressDialogB.dismissSafely()

                    val str = getAppContext().getString(R.string.toast_saved_to_file_lib)
                    HdToastManager.showMessage(str)

                    // The list refresh and the review screen come after the dialog is closed and
                    // the saved toast is shown.
                    sendFileListUpdate()
                    getAppContext().launchAudioReview(mDestFilePath,
                        false,
                        EnPage.FILE_FRAGMENT_PAGE
                    )
                } else {
                    onExtractFailed(hdDriverName, hdFileSubFunc, srcFile)
                }
                isCancelled = false
            }
        }
    }

    /**
     * Runs on a stream error before doFinally: it reports the failure at once, then marks the run
     * cancelled and disposes the subscription.
     */
    private fun onExtractError(
        hdFunction: String,
        hdFileSubFunc: Int,
        srcFile: File, e: Throwable
    ) {
        onExtractFailed(hdFunction, hdFileSubFunc, srcFile)
        // The failure is already reported here, so the finish handler takes the cancel branch.
        isCancelled = true
        // Disposal is skipped when the subscription is already disposed; doFinally still fires
        // only once.
        extractDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    //-----------------------------私有方法-------------------------
    /**
     * 音频提取失败
     */
    private fun onExtractFailed(
        hdFunction: String,
        hdFileSubFunc: Int,
        srcFile: File
    ) {
        // Shared by the stream error and the empty-output case. It reports failure to both
        // reporters and the file event tracker, deletes the partial output, closes the dialog and
        // shows the failure toast.
        Log.e("AudioExtractModel", "extractAudioFail")
        taskReporter.onTaskFail()
        MainFunctionReporter.getInstance().onStop(hdFunction, HdTaskResult.Fail)

        getAppContext().trackFileEventWithDuration(
            hdFileSubFunc,
            sceneType,
            HdIO.Input,
            srcFile,
            srcFile.getAudioDurationSeconds(),
            HdTaskResult.Fail
        )

        deleteFileSafely(mDestFile)
        mProgressDialogB.dismissSafely()
        HdToastManager.showToastRes(R.string.extract_fail)
    }

    /**
     * Only the right button cancels the extraction; the left button closes the confirmation and
     * the run continues.
     */
    private fun showCancelConfirm() {
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })
        mCancelDialog.setContent(getAppContext().getString(R.string.dialog_confirm))
        mCancelDialog.setLeftBtnText(getAppContext().getString(R.string.dialog_double_confirm_cancel))
        mCancelDialog.setCallback(object : OkCancelDialog.Callback {

            override fun onLeftButtonClick() {
                mCancelDialog.dismissSafely()
            }
            override fun onRightButtonClick() {
                // The flag is set first so that the onExtractFinished call triggered by dispose
                // takes the cancel branch, which deletes the output and dismisses the dialog a
                // second time.
                isCancelled = true
                coroutineJob?.cancel()
                extractDisposable?.dispose()
                mProgressDialogB.dismissSafely()
                deleteFileSafely(mDestFile)
            }
        })
    }
}
