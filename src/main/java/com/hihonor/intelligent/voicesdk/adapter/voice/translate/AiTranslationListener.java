package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/**
 * Init outcome of the on-device translation engine; 1001 bind failed, 1003 init failed, 1006 the
 * service died, 1007 the client was destroyed.
 */
public interface AiTranslationListener {
    void onInited();

    void onError(int code, String msg);
}
