/*
 * Timed task that shares the "unstable network" label but calls the view's onServerBusy, not
 * onUnstableNetwork, when it runs.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class UnstableNetworkRetryTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;

    public UnstableNetworkRetryTask(FaceToFacePresenter presenter) {
        super("unstable network");
        this.presenter = presenter;
    }

    @Override
    public final void doWork() {
        this.presenter.view.onServerBusy();
    }
}
