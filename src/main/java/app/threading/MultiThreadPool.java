/*
 * Shared general-purpose pool, built lazily in SingletonHolder. It inherits the futures map and
 * the readAudioThread cancellation from BaseThreadPool.
 */
package app.threading;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MultiThreadPool extends BaseThreadPool {
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory(0);

    public static final class SingletonHolder {
        public static final MultiThreadPool instance;

        static
        {
            MultiThreadPool multiPool = new MultiThreadPool();
            int corePoolSize = Runtime.getRuntime().availableProcessors();
            // With 4 processors the pool keeps 4 core threads and can grow to 9. Threads above the
            // core size stop after 60 seconds idle.
            int threadCount = corePoolSize * 2 + 1;
            int queueCapacity = 160;

            // The pool adds threads beyond the core size only once 160 tasks are waiting. When all
            // 9 threads are busy and the queue is full, DiscardPolicy silently drops new tasks.
            BlockingQueue<Runnable> queue = new LinkedBlockingDeque<Runnable>(queueCapacity);
            multiPool.executor = new ThreadPoolExecutor(
                    corePoolSize,
                    threadCount,
                    60,
                    TimeUnit.SECONDS,
                    queue,
                    threadFactory,
                    new ThreadPoolExecutor.DiscardPolicy()
            );
            instance = multiPool;
        }
    }
}
