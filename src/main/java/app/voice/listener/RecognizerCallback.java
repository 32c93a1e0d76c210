/*
 * Declares callbacks for a speech recognizer's lifecycle, RMS changes, partial and final results
 * as SpeechRecognizerResult, and errors given by code and message.
 */
package app.voice.listener;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

public interface RecognizerCallback {
    void onInited();

    void onStart();

    void onSpeechStart();

    void onSpeechEnd();

    void onRmsChanged(SpeechRecognizerResult result);

    void onResult(SpeechRecognizerResult result);

    void onPartialResult(SpeechRecognizerResult result);

    void onError(int errorCode, String message);
}
