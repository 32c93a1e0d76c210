/*
 * Timed task labelled "loki tts end" that, when run, calls onLokiTtsEnd on the presenter's view
 * with the index given at construction, unchanged.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class LokiTtsEndTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;
    public final int index;

    public LokiTtsEndTask(FaceToFacePresenter presenter, int index) {
        super("loki tts end");
        this.presenter = presenter;
        this.index = index;
    }

    @Override
    public final void doWork() {
        this.presenter.view.onLokiTtsEnd(this.index);
    }
}
