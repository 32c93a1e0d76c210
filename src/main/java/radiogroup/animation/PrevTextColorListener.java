/*
 * When the previous item's colour animation ends, its text is set to the final colour. The group's
 * dark or light blur effect is then applied again to that text view, chosen by whether the
 * context's configuration is in night mode.
 */
package radiogroup.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

import blur.BlurSwitch;

import logging.Logger2;

public final class PrevTextColorListener extends AnimatorListenerAdapter {

    public final HnRadioGroup group;

    public final TextView view;

    public final int textColor;

    public void onAnimationEnd(Animator animation) {
        TextView textView = view;

        // The final colour is set before the blur effect is applied to the child.
        textView.setTextColor(textColor);

        HnRadioGroup hnRadioGroup = group;

        // Any null in the chain from context to resources to configuration skips the effect and
        // only logs an error. The colour above has still been set.
        if (hnRadioGroup.getContext() != null && hnRadioGroup.getContext().getResources() != null
                && hnRadioGroup.getContext().getResources().getConfiguration() != null) {
            int uiMode = hnRadioGroup.getContext().getResources().getConfiguration().uiMode;

            // Masking with 48 (UI_MODE_NIGHT_MASK) keeps only the night bits, and 32 is
            // UI_MODE_NIGHT_YES. So only explicit night mode takes the dark effect, and "no" or
            // "undefined" take the light one.
            uiMode = uiMode & 48;

            if (uiMode == 32) {
                BlurSwitch darkSwitch = hnRadioGroup.darkEffect;

                if (darkSwitch != null) {
                    darkSwitch.applyToChild(textView, hnRadioGroup.immersiveEnabled);
                }
            } else {
                BlurSwitch lightSwitch = hnRadioGroup.lightEffect;

                if (lightSwitch != null) {
                    lightSwitch.applyToChild(textView, hnRadioGroup.immersiveEnabled);
                }
            }
        } else {
            Logger2.logError("HnRadioGroup",
                    "prevAnimator animationEnd, context or resources is null");
        }
    }

    public PrevTextColorListener(final HnRadioGroup group, final TextView view, int textColor) {
        super();

        this.group = group;
        this.view = view;
        this.textColor = textColor;
    }
}
