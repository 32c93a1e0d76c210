/*
 * Forwards each animation frame to an HwDotsIndicator: the animator's current value becomes
 * animFraction and the view is invalidated to redraw.
 */
package app.dotsindicator;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsIndicator;

public final class DotsIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwDotsIndicator indicator;

    public DotsIndicatorUpdateListener(HwDotsIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Store the current animated value on the indicator and redraw.
        float progress = ((Float) animation.getAnimatedValue()).floatValue();
        this.indicator.animFraction = progress;
        this.indicator.invalidate();
    }
}
