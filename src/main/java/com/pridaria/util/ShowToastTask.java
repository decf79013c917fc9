/*
 * Carries one toast request off the calling thread and reposts it to the main looper, where
 * PostToastRunnable builds and shows the toast.
 */
package com.pridaria.util;

import android.content.Context;

class ShowToastTask implements Runnable {
    final Context context;
    final String title;
    final String message;
    final int duration;

    ShowToastTask(Context context, String title, String message, int duration) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Toast views must be built on the main thread, so the work is handed to the main-thread
        // handler.
        ToastHelper.mainHandler.post(new PostToastRunnable(this));
    }
}
