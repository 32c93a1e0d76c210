package app.switchwidget;

import android.animation.ValueAnimator;

import com.hihonor.uikit.hwswitch.widget.HwSwitch;

/**
 * Applies the animated color to the switch track.
 */
public final class TrackColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final HwSwitch switchView;

    public TrackColorUpdateListener(HwSwitch hwSwitch) {
        this.switchView = hwSwitch;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must supply Integer values, for example from ofArgb. Any other value type
        // throws ClassCastException here.
        int color = ((Integer) valueAnimator.getAnimatedValue()).intValue();

        // Only set the track color while the switch's b is set
        if (this.switchView.b != null) {
            this.switchView.setTrackColor(color);
        }
    }
}
