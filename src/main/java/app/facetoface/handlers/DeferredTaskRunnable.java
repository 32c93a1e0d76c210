/*
 * Runnable whose type picks its job: type 0 reports the session through the session tracker, and
 * any other type calls the privacy utility's app exit.
 */
package app.facetoface.handlers;

import app.translate.util.PrivacyUtil;
import app.translate.util.SessionTracker;

public final class DeferredTaskRunnable implements Runnable {
    public final int type;

    public DeferredTaskRunnable(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                SessionTracker.reportSession();
                break;
            default:
                PrivacyUtil.exitApp();
        }
    }
}
