package com.hihonor.aipluginengine.plugin;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import ttsengine.IInitCallback;
import ttsengine.ISynthesisCallback;
import ttsengine.ITtsEngine;

/**
 * Stand-in for the engines' personal-voice synthesis plug-in (the AI plug-in engine's sub-service
 * 656384, the voice engine's binder "elviro_binder"): synthesizes 24 kHz 16-bit mono PCM, a tone
 * of 0.1 s per character of the text, sent as one URL-safe base64 chunk per character between
 * onStart and onDone. It keeps each utterance's audio, which startSynthesisWithOptions (the cached
 * audio) sends again.
 */
public class PersonTtsEngineService extends ITtsEngine.Stub {
    public static final int SAMPLE_RATE = 24000;
    static final int SAMPLES_PER_CHAR = SAMPLE_RATE / 10;

    private final Map<String, byte[][]> cache = new HashMap<>();
    private volatile boolean inited;
    private volatile boolean stopped;

    @Override
    public void initEngine(Map map, IInitCallback.Stub callback) throws RemoteException {
        inited = true;
        callback.onSuccess();
    }

    /** The arguments as the client sends them: utterance id, tone name, text. */
    @Override
    public void startSynthesis(String utteranceId, String toneName, String text, ISynthesisCallback.Stub callback)
            throws RemoteException {
        synthesize(utteranceId, text, callback);
    }

    @Override
    public void startSynthesisWithBundle(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException {
        synthesize(bundle.getString("utteranceId"), bundle.getString("text"), callback);
    }

    @Override
    public void startSynthesisWithOptions(Bundle bundle, ISynthesisCallback.Stub callback) throws RemoteException {
        byte[][] chunks = bundle == null ? null : cache.get(bundle.getString("utteranceId"));
        if (chunks == null) {
            callback.onError(4, "no cached audio");
            return;
        }
        send(chunks, callback);
    }

    @Override
    public void stopSynthesis(String utteranceId) {
        stopped = true;
    }

    @Override
    public void destroyEngine() {
        inited = false;
        cache.clear();
    }

    private void synthesize(String utteranceId, String text, ISynthesisCallback.Stub callback) throws RemoteException {
        if (!inited) {
            callback.onError(2, "engine not inited");
            return;
        }
        String content = text == null ? "" : text;
        byte[][] chunks = new byte[content.length()][];
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = tone(content.charAt(i));
        }
        if (utteranceId != null) {
            cache.put(utteranceId, chunks);
        }
        send(chunks, callback);
    }

    private void send(byte[][] chunks, ISynthesisCallback.Stub callback) throws RemoteException {
        stopped = false;
        callback.onStart();
        for (byte[] chunk : chunks) {
            if (stopped) {
                break;
            }
            callback.onAudioAvailable(Base64.getUrlEncoder().encodeToString(chunk));
        }
        callback.onDone();
    }

    /** 0.1 s of a sine tone whose pitch follows the character. */
    private static byte[] tone(char c) {
        double freq = 200 + (c % 64) * 10;
        byte[] pcm = new byte[SAMPLES_PER_CHAR * 2];
        for (int i = 0; i < SAMPLES_PER_CHAR; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE) * 8000);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }
}
