/*
 * Base for Interpolator implementations that drive animation progress from a spring simulation.
 * Subclasses assign the spring and report its duration. getInterpolation maps the input fraction
 * onto elapsed time and divides the spring position by the absolute travel distance. Each
 * constructor fixes a value threshold, chosen from the preset scheme or set to a small constant
 * for a custom config.
 */
package anim.spring;

import android.view.animation.Interpolator;

import e4.SpringConfig;
import e4.SpringPresets;
import e4.SpringState;

import java.math.BigDecimal;

public abstract class BaseSpringInterpolator<T extends BaseSpringInterpolator<T>> implements Interpolator {
    public static final float THRESHOLD_LARGE = new BigDecimal(1.0d).divide(new BigDecimal("10")).floatValue();
    public static final float THRESHOLD_MEDIUM = new BigDecimal(1.0d).divide(new BigDecimal("500")).floatValue();
    public static final float THRESHOLD_SMALL = new BigDecimal(1.0d).divide(new BigDecimal("1000")).floatValue();
    public static final float THRESHOLD_TINY = new BigDecimal(1.0d).divide(new BigDecimal("256")).floatValue();
    public SpringState spring = null;
    public final float threshold;

    public abstract float getDuration();

    @Override
    public float getInterpolation(float f) {
        // The duration is divided by 1000, so a duration of 400 at fraction 0.5 samples the spring
        // at time 0.2.
        float duration = (getDuration() * f) / 1000.0f;
        float position = this.spring.getPosition(duration);
        SpringState springState = this.spring;
        return position / Math.abs(springState.endPosition - springState.startPosition);
    }

    public BaseSpringInterpolator(SpringPresets.Scheme scheme) {
        if (scheme == SpringPresets.ROTATION || scheme == SpringPresets.ROTATION_X || scheme == SpringPresets.ROTATION_Y) {
            this.threshold = THRESHOLD_LARGE;
        } else if (scheme == SpringPresets.ALPHA) {
            this.threshold = THRESHOLD_TINY;
        } else if (scheme == SpringPresets.SCALE_X || scheme == SpringPresets.SCALE_Y) {
            this.threshold = THRESHOLD_MEDIUM;
        } else {
            // Schemes other than the rotation, alpha and scale presets fall back to 1, which is
            // far coarser than any named threshold.
            this.threshold = 1.0f;
        }
    }

    public BaseSpringInterpolator(SpringConfig springConfig) {
        this.threshold = THRESHOLD_SMALL;
    }
}
