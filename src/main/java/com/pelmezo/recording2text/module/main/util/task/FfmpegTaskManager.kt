/*
 * Coordinates FFmpeg runs through one shared instance that tracks whether a run is active, whether
 * it was cancelled, and at most one request waiting behind a cancellation. execute either starts a
 * run with FFmpegRunner or, while a run is active, cancels it. The first such call only cancels,
 * and a later call made while that cancel is still pending is kept as the waiting request. When
 * the end callback reaches this object after a cancel, the listener gets -10000, the state is
 * cleared and the waiting request goes back through execute.
 */
package com.pelmezo.recording2text.module.main.util.task

import com.pelmezo.recording2text.ffmpeg.FFmpegRunner
import com.solnero.mediakits.fftools.FFmpegCmd

/**
 * FFmpeg 命令执行管理
 */
class FfmpegTaskManager private constructor() : FFmpegCmd.OnCmdListener {

    /**
     * Set only by the begin callback and cleared by the end callback; it decides whether execute
     * starts a run or cancels one.
     */
    private var isRunning = false
    private var isCancelled = false
    private var listener: FFmpegCmd.OnCmdListener? = null
    private var pendingTask: FfmpegRunnerBean? = null

    /**
     * 取消
     */
    fun cancel() {
        isCancelled = true
        listener = null
        FFmpegCmd.cancel()
    }

    /**
     * 以cmd命令执行ffmpeg操作
     * @param commands：指定的命令
     * @param onHandleListener：监听
     */
    fun execute(commands: Array<String>, onHandleListener: FFmpegCmd.OnCmdListener) {
        // The commands of the call that triggers the cancel are not kept. Only calls made while
        // the cancel is pending are stored, and each one replaces the previously stored request.
        if (isRunning) {
            if (isCancelled) {
                pendingTask = FfmpegRunnerBean(commands, onHandleListener)
                return
            }
            isCancelled = true
            FFmpegCmd.cancel()
        } else {
            this.listener = onHandleListener
            pendingTask = null
            FFmpegRunner.executeCommand(commands, onHandleListener)
        }
    }

    override fun onFfmpegHandlerBegin() {
        isRunning = true
        listener?.onFfmpegHandlerBegin()
    }

    override fun onFfmpegHandlerEnd(resultCode: Int, msg: String?) {
        if (isCancelled) {
            // 被取消时以 -10000 通知，然后执行等待中的命令
            listener?.onFfmpegHandlerEnd(-10000, msg)
            isCancelled = false
            isRunning = false
            listener = null
            // isRunning was cleared above, so execute takes its start branch, which also resets
            // pendingTask to null.
            pendingTask?.let {
                execute(it.commands, it.onHandleListener)
            }
            return
        }
        listener?.onFfmpegHandlerEnd(resultCode, msg)
        listener = null
        isCancelled = false
        isRunning = false
    }

    override fun onProgress(progress: Int, total: Int) {
        // Progress arriving after a cancel is dropped until the end callback resets the flag.
        if (isCancelled) {
            return
        }
        listener?.onProgress(progress, total)
    }

    companion object {
        @JvmStatic
        fun getInstance(): FfmpegTaskManager = InstanceHolder.sharedInstance
    }

    /**
     * The holder object creates the single instance on first call to getInstance.
     */
    private object InstanceHolder {
        val sharedInstance = FfmpegTaskManager()
    }
}
