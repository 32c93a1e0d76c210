package com.hihonor.intelligent.tts.interfaces;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.Map;

/**
 * Cloud speech synthesis: speak a text as streamed audio, cancel it, delete the device's TTS data.
 */
public interface SpeechSynthesizer {
    void speak(SpeechSynthesizerRequest request, Map<String, String> options,
               EventListener<SpeechSynthesizerResult> eventListener);

    boolean isSpeaking();

    void cancel();

    void delete(String deviceId, EventListener<ExecuteResult> eventListener);
}
