package com.pelmezo.recording2text.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.solnero.mediakits.fftools.FFmpegCmd;

public class FFmpegRunner {

    // Retries every second while another FFmpeg command is still running
    private static void waitAndExecute(String[] command, FFmpegCmd.OnCmdListener listener) {
        if (FFmpegCmd.isRunning()) {
            // Each retry posts to the main Looper (the caller's thread may have none), so the wait never blocks it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> waitAndExecute(command, listener), 1_000);
        } else {
            executeInThread(command, listener);
        }
    }

    private static void executeInThread(String[] command, FFmpegCmd.OnCmdListener listener) {
        new Thread(() -> FFmpegCmd.execute(command, listener)).start();
    }

    private static void startCommand(String[] command, FFmpegCmd.OnCmdListener listener) {
        if (listener != null) {
            listener.onFfmpegHandlerBegin();
        }
        waitAndExecute(command, listener);
    }

    /**
     * Cancels whatever is running, then reports begin and polls each second until FFmpegCmd is
     * idle.
     */
    public static void executeCommand(String[] command, FFmpegCmd.OnCmdListener listener) {
        FFmpegCmd.setCallbackMode(2);
        FFmpegCmd.setNeedLog(false);
        FFmpegCmd.cancel();
        startCommand(command, listener);
    }
}
