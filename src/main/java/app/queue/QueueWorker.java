/*
 * Runs tasks on a background thread started when the class loads and held by the shared instance.
 * A Dispatcher wraps each Task in a Message and sends it through its WorkerHandler, which runs the
 * task on the handler's looper and logs any message that takes 5 seconds or more.
 */
package app.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import logging.VoiceSdkLog;

/**
 * 操作队列
 */
public final class QueueWorker {
    /**
     * 共享实例
     */
    public static final QueueWorker sharedInstance;

    /**
     * 线程
     */
    public HandlerThread thread;

    static {
        // The thread is started here, so it is running before any caller reads the shared
        // instance.
        final QueueWorker thread = new QueueWorker();
        final HandlerThread handlerThread = new HandlerThread("QueueWorker");
        handlerThread.start();
        thread.thread = handlerThread;
        sharedInstance = thread;
    }

    /**
     * 调度器
     */
    public final static class Dispatcher {
        /**
         * 消息处理器
         */
        public WorkerHandler handler;

        /**
         * 发送任务
         *
         * @param task 操作任务
         */
        public final void post(final Task task) {
            // The handler field must be assigned before post is called. The task itself goes into
            // obj, and its hash code serves as the message code.
            final Message message = Message.obtain();
            message.what = (Object) task instanceof Message ? ((Message) (Object) task).what : task.hashCode();
            message.obj = task;
            // A zero delay queues the message behind those already pending.
            handler.sendMessageDelayed(message, 0);
        }
    }

    /**
     * 消息处理器
     */
    public final static class WorkerHandler extends Handler {
        /**
         * 名称
         */
        public String name;

        /**
         * 分发消息，耗时过长时记录日志
         */
        @Override
        public final void dispatchMessage(final Message message) {
            final long beginTime = System.currentTimeMillis();
            String tag = null;
            if (message.obj instanceof Task) {
                tag = ((Task) message.obj).tag;
                ((Task) message.obj).run();
            } else if (message.obj instanceof Message) {
                // A wrapped Message is unpacked and handed to the normal Handler dispatch,
                // reaching its callback or handleMessage.
                Message msg = (Message) message.obj;
                tag = String.valueOf(msg.what);
                super.dispatchMessage(msg);
            } else {
                VoiceSdkLog.warn("QueueWorker", "invalid type");
            }
            // Example: a run of 5200 ms logs name_tag with 5200; a run of 4999 ms logs nothing.
            final long take = System.currentTimeMillis() - beginTime;
            if (take >= 5000L) {
                VoiceSdkLog.warn("QueueWorker", name + '_' + tag + " msg consume too long " + take);
            }
        }

        /**
         * 构造
         *
         * @param looper   消息循环
         * @param callback 回调
         */
        public WorkerHandler(final Looper looper, final Handler.Callback callback) {
            super(looper, callback);
        }
    }

    /**
     * 任务
     */
    public abstract static class Task implements Runnable {
        /**
         * 标记
         */
        public final String tag;

        /**
         * 构造
         *
         * @param tag 标记
         */
        public Task(final String tag) {
            this.tag = tag;
        }
    }
}
