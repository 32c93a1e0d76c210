package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;

/**
 * Streaming speech recognizer (VoiceKit.createSpeechRecognizer): start a session, feed it PCM,
 * stop for the final result, close to end the session. Results arrive on the listener, the first
 * with message "Connect Success", then partial and final ones.
 */
public interface SpeechRecognizer {
    void start(SpeechRecognizerRequest request, Bundle options, EventListener<SpeechRecognizerResult> listener);

    void write(byte[] audio);

    void stop();

    boolean isRunning();

    void close();
}
