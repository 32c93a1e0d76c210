package com.hihonor.intelligent.asr.interfaces;

import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;
import com.hihonor.intelligent.interfaces.EventListener;

/**
 * The cloud side of a transcription task: one upload session per start.
 */
public interface SpeechOfflineRecognizer {
    void start(SpeechOfflineRecognizerReq request, EventListener<SpeechOfflineRecognizerTaskResult> eventListener);

    void write(byte[] bytes);

    void stop();

    boolean isRunning();
}
