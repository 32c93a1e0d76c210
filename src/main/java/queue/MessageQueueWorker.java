/*
 * Runs tasks on one background HandlerThread that is started when the class loads and is held by
 * the singleton INSTANCE. QueueSender wraps each NamedRunnable in a Message and sends it through
 * its WorkerHandler. WorkerHandler.dispatchMessage either runs the task or dispatches a wrapped
 * Message, measures the wall-clock time it took, and warns when that reaches 5000 ms.
 * QueueSender.handler must be set before post is called.
 */
package queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Execute any runnable in this work thread.
 */
public final class MessageQueueWorker {
    public static final MessageQueueWorker INSTANCE;

    public HandlerThread thread;

    static {
        MessageQueueWorker worker = new MessageQueueWorker();
        HandlerThread workerThread = new HandlerThread("QueueWorker");
        // The thread is started before it is stored, so INSTANCE.thread is already running and can
        // supply a Looper.
        workerThread.start();
        worker.thread = workerThread;
        INSTANCE = worker;
    }

    public static abstract class NamedRunnable implements Runnable {
        public final String name;

        public NamedRunnable(String name) {
            this.name = name;
        }
    }

    public static final class QueueSender {
        public WorkerHandler handler;

        public void post(NamedRunnable task) {
            Message msg = Message.obtain();
            msg.what = (Object) task instanceof Message ? ((Message) (Object) task).what : task.hashCode();
            msg.obj = task;
            // A zero delay still queues the message behind any messages already pending, so the
            // task never runs inline on the caller's thread.
            handler.sendMessageDelayed(msg, 0);
        }

    }

    public static final class WorkerHandler extends Handler {

        public String queueName;

        public WorkerHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        @Override
        public final void dispatchMessage(Message msg) {
            // The key stays null for an unknown payload, so a slow-message warning for it prints
            // "null".
            String key = null;
            long startTime = System.currentTimeMillis();
            if (msg.obj instanceof NamedRunnable) {
                NamedRunnable runnable = (NamedRunnable) msg.obj;
                key = runnable.name;
                runnable.run();
            } else if (msg.obj instanceof Message) {
                Message inner = (Message) msg.obj;
                key = String.valueOf(inner.what);
                // A wrapped Message goes through the normal Handler dispatch: its callback runs
                // first, then the Handler Callback, then handleMessage.
                super.dispatchMessage(inner);
            } else
                logging.VoiceSdkLog.warn("QueueWorker", "invalid type");

            long endTime = System.currentTimeMillis();
            long spendTime = endTime - startTime;
            // The bound is inclusive: 5000 ms logs a warning and 4999 ms does not.
            // currentTimeMillis is wall-clock time, so a clock change can skew the figure.
            if (spendTime >= 5_000)
                logging.VoiceSdkLog.warn("QueueWorker", queueName + "_" + key + " msg consume too long " + spendTime);
        }
    }
}
