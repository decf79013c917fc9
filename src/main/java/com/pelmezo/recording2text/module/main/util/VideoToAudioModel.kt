/*
 * Pulls the audio track out of a video into a new file, MP3 by default, by running an FFmpeg
 * extract command, then records the outcome. A call to translate shows the busy dialog and starts
 * reporting. It then names the destination file and hands the command to the shared
 * FfmpegTaskManager. The outcome arrives through the listener's end callback, which moves onto
 * viewModelScope. On success it saves a highlighted database row, shows a toast, broadcasts a new
 * item and opens the file. On failure it reports and shows another toast. Both paths then close
 * the dialog, so the dialog and the reporter stay in use until that callback runs.
 */
package com.pelmezo.recording2text.module.main.util

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.broadcast.sendCreateNewItem
import com.pelmezo.recording2text.ffmpeg.FFmpegCommands
import com.pelmezo.recording2text.data.enums.AudioFormat
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.file.batch.FileNameBuilder
import com.pelmezo.recording2text.tracking.helpers.trackFileEvent
import com.pelmezo.recording2text.function.db.utils.ext.insertOrReplace
import com.pelmezo.recording2text.function.db.utils.ext.setFileHighLightState
import com.pelmezo.recording2text.function.statistics.shence.HdTaskReporter
import com.pelmezo.recording2text.function.statistics.shence.MainFunctionReporter
import com.pelmezo.recording2text.module.base.viewmodel.BaseViewModel
import com.pelmezo.recording2text.module.main.util.task.FfmpegTaskManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.file.isNonEmptyFile
import com.pelmezo.recording2text.util.touch.dismissSafely
import com.pelmezo.recording2text.util.touch.showSafely
import com.pelmezo.recording2text.view.progressbar.ProgressDialogB
import com.pelmezo.recording2text.view.toast.HdToastManager
import com.solnero.mediakits.fftools.FFmpegCmd
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult
import kotlinx.coroutines.launch
import java.io.File

/**
 * 提取音频
 */
class VideoToAudioModel(_context: Context) : BaseViewModel() {

    /**
     * The constructor context is kept in a Lazy and read back through resolveContext for event
     * tracking once the task ends. The same context also builds the dialog in init.
     */
    private val contextLazy: Lazy<Context> = lazy { _context }
    /**
     * This is null only until init assigns it. translate shows it and the end callback dismisses
     * it.
     */
    private var progressDialog: ProgressDialogB? = null
    /**
     * This is private and never reassigned in this class, so both the file extension and the
     * FFmpeg command use MP3.
     */
    private var mOutputFormat: AudioFormat = AudioFormat.MP3
    /**
     * onTaskStart in translate is matched by exactly one of onTaskComplete or onTaskFail in the
     * end callback.
     */
    private val taskReporter = HdTaskReporter("导入文件")
    private val fileNameBuilder = FileNameBuilder()

    init {
        val context = _context
        // The dialog is built eagerly, so it exists before the first translate call.
        setupProgressDialog(context)
    }

    private fun resolveContext(): Context = contextLazy.value

    private fun setupProgressDialog(context: Context) {
        // A maximum of 100 is set, but the progress bar is hidden and onProgress does nothing, so
        // the dialog acts only as a busy indicator.
        progressDialog = ProgressDialogB(context).apply { setMax(100) }
        progressDialog?.setProgressVisible(false)
        progressDialog?.setContent(R.string.string_3df21e1e)
    }

    /**
     * The method returns as soon as the command is queued, and the result is handled later in the
     * end callback.
     */
    fun translate(srcFile: File) {
        // 启动任务和打点
        progressDialog?.showSafely()
        taskReporter.onTaskStart(srcFile)
        MainFunctionReporter.getInstance().onStart("主功能_视频转音频")

        // 准备
        val destFile = fileNameBuilder.createNewFileName(srcFile, "VIDEO_TO_AUDIO", mOutputFormat.format)
        val video2audioPath = destFile.absolutePath
        val videoPath = srcFile.absolutePath
        Logger.logWtf("VideoToAudioModel", "视频转语音 源文件$videoPath 目标文件$video2audioPath")

        // 执行FFmpeg任务
        val taskManager = FfmpegTaskManager.getInstance()
        // The command reads from videoPath and writes to video2audioPath in mOutputFormat.
        val cmdArray = FFmpegCommands.buildExtractCommand(videoPath, video2audioPath, mOutputFormat)
        taskManager.execute(cmdArray, object : FFmpegCmd.OnCmdListener {
            override fun onFfmpegHandlerBegin() {
                Logger.logWtf("VideoToAudioModel", "onBegin")
            }

            override fun onFfmpegHandlerEnd(resultCode: Int, resultMsg: String) {
                Logger.logWtf("VideoToAudioModel", "onEnd resultCode:$resultCode resultMsg:$resultMsg")

                // Post-task work runs in viewModelScope, so if the scope is cancelled first,
                // nothing runs: no reporting, no database row and no dialog dismissal.
                viewModelScope.launch {
                    // Success requires a zero resultCode and a non-empty output file.
                    if (resultCode == 0 && isNonEmptyFile(destFile)) {
                        // 成功打点
                        taskReporter.onTaskComplete()
                        MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Success)
                        resolveContext().trackFileEvent(R.string.string_52787b0f, R.string.string_fb172deb, HdIO.Input, srcFile, HdTaskResult.Success)

                        // 写数据库
                        FileExtItem()
                            .setFilePath(destFile.absolutePath)
                            .setFileType("VIDEO_TO_AUDIO")
                            .setState("20").setCreateTime(System.currentTimeMillis())
                            .setFileHighLightState(true)
                            .insertOrReplace()

                        // The toast and the broadcast come after the database insert.
                        HdToastManager.showTextRes(R.string.string_e309e960)
                        sendCreateNewItem()

                        // 自动跳转
                        val autofile = destFile.absolutePath
                        // Opens the new audio file by its absolute path with the flag set to true.
                        MainActivityAutoPageUtil.openAudioFile(autofile, true)
                    } else {
                        // 失败打点
                        taskReporter.onTaskFail()
                        // A non-zero resultCode and an empty or absent output both land here, so
                        // resultCode 0 with a zero-byte file counts as a failure.
                        MainFunctionReporter.getInstance().onStop("主功能_视频转音频", HdTaskResult.Fail)
                        resolveContext().trackFileEvent(R.string.string_52787b0f, R.string.string_fb172deb, HdIO.Input, srcFile, HdTaskResult.Fail)

                        // 展示提示信息
                        HdToastManager.showToastRes(R.string.string_98748477)
                    }

                    // 关闭弹窗
                    progressDialog.dismissSafely()
                }
            }

            // Progress updates are dropped, which matches the hidden progress bar.
            override fun onProgress(progress: Int, pts: Int) {}

        })
    }
}
