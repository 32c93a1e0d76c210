/*
 * Declares the cloud picture translation calls; each one hands its typed answer to the
 * EventListener passed in rather than returning it.
 */
package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

/**
 * Cloud picture translation: the languages it supports, and translating a picture.
 */
public interface PictureTranslation {
    /**
     * translateType names which kind of translation's languages are wanted; the
     * SupportLanguageResult echoes it beside the language list.
     */
    void getSupportLanguage(String translateType, EventListener<SupportLanguageResult> eventListener);

    void translate(PictureTranslateRequest request, EventListener<PictureTranslateResult> eventListener);
}
