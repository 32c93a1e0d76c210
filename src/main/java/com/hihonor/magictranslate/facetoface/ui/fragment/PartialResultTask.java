/*
 * Copies a partial translation into the presenter's shared sessionState and hands it to the view
 * as a non-final update. The copy includes the source text, target text and language pair.
 * RecognizerCallback posts this task to uiTaskRunner, and the work runs through the TimedRunnable
 * doWork hook under the name onPartialResult.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import timing.TimedRunnable;

/**
 * Runnable for partial recognition result.
 */
public final class PartialResultTask extends TimedRunnable {
    public final RecognizerCallback recognizer;
    public final String sourceText;
    public final String targetText;
    public final LanguageSettings partial;
    /**
     * Always false, because the only constructor sets it that way.
     */
    public final boolean isRight;

    public PartialResultTask(RecognizerCallback recognizer, String sourceText, String targetText,
                       LanguageSettings partial) {
        super("onPartialResult");
        this.recognizer = recognizer;
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.partial = partial;
        this.isRight = false;
    }

    @Override
    public final void doWork() {
        FaceToFacePresenter p = recognizer.presenter;
        TranslationResult bean = p.sessionState;
        // sessionState is one shared object, so these writes overwrite the previous update, and
        // hasError keeps whatever value was last stored.
        bean.srcText = sourceText;
        bean.dstText = targetText;
        bean.dstLang = partial.dstLang;
        bean.srcLang = partial.srcLang;
        bean.isFinal = false;
        bean.isRight = isRight;
        p.view.onTranslateUpdate(bean);
    }
}
