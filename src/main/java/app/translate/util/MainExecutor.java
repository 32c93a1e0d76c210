package app.translate.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the face-to-face tasks: on the main thread through its handler, or in order on one shared
 * background thread. The main instance's execute posts to the main thread; the worker instance's
 * execute runs on the background thread. executeWork always runs on the background thread.
 */
public final class MainExecutor implements Executor {
    private static final ExecutorService WORK_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "MainExecutor-work");
        thread.setDaemon(true);
        return thread;
    });

    public final Handler handler = new Handler(Looper.getMainLooper());

    private final boolean onMainThread;

    private MainExecutor(boolean onMainThread) {
        this.onMainThread = onMainThread;
    }

    @Override
    public void execute(Runnable task) {
        if (onMainThread) {
            handler.post(task);
        } else {
            WORK_THREAD.execute(task);
        }
    }

    public void executeWork(Runnable task) {
        WORK_THREAD.execute(task);
    }

    /** The two instances, created on first use. */
    public static final class MainHolder {
        public static final MainExecutor MAIN = new MainExecutor(true);
        public static final MainExecutor ASYNC = new MainExecutor(false);
    }

    /**
     * The background instance: a bubble's tap cancels the speech here before its replay is
     * spoken on the same thread, so the cancel never lands on the replay.
     */
    public static final class Holder {
        public static final MainExecutor INSTANCE = MainHolder.ASYNC;
    }

    /** The main-thread instance. */
    public static final class InstanceHolder {
        public static final MainExecutor INSTANCE = MainHolder.MAIN;
        public static final MainExecutor instance = MainHolder.MAIN;
    }

    /** The background instance. */
    public static final class Worker {
        public static final MainExecutor INSTANCE = MainHolder.ASYNC;
    }
}
