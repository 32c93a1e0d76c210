package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

/**
 * Text translation (VoiceKit.createTextTranslation): translate the request's texts from its source
 * to its target language, or detect a text's language; destroy releases it.
 */
public interface TextTranslation {
    void translate(TextTranslateRequest request, Bundle options, EventListener<TextTranslateResult> listener);

    void detect(DetectRequest request, EventListener<DetectResult> listener);

    void destroy();
}
