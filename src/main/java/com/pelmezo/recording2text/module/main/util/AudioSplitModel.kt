/*
 * Splits one audio file into two MP3 pieces at a cut point by running two FFmpeg segment commands
 * one after the other. Around them it drives a progress dialog, a cancel confirmation dialog and
 * analytics reporting. The public doOperate queues the ranges [0, start] and [start, end] in
 * mDestFileList, and onFileFinished passes each queued range to the private doOperate. The FFmpeg
 * end callback of that method calls onFileFinished again, until the queue is empty and
 * reportSuccess runs. mDestFiles collects finished outputs, mProcessLength holds the output time
 * already produced, and the cancelled flag decides in the end callback between success, failure
 * and cancel; results reach the UI through resultLiveData and fileLiveData.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEventWithDuration
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.feature.audio.secondsToMillis
import com.pelmezo.recording2text.broadcast.sendFileListUpdate
import com.pelmezo.recording2text.broadcast.sendToFileFragment
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.bean.SplitSegment
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both dialogs are wired to this model in init, so they must be usable as soon as it is
 * constructed.
 */
class AudioSplitModel(
    context: Context,
    private val mCancelDialog: OkCancelDialog,
    private val mProgressDialogB: FfmpegProgressDialog
) : BaseViewModel() {

    /**
     * Set by cancel() or the confirm button and cleared only by the public doOperate; the FFmpeg
     * end callback reads it, so a piece that finishes after a cancel is deleted rather than
     * recorded.
     */
    var cancelled = false

    private var operateJob: Job? = null
    /**
     * Holds only the latest progress coroutine because every onProgress call replaces it, so
     * cancelling it stops at most one pending UI update.
     */
    private var splitJob: Job? = null

    /**
     * Expected total output length in milliseconds, set to the end of the second range since the
     * two pieces together cover 0 to end; it is the progress denominator and the duration sent
     * with every tracking event.
     */
    private var mDurationMs: Long = 0L

    //已处理的时长
    private var mProcessLength: Long = 0L

    //最终生成的文件列表
    private val mDestFiles: MutableList<FileExtItem> = ArrayList(2)
    /**
     * Pending ranges, bounded to two; the public doOperate clears it before adding both, because
     * add on a full bounded deque throws IllegalStateException.
     */
    private val mDestFileList: BlockingQueue<SplitSegment> = LinkedBlockingDeque<SplitSegment>(2)

    var titleRId = R.string.action_audio_split
    val resultLiveData: MutableLiveData<ResultTypeHolder> = MutableLiveData()
    val fileLiveData: MutableLiveData<FileExtItem> = MutableLiveData()

    private var taskReporter = HdTaskReporter("音频分割")

    init {
        setupDialogs(context)
    }

    private val audioFormat = AudioFormat.MP3

    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * Only pieces already recorded in mDestFiles are removed; a piece still being written is not
     * in the list, so the cancel path deletes it separately.
     */
    private fun deleteOutputFiles() {
        mDestFiles.forEach { resultFile ->
            deleteFileSafely(File(resultFile.filePath))
        }
    }

    private fun doOperate(arg: SplitSegment) {
        val sourceFileObj = File(arg.srcFilePath)
        // An empty output list means this is the first range of the run, so start events are
        // reported once per split, not once per piece.
        if (mDestFiles.isEmpty()) {
            taskReporter.onTaskStart(sourceFileObj)
            MainFunctionReporter.getInstance().onStart("主功能_音频分割")
        }
        // A missing or empty source fails the whole split and removes any piece already written.
        if (isNonEmptyFile(sourceFileObj)) {
            FfmpegTaskManager.getInstance().execute(
                FFmpegCommands.buildSegmentCommand(
                    arg.srcFilePath,
                    arg.destFilePath,
                    arg.startTime,
                    arg.endTime
                ), object : FFmpegCmd.OnCmdListener {

                    override fun onFfmpegHandlerBegin() {
                        Logger.logWtf("AudioSplitModel", "onBegin")
                              }

                    override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                        Logger.logWtf("AudioSplitModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")
                        // Result handling moves into viewModelScope, whose main dispatcher runs
                        // the LiveData value writes and dialog calls, whatever thread the listener
                        // is called on.
                        viewModelScope.launch {
                            val destFileObj = File(arg.destFilePath)

                            if (!cancelled) {
                                // A piece counts only if FFmpeg exits with 0 and the output has
                                // content; otherwise every earlier piece is deleted and the run
                                // ends as FAIL.
                                if (resultCode == 0 && isNonEmptyFile(destFileObj)) {
                                    val durationMillis = destFileObj.getDurationMillis()
                                    // Adds the measured length of the finished piece, so progress
                                    // for the next piece starts where this one ended.
                                    mProcessLength += durationMillis
                                    val createTime: Long = System.currentTimeMillis()
                                    val context = FileExtItem()
                                        .setFilePath(arg.destFilePath)
                                        .setFileType("AUDIO_SPLIT")
                                        .setAudioLength(durationMillis)
                                        .setState("20")
                                        .setTasktag("")
                                        .setCreateTime(createTime)
                                        .setFileHighLightState(true)

                                    // The item is only kept in memory here; it is written with
                                    // insertOrReplace in reportSuccess once both pieces exist.
                                    mDestFiles += context
                                    onFileFinished(sourceFileObj)
                                } else {
                                    deleteOutputFiles()
                                    resultLiveData.value = ResultTypeHolder(EnResultType.FAIL)
                                    reportFailure(sourceFileObj, R.string.file_not_exist)
                                }
                            } else {
                                taskReporter.onTaskCancel()
                                val taskResult = HdTaskResult.Cancelled
                                MainFunctionReporter.getInstance().onStop("主功能_音频分割", taskResult)
                                val context = AppContext.getContext()
                                context.trackFileEventWithDuration(R.string.event_conversion,
                                    titleRId,
                                    HdIO.Input,
                                    sourceFileObj,
                                    millisToSecondsFloat(mDurationMs).toInt(),
                                    taskResult
                                )

                                resultLiveData.value = ResultTypeHolder(EnResultType.CANCEL)
                                // Delete again here, because cancel() deletes before this callback
                                // and the current segment's file is written after it.
                                deleteOutputFiles()
                                deleteFileSafely(destFileObj)
                            }
                        }

                                  }

                    override fun onProgress(progress: Int, pts: Int) {
                        // Each call launches a new main-thread update and stores it in splitJob.
                        splitJob = viewModelScope.launch(Dispatchers.Main) {
                            Logger.logWtf("AudioSplitModel", "onProgress curSecond:$progress mProcessLength:$mProcessLength mDurationMs:$mDurationMs")

                            // Example: start 30000 and end 90000 give mDurationMs 90000; during
                            // the second piece, with mProcessLength near 30000 and progress 20,
                            // this gives (30000 + 20000) * 100 / 90000 = 55. Measured lengths can
                            // add up past end, so the value is clamped to 100.
                            val finalProgress = (100f * (mProcessLength + secondsToMillis(progress)) / mDurationMs).toInt()

                            Logger.logWtf("AudioSplitModel", "onProgress finalProgress:$finalProgress " + " ")
                            mProgressDialogB.updateProgress(finalProgress.coerceAtMost(100))
                        }
                                  }
                })
        } else {
            deleteOutputFiles()
            resultLiveData.value = ResultTypeHolder(EnResultType.FAIL)
            reportFailure(sourceFileObj, R.string.file_not_exist)
        }
    }

    /**
     * Reports failure to both reporters and to tracking with the full expected duration, closes
     * both dialogs and shows stringId as a toast; it deletes no files, so callers do that first.
     */
    private fun reportFailure(sourceFileObj: File, stringId: Int) {
        val context = AppContext.getContext()
        taskReporter.onTaskFail()
        val taskResult = HdTaskResult.Fail
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", taskResult)
        context.trackFileEventWithDuration(R.string.event_conversion,
            titleRId,
            HdIO.Input,
            sourceFileObj,
            millisToSecondsFloat(mDurationMs).toInt(),
            taskResult
        )
        mProgressDialogB.dismissSafely()
        mCancelDialog.dismissSafely()
        HdToastManager.showTextRes(stringId)
    }

    /**
     * Called from init. Cancelling the progress dialog only opens the confirmation: its right
     * button cancels the run and its left button just closes it.
     */
    private fun setupDialogs(context: Context) = apply {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                // Same steps as cancel(), plus resetting the shown progress to 0. The CANCEL
                // result and the cancel report are sent only by the FFmpeg end callback when it
                // sees cancelled.
                override fun onRightButtonClick() {
                    cancelled = true
                    FfmpegTaskManager.getInstance().cancel()
                    splitJob?.cancel()
                    operateJob?.cancel()
                    mProgressDialogB.updateProgress(0)
                    mProgressDialogB.dismissSafely()
                    mCancelDialog.dismissSafely()
                    deleteOutputFiles()
                                                  }

                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                                               }
            })
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
                                        }
        })
        mProgressDialogB.updateProgress(0)
    }

    /**
     * Saves every output, closes the dialogs, sends both file-list broadcasts, posts SUCCESS and
     * then the first piece (0 to start) to fileLiveData. mDestFiles[0] exists because this runs
     * only after a good piece was added.
     */
    private fun reportSuccess(sourceFileObj: File) {
        val context = AppContext.getContext()
        Logger.logWtf("AudioSplitModel", "onOperateComplete ")
        taskReporter.onTaskComplete()

        val taskResult = HdTaskResult.Success
        MainFunctionReporter.getInstance().onStop("主功能_音频分割", taskResult)
        context.trackFileEventWithDuration(R.string.event_conversion,
            titleRId,
            HdIO.Input,
            sourceFileObj,
            millisToSecondsFloat(mDurationMs).toInt(),
            taskResult
        )

        mDestFiles.forEach {
            it.insertOrReplace()
        }
        mProgressDialogB.dismissSafely()
        mCancelDialog.dismissSafely()
        HdToastManager.showToastRes(R.string.audio_split_toast_success)
        sendFileListUpdate()
        sendToFileFragment()
        resultLiveData.value = ResultTypeHolder(EnResultType.SUCCESS)

        fileLiveData.value = mDestFiles[0]
    }

    /**
     * An empty queue means every piece is done. Otherwise the next range is taken in FIFO order,
     * so [0, start] runs before [start, end].
     */
    private fun onFileFinished(sourceFile: File) {
        if (mDestFileList.isEmpty()) {
            reportSuccess(sourceFile)
        } else {
            doOperate(mDestFileList.remove())
        }
    }

    /**
     * Stops FFmpeg and the coroutines, closes the dialogs and deletes finished pieces; CANCEL is
     * posted later by the end callback, not here.
     */
    fun cancel() {
        cancelled = true
        FfmpegTaskManager.getInstance().cancel()
        splitJob?.cancel()
        operateJob?.cancel()
        mProgressDialogB.dismissSafely()
        mCancelDialog.dismissSafely()
        deleteOutputFiles()
    }

    /**
     * start and end are millisecond offsets into srcFile. The flag and counters are reset before
     * the coroutine starts, so a new run does not carry a previous run's state.
     */
    fun doOperate(fileName: String, srcFile: File, start: Long, end: Long) {
        cancelled = false
        mDurationMs = end
        mProcessLength = 0L
        operateJob = viewModelScope.launch {
            mProgressDialogB.updateProgress(0)
            mProgressDialogB.showSafely()
            mProgressDialogB.updateProgress(0)
            // The first two returned files become the outputs of the two ranges, in queue order.
            val fileTypes: List<File> = fileNameBuilder.createFileList(fileName, "AUDIO_SPLIT", audioFormat)

            mDestFiles.clear()
            mDestFileList.clear()
            mDestFileList.add(SplitSegment(srcFile.absolutePath, fileTypes[0].absolutePath, 0L, start))
            mDestFileList.add(SplitSegment(srcFile.absolutePath, fileTypes[1].absolutePath, start, end))
            // A start of 0 would make the first piece empty, so the run fails with
            // split_file_error. The check comes after queueing, and the next call clears the
            // queue.
            if (0L == start) {
                resultLiveData.value = ResultTypeHolder(EnResultType.FAIL)
                reportFailure(srcFile, R.string.split_file_error)
                return@launch
            }

            // With both ranges queued, this starts the first one instead of reporting success.
            onFileFinished(srcFile)
        }
    }
}
