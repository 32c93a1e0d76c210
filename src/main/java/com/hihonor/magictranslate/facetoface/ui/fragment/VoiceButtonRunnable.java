/*
 * Switches the left input controls between three display states and keeps the presenter's decibel
 * meter in step with them. Type 0 is an entry point that can run off the main thread: it re-posts
 * itself as type 1 on the activity's UI thread, then reads isLeftPressEnabled to start or stop the
 * meter. Any non-zero type applies the mode directly. Mode 0 shows the idle icons, mode 1 shows
 * only the voice button and enables left press, and mode 2 shows only the Lottie animation.
 * Because the re-posted copy may run later, the meter decision at type 0 uses isLeftPressEnabled
 * as it stands when posting.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.hnyoyoeffect.HnVoiceButton;

import app.translate.util.FaceToFaceState;

/**
 * Multi-action Runnable wrapper for the face-to-face dialogue fragment.
 *   case 0: post the visibility update to the UI thread, then start or stop
 *           the presenter's decibel meter
 *   otherwise: change visibility of mic/speaker/keyboard/voice/lottie per mode,
 *           playing or stopping the lottie animation as appropriate
 */
public final class VoiceButtonRunnable implements Runnable {

    public final int type;
    public final FaceToFaceDialogueFragment fragment;
    public final ImageView micIcon;
    public final ImageView speakerIcon;
    public final ImageView keyboardIcon;
    public final HnVoiceButton voiceButton;
    public final LottieAnimationView lottieView;
    /**
     * Chooses the display state in the non-zero branch; values other than 0, 1 and 2 change
     * nothing.
     */
    public final int mode;

    public VoiceButtonRunnable(
        FaceToFaceDialogueFragment fragment,
        ImageView micIcon,
        ImageView speakerIcon,
        ImageView keyboardIcon,
        HnVoiceButton voiceButton,
        LottieAnimationView lottieView,
        int mode,
        int type
    ) {
        this.type = type;
        this.fragment = fragment;
        this.micIcon = micIcon;
        this.speakerIcon = speakerIcon;
        this.keyboardIcon = keyboardIcon;
        this.voiceButton = voiceButton;
        this.lottieView = lottieView;
        this.mode = mode;
    }

    @Override
    public final void run() {
        int type = this.type;
        FaceToFaceDialogueFragment fragment = this.fragment;
        switch (type) {
            default:
                Context context = FaceToFaceDialogueFragment.appContext;
                ImageView micIcon = this.micIcon;
                ImageView speakerIcon = this.speakerIcon;
                ImageView keyboardIcon = this.keyboardIcon;
                HnVoiceButton voiceButton = this.voiceButton;
                LottieAnimationView lottieView = this.lottieView;
                int mode = this.mode;
                // Idle state: the voice button and animation view are hidden, and left press is
                // disabled. In face mode only the speaker icon shows; otherwise the keyboard and
                // mic icons show instead.
                if (mode == 0) {
                    fragment.getClass();
                    // setVisibilityIfChanged takes the target visibility first and the view
                    // second.
                    FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, voiceButton);

                    if (FaceToFaceState.InstanceHolder.instance.faceMode) {
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, keyboardIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, micIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, speakerIcon);
                    } else {
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, keyboardIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, micIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, speakerIcon);
                    }

                    FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, lottieView);
                    // Stops any playback begun by mode 2 so the hidden Lottie view is not left
                    // animating.
                    lottieView.cancelAnimation();
                    fragment.isLeftPressEnabled = false;
                    return;
                }
                if (mode != 1) {
                    // Mode 2 hides every icon and the voice button, shows the Lottie view and
                    // starts its animation, keeping left press disabled.
                    if (mode == 2) {
                        fragment.getClass();
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, micIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, speakerIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, keyboardIcon);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, voiceButton);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, lottieView);

                        lottieView.playAnimation();
                        fragment.isLeftPressEnabled = false;
                        return;
                    }
                    // Any mode other than 0, 1 or 2 leaves views and flags untouched.
                    fragment.getClass();
                    return;
                }
                fragment.getClass();
                // Mode 1 shows only the voice button and stops the animation. It is the only state
                // that sets isLeftPressEnabled to true.
                FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, micIcon);
                FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, speakerIcon);
                FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, keyboardIcon);
                FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, voiceButton);
                FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, lottieView);

                lottieView.cancelAnimation();
                fragment.isLeftPressEnabled = true;
                return;
            case 0:
                fragment.getClass();
                // The copy carries the same views and mode but type 1, so on the UI thread it
                // takes the display branch instead of posting itself again.
                FaceToFaceDialogueFragment.fragmentActivity.runOnUiThread(
                    new VoiceButtonRunnable(
                        fragment,
                        this.micIcon, this.speakerIcon, this.keyboardIcon,
                        this.voiceButton, this.lottieView, this.mode,
                        1
                    )
                );
                FaceToFacePresenter presenter = fragment.presenter;
                // With no presenter the meter is left alone. Otherwise it starts when
                // isLeftPressEnabled is true and stops when false: after a mode 1 pass has run it
                // starts, and after mode 0 or 2 it stops.
                if (presenter != null) {
                    if (fragment.isLeftPressEnabled) {
                        presenter.startDecibelMeter();
                        return;
                    } else {
                        presenter.stopDecibelMeter();
                        return;
                    }
                }
                return;
        }
    }
}
