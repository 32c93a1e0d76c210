/*
 * Runs named tasks on one background HandlerThread called "AsrQueueWorker", which the static
 * initializer starts once when the class loads. MessageSender wraps each NamedTask in a Message
 * and sends it to its WorkerHandler. That handler runs the task on whatever looper it was built
 * with. WorkerHandler times every message it dispatches and logs those that take 5000 ms or
 * longer, prefixing the log with queueName and the task name.
 */
package app.queue2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * QueueWorker
 */
public final class QueueWorker {

    /**
     * INSTANCE
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    /**
     * thread
     */
    public HandlerThread thread;

    static  {
        // INSTANCE is declared above this block, so its initializer has already run and worker is
        // never null here.
        QueueWorker worker = QueueWorker.INSTANCE;
        HandlerThread handlerThread = new HandlerThread("AsrQueueWorker");
        handlerThread.start();
        worker.thread = handlerThread;
    }

    /**
     * MessageSender
     */
    public static final class MessageSender {
        /**
         * handler
         */
        public  WorkerHandler handler;

        /**
         * post
         *
         * @param task task
         */
        public final void post(QueueWorker.NamedTask task) {
            // The sender's handler field must be set before post is called, because post
            // dereferences it without a check.
            Message msg = Message.obtain();
            // NamedTask does not extend the final Message class, so what is always the task's hash
            // code here.
            int what = (Object) task instanceof Message ? ((Message) (Object) task).what : task.hashCode();
            msg.what = what;
            msg.obj = task;
            // A zero delay queues the message at the current time, behind messages already due.
            handler.sendMessageDelayed(msg, 0L);
        }
    }

    /**
     * WorkerHandler
     */
    public static final  class WorkerHandler extends Handler {

        /**
         * queueName
         */
        public String queueName;

        /**
         * dispatchMessage
         *
         * @param msg message
         */
        @Override
        public final void dispatchMessage(Message msg) {
            // name stays null in the invalid-type branch, so a slow invalid message logs "null" as
            // its name.
            String name = null;
            long l1 = System.currentTimeMillis();
            Object obj = msg.obj;
            if (obj instanceof QueueWorker.NamedTask) {
                QueueWorker.NamedTask task = (QueueWorker.NamedTask) obj;
                name = task.name;
                task.run();
            } else if (obj instanceof Message) {
                Message message = (Message) obj;
                name = String.valueOf(message.what);
                // Handler's own dispatch sends the wrapped message to its callback if it has one,
                // then to the handler's Callback, then to handleMessage.
                super.dispatchMessage(message);
            } else {
                logging.VoiceSdkLog.error("AsrQueueWorker", "invalid type");
            }
            long l2 = System.currentTimeMillis() - l1;
            // Example: queueName "asr", task "init" and 6200 ms give "asr_init msg consume too
            // long 6200".
            if (l2 >= 5000L) {
                logging.VoiceSdkLog.error("AsrQueueWorker",
                        this.queueName + "_" + name + " msg consume too long " + l2);
            }
        }

        /**
         * WorkerHandler
         *
         * @param looper looper
         * @param callback callback
         */
        public WorkerHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }
    }

    /**
     * NamedTask
     */
    public abstract static class NamedTask implements Runnable {
        /**
         * name
         */
        public final String name;

        /**
         * NamedTask
         *
         * @param name name
         */
        public NamedTask(String name) {
            this.name = name;
        }
    }
}
