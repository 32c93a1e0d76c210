package app.switchwidget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/**
 * Applies the animated color to the switch paint.
 */
public final class PaintColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwSwitch switchView;

    public PaintColorUpdateListener(HwSwitch hwSwitch) {
        this.switchView = hwSwitch;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must supply Integer values, for example from ofArgb. Any other value type
        // throws ClassCastException here.
        int color = ((Integer) valueAnimator.getAnimatedValue()).intValue();

        // Set the paint color to the animated value
        switchView.A.setColor(color);
    }
}
