package com.hihonor.intellianalytics.dataanalysis.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A handler on a thread of its own, started on first use, that runs the posted tasks one after
 * the other. Subclasses name the thread.
 */
public abstract class AbstractHandlerInstance {
    private Handler handler;

    /**
     * The name of the thread that runs the tasks.
     *
     * @return thread name
     */
    public abstract String getHandlerThreadName();

    private synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(getHandlerThreadName());
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Queues the task behind those already posted.
     *
     * @param runnable task
     */
    public void sendMsg(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * Queues the task to run after the delay.
     *
     * @param runnable task
     * @param delayMillis delay in milliseconds
     */
    public void sendMsgDelay(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Drops every task still waiting.
     */
    public void removeMsg() {
        getHandler().removeCallbacksAndMessages(null);
    }
}
