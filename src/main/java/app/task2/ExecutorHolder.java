/*
 * Holds a thread pool with five core threads that hands each task directly to a thread through a
 * SynchronousQueue, so the pool adds threads as load grows and extra idle threads exit after five
 * minutes.
 */
package app.task2;

import java.util.HashSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {

    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            5, Integer.MAX_VALUE, 5, TimeUnit.MINUTES,
            new SynchronousQueue<Runnable>()
    );

    public final HashSet pendingSet = new HashSet();

    public static volatile ExecutorHolder instance;
}
