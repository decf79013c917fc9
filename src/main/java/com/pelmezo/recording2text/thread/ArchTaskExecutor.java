package com.pelmezo.recording2text.thread;

import java.util.concurrent.Executor;

/**
 * Executes Architecture Components tasks.
 * Use this class to run code on the IO thread or main thread.
 */
public class ArchTaskExecutor extends TaskExecutorBase {

    private static volatile ArchTaskExecutor instance;

    static {
        Executor mainThreadExecutor = runnable -> getInstance().postToMainThread(runnable);
        Executor diskIoExecutor = runnable -> getInstance().executeOnDiskIO(runnable);
    }

    /**
     * Returns the instance of this task executor.  单例模式
     */
    public static ArchTaskExecutor getInstance() {
        // The fast path skips the lock once the instance exists. The recheck under the lock
        // ensures only one instance is built.
        if (instance != null) {
            return instance; // Fast path
        }
        synchronized (ArchTaskExecutor.class) { // 同步锁
            if (instance == null) {
                instance = new ArchTaskExecutor();
            }
        }
        return instance;
    }

    private final TaskExecutorBase defaultExecutor = new DefaultTaskExecutor();

    /**
     * Every call is forwarded to the delegate, which is always the default executor here.
     */
    private TaskExecutorBase delegate = defaultExecutor;

    private ArchTaskExecutor() {
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() { // 主线程判断
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) { // 分发主线程
        delegate.postToMainThread(runnable);
    }
}
