/*
 * Animator listener that, once an animation ends, marks the HwDotsIndicator as no longer
 * animating, redraws it and logs the end.
 */
package app.dotsindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsIndicator;

import logging.Logger2;

public final class DotsIndicatorEndListener extends AnimatorListenerAdapter {
    public final HwDotsIndicator indicator;

    public DotsIndicatorEndListener(HwDotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clear the indicator's flag and redraw once the animation is over.
        this.indicator.animating = false;
        // The flag is cleared before invalidate, so the redraw it schedules already sees animating
        // as false.
        this.indicator.invalidate();
        Logger2.log("HwDotsIndicator", "onAnimationEnd. ");
    }
}
