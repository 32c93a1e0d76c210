package androidx.appcompat.app;

import android.content.Context;

import app.translate.util.PrivacyUtil;

/**
 * A step posted with a context, under the compiler-made name the code uses: the case id picks
 * the step.
 */
public final class h_2 implements Runnable {
    public final Object target;
    public final int caseId;

    public h_2(Object target, int caseId) {
        this.target = target;
        this.caseId = caseId;
    }

    @Override
    public final void run() {
        // 1: the app exits after its cloud config changed (finishes its activities, ends the process).
        PrivacyUtil.exitApp();
    }
}
