/*
 * Timed task for an inconsistent-language case; when its work runs, it asks the presenter's view
 * to show the not-recognized tips.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class InconsistentLanguageTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;

    public InconsistentLanguageTask(FaceToFacePresenter presenter) {
        super("Inconsistent language");
        this.presenter = presenter;
    }

    @Override
    public final void doWork() {
        this.presenter.view.showNotRecognizedTips();
    }
}
