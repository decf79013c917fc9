/*
 * Turns a chosen video file into an audio file in the music folder by running an FFmpeg extract
 * command, and reports progress, outcome and the new file to the UI through LiveData. doOperate()
 * starts a run and sets the run flag. translateVideoToAudio() shows the progress dialog, builds
 * the command and hands it to the shared FfmpegTaskManager, whose callbacks drive progress and
 * completion. Pressing cancel on the progress dialog opens the confirm dialog, and its right
 * button calls cancel(), which clears the flag, stops the task and closes both dialogs. When the
 * task ends, the flag decides whether the result is handled as a cancel or checked for success.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.common.storage.StoragePaths
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.ui.AudioOperateResult
import com.pelmezo.recording2text.data.ui.EnAudioOperateResult
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.module.record.dialog.FfmpegProgressDialog
import com.pelmezo.recording2text.module.record.dialog.ProgressCancelListener
import com.pelmezo.recording2text.settings.AppContext
import com.pelmezo.recording2text.tracking.helpers.trackFileEvent
import com.pelmezo.recording2text.util.time.TimeFormatter
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.getMediaDurationSeconds
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.dialog.OkCancelDialog
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * 导入视频的model类
 */
class ImportVideoModel(
    context: Context,
    mCancelDialog: OkCancelDialog,
    mProgressDialogB: FfmpegProgressDialog,
) : BaseViewModel() {

    //取消dialog
    private val cancelDialog: OkCancelDialog
    //进度对话框
    private val progressDialog: FfmpegProgressDialog?
    //源文件提取结果
    val srcFileLiveData = androidx.lifecycle.MutableLiveData<File>()
    // 音频处理结果
    val resultLiveData = androidx.lifecycle.MutableLiveData<AudioOperateResult>()
    //进度更新任务
    private var translateJob: Job? = null

    /**
     * Job of the coroutine started by doOperate(); cancel() cancels it together with the latest
     * progress job.
     */
    private var doOperateJob: Job? = null

    //是否正在执行，取消后为false
    private var cancelled = false
    //格式
    private var audioFormat: AudioFormat = AudioFormat.MP3

    /**
     * Start of every output file name; the timestamp and the format extension follow it.
     */
    private var fileNamePrefix = AppContext.getContext().getString(R.string.video_file_name_prefix)

    /**
     * Gets onTaskStart when a run begins and onTaskComplete or onTaskFail when it ends; a
     * cancelled run sends it neither.
     */
    private val taskReporter = HdTaskReporter("导入文件")

    init {
        cancelDialog = mCancelDialog
        progressDialog = mProgressDialogB
        // Listeners are wired once here, so cancel() is reachable from the dialogs as soon as the
        // model exists.
        setupDialogs(context)
    }

    /**
     * 关闭所有对话框（安全）
     * 用于取消、错误、成功等场景
     */
    private fun dismissDialogs() {
        // Called on every ending (cancel, fail, success), so the confirm dialog must close as well
        // in case it is still open over the progress dialog.
        cancelDialog.dismissSafely()
        progressDialog?.dismissSafely()
    }

    /**
     * 视频提取为音频
     */
    private fun translateVideoToAudio(file: File) {
        val context = AppContext.getContext()
        progressDialog?.showSafely()
        taskReporter.onTaskStart(file)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")
        val timeStr = TimeFormatter.formatCompactDateTime(System.currentTimeMillis())
        // For example, a prefix, then the compact timestamp, then ".mp3" when audioFormat is MP3,
        // all inside StoragePaths.getMusicDir().
        val outFile = File(
            "${StoragePaths.getMusicDir()}${File.separator}${fileNamePrefix}${timeStr}.${audioFormat.format}"
        )
        // Read once before the command runs and used as the divisor for every progress update.
        val totalDuration = file.getMediaDurationSeconds()
        Logger.logWtf(
            TAG,
            "视频转语音 源文件:${file.absolutePath} 目标文件:${outFile.absolutePath}"
        )
        val cmd = FFmpegCommands.buildExtractCommand(
            file.absolutePath, outFile.absolutePath, audioFormat
        )
        Logger.logWtf(TAG, "视频转语音  命令:$cmd")
        FfmpegTaskManager.getInstance().execute(cmd, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                Logger.logWtf(TAG, "onBegin")
            }

            override fun onProgress(time: Int, curFrame: Int) {
                // Each callback launches a new main-thread coroutine and overwrites translateJob,
                // so cancel() can only stop the most recent update.
                translateJob = GlobalScope.launch(Dispatchers.Main) {
                    // With time 30 and totalDuration 120 this gives 25f, which is shown as 25. If
                    // totalDuration is 0 and time is above 0, the result is Infinity, which
                    // toInt() turns into Int.MAX_VALUE and the cap turns into 100.
                    val percent = (time * 100f) / totalDuration
                    Logger.logWtf(TAG, "onProgress $percent  ")
                    progressDialog?.updateProgress(percent.toInt().coerceAtMost(100))
                }
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                Logger.logWtf(TAG, "onEnd resultCode:${resultCode} resultMsg:${resultMsg}")
                // Because of the flag's inverted use, this branch runs after cancel(): it posts
                // CANCEL, reports a cancelled result and leaves without checking outFile.
                if (!cancelled) {
                    resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.CANCEL, ""))
                    MainFunctionReporter.getInstance().onStop(
                        "主功能_视频转音频",
                        HdTaskResult.Cancelled
                    )
                    context.trackFileEvent(R.string.prj_3_dev, R.string.event_video_to_audio, HdIO.Input, file, HdTaskResult.Cancelled)
                    dismissDialogs()
                    return
                }
                // Success needs a zero resultCode and a non-empty output file. The work
                // runs on viewModelScope, which uses the main thread.
                viewModelScope.launch {
                    if (resultCode == 0 && isNonEmptyFile(outFile)) {
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance().onStop(
                            "主功能_视频转音频",
                            HdTaskResult.Success
                        )
                        // The database record is written before the broadcast and the LiveData
                        // posts, so listeners that respond to the new item can already find it.
                        context.trackFileEvent(R.string.prj_3_dev, R.string.event_video_to_audio, HdIO.Input, file, HdTaskResult.Success)
                        // 先在数据库中创建文件记录
                        FileExtItem()
                            .setFilePath(outFile.absolutePath)
                            .setFileType("VIDEO_TO_AUDIO")
                            .setState("20")
                            .setCreateTime(System.currentTimeMillis())
                            .let { item -> setFileHighLightState(item, true) }
                            .insertOrReplace()
                        dismissDialogs()
                        sendCreateNewItem()
                        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.SUCCESS, ""))
                        // The file that is posted is the new audio file, not the source video.
                        srcFileLiveData.postValue(outFile)
                    } else {
                        // This runs for a non-zero resultCode and also for a zero code with a
                        // missing or empty output file.
                        taskReporter.onTaskFail()
                        MainFunctionReporter.getInstance().onStop(
                            "主功能_视频转音频",
                            HdTaskResult.Fail
                        )
                        context.trackFileEvent(R.string.prj_3_dev, R.string.event_video_to_audio, HdIO.Input, file, HdTaskResult.Fail)
                        dismissDialogs()
                        resultLiveData.postValue(AudioOperateResult(EnAudioOperateResult.FAIL, ""))
                    }
                }

            }
        })
    }

    /**
     * 初始化dialog
     */
    private fun setupDialogs(context: Context) {
        cancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.cancel_dialog_continue))
            .setCallback(object : OkCancelDialog.Callback {
                override fun onRightButtonClick() {
                    // Only the right button stops the task; the left button closes the confirm
                    // dialog and lets the extraction continue.
                    cancel()
                }

                override fun onLeftButtonClick() {
                    cancelDialog.dismissSafely()
                }
            })
        progressDialog?.setCancelListener(object : ProgressCancelListener {
            override fun onCancel() {
                // Cancelling the progress dialog only asks for confirmation and does not stop the
                // task.
                cancelDialog.showSafely()
            }
        })
    }

    fun cancel() {
        // Clearing the flag before the task is stopped means that a late onFfmpegHandlerEnd takes
        // the CANCEL branch.
        cancelled = false
        FfmpegTaskManager.getInstance().cancel()
        dismissDialogs()
        translateJob?.cancel()
        doOperateJob?.cancel()
    }

    fun doOperate(srcFile: File) {
        doOperateJob = viewModelScope.launch {
            // The flag is set before the task starts, so an end callback from this run sees it as
            // active unless cancel() clears it first.
            cancelled = true
            translateVideoToAudio(srcFile)
        }
    }

    companion object {
        const val TAG = "ImportVideoModel"

    }

}
