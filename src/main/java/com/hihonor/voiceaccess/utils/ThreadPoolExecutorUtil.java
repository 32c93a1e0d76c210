package com.hihonor.voiceaccess.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The access SDK's one worker pool: async auth and requests, the timed synchronous posts and the
 * remote config load run on it.
 */
public final class ThreadPoolExecutorUtil {
    private static final int MAX_POOL_SIZE = 8;

    private static final long KEEP_ALIVE_SECONDS = 60L;

    private final ThreadPoolExecutor threadPool;

    private ThreadPoolExecutorUtil() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "VoiceAccess-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // The queue is unbounded, so the pool never grows past its core: the core is the maximum.
        // An async auth waits in the pool for its timed post, which runs in the pool too.
        threadPool = new ThreadPoolExecutor(MAX_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        threadPool.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolExecutorUtil getInstance() {
        return Holder.INSTANCE;
    }

    public ExecutorService getThreadPool() {
        return threadPool;
    }

    private static class Holder {
        private static final ThreadPoolExecutorUtil INSTANCE = new ThreadPoolExecutorUtil();
    }
}
