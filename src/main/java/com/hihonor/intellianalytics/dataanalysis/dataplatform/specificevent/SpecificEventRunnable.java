/*
 * A Runnable posted to a handler that carries a task type and five untyped slots, which run casts
 * according to that type. Type 0 forwards the slots to SpecificEventReport.dispatchMediaEvent as a
 * media upload. Any other value treats them as a text-to-speech job: it builds a request plus
 * option bundle and passes them, with the listener, to the speech synthesizer owned by the
 * listener's TtsAbility.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import face2face.TtsResultListener;

import face2face.TtsAbility;

import app.cache.AppLogger;

import app.translate.util.PreferenceUtil;

/**
 * Runnable for tasks posted to a handler
 */
public final class SpecificEventRunnable implements Runnable {
    /**
     * 0: report media event
     * other: speak text via tts
     */
    public final int taskType;

    /**
     * Untyped slots whose meaning depends on taskType. For type 0 they hold attributes, context,
     * metaInfo and callback. Otherwise they hold a TtsResultListener, the text, a DialogueItemBean
     * and the language.
     */
    public final Object   target;
    public final Object   context;
    public final Object   content;
    /**
     * Typed Cloneable so it can hold both a byte array and an Intent, since both implement
     * Cloneable.
     */
    public final Cloneable payload;
    public final Object   extra;

    /**
     * Slots are stored without checks. A value of the wrong type surfaces only as a
     * ClassCastException when run executes.
     */
    public SpecificEventRunnable(
            Object target, Object context, Object content, Cloneable payload, Object extra, int type) {
        this.taskType = type;
        this.target = target;
        this.context = context;
        this.content = content;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                SpecificEventReport.dispatchMediaEvent((SpecificEventAttributes)target, (Context)context,
                        (SpecificEventContent)content, (byte[])payload, (ISpecificEventReportCallback)extra);
                break;
            // Every non-zero taskType takes this branch, not just one specific value.
            default:
                TtsResultListener callback = ((TtsResultListener) target);
                String txt = (String) this.context;
                DialogueItemBean dialogueItemBean = (DialogueItemBean) this.content;
                Intent intent = (Intent) this.payload;
                String language = (String) this.extra;
                // The synthesizer is reached through the listener's owner, so the same listener
                // later receives the speak results.
                TtsAbility tts2 = callback.owner;
                // The dialogue index becomes the utterance id. For example, index 7 gives "7",
                // which is used both in the log and in the bundle.
                String id = String.valueOf(dialogueItemBean.index);
                AppLogger.info("TtsAbility", "loki textToSpeak, voice kit speak " + txt.length()
                        + ", inUtteranceId:" + id + " lang = " + language);
                SpeechSynthesizer ts = tts2.speechSynthesizer;
                // Returns without notifying the listener, so a caller waiting on the listener gets
                // no result if TTS is not initialized.
                if (ts == null) {
                    AppLogger.warn("TtsAbility", "tts not initialized");
                    return;
                }
                // The base bundle comes from the id and the Intent. The two puts that follow are
                // applied afterwards, so they override any same-named keys it already contains.
                Bundle bundle = TtsAbility.buildTtsBundle(id, intent);
                bundle.putString("stream_type", String.valueOf(3));
                bundle.putBoolean("auto_play", false);
                AppLogger.debug("TtsAbility", "loki textToSpeak = " + bundle);
                SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
                request.setText(txt);
                request.setLanguage(language);
                request.setAudioType("pcm");
                // The speed is read from the stored preference, with 10 passed as the fallback.
                request.setSpeed(PreferenceUtil.getAppInt("broadcast_speed_value", 10));
                ts.speak(request, bundle, callback);
                break;
        }
    }
}
