package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/**
 * Result of a language detection.
 */
public interface AiDetectListener {
    void onDetectResult(TextDetectResult result);

    void onDetectError(int code, String msg);
}
