/*
 * Passes every message to the owning dispatcher's callback and logs two timings: p is how late the
 * callback started after the message's scheduled time, and c is how long the callback ran. When
 * the owner has no callback, the message is dropped and nothing is logged.
 */
package timing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import log.MagicLogger;

public final class TimedHandler extends Handler {
    public final TimedDispatcher owner;

    /**
     * Create handler for a timed dispatcher.
     *
     * @param owner the dispatcher who use this handler
     * @param looper to running queue
     */
    public TimedHandler(TimedDispatcher owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        TimedDispatcher owner = this.owner;

        TimedDispatcher.MessageCallback callback = owner.callback;
        if (callback != null) {
            // getWhen is the scheduled uptime in milliseconds. For example, when=1000 and a start
            // at 1012 give p=12.
            long planTime = Math.abs(msg.getWhen());
            long consumeStart = SystemClock.uptimeMillis();
            callback.handleMessage(msg);

            long end = SystemClock.uptimeMillis();
            long totals = end - consumeStart;

            MagicLogger.logInfo("EnHandler", owner.name + "'s msg " + msg.what +
                    " stat time p=" + (consumeStart - planTime) + "; c=" + totals);
        }
    }
}
