/*
 * Moves the bottom voice button and its container through one of four display steps, and records
 * the step in the owning fragment's status field. Both fragment types get the same handling. Mode
 * 0 casts to FaceToFaceDialogueFragment and uses its bottomMode, mainHandler and static helpers.
 * Any other mode casts to FaceToFaceFragment and uses bottomStatus and uiHandler. Step 3 ends with
 * a delayed ButtonResetTask, so the hidden button goes to state 1 and then to state 0 after 300
 * ms.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.hnyoyoeffect.HnVoiceButton;

/**
 * Runnable that updates the mic bottom button state (0=idle, 1=active, 2=processing, 3=release).
 * Mode 0 targets FaceToFaceDialogueFragment, other modes FaceToFaceFragment.
 */
public final class ButtonStateTask implements Runnable {
    /**
     * Picks the fragment class that the cast in run expects; passing a fragment of the other class
     * makes that cast throw ClassCastException.
     */
    public final int mode;
    public final Fragment fragment;
    /**
     * Target display step; only 0 to 3 have an effect, and any other value leaves the button,
     * container and status field unchanged.
     */
    public final int step;
    public final HnVoiceButton button;
    public final ViewGroup container;
    /**
     * Drawable resource put on the container whenever the button is hidden (steps 0 and 3),
     * resolved through the fragment class's static appContext.
     */
    public final int backgroundRes;

    public ButtonStateTask(Fragment fragment, int step, HnVoiceButton button,
                    ViewGroup container, int backgroundRes, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.step = step;
        this.button = button;
        this.container = container;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                FaceToFaceDialogueFragment f = (FaceToFaceDialogueFragment) fragment;
                switch (step) {
                    case 0:
                        // Steps 0 and 3 hide the button and show the background drawable on the
                        // container. Steps 1 and 2 show the button. Step 1 also clears the
                        // background so the button appears alone, while step 2 leaves the
                        // background as it was.
                        f.bottomMode = 0;
                        button.setSpeaking(false);
                        button.setState(0);
                        container.setBackground(FaceToFaceDialogueFragment.appContext.getDrawable(backgroundRes));
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, button);
                        break;
                    case 1:
                        f.bottomMode = 1;
                        button.setSpeaking(false);
                        button.setState(1);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, button);
                        container.setBackground(null);
                        break;
                    case 2:
                        f.bottomMode = 2;
                        button.setSpeaking(false);
                        button.setState(2);
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.VISIBLE, button);
                        break;
                    case 3:
                        // The button is set to state 1 now and reset to 0 after 300 ms on the
                        // fragment's main handler. Nothing here removes that pending reset, so any
                        // state set on this button within those 300 ms is replaced by 0 when it
                        // fires.
                        f.bottomMode = 3;
                        container.setBackground(FaceToFaceDialogueFragment.appContext.getDrawable(backgroundRes));
                        FaceToFaceDialogueFragment.setVisibilityIfChanged(View.GONE, button);
                        button.setSpeaking(false);
                        button.setState(1);
                        f.mainHandler.postDelayed(new ButtonResetTask(button, 0), 300L);
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                // Same four steps as mode 0, written to bottomStatus and posted on uiHandler. This
                // inner switch has no default, so unknown steps do nothing.
                FaceToFaceFragment f = (FaceToFaceFragment) fragment;
                switch (step) {
                    case 0:
                        f.bottomStatus = 0;
                        button.setSpeaking(false);
                        button.setState(0);
                        container.setBackground(FaceToFaceFragment.appContext.getDrawable(backgroundRes));
                        FaceToFaceFragment.setVisibilityIfChanged(View.GONE, button);
                        break;
                    case 1:
                        f.bottomStatus = 1;
                        button.setSpeaking(false);
                        button.setState(1);
                        FaceToFaceFragment.setVisibilityIfChanged(View.VISIBLE, button);
                        container.setBackground(null);
                        break;
                    case 2:
                        f.bottomStatus = 2;
                        button.setSpeaking(false);
                        button.setState(2);
                        FaceToFaceFragment.setVisibilityIfChanged(View.VISIBLE, button);
                        break;
                    case 3:
                        f.bottomStatus = 3;
                        container.setBackground(FaceToFaceFragment.appContext.getDrawable(backgroundRes));
                        FaceToFaceFragment.setVisibilityIfChanged(View.GONE, button);
                        button.setSpeaking(false);
                        button.setState(1);
                        f.uiHandler.postDelayed(new ButtonResetTask(button, 1), 300L);
                        break;
                }
                break;
        }
    }
}
