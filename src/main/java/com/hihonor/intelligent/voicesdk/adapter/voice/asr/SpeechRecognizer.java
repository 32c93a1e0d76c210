package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import java.util.Map;

/**
 * On-device speech recognizer: init binds the engine, then start, feed PCM, stop or cancel. The
 * *WithIdentification forms pass the caller's restriction to engines that take it.
 */
public interface SpeechRecognizer {
    void init(Map<String, String> params, SpeechRecognizerListener listener);

    void startRecognize(Map<String, String> params);

    void writeAudio(byte[] userAudio, int size, int format);

    void writeAudioWithIdentification(byte[] userAudio, int size, int format, String restriction);

    void writeAudioOnFailed(byte[] dataStream, boolean isSpeaker);

    void stopRecognize();

    void stopRecognizeWithIdentification(String restriction);

    void cancelRecognize();

    void cancelRecognizeWithIdentification(String restriction);

    void updateLexicon(Map<String, String> params);

    void destroy();

    void destroyWithIdentification(String restriction);
}
