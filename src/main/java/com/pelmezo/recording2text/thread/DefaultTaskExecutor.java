/*
 * Runs background tasks on a fixed pool of four threads named arch_disk_io_0, arch_disk_io_1 and
 * so on, and posts main-thread tasks to a Handler on the main Looper that is created lazily on the
 * first post. On API 28 and up that Handler is created async; from API 16 the async constructor is
 * tried by reflection, otherwise a plain Handler is used.
 */
package com.pelmezo.recording2text.thread;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Default background task executor
 */
class DefaultTaskExecutor extends TaskExecutorBase {

    private final Object lock = new Object();
    /**
     * Volatile so the double-checked creation in postToMainThread hands a fully built handler to
     * other threads.
     */
    private volatile Handler mainHandler;

    private final ExecutorService diskIoExecutor = Executors.newFixedThreadPool(4,
            new ThreadFactory() {
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName(String.format("arch_disk_io_%d", counter.getAndIncrement()));
                    return t;
                }
            });

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        diskIoExecutor.execute(runnable);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        // The unlocked check skips the lock once the handler exists; the locked re-check stops two
        // racing first callers from each creating one.
        if (mainHandler == null) {
            synchronized (lock) {
                if (mainHandler == null) {
                    mainHandler = createMainHandler(Looper.getMainLooper());
                }
            }
        }
        //noinspection ConstantConditions
        mainHandler.post(runnable);
    }

    private static Handler createMainHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // An async handler's messages are not held back by synchronization barriers, so posted
            // tasks need not wait for pending layout or drawing.
            return Handler.createAsync(looper);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(
                        Looper.class, Handler.Callback.class, boolean.class);
                // The final true asks for an async handler.
                return constructor.newInstance(looper, null, true);
            } catch (IllegalAccessException ignored) { // 反射异常
            } catch (InstantiationException ignored) {
            } catch (NoSuchMethodException ignored) {
            } catch (InvocationTargetException e) {
                // The constructor exists but threw, so a plain handler is returned; the other
                // reflection failures fall through to the same plain handler below.
                return new Handler(looper);
            }
        }
        return new Handler(looper);
    }
}
