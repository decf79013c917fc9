/*
 * Splits one audio file into MP3 pieces of at most about two hours each by running one ffmpeg
 * segment command at a time, with a progress dialog and a confirm-to-cancel dialog. A run starts
 * in a background coroutine that resets state, reads the duration, plans every segment into a
 * queue and starts the first. Each successful end callback polls the next segment until the queue
 * is empty; the outputs are then inserted into the database and success is posted. The state
 * shared between the run, the callbacks and cancellation is the cancel flag, the segment queue,
 * the started-segment list and the segment count.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.auth.TokenManager
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.enums.EnResultType
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.function.db.utils.ext.getFolderPath
import com.pelmezo.recording2text.function.db.utils.ext.insertToDb
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.deleteFileSafely
import com.pelmezo.recording2text.util.file.getDurationMillis
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoSplitModel(context: Context, private val mCancelDialog: OkCancelDialog, private val mProgressDialogB: FfmpegProgressDialog) : BaseViewModel() {
    private var folderPath: String? = null
    /**
     * Reset to false at each run start and set by cancel(); the ffmpeg callbacks check it so they
     * stop updating progress and report CANCEL instead of chaining.
     */
    private var cancelled = false
    private var job: Job? = null
    private val tag = "AutoSplitModel"

    // 2小时的毫秒数
    private val splitDurationMillis = TimeUnit.HOURS.toMillis(2)
    /**
     * Number of segments in the current run, set in splitAudio; it is also the divisor for overall
     * progress and is at least 1 after planning.
     */
    private var splitCount: Long = 1

    /**
     * Segments whose conversion has started, in order; each is added before its command runs, so
     * failure or cancel also deletes a partly written output.
     */
    private val resultList = arrayListOf<AudioSegment>()
    /**
     * Segments not yet started; one is polled per successful completion, so segments convert one
     * after another.
     */
    private val pendingQueue = LinkedBlockingDeque<AudioSegment>()
    private var outputPrefix: String = ""

    private val progressLiveData = MutableLiveData<Float>()

    val resultLiveData = MutableLiveData<ResultTypeHolder>()

    val fileLiveData = MutableLiveData<AudioSegment>()

    private val taskReporter = HdTaskReporter("音频自动分割")

    init {
        setupDialogs(context)
    }

    /**
     * Returns a String.format pattern: "%02d" for the 1-based segment number, at most the first 11
     * characters of the source name with % doubled so they stay literal, the server time (seconds)
     * as yyMMddHHmmss, then the MP3 extension. For example, "meeting_recording_01" as segment 2
     * gives "02meeting_rec" followed by that time.
     */
    private fun buildOutputPattern(file: File): String {
        val timeText = Calendar.getInstance()
            .also { it.timeInMillis = TimeUnit.SECONDS.toMillis(TokenManager.getInstance().serviceTime) }
            .time
        val timeStr = SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(timeText)
        val name = file.nameWithoutExtension
        return "%02d" + name.subSequence(0, 11.coerceAtMost(name.length)).toString().replace("%", "%%") + timeStr + "." + AudioFormat.MP3.format
    }

    /**
     * The progress dialog's cancel only opens the confirm dialog; its left button just closes it
     * so splitting continues, and the right button calls cancel().
     */
    private fun setupDialogs(context: Context) {
        mProgressDialogB.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                mCancelDialog.showSafely()
            }
        })

        mCancelDialog
            .setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onLeftButtonClick() {
                    mCancelDialog.dismissSafely()
                }

                override fun onRightButtonClick() {
                    cancel()
                }
            })
    }

    fun autoSplitAudio(srcFile: File, folderName: String?) {
        // Runs in GlobalScope rather than viewModelScope, and the job is kept so cancel() can
        // cancel it.
        job = GlobalScope.launch {
            taskReporter.onTaskStart(AudioFormat.MP3.format)
            cancelled = false
            outputPrefix = FileExtItem().getFolderPath(folderName) + File.separator
            folderPath = folderName
            resultList.clear()
            pendingQueue.clear()

            val totalDurationMillis = srcFile.getDurationMillis()
            splitAudio(srcFile, totalDurationMillis)
        }
    }

    /**
     * A value of 1 or more closes the dialog, so callers pass 100f on cancel or failure only to
     * dismiss it; the dialog work runs on viewModelScope.
     */
    private fun showProgress(value: Float) {
        progressLiveData.value = value
        viewModelScope.launch {
            mProgressDialogB.updateProgress((value * 100).toInt())

            if (value >= 1.0f) {
                mProgressDialogB.dismissSafely()
            } else {
                mProgressDialogB.showSafely()
            }
        }
    }

    private fun splitAudio(file: File, totalDurationMillis: Long) {
        Logger.logWtf(tag, "splitAudio ${file.absolutePath} $totalDurationMillis")

        // Example: 5 h 10 min is 18,600,000 ms, giving 2 full segments and a 70-minute remainder,
        // so 3 segments; for 4 h 0 min 30 s the 30-second remainder adds none and the last segment
        // absorbs it.
        val remainingMillis = totalDurationMillis % splitDurationMillis
        splitCount = totalDurationMillis / splitDurationMillis
        // a remainder of at least one minute gets its own segment
        if (remainingMillis != 0L && remainingMillis >= 60000) {
            splitCount += 1
        }
        // A file shorter than one minute yields 0 above, so it becomes one segment covering the
        // whole file.
        if (splitCount == 0L) splitCount += 1

        Logger.logWtf(tag, "splitAudios $splitCount")
        val outputPattern = buildOutputPattern(file)

        // Non-last segments end 100 ms past the next one's start; the last ends at the total
        // duration. For the 3-segment example: 0–7,200,100, 7,200,000–14,400,100 and
        // 14,400,000–18,600,000 ms, named "01", "02" and "03".
        for (segmentId in 0 until splitCount) {
            val item: AudioSegment = if (segmentId == splitCount - 1) {
                AudioSegment(
                    segmentId,
                    file.absolutePath,
                    outputPrefix + outputPattern.format(segmentId + 1),
                    segmentId * splitDurationMillis,
                    totalDurationMillis
                )
            } else {
                AudioSegment(
                    segmentId,
                    file.absolutePath,
                    outputPrefix + outputPattern.format(segmentId + 1),
                    segmentId * splitDurationMillis,
                    (segmentId + 1) * splitDurationMillis + 100
                )
            }
            Logger.logWtf(tag, "splitAudios $item")
            pendingQueue.add(item)
        }

        // The queue is never empty here because splitCount is at least 1; later segments are
        // started only from the end callback.
        val firstItem = pendingQueue.poll()
        convertSegment(file, firstItem)
    }

    private fun convertSegment(destFile: File, seg: AudioSegment) {
        Logger.logWtf(tag, "splitAudio $seg")
        resultList.add(seg)
        FfmpegTaskManager.getInstance().execute(
            FFmpegCommands.buildSegmentCommand(
                destFile.absolutePath,
                seg.destPath,
                seg.startTime,
                seg.endTime
            ),
            object : FFmpegCmd.OnCmdListener {
                override fun onFfmpegHandlerBegin() {
                }

                // Progress is taken as seconds into the current segment and scaled to the whole
                // run. Example: segment 1 of 3 at 3600 s gives 1/3 + 3,600,000 / 7,200,000 / 3 =
                // 0.5.
                override fun onProgress(progress: Int, duration: Int) {
                    if (cancelled) return

                    val percent = seg.segmentId.toFloat() / splitCount
                    val curItemPercent = (TimeUnit.SECONDS.toMillis(progress.toLong()).toFloat() / splitDurationMillis / splitCount + percent)
                    Logger.logWtf(tag, "onProgress percent:$percent curItemPercent:$curItemPercent percent $curItemPercent")
                    showProgress(curItemPercent)
                }

                override fun onFfmpegHandlerEnd(execute: Int, message: String?) {
                    if (cancelled) {
                        resultLiveData.value = ResultTypeHolder(EnResultType.CANCEL)
                        showProgress(100f)
                        return
                    }
                    // A segment ffmpeg could not write fails the split: no part is kept or added.
                    if (execute != 0) {
                        for (result in resultList) {
                            deleteFileSafely(File(result.destPath))
                        }
                        showProgress(100f)
                        resultLiveData.value = ResultTypeHolder(EnResultType.FAIL)
                        taskReporter.onTaskFail()
                        return
                    }

                    // The next segment starts only after the previous one succeeded, so this model
                    // has at most one ffmpeg command running.
                    val calledFile = pendingQueue.poll()
                    if (null == calledFile) {
                        showProgress(1.0f)
                        // Outputs are recorded in the database only once every segment has
                        // succeeded, in segment order.
                        for (result in resultList) {
                            FileExtItem().insertToDb(
                                folderPath,
                                result.destPath,
                                "ADD_FILE",
                                20
                            )
                        }
                        resultLiveData.value = ResultTypeHolder(EnResultType.SUCCESS)
                        // The first segment always exists here because at least one was converted.
                        fileLiveData.value = resultList[0]
                        taskReporter.onTaskComplete()
                    } else {
                        convertSegment(destFile, calledFile)
                    }
                }
            }
        )
    }

    /**
     * The flag is set before the ffmpeg task is cancelled, so an end callback arriving afterwards
     * reports CANCEL instead of failing or starting the next segment. Every started output is then
     * deleted, including finished ones.
     */
    fun cancel() {
        viewModelScope.launch {
            taskReporter.onTaskCancel()
            cancelled = true
            mCancelDialog.dismissSafely()
            mProgressDialogB.dismissSafely()

            FfmpegTaskManager.getInstance().cancel()

            job?.cancel()
            for (seg in resultList) {
                deleteFileSafely(File(seg.destPath))
            }
        }
    }
}
