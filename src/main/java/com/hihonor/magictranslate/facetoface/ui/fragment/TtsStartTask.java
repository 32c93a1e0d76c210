/*
 * Timed task labelled "tts start" that, when run, reaches the presenter through the TTS listener
 * and calls onIdle on its view.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import timing.TimedRunnable;

public final class TtsStartTask extends TimedRunnable {
    public final FaceToFacePresenter.TtsListener callbacks;

    public TtsStartTask(FaceToFacePresenter.TtsListener callbacks) {
        super("tts start");
        this.callbacks = callbacks;
    }

    @Override
    public final void doWork() {
        this.callbacks.presenter.view.onIdle();
    }
}
