/*
 * Keeps one shared instance, reached through Holder.instance, whose two pools run only daemon
 * threads, so queued work never keeps the process alive on its own.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The DNS cache's background pools: host preloading and refreshes, and listener notification.
 */
public final class TaskExecutors {
    public static final class Holder {
        public static final TaskExecutors instance = new TaskExecutors();
    }

    /**
     * At most two tasks run at once; further ones wait in the pool's queue.
     */
    public final ExecutorService preloadPool = Executors.newFixedThreadPool(2, r -> daemon(r, "HttpDns-preload"));
    /**
     * A single thread runs notifications one at a time, in the order they were submitted.
     */
    public final ExecutorService notifyPool = Executors.newSingleThreadExecutor(r -> daemon(r, "HttpDns-notify"));

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
