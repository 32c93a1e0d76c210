/*
 * Swaps a microphone icon and a voice button between the idle and speaking states, and drives the
 * decibel meter to match. Mode 0 queues a copy of itself with mode 1 on the host activity's UI
 * thread, then starts or stops the meter on the calling thread. Any other mode swaps the two views
 * and records the speaking flag on the fragment.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import com.hihonor.android.widget.ImageView;
import com.hihonor.hnyoyoeffect.HnVoiceButton;

/**
 * 切换语音按钮状态和麦克图标状态
 *
 */
public final class VoiceButtonToggleRunnable implements Runnable {
    private final SimultaneousFragment fragment;
    private final HnVoiceButton voiceButton;
    // 0 init  1 start
    private final int visible;
    private final int mode;
    private final ImageView imageView;

    public VoiceButtonToggleRunnable(SimultaneousFragment fragment, int visible, ImageView iv,
                HnVoiceButton voiceButton, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.visible = visible;
        this.imageView = iv;
        this.voiceButton = voiceButton;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
            // The meter follows the requested state: 0 (idle) stops it, 1 (speaking) starts it.
            fragment.hostActivity.runOnUiThread(new VoiceButtonToggleRunnable(fragment, visible, imageView, voiceButton, 1
            ));
            // The meter is changed only when a recognizer is present. The view swap has already
            // been queued above either way.
            FaceToFacePresenter voiceRecognizer = fragment.voiceRecognizer;
            if (voiceRecognizer != null) {
                if (visible == 0) {
                    voiceRecognizer.stopDecibelMeter();
                } else {
                    voiceRecognizer.startDecibelMeter();
                }
            }
            break;
            default:
            // The value 0 shows the icon and hides the button, and 1 does the reverse (visibility
            // 0 is VISIBLE, 8 is GONE). Any other value leaves both views and isSpeaking
            // unchanged.
            if (visible == 0) {
                SimultaneousFragment.setViewVisibility(0, imageView);
                SimultaneousFragment.setViewVisibility(8, voiceButton);
                fragment.isSpeaking = false;
            } else if (visible == 1) {
                SimultaneousFragment.setViewVisibility(8, imageView);
                SimultaneousFragment.setViewVisibility(0, voiceButton);
                fragment.isSpeaking = true;
            }
            break;
        }
    }
}
