/*
 * Runs one of two presenter actions chosen by mode. Mode 0 cancels speech translation and then
 * posts a UI update task; mode 1, and any other value, speaks the simultaneous result.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import face2face.SpeechTranslateAbility;
import app.cache.AppLogger;

/**
 * presenter线程辅助类
 *
 */
public final class PresenterTaskRunnable implements Runnable {
    private final int mode;

    private final FaceToFacePresenter presenter;

    public PresenterTaskRunnable(FaceToFacePresenter presenter, int mode) {
        super();
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SpeechTranslateAbility speechTranslation = presenter.speechTranslation;
                if (speechTranslation != null) {
                    speechTranslation.cancel();
                } else {
                    // With no speech translation object, only an error is logged; the UI update
                    // below is still posted.
                    AppLogger.error("FaceToFacePresenterImpl", "speechTranslationAbility == null");
                }
                // The update goes through the presenter's uiTaskRunner instead of running here.
                UiUpdateTask task = new UiUpdateTask(presenter);
                presenter.uiTaskRunner.post(task);
                break;
            case 1:
                presenter.speakSimResult();
                break;
            default:
                presenter.speakSimResult();
                break;
        }
    }
}
