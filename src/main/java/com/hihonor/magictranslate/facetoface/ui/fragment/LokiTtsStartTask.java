/*
 * Timed task labelled "loki tts start" that, when run, calls onLokiTtsStart on the presenter's
 * view with the index given at construction, unchanged.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class LokiTtsStartTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;
    public final int index;

    public LokiTtsStartTask(FaceToFacePresenter presenter, int index) {
        super("loki tts start");
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void doWork() {
        this.presenter.view.onLokiTtsStart(this.index);
    }
}
