/*
 * Timed task labelled "unstable network" whose work calls onUnstableNetwork on the presenter's
 * view.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class UnstableNetworkTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;

    public UnstableNetworkTask(FaceToFacePresenter presenter) {
        super("unstable network");
        this.presenter = presenter;
    }

    @Override
    public final void doWork() {
        this.presenter.view.onUnstableNetwork();
    }
}
