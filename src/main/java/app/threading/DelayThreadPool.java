/*
 * Runs tasks after a delay in milliseconds on a shared scheduled pool that is reached through
 * SingletonHolder.instance. A non-empty name wraps the task in NamedRunnable, so the worker thread
 * takes that name while it runs. An empty name schedules the task as it is.
 */
package app.threading;

import android.text.TextUtils;

import app.cache.AppLogger;

import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayThreadPool {
    /**
     * Type 1 gives the worker threads the VaScheduledThreadPool- name prefix.
     */
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory(1);
    public ScheduledExecutorService executor;

    public final void schedule(Runnable runnable, String threadName, long delayTime) {
        AppLogger.info("ScheduledThreadPool", "Execute runnable in delayThreadPool, name: ".concat(threadName));
        Object future;
        if (TextUtils.isEmpty(threadName)) {
            future = this.executor.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);
        } else {
            future = this.executor.schedule(new NamedRunnable(1, runnable, threadName), delayTime, TimeUnit.MILLISECONDS);
        }
        Optional.ofNullable(future);
    }

    public static final class SingletonHolder {
        public static final DelayThreadPool instance;

        static {
            // The holder class builds the pool only when instance is first read, and class
            // initialization makes that happen once. The pool keeps one core thread per available
            // processor.
            DelayThreadPool delayPool = new DelayThreadPool();
            delayPool.executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors(), threadFactory);
            instance = delayPool;
        }
    }
}
