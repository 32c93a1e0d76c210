package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * Recognizer events as the adapter reports them, whichever engine serves.
 */
public interface SpeechRecognizerListener {
    void onInited();

    void onStart();

    void onSpeechStart();

    void onSpeechEnd();

    void onRmsChanged(SpeechRecognizerResult result);

    void onPartialResult(SpeechRecognizerResult result);

    void onResult(SpeechRecognizerResult result);

    void onError(int errorCode, String message);
}
