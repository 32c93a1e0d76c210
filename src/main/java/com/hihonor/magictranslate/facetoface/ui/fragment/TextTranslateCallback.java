/*
 * Handles the results and errors of a text translation request by posting named TimedRunnable
 * tasks to the presenter's uiTaskRunner, so the FaceToFaceCallback is only called from there. A
 * result is copied into the shared sessionState as a final entry and passed to
 * callback.onTranslateUpdate. Each error leads to at most one callback method, and every error is
 * reported as a translate error event.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import app.cache.AppLogger;
import app.translation.TranslationResult;
import report.EventType;
import report.ReportUtil2;
import face2face.TextTranslateListener;
import timing.TimedRunnable;

/**
 * Callback for text-translate requests: posts result data onto the dispatcher,
 * handles NO_TARGET_LANG or service errors.
 */
public final class TextTranslateCallback implements TextTranslateListener {
    public final FaceToFacePresenter presenter;
    /**
     * Receives the updates in place of presenter.view, which the recognizer path uses.
     */
    public final FaceToFaceCallback callback;

    public TextTranslateCallback(FaceToFacePresenter presenter, FaceToFaceCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onTranslateResult(TranslationResult result) {
        AppLogger.i("FaceToFacePresenterImpl", "textTranslate, onTranslateResult");
        presenter.uiTaskRunner.post(new TimedRunnable("onTranslateResult") {
            @Override
            public final void doWork() {
                // hasError is not copied here, so sessionState keeps the value left by an earlier
                // update.
                TranslationResult bean = presenter.sessionState;
                bean.srcText = result.srcText;
                bean.dstText = result.dstText;
                bean.dstLang = result.dstLang;
                bean.srcLang = result.srcLang;
                bean.isFinal = true;
                bean.isRight = result.isRight;
                callback.onTranslateUpdate(bean);
            }
        });
    }

    @Override
    public final void onError(ErrorType errorType, String errorInfo) {
        AppLogger.e("FaceToFacePresenterImpl", "textTranslate, errorType : " + errorType
                + " , errorInfo : " + errorInfo);
        switch (errorType) {
            case NO_TARGET_LANG:
                presenter.uiTaskRunner.post(new TimedRunnable("textTranslate onError") {
                    @Override
                    public final void doWork() {
                        callback.showNotRecognizedTips();
                    }
                });
                break;
            case SERVICE_ERROR:
                // Service errors are split on the info text: text containing "timeout" leads to
                // onUnstableNetwork, and anything else leads to onServerBusy.
                if (errorInfo.contains("timeout")) {
                    presenter.uiTaskRunner.post(new TimedRunnable("unstable network") {
                        @Override
                        public final void doWork() {
                            callback.onUnstableNetwork();
                        }
                    });
                } else {
                    presenter.uiTaskRunner.post(new TimedRunnable("server error") {
                        @Override
                        public final void doWork() {
                            callback.onServerBusy();
                        }
                    });
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every error type, including types that post no UI task.
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TRANSLATE_ERROR);
    }
}
