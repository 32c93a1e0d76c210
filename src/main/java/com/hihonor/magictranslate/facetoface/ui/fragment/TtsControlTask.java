/*
 * Runs one of three text-to-speech controls for the presenter, chosen by mode: cancel the current
 * synthesis, stop the AudioPlayer track, or take the next item from the static pendingQueue and
 * synthesize it. The play path uses the AudioPlayer state as a guard. It returns when the state is
 * 2, sets 2 before starting, and puts 0 back when it cannot speak. The request is built from the
 * item's display text and target language, plus speaker, cloud, stream and speed settings, and a
 * TtsAudioListener handles the audio.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.audio.AudioPlayer;
import app.cache.AppLogger;
import app.translate.util.ConfigConstants;
import app.translate.util.PreferenceUtil;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import face2face.TtsAbility;
import face2face.TtsAudioListener;

/**
 * Runnable wrappers for TTS player control commands (mode 0=cancel synthesis, 1=stop player, other=play next queued item).
 */
public final class TtsControlTask implements Runnable {
    /**
     * 0 cancels synthesis, 1 stops the track, and 2 or any other value plays the next queued item.
     */
    public final int mode;
    public final FaceToFacePresenter presenter;

    public TtsControlTask(FaceToFacePresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Cancel is skipped when the synthesizer has not been created.
                TtsAbility tts = presenter.ttsPlayer;
                AppLogger.i("TtsAbility", "textToSpeak cancel");
                SpeechSynthesizer synthesizer = tts.speechSynthesizer;
                if (synthesizer != null) {
                    synthesizer.cancel();
                }
                break;
            }
            case 1:
                AudioPlayer.getInstance(presenter.appContext).stopAudioTrack();
                break;
            case 2:
            default: {
                AppLogger.i("FaceToFacePresenterImpl", "startTts");
                Context context = presenter.appContext;
                AudioPlayer player = AudioPlayer.getInstance(context);
                int state;
                synchronized (player.lock) {
                    state = player.state;
                }
                // State 2 means playback is in progress; the queue is not touched, so the next
                // item waits for a later run.
                if (state == 2) {
                    AppLogger.w("FaceToFacePresenterImpl", "already in play,return");
                    break;
                }
                // poll removes the head of the queue, so a taken item is gone even when it is not
                // spoken because its text is empty or the synthesizer is missing.
                DialogueItemBean bean = (DialogueItemBean) FaceToFacePresenter.pendingQueue.poll();
                if (bean == null) {
                    AppLogger.w("FaceToFacePresenterImpl", "no data to play,return");
                    break;
                }
                // Playback is marked as active before synthesis is requested, so overlapping runs
                // see state 2. An item that is not spoken puts the player back to idle.
                AudioPlayer.getInstance(context).setState(2);
                String text = bean.displayText;
                if (TextUtils.isEmpty(text)) {
                    AppLogger.w("FaceToFacePresenterImpl", "text is empty");
                    AudioPlayer.getInstance(context).setState(0);
                    break;
                }
                String language = bean.dstLang;
                // The view receives the item before synthesis is requested.
                presenter.view.onBeanUpdated(bean);
                AppLogger.i("FaceToFacePresenterImpl", "text length = " + text.length() + " lang = " + language);
                Intent intent = new Intent();
                // A timbre type of 0 uses the primary speaker table and any other value the
                // secondary one; a language missing from the table gets speaker 0.
                int timbreType = PreferenceUtil.getInt2(context, "facetoface_timbre_type", 0);
                util.StringHelpers.logInfo("timbreType = ", timbreType, "FaceToFacePresenterImpl");
                if (timbreType == 0) {
                    intent.putExtra("speaker", ConfigConstants.PRIMARY_SPEAKERS.getOrDefault(language, Integer.valueOf(0)));
                } else {
                    intent.putExtra("speaker", ConfigConstants.SECONDARY_SPEAKERS.getOrDefault(language, Integer.valueOf(0)));
                }
                intent.putExtra("userCloud", 1);
                TtsAbility tts = presenter.ttsPlayer;
                AppLogger.d("TtsAbility",
                        "tts textToSpeak2: voice kit speak " + text.length()
                        + ", inUtteranceId:sim_1 lang = " + language);
                SpeechSynthesizer synthesizer = tts.speechSynthesizer;
                if (synthesizer == null) {
                    AppLogger.e("TtsAbility", "tts not initialized");
                    AudioPlayer.getInstance(context).setState(0);
                } else {
                    // The bundle carries utterance id "sim_1", stream type 3, auto_play false and
                    // the face2face tag. The request asks for pcm audio at the stored broadcast
                    // speed, which is 10 when unset.
                    Bundle bundle = TtsAbility.buildTtsBundle("sim_1", intent);
                    bundle.putString("stream_type", String.valueOf(3));
                    bundle.putBoolean("auto_play", false);
                    bundle.putString("businessTag", "face2face");
                    AppLogger.i("TtsAbility", "textToSpeak = " + bundle);
                    SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
                    request.setText(text);
                    request.setLanguage(language);
                    request.setAudioType("pcm");
                    request.setSpeed(PreferenceUtil.getAppInt("broadcast_speed_value", 10));
                    // A one-element array starting at false, passed to the listener as a flag it
                    // can change.
                    boolean[] flags = {false};
                    synthesizer.speak(request, bundle, new TtsAudioListener(tts, flags));
                }
                break;
            }
        }
    }
}
