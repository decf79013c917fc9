/*
 * Stand-in for the media kit's FFmpeg command runner (com.solnero.mediakits.fftools), a wrapper over a native
 * FFmpeg library that is not here. A command is reported as begun and then as failed with NOT_AVAILABLE; no
 * file is written. In callback mode 2 the listener is called on the main thread, as the app's listeners (which set
 * LiveData) need.
 */
package com.solnero.mediakits.fftools;

public class FFmpegCmd {
    /** Result code of a command that could not run: the FFmpeg library is not available. */
    public static final int NOT_AVAILABLE = -1;
    private static volatile boolean running;
    private static volatile int callbackMode;

    public interface OnCmdListener {
        void onFfmpegHandlerBegin();

        void onFfmpegHandlerEnd(int resultCode, String resultMessage);

        void onProgress(int progress, int duration);
    }

    /** Runs an FFmpeg command line (argv, "ffmpeg" first) on the calling thread. */
    public static void execute(String[] command, OnCmdListener listener) {
        android.os.Looper main = android.os.Looper.getMainLooper();
        if (callbackMode == 2 && main != null && !main.isCurrentThread()) {
            running = true;
            new android.os.Handler(main).post(() -> execute(command, listener));
            return;
        }
        running = true;
        try {
            if (listener != null) {
                listener.onFfmpegHandlerBegin();
                listener.onFfmpegHandlerEnd(NOT_AVAILABLE, "FFmpeg is not available: " + String.join(" ", command));
            }
        } finally {
            running = false;
        }
    }

    public static boolean isRunning() {
        return running;
    }

    public static void cancel() {
    }

    public static void setCallbackMode(int mode) {
        callbackMode = mode;
    }

    public static void setNeedLog(boolean needLog) {
    }
}
