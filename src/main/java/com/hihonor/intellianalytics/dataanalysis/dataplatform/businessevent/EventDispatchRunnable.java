/*
 * Carries a deferred call in four untyped slots plus an int mode, and run casts the slots
 * according to that mode. Modes 0 to 2 forward business and specific events to the data platform
 * senders. Any other mode treats the slots as a face-to-face fragment, a dialogue item, a Boolean
 * and a translation result. It then either queues the item on the share player, or adjusts devices
 * and UI and speaks it. Because slot meaning depends on mode, a mismatched pair fails with
 * ClassCastException only when run executes.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;

import util.StringHelpers;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.SpecificEventToDataPlatform;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;

import java.util.Map;

import app.cache.AppLogger;

import audio.SharePlaybackController;

import app.translate.util.FaceToFaceState;

import app.translation.TranslationResult;

/**
 * Deferred call whose target is selected by {@code mode}.
 */
public final class EventDispatchRunnable implements Runnable {
    /**
     * Event attributes in modes 0 to 2; the DialogueItemBean in the default mode.
     */
    public final Object attributes;

    /**
     * BusinessContent in mode 0, a Map in mode 1 and a SpecificEventContent in mode 2; in the
     * default mode, a Boolean saying whether the left side speaks.
     */
    public final Object payload;

    /**
     * Object whose method or static helper is invoked; a FaceToFaceFragment in the default mode.
     */
    public final Object target;

    /**
     * An Android Context in modes 0 to 2 but a TranslationResult in the default mode, so the name
     * fits only the event modes.
     */
    public final Object context;

    /**
     * 0, 1 and 2 choose an event route; any other value selects the face-to-face route.
     */
    public final int mode;

    /**
     * Typed constructor for specific events, used with mode 1 or 2; here context comes before
     * payload, unlike in the generic constructor.
     */
    public EventDispatchRunnable(SpecificEventToDataPlatform target, SpecificEventAttributes attributes,
            Context context, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.attributes = attributes;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Generic constructor taking target, attributes, payload, context in that order; nothing ties
     * the slot types to mode.
     */
    public EventDispatchRunnable(Object target, Object attributes, Object business, Object context, int mode) {
        this.mode = mode;
        this.target = target;
        this.attributes = attributes;
        this.payload = business;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((BusinessEventToDataPlatform) this.target).dispatchEvent((BusinessEventAttributes) this.attributes,
                        (BusinessContent) this.payload, (Context) this.context);
                return;
            case 1:
                // Static helper that takes the target as its first argument, for a Map payload.
                SpecificEventToDataPlatform.sendEventMap((SpecificEventToDataPlatform) this.target,
                        (SpecificEventAttributes) this.attributes, (Context) this.context,
                        (Map) this.payload);
                return;
            case 2:
                SpecificEventToDataPlatform.sendContentEvent((SpecificEventToDataPlatform) this.target,
                        (SpecificEventAttributes) this.attributes, (Context) this.context,
                        (SpecificEventContent) this.payload);
                return;
            // Reached by every mode other than 0 to 2, such as 3 or -1.
            default:
                FaceToFaceFragment faceToFaceFragment = (FaceToFaceFragment) this.target;
                DialogueItemBean dialogueItemBean = (DialogueItemBean) this.attributes;
                boolean isLeftSpeak = ((Boolean) this.payload).booleanValue();
                TranslationResult resultBean = (TranslationResult) this.context;
                // Reads the fragment's static application context, since the context field holds
                // the translation result in this mode.
                Context context = FaceToFaceFragment.appContext;
                // Throws NullPointerException at once if the target is null, before any state is
                // read.
                faceToFaceFragment.getClass();
                FaceToFaceState faceToFaceState = FaceToFaceState.InstanceHolder.instance;
                faceToFaceState.getClass();
                // Status 1 takes the first branch and every other value takes the second, where
                // only 0 also notifies a result-dependent state.
                int lokiStatus = FaceToFaceState.getAloneOrShare();
                StringHelpers.logInfo("lokiStatus = ", lokiStatus, "FaceToFaceFragment");
                if (lokiStatus == 1) {
                    // While in face mode with my input busy, the item is queued on the share player
                    // rather than spoken.
                    if (faceToFaceState.faceMode && !faceToFaceFragment.isMyInputIdle) {
                        AppLogger.logInfo("FaceToFaceFragment", "in share continue record and play");
                        AppLogger.notifyLokiState(8);
                        SharePlaybackController.getInstance().addItem(dialogueItemBean);
                        // Playback starts at the item's own index after the item is added.
                        SharePlaybackController.getInstance().startPlay(dialogueItemBean.index);
                    } else {
                        // Sends command 3 with false, then command 1 with true when the left side
                        // speaks or command 2 with true otherwise, before speaking the item.
                        TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(),
                                (byte) 3, false);
                        AppLogger.notifyLokiState(8);
                        if (isLeftSpeak) {
                            TlvUtil.requestControlCommand(
                                    FaceToFaceState.getSoundDeviceAddress(), (byte) 1, true);
                        } else {
                            TlvUtil.requestControlCommand(
                                    FaceToFaceState.getSoundDeviceAddress(), (byte) 2, true);
                        }
                        faceToFaceFragment.translationController.speakText(dialogueItemBean);
                    }
                } else {
                    // This resets both bottom tool panels, the text and both mic views to state 2,
                    // and marks the state destroyed before continuous recording stops.
                    if (faceToFaceState.faceMode && !faceToFaceFragment.isMyInputIdle) {
                        faceToFaceFragment.updateBottomAnim(faceToFaceFragment.myBottomToolsAnim,
                                faceToFaceFragment.myInputLayout, true, 2);
                        faceToFaceFragment.updateBottomAnim(faceToFaceFragment.oppositeBottomToolsAnim,
                                faceToFaceFragment.oppositeInputLayout, false, 2);
                        faceToFaceFragment.updateBottomText(2);
                        faceToFaceFragment.updateMicStatus(2, faceToFaceFragment.myMicLottie,
                                faceToFaceFragment.myMicVoiceButton, faceToFaceFragment.myMicIcon);
                        faceToFaceFragment.updateMicStatus(2, faceToFaceFragment.oppositeMicLottie,
                                faceToFaceFragment.oppositeMicVoiceButton, faceToFaceFragment.oppositeMicIcon);
                        faceToFaceState.destroyed = true;
                        faceToFaceFragment.translationController.stopContinuousRecord();
                    }
                    // Only status 0 notifies, with 2 when the result is right and 8 otherwise.
                    // Example: status 3 with face mode off skips both the reset and the
                    // notification and just speaks the item.
                    if (lokiStatus == 0) {
                        AppLogger.logInfo("FaceToFaceFragment", "resultBean.isRight = " + resultBean.isRight);
                        if (resultBean.isRight) {
                            AppLogger.notifyLokiState(2);
                        } else {
                            AppLogger.notifyLokiState(8);
                        }
                    }
                    // In this branch the item is always spoken, whether or not the UI reset above
                    // ran.
                    faceToFaceFragment.translationController.speakText(dialogueItemBean);
                }
                return;
        }
    }
}
