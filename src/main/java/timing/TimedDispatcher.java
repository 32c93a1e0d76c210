package timing;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public final class TimedDispatcher {
    public final TimedHandler handler;

    public final String name;
    public final Stats stats;
    public final MessageCallback callback;

    /**
     * Create timed dispatcher.
     *
     * @param name     used in timing logs
     * @param looper   to running queue
     * @param callback pass some working point to callback
     */
    public TimedDispatcher(String name, Looper looper, MessageCallback callback) {
        this.name = name;
        this.callback = callback;
        this.stats = new Stats();
        // Created last so the callback and name it reads from this owner are already set.
        this.handler = new TimedHandler(this, looper);
    }

    /**
     * Post a work, recording the time it was posted.
     *
     * @param runnable real work
     */
    public final void post(TimedRunnable runnable) {
        long requestTime = SystemClock.uptimeMillis();
        // Set before enqueueing so that the wait in the queue is counted in the runnable's pending
        // time.
        runnable.startTime = SystemClock.uptimeMillis();

        TimedHandler handler = this.handler;
        // A target time of now runs the work as soon as earlier messages finish.
        handler.postAtTime(runnable, requestTime);
    }

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    public static final class Stats {
    }
}
