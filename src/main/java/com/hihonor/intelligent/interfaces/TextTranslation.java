package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

/**
 * Text translation (VoiceKit.createTextTranslation): translate the request's texts from its source
 * to its target language; destroy releases it.
 */
public interface TextTranslation {
    void translate(TextTranslateRequest request, Bundle options, EventListener<TextTranslateResult> listener);

    void destroy();
}
