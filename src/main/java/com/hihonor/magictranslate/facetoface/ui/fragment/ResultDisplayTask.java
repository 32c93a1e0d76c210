/*
 * Starts playback of a finished translation and routes it by the alone-or-share status from
 * FaceToFaceState. With status 1 it either sends control commands to the sound device and speaks
 * the item, or, in share mode with the right side busy, queues the item on
 * SharePlaybackController. With any other status it first stops continuous recording if sharing
 * with a busy right side, then switches the audio mode for status 0, and always speaks the item.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import audio.SharePlaybackController;
import app.cache.AppLogger;
import app.translate.util.FaceToFaceState;
import app.translation.TranslationResult;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;

/**
 * Runnable that displays a translation result after UI navigation.
 * Handles share-mode playback and loki-mode TTS forwarding.
 */
public final class ResultDisplayTask implements Runnable {
    public final FaceToFaceDialogueFragment fragment;
    public final boolean isShare;
    public final DialogueItemBean bean;
    /**
     * Only isRight is read from the result; it chooses the second control command and the audio
     * mode.
     */
    public final TranslationResult result;

    public ResultDisplayTask(FaceToFaceDialogueFragment fragment, boolean isShare,
                      DialogueItemBean bean, TranslationResult result) {
        this.fragment = fragment;
        this.isShare = isShare;
        this.bean = bean;
        this.result = result;
    }

    @Override
    public final void run() {
        FaceToFaceDialogueFragment f = fragment;
        boolean share = isShare;
        DialogueItemBean bn = bean;
        TranslationResult res = result;

        int lokiStatus = FaceToFaceState.getAloneOrShare();
        util.StringHelpers.logInfo("lokiStatus = ", lokiStatus, "FaceToFaceDialogueFragment");
        if (lokiStatus == 1) {
            // The device path runs when not sharing or when the right side is idle. All three
            // control commands are sent before speakText, and the second one depends on
            // res.isRight.
            if (!share || f.isRightIdle) {
                TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 3, false);
                AppLogger.switchAudioMode(8);
                if (res.isRight) {
                    TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 2, true);
                } else {
                    TlvUtil.requestControlCommand(FaceToFaceState.getSoundDeviceAddress(), (byte) 1, true);
                }
                f.presenter.speakText(bn);
            } else {
                // In share mode with the right side busy, the item is queued on the share
                // controller and played from its index. speakText is not called.
                AppLogger.i("FaceToFaceDialogueFragment", "in share continue record and play");
                AppLogger.switchAudioMode(8);
                SharePlaybackController.getInstance().addItem(bn);
                SharePlaybackController.getInstance().startPlay(bn.index);
            }
        } else {
            // Before speaking, the right-side animation, mic icons and bottom text are set to step
            // 2, the destroyed flag is raised, and continuous recording is stopped.
            if (share && !f.isRightIdle) {
                f.updateBottomAnim(f.rightBottomAnim, f.rightBottomTools, true, 2);
                f.updateMicStatus(f.rightMicIcon22, f.rightMicIcon, f.rightKeyboardIcon,
                        f.rightMicVoiceButton, f.rightMicLottie, 2);
                f.updateBottomText(2, true);
                FaceToFaceState.Holder.INSTANCE.destroyed = true;
                f.presenter.stopContinuousRecord();
            }
            // The audio mode is switched only for status 0; any other status speaks without
            // changing it.
            if (lokiStatus == 0) {
                AppLogger.i("FaceToFaceDialogueFragment", "resultBean.isRight = " + res.isRight);
                if (res.isRight) {
                    AppLogger.switchAudioMode(2);
                } else {
                    AppLogger.switchAudioMode(8);
                }
            }
            f.presenter.speakText(bn);
        }
    }
}
