package com.hihonor.aipluginengine.plugin;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.speech.ISpeechRecognizer;
import app.speech.ISpeechRecognizerListener;

/**
 * Stand-in for the engines' on-device recognizer (part of the engine apps, not this app): the
 * audio fed to it carries its text as UTF-8 bytes (zero bytes are silence). Each write reports the
 * text heard so far as a partial result; stop reports it as the final result; cancel drops it.
 */
public final class SpeechRecognizerService extends ISpeechRecognizer.Stub {
    /** resultType of a partial result. */
    public static final int RESULT_PARTIAL = 0;
    /** resultType of a final result. */
    public static final int RESULT_FINAL = 1;

    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();
    private ISpeechRecognizerListener listener;
    private boolean speaking;

    @Override
    public void init(Map params, ISpeechRecognizerListener listener) throws RemoteException {
        this.listener = listener;
        if (listener != null) {
            listener.onInit();
        }
    }

    @Override
    public void startRecognize(Map<String, String> params) throws RemoteException {
        heard.reset();
        speaking = false;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void writeAudio(byte[] buffer, int offset, int len) throws RemoteException {
        if (listener == null || buffer == null) {
            return;
        }
        for (byte b : buffer) {
            if (b != 0) {
                heard.write(b);
            }
        }
        if (!speaking && heard.size() > 0) {
            speaking = true;
            listener.onSpeechStart();
        }
        listener.onPartialResult(result(RESULT_PARTIAL));
    }

    @Override
    public void writeAudioWithIdentification(byte[] buffer, int offset, int len, String identification) throws RemoteException {
        writeAudio(buffer, offset, len);
    }

    @Override
    public void stopRecognize() throws RemoteException {
        if (listener == null) {
            return;
        }
        listener.onSpeechEnd();
        listener.onResult(result(RESULT_FINAL));
        heard.reset();
        speaking = false;
    }

    @Override
    public void stopRecognizeWithIdentification(String identification) throws RemoteException {
        stopRecognize();
    }

    @Override
    public void cancelRecognize() {
        heard.reset();
        speaking = false;
    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {
        cancelRecognize();
    }

    @Override
    public void updateLexicon(Map<String, String> params) {
    }

    @Override
    public void destroy() {
        cancelRecognize();
        listener = null;
    }

    @Override
    public void destroyWithIdentification(String identification) {
        destroy();
    }

    private SpeechRecognizerResult result(int type) {
        SpeechRecognizerResult result = new SpeechRecognizerResult();
        result.resultType = type;
        result.message = new String(heard.toByteArray(), StandardCharsets.UTF_8);
        return result;
    }
}
