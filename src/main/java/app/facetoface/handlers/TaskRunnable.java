/*
 * Runnable that reports the session through the session tracker when its type is 0 or 1; any other
 * type does nothing.
 */
package app.facetoface.handlers;

import app.translate.util.SessionTracker;

public final class TaskRunnable implements Runnable {
    public final int type;

    public TaskRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                SessionTracker.reportSession();
                break;
            case 1:
                SessionTracker.reportSession();
                break;
        }
    }
}
