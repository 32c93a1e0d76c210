/*
 * A main-looper task, tagged with the presenter's name, that asks the presenter's view to refresh
 * and does nothing when the view is null.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class UiUpdateTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;

    public UiUpdateTask(FaceToFacePresenter presenter) {
        super("FaceToFacePresenterImpl");
        this.presenter = presenter;
    }

    @Override
    public void doWork() {
        final FaceToFaceCallback view = presenter.view;
        if (view != null) {
            view.updateUi();
        }
    }
}
