/*
 * Asynchronous picture translation: neither call returns a value, and each answer is delivered to
 * the listener passed in.
 */
package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

/**
 * Picture translation (VoiceKit.createPictureTranslation).
 */
public interface PictureTranslation {
    /**
     * The answer names one translate type and lists its languages.
     */
    void getSupportLanguage(EventListener<SupportLanguageResult> listener);

    void translate(PictureTranslateRequest request, Bundle extraParams, EventListener<PictureTranslateResult> listener);
}
