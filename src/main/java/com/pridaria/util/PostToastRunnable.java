package com.pridaria.util;

/**
 * Runs on the main thread, which ShowToastTask posts it to. Under the shared lock it either
 * refills the view of the toast that is still held or makes a new toast. Then it shows whichever
 * toast ToastHelper now holds.
 */
class PostToastRunnable implements Runnable {
    final ShowToastTask task;

    PostToastRunnable(ShowToastTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (ToastHelper.toastLock) {
            // If the soft reference was cleared or never set, a new toast is made instead of
            // reusing one.
            if (null != ToastHelper.lastToast) {
                if (null != ToastHelper.lastToast.get()) {
                    ToastHelper.showToastView(task.context, task.title, task.message, task.duration);
                } else {
                    ToastHelper.showToastOnUi(task.context, task.title, task.message, task.duration);
                }
            } else {
                ToastHelper.showToastOnUi(task.context, task.title, task.message, task.duration);
            }
            // Showing the reused toast with a new view replaces the message on screen.
            if (null != ToastHelper.lastToast.get()) {
                ToastHelper.lastToast.get().show();
            }
        }
    }
}
