/*
 * Switches the microphone area of the face-to-face screen between three looks, a plain icon, the
 * voice button or a playing animation, keeping only one visible. Type 0 is the entry point: it
 * reposts itself as type 1 on the UI thread through the fragment's host activity, then starts or
 * stops the decibel meter based on the fragment's isMyTextPending flag. Type 1 applies the look
 * for the given state and sets that flag, which is true only for the voice button state.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.hnyoyoeffect.HnVoiceButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class VoiceButtonAnimator implements Runnable {
    public final int type;
    public final int state;
    public final HwImageView icon;
    public final HnVoiceButton voiceButton;
    public final LottieAnimationView lottie;
    public final FaceToFaceFragment fragment;

    public VoiceButtonAnimator(FaceToFaceFragment fragment, int state, HwImageView icon, HnVoiceButton voiceButton, LottieAnimationView lottie, int type) {
        this.type = type;
        this.fragment = fragment;
        this.state = state;
        this.icon = icon;
        this.voiceButton = voiceButton;
        this.lottie = lottie;
    }

    @Override
    public final void run() {
        int i = this.type;
        FaceToFaceFragment faceToFaceFragment;
        switch (i) {
            case 0:
                // hostActivity is a static field of the fragment class; if it is null, the
                // runOnUiThread call below throws.
                i = this.state;
                HwImageView hwImageView = this.icon;
                HnVoiceButton hnVoiceButton = this.voiceButton;
                LottieAnimationView lottieAnimationView = this.lottie;
                faceToFaceFragment = this.fragment;
                // The view changes run on the UI thread; the decibel meter follows the pending state
                FaceToFaceFragment.hostActivity.runOnUiThread(new VoiceButtonAnimator(faceToFaceFragment, i, hwImageView, hnVoiceButton, lottieAnimationView, 1));
                // runOnUiThread runs the nested task at once when already on the UI thread, so the
                // flag read here then reflects the new state. From another thread the task is
                // queued, and the flag may still hold the previous value.
                if (faceToFaceFragment.translationController != null) {
                    if (faceToFaceFragment.isMyTextPending) {
                        faceToFaceFragment.translationController.startDecibelMeter();
                        return;
                    } else {
                        faceToFaceFragment.translationController.stopDecibelMeter();
                        return;
                    }
                }
                return;
            default:
                i = this.state;
                hwImageView = this.icon;
                hnVoiceButton = this.voiceButton;
                lottieAnimationView = this.lottie;
                faceToFaceFragment = this.fragment;
                switch (i) {
                    // State 0 shows only the icon and stops the animation, state 1 shows only the
                    // voice button, and state 2 shows only the animation and plays it; any other
                    // state changes nothing.
                    case 0:
                        FaceToFaceFragment.setVisibilityIfChanged(0, hwImageView);
                        FaceToFaceFragment.setVisibilityIfChanged(8, hnVoiceButton);
                        FaceToFaceFragment.setVisibilityIfChanged(8, lottieAnimationView);
                        // The animation is cancelled whenever it is hidden, so it does not keep
                        // playing while invisible.
                        lottieAnimationView.cancelAnimation();
                        faceToFaceFragment.isMyTextPending = false;
                        return;
                    case 1:
                        FaceToFaceFragment.setVisibilityIfChanged(8, hwImageView);
                        FaceToFaceFragment.setVisibilityIfChanged(0, hnVoiceButton);
                        FaceToFaceFragment.setVisibilityIfChanged(8, lottieAnimationView);
                        lottieAnimationView.cancelAnimation();
                        // Only this state sets the flag, so the type-0 path keeps the decibel
                        // meter running while the voice button is shown.
                        faceToFaceFragment.isMyTextPending = true;
                        return;
                    case 2:
                        FaceToFaceFragment.setVisibilityIfChanged(8, hwImageView);
                        FaceToFaceFragment.setVisibilityIfChanged(8, hnVoiceButton);
                        FaceToFaceFragment.setVisibilityIfChanged(0, lottieAnimationView);
                        lottieAnimationView.playAnimation();
                        faceToFaceFragment.isMyTextPending = false;
                        return;
                    default:
                        return;
                }
        }
    }
}
