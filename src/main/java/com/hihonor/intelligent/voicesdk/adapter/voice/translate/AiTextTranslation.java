package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import java.util.Map;

/**
 * On-device text translation engine: init binds it, detect names a text's language.
 */
public interface AiTextTranslation {
    void init(Map<String, String> params, AiTranslationListener listener);

    void detect(Map<String, String> params, AiDetectListener listener);

    void destroy();
}
