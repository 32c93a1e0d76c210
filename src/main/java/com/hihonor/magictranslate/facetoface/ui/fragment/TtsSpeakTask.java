/*
 * Submits one synthesis request for a text through the presenter's TtsAbility. The request uses
 * utterance id "1", stream type 3 and the face2face tag, and results go to a TtsResultListener.
 * Unlike the queued playback in TtsControlTask, it neither reads nor sets the AudioPlayer state
 * and takes nothing from a queue. When the synthesizer is missing it only logs.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.os.Bundle;

import app.cache.AppLogger;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import face2face.TtsAbility;
import face2face.TtsResultListener;

/**
 * Runnable that submits a TTS synthesis request for a dialogue item.
 */
public final class TtsSpeakTask implements Runnable {
    public final FaceToFacePresenter presenter;
    public final String text;
    /**
     * Its extras are turned into the TTS bundle by buildTtsBundle.
     */
    public final android.content.Intent intent;
    public final String language;
    public final DialogueItemBean bean;

    public TtsSpeakTask(FaceToFacePresenter presenter, String text,
                  android.content.Intent intent, String language, DialogueItemBean bean) {
        this.presenter = presenter;
        this.text = text;
        this.intent = intent;
        this.language = language;
        this.bean = bean;
    }

    @Override
    public final void run() {
        int index = bean.index;
        TtsAbility tts = presenter.ttsPlayer;
        AppLogger.d("TtsAbility", "tts textToSpeak: voice kit speak " + text.length()
                + ", inUtteranceId:1 lang = " + language);
        SpeechSynthesizer synthesizer = tts.speechSynthesizer;
        if (synthesizer == null) {
            AppLogger.e("TtsAbility", "tts not initialized");
        } else {
            Bundle bundle = TtsAbility.buildTtsBundle("1", intent);
            bundle.putString("stream_type", String.valueOf(3));
            bundle.putString("businessTag", "face2face");
            AppLogger.i("TtsAbility", "textToSpeak = " + bundle);
            SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
            request.setText(text);
            request.setLanguage(language);
            // A one-element array starting at false, passed to the listener as a flag it can
            // change for this request.
            boolean[] flags = {false};
            synthesizer.speak(request, bundle, new TtsResultListener(tts, flags));
        }
    }
}
