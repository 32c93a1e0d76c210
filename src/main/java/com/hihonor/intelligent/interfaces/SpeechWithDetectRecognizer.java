package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Streaming speech recognizer that also detects which of the request's languages is spoken
 * (VoiceKit.createSpeechWithDetectRecognizer); same session calls as SpeechRecognizer.
 */
public interface SpeechWithDetectRecognizer {
    void start(SpeechWithDetectRecognizerRequest request, Bundle options, EventListener<? extends ExecuteResult> listener);

    void write(byte[] audio);

    void stop();

    boolean isRunning();

    void close();
}
