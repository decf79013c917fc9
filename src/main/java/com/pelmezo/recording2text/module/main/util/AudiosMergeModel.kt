/*
 * Merges several audio files into one MP3 with FFmpeg while showing a progress dialog and a
 * cancel-confirmation dialog. onMergeFileExtList sums the inputs' lengths and collects their
 * paths, shows the progress dialog on the main thread, then calls onAudiosMerge on the IO
 * dispatcher, which hands a concat command to FfmpegTaskManager. Progress callbacks turn FFmpeg
 * progress into a percentage against the summed length. The end callback sorts the outcome into
 * cancelled, success or failure and reports each to the statistics reporters. The cancelled flag
 * and mergedFile are shared between the cancel dialog and the end callback: cancellation cleans up
 * at once, and the end callback then finishes the reporting.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFilesEvent
import com.pelmezo.recording2text.data.args.AudioReviewArgItem
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnPage
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.feature.audio.millisToSecondsFloat
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.CollectionUtils
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both dialogs come from the caller and are wired together in init, so they must exist before this
 * model is built.
 */
class AudiosMergeModel(_context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: FfmpegProgressDialog) : BaseViewModel() {

    private val mContext: Context by lazy { _context }

    /**
     * Holds the sum of the selected items' audioLength values and is reset to 0 on each merge; it
     * serves as the expected output length for progress percentages and tracking.
     */
    private var totalLength: Long = -1L

    private val fileNameBuilder by lazy { FileNameBuilder() }

    /**
     * One reporter instance covers every merge run by this model.
     */
    private var taskReporter: HdTaskReporter = HdTaskReporter("音频合并")

    /**
     * Output file of the current merge, kept here so both the cancel button and the end callback
     * can delete it.
     */
    private var mergedFile: File? = null

    private var mergeJob: Job? = null

    private var progressJob: Job? = null

    /**
     * Set by the cancel button and read by the progress and end callbacks; the end callback resets
     * it to false once it has handled a run.
     */
    private var cancelled = false

    /**
     * Implemented by the caller to receive either the merged file for review or an error text.
     */
    interface Callback {

        fun openAudioReview(item: AudioReviewArgItem)

        fun showError(noTrackTip: String)
    }

    /**
     * Position passed in by the caller and forwarded unchanged to each trackFilesEvent call.
     */
    private var sourceIndex = 0

    init {
        setupDialogs(_context)
    }

    private fun setupDialogs(context: Context) {
        val tip = context.getString(R.string.string_080)
        // Cancelling the progress dialog only asks for confirmation; the merge keeps running until
        // the confirm dialog's right button is pressed.
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
                .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
                .setCallback(object : OkCancelDialog.Callback {
                    // Stops the FFmpeg task and both coroutines, closes the dialogs and deletes
                    // the partial output; if the end callback still fires, it sees cancelled and
                    // reports the run as cancelled.
                    override fun onRightButtonClick() {
                        cancelled = true
                        FfmpegTaskManager.getInstance().cancel()
                        progressJob?.cancel()
                        mergeJob?.cancel()
                        mProgressDialogB.dismissSafely()
                        mCancelDialog.dismissSafely()
                        deleteFileSafely(mergedFile)
                    }

                    override fun onLeftButtonClick() {
                        mCancelDialog.dismissSafely()
                    }
                })
    }

    /**
     * Cancels any running FFmpeg task through the shared manager; the dialogs and the output file
     * are left as they are.
     */
    fun release() {
        FfmpegTaskManager.getInstance().cancel()
    }

    fun onMergeFileExtList(callback: Callback, list: MutableList<out FileExtItem>, index: Int) {
        sourceIndex = index
        // Reset before summing so a previous merge's length doesn't carry over.
        totalLength = 0
        val filePathList = ArrayList<String>()
        list.forEach { item ->
            totalLength += item.audioLength
            filePathList.add(item.filePath)
        }
        // An empty selection stops here with an error, before any dialog opens or job starts.
        if (CollectionUtils.isEmpty(filePathList)) {
            callback.showError(mContext.getString(R.string.select_choose_file))
            return
        }
        // Show the progress dialog on the main thread, then run the merge in the background.
        mergeJob = GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mProgressDialogB.show()
                mProgressDialogB.updateProgress(0)
            }
            withContext(Dispatchers.IO) {
                onAudiosMerge(callback, filePathList)
            }
        }
    }

    private fun onAudiosMerge(callback: Callback, list: MutableList<String>) {
        // The destination name is built from the first input file, which is why the list must not
        // be empty.
        val destFilePath = fileNameBuilder.createNewFile(File(list[0]), "AUDIO_MERGE", AudioFormat.MP3).absolutePath
        taskReporter.onTaskStart(list)
        MainFunctionReporter.getInstance().onStart("主功能_音频合并")
        // Expected length of the merged audio, used as the progress denominator. For example, if
        // it comes to 90 and FFmpeg reports progress 45, the dialog shows 45 * 100 / 90 = 50.
        val destLength = millisToSecondsFloat(totalLength)
        // Set before the command starts so that a cancel during the run can delete this file.
        mergedFile = File(destFilePath)
        FfmpegTaskManager.getInstance().execute(
                FFmpegCommands.buildConcatCommand(list, destFilePath),
                object : FFmpegCmd.OnCmdListener {
                    override fun onFfmpegHandlerBegin() {}
                    // Each call launches a main-thread coroutine to update the dialog; after a
                    // cancel the bar is set to 0 instead of the computed percentage.
                    override fun onProgress(progress: Int, duration: Int) {
                        progressJob = MainScope().launch {
                            if (cancelled) {
                                mProgressDialogB.updateProgress(0)
                            } else {
                                mProgressDialogB.updateProgress((progress * 100 / destLength).toInt())
                            }
                        }
                    }

                    // Runs once the command stops; the result is handled on viewModelScope, so the
                    // dialogs and callbacks are touched on the main thread.
                    override fun onFfmpegHandlerEnd(returnCode: Int, resultMsg: String) {
                        Logger.logWtf("AudiosMergeModel", "onEnd :$returnCode resultMsg:$resultMsg")
                        Logger.logWtf("AudiosMergeModel", "destFilePath $destFilePath")
                        viewModelScope.launch {
                            // A cancel takes priority over the return code: the output is deleted
                            // and the run is reported as cancelled whatever FFmpeg returned.
                            if (cancelled) {
                                mProgressDialogB.dismissSafely()
                                mCancelDialog.dismissSafely()
                                deleteFileSafely(mergedFile)
                                cancelled = false
                                taskReporter.onTaskCancel()
                                mContext.trackFilesEvent(R.string.tag_category_audio_merge, sourceIndex, HdIO.Input, list, destLength.toInt(), HdTaskResult.Cancelled)
                                MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Cancelled)
                            } else {
                                // Success needs a zero returnCode and a non-empty output file.
                                if (returnCode == 0 && isNonEmptyFile(mergedFile)) {
                                    taskReporter.onTaskComplete()
                                    mContext.trackFilesEvent(R.string.tag_category_audio_merge, sourceIndex, HdIO.Input, list, destLength.toInt(), HdTaskResult.Success)
                                    MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Success)
                                    // Records the merged file in the database, marked as
                                    // highlighted, before the review screen opens.
                                    insertOrReplace(setFileHighLightState(
                                            FileExtItem()
                                                    .setFilePath(destFilePath)
                                                    .setFileType("AUDIO_MERGE")
                                                    .setTasktag("")
                                                    .setState("20")
                                                    .setCreateTime(System.currentTimeMillis()), true)
                                    )
                                    mProgressDialogB.dismissSafely()
                                    mCancelDialog.dismissSafely()
                                    // The review screen opens on the new file as a first entry
                                    // coming from the file page.
                                    val item = AudioReviewArgItem()
                                            .setFilePath(destFilePath)
                                            .setFirstEnter(true)
                                            .setPage(EnPage.FILE_FRAGMENT_PAGE)
                                    callback.openAudioReview(item)
                                } else {
                                    // A non-zero returnCode or an output that isNonEmptyFile
                                    // rejects both lands here; the partial file is deleted before
                                    // the error is shown.
                                    taskReporter.onTaskFail()
                                    mContext.trackFilesEvent(R.string.tag_category_audio_merge, sourceIndex, HdIO.Input, list, destLength.toInt(), HdTaskResult.Fail)
                                    MainFunctionReporter.getInstance().onStop("主功能_音频合并", HdTaskResult.Fail)
                                    mProgressDialogB.dismissSafely()
                                    mCancelDialog.dismissSafely()
                                    deleteFileSafely(mergedFile)
                                    callback.showError(mContext.getString(R.string.error_audio_merge_fail))
                                }
                                // Reset after success or failure so the next merge starts with the
                                // flag cleared.
                                cancelled = false
                            }
                        }
                    }
                }
        )
    }
}
