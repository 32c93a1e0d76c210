/*
 * Declares the cloud text translation calls, each delivering its typed result to the given
 * EventListener. Callers choose between detecting a language, listing the languages of one
 * translate type, and translating a request's texts.
 */
package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

import java.util.Map;

/**
 * Cloud text translation: translate texts, detect a text's language, list the supported languages.
 */
public interface TextTranslation {
    /**
     * The result's language is the top candidate, with every scored candidate in its possible
     * list.
     */
    void detect(DetectRequest detectRequest, EventListener<DetectResult> eventListener);

    void getSupportLanguage(String translateType, EventListener<SupportLanguageResult> eventListener);

    /**
     * urlParams travels beside the body rather than inside TextTranslateRequest; the answer holds
     * one result per text, in order.
     */
    void translate(TextTranslateRequest translateRequest, Map<String, String> urlParams,
                   EventListener<TextTranslateResult> eventListener);
}
