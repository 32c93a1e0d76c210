/*
 * Base class for tasks that log how long they waited and how long they ran; subclasses put their
 * work in doWork, and run wraps it. startTime must be set before the task runs, as
 * TimedDispatcher.post does.
 */
package timing;

import android.os.SystemClock;

import log.MagicLogger;

public abstract class TimedRunnable implements Runnable {
    public final String name;
    public long startTime;

    public TimedRunnable(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        long stampBeforeRun = SystemClock.uptimeMillis();
        doWork();

        long stampAfterRun = SystemClock.uptimeMillis();
        // For example, startTime 500, a start at 530 and an end at 545 give p=30 and c=15; if
        // startTime is left at 0, p becomes the whole uptime.
        long pending = stampBeforeRun - startTime;
        long consume = stampAfterRun - stampBeforeRun;

        MagicLogger.logInfo("EnRunnable", name + "'s stat time p=" + pending + "; c=" + consume);
    }

    public abstract void doWork();

    @Override
    public final String toString() {
        return name;
    }
}
