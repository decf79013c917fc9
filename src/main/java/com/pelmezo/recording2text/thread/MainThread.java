/*
 * Static shortcuts onto the shared ArchTaskExecutor: background work goes to its disk IO pool, and
 * main-thread work runs at once or is posted.
 */
package com.pelmezo.recording2text.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThread {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable runnable) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        ArchTaskExecutor.getInstance().executeOnMainThread(runnable);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMillis) {
        // The delay uses this class's own main-looper handler; when it fires, runOnMainThread runs
        // the task directly because the callback is already on the main thread.
        handler.postDelayed(() -> MainThread.runOnMainThread(runnable), delayMillis);
    }

}
