/*
 * Holds a ThreadPoolExecutor and a map of named Futures, and cancels the one stored under
 * readAudioThread. Subclasses assign executor; nothing in this class adds entries to the map.
 */
package app.threading;

import android.text.TextUtils;

import app.cache.AppLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class BaseThreadPool {
    public ThreadPoolExecutor executor;
    public final ConcurrentHashMap<String, Future<?>> futures = new ConcurrentHashMap<>();

    public final void cancelReadAudioThread() {
        if (TextUtils.isEmpty("readAudioThread")) {
            AppLogger.warn("BaseThreadPool", "threadName is empty or null");
            return;
        }
        // Uses remove rather than get, so the entry is dropped whether or not the cancel succeeds.
        Future future = this.futures.remove("readAudioThread");
        if (future != null) {
            // Passing true interrupts the task if it is running; cancel returns false when the
            // task has already finished or was cancelled.
            if (future.cancel(true)) {
                AppLogger.info("BaseThreadPool", "Thread readAudioThread cancelled successfully.");
                return;
            } else {
                AppLogger.warn("BaseThreadPool", "Failed to cancel thread readAudioThread");
                return;
            }
        }
        AppLogger.warn("BaseThreadPool", "Thread readAudioThread not found.");
    }
}
