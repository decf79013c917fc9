package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The audio SDK's background threads. */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void executeEx(Runnable runnable) {
        POOL.execute(runnable);
    }

    /** Work in the background, then its end on the main thread. */
    public abstract static class ThreadPoolRunnable implements Runnable {
        public abstract void onBackground();

        public abstract void onEnd();

        @Override
        public final void run() {
            onBackground();
            MAIN.post(this::onEnd);
        }
    }
}
