/*
 * Runs work on one shared background HandlerThread, started in the static initializer so it exists
 * before any caller reads instance. MessagePoster wraps each payload (a TaggedRunnable or a
 * Message) inside a fresh Message and sends it to a WorkerHandler. WorkerHandler.dispatchMessage
 * then unwraps the payload: runnables run directly, and inner messages go to the normal Handler
 * dispatch. Every dispatch is timed, and slow ones are logged with the queue name and either the
 * runnable's tag or the message's what.
 */
package asr.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import logging.VoiceSdkLog;

/**
 * 1.post runnable with tag
 * 2.post Message
 */
public final class AsrQueue {
    private static final String TAG = "AsrQueueWorker";
    public static final AsrQueue instance;

    public HandlerThread thread;

    static {
        AsrQueue queue = new AsrQueue();
        HandlerThread workerThread = new HandlerThread(TAG);
        workerThread.start();
        queue.thread = workerThread;
        instance = queue;
    }

    public static final class WorkerHandler extends Handler {
        public String queueName;

        public WorkerHandler(
            Looper looper,
            Callback callback
        ) {
            super(looper, callback);
        }

        /**
         * Expects msg.obj to hold the payload set by MessagePoster. An outer message whose obj is
         * anything else, including null, is only logged as invalid, and nothing else runs for it.
         */
        @Override
        public final void dispatchMessage(Message msg) {
            String subTaskInfo = null;
            long start = System.currentTimeMillis();

            Object o = msg.obj;
            if (o instanceof TaggedRunnable) {
                TaggedRunnable runnable = (TaggedRunnable) o;
                subTaskInfo = runnable.tag;
                runnable.run();
            } else if (o instanceof Message) {
                Message message = (Message) o;
                subTaskInfo = String.valueOf(message.what);
                super.dispatchMessage(message);
            } else {
                VoiceSdkLog.warn(TAG, "invalid type");
            }

            long time = System.currentTimeMillis() - start;
            // Work that held the thread for 5000 ms or more is only warned about; the task is not
            // stopped or retried.
            if (time >= 5000) {
                VoiceSdkLog.warn(TAG, queueName + "_" + subTaskInfo + " msg consume too long " + time);
            }
        }
    }

    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }
    }

    public static final class MessagePoster {
        public WorkerHandler handler;

        /**
         * The outer what copies the inner message's what, or uses the payload's hash code for any
         * other object. obj carries the payload that WorkerHandler.dispatchMessage later unwraps.
         */
        public final void postDelayed(long delay, Object obj) {
            Message msg = Message.obtain();
            if (obj instanceof Message) {
                msg.what = ((Message) obj).what;
            } else {
                msg.what = obj.hashCode();
            }
            msg.obj = obj;
            handler.sendMessageDelayed(msg, delay);
        }
    }
}
