/*
 * Receives speech recognition and translation callbacks and moves their data onto the presenter's
 * uiTaskRunner. Each posted task overwrites fields of the shared sessionState object and passes it
 * to presenter.view.onTranslateUpdate. Final results set isFinal to true, while recognizer
 * partials carry "..." as the target text. Errors are turned into one of three presenter tasks,
 * and onStart does nothing.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import app.cache.AppLogger;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import face2face.SpeechTranslateCallback;
import timing.TimedRunnable;

/**
 * Callback for speech recognition: posts result data onto the dispatcher,
 * handles error events and partial recognition results.
 */
public final class RecognizerCallback implements SpeechTranslateCallback {
    public final FaceToFacePresenter presenter;

    public RecognizerCallback(FaceToFacePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTranslateResult(TranslationResult result) {
        AppLogger.i("FaceToFacePresenterImpl", "Recognizer onTranslateResult");
        presenter.uiTaskRunner.post(new TimedRunnable("onTranslateResult") {
            @Override
            public final void doWork() {
                // The fields are copied inside the posted task rather than in the callback, so
                // every write to sessionState happens on the runner.
                TranslationResult bean = presenter.sessionState;
                bean.srcText = result.srcText;
                bean.dstText = result.dstText;
                bean.dstLang = result.dstLang;
                bean.srcLang = result.srcLang;
                bean.isFinal = true;
                bean.isRight = result.isRight;
                bean.hasError = result.hasError;
                presenter.view.onTranslateUpdate(bean);
            }
        });
    }

    @Override
    public final void onTranslationPartialResult(String source, String target, LanguageSettings partial) {
        AppLogger.i("FaceToFacePresenterImpl", "SpeechTranslationAbility onPartialResult, isRight false");
        presenter.uiTaskRunner.post(new PartialResultTask(this, source, target, partial));
    }

    @Override
    public final void onRecognizerPartialResult(String source, LanguageSettings partial, boolean isRight) {
        AppLogger.i("FaceToFacePresenterImpl", "Recognizer onPartialResult");
        presenter.uiTaskRunner.post(new TimedRunnable("onPartialResult") {
            @Override
            public final void doWork() {
                TranslationResult bean = presenter.sessionState;
                bean.srcText = source;
                // Placeholder target text shown while only the source has been recognized.
                bean.dstText = "...";
                bean.dstLang = partial.dstLang;
                bean.srcLang = partial.srcLang;
                bean.isFinal = false;
                bean.isRight = isRight;
                bean.hasError = partial.enabled;
                presenter.view.onTranslateUpdate(bean);
            }
        });
    }

    @Override
    public final void onStart() {}

    @Override
    public final void onError(ErrorType errorType, String errorInfo) {
        AppLogger.e("FaceToFacePresenterImpl", "recognizer, errorType : " + errorType
                + " , errorInfo : " + errorInfo);
        FaceToFacePresenter p = presenter;
        // Only NO_TARGET_LANG and SERVICE_ERROR lead to UI work; other error types are only
        // logged. A SERVICE_ERROR whose info contains "timeout" posts UnstableNetworkTask. Any
        // other SERVICE_ERROR, including one with null info, posts UnstableNetworkRetryTask.
        switch (errorType) {
            case NO_TARGET_LANG:
                p.uiTaskRunner.post(new RecognizerErrorTask(p));
                break;
            case SERVICE_ERROR:
                if (errorInfo != null && errorInfo.contains("timeout")) {
                    p.uiTaskRunner.post(new UnstableNetworkTask(p));
                } else {
                    p.uiTaskRunner.post(new UnstableNetworkRetryTask(p));
                }
                break;
            default:
                break;
        }
    }
}
