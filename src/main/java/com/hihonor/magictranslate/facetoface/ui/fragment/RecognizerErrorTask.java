package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

/**
 * TimedRunnable that shows the "not recognized" tips when the recognizer
 * reports an error.
 */
public final class RecognizerErrorTask extends TimedRunnable {
    public final FaceToFacePresenter presenter;

    public RecognizerErrorTask(FaceToFacePresenter presenter) {
        // The string handed to the TimedRunnable constructor is this task's name.
        super("recognizer onError");
        this.presenter = presenter;
    }

    @Override
    public final void doWork() {
        // Reads presenter.view when the task runs, so the tips go to whichever view the presenter
        // holds at that moment.
        this.presenter.view.showNotRecognizedTips();
    }
}
