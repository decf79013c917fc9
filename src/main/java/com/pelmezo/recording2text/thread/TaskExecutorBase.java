package com.pelmezo.recording2text.thread;

/**
 * Executor that executes given runnables in several different ways:
 * <ul>
 * <li> executeOnMainThread(runnable): runs immediately if called on the main thread,
 * otherwise posts the runnable to the main thread.
 * <li> postToMainThread(runnable): posts the runnable to the main looper
 * <li> executeOnDiskIO(runnable): executes immediately on an IO thread
 * </ul>
 * 任务调度中心
 */
abstract class TaskExecutorBase {

    /**
     * Runs a runnable on main thread.
     * If it is already the main thread, it is run synchronously, otherwise,
     * it is posted to the main thread.
     */
    public void executeOnMainThread(Runnable runnable) {
        // On the main thread the runnable has finished before this returns. Otherwise it is only
        // queued, so the caller cannot rely on it having run.
        if (isMainThread()) { // 主线程执行
            runnable.run();
        } else { // 分发主线程
            postToMainThread(runnable);
        }
    }

    /**
     * Executes a command in background thread.
     */
    public abstract void executeOnDiskIO(Runnable runnable);

    /**
     * Returns whether the current thread is the main thread.
     */
    public abstract boolean isMainThread();

    /**
     * Executes a command on the main thread.
     */
    public abstract void postToMainThread(Runnable runnable);
}
