/*
 * Animator listener that clears the d0 field of the HwSwitch it was built with when an animation
 * ends; start, repeat and cancel do nothing.
 */
package app.switchwidget;

import android.animation.Animator;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/**
 * Resets the switch's animation flag when the animation ends.
 */
public final class SwitchAnimatorListener implements Animator.AnimatorListener {
    public final HwSwitch switchView;

    public SwitchAnimatorListener(HwSwitch hwSwitch) {
        this.switchView = hwSwitch;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Android calls onAnimationEnd after a cancel as well, so d0 is cleared either way.
        switchView.d0 = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
