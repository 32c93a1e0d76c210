package com.hihonor.intellianalytics.dataanalysis.handler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the specific event and training report tasks one after another on their own thread.
 */
public final class SpecificEventHandlerUtil {
    private final Handler handler;

    private SpecificEventHandlerUtil() {
        HandlerThread thread = new HandlerThread("SpecificEventHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SpecificEventHandlerUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Queues the task behind those sent before.
     *
     * @param task task
     */
    public void sendMsg(Runnable task) {
        handler.post(task);
    }

    private static final class Holder {
        private static final SpecificEventHandlerUtil INSTANCE = new SpecificEventHandlerUtil();
    }
}
