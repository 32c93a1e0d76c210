/*
 * Drives a linear indeterminate progress bar through one float fraction. A repeating animator
 * moves the fraction from 0 to 1 every 1800 ms. Each change passes through ANIMATION_FRACTION,
 * which turns it into four clamped, interpolated entries in the inherited values array, refreshes
 * colors when flagged and invalidates the drawable. A separate end animator finishes the current
 * cycle when a cancel after the cycle is requested.
 */
package ui.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import animation.AnimationCompleteCallback;
import app.cache.AppLogger;
import app.res2.AnimationResIds;
import indicator.IndicatorAnimatorDelegate;

import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;
import com.google.android.material.progressindicator.a_2$c;

import java.util.Arrays;

/**
 * Animator delegate for the linear indeterminate progress indicator.
 */
public final class LinearIndeterminateDrawable extends IndicatorAnimatorDelegate {

    public boolean colorsChanged;
    public int colorIndex;
    public ObjectAnimator indeterminateAnimator;
    public ObjectAnimator endAnimator;
    public AnimationCompleteCallback callback;

    public float animationFraction;

    public final LinearProgressIndicatorSpec spec;
    public final Interpolator[] interpolators;

    /**
     * These are the duration and start offset for each value, in milliseconds within the 1800 ms
     * cycle, and index i of each array pairs with interpolators[i].
     */
    public static final int[] LINE_DURATIONS = {533, 567, 850, 750};
    public static final int[] LINE_OFFSETS = {1267, 1000, 333, 0};

    public static final Property<LinearIndeterminateDrawable, Float> ANIMATION_FRACTION =
            new Property<LinearIndeterminateDrawable, Float>(Float.class, "animationFraction") {
                @Override
                public Float get(LinearIndeterminateDrawable object) {
                    return object.animationFraction;
                }

                @Override
                public void set(
                        LinearIndeterminateDrawable object, Float value) {
                    object.animationFraction = value;
                    int lastLineEndTime =
                            (int) (object.animationFraction * 1800.0F);
                    for (int i = 0; i < 4; i++) {
                        // Example: fraction 0.5 gives t = 900, so value 2 gets (900 - 333) / 850 ≈
                        // 0.67 and value 3 gets 900 / 750 = 1.2, while value 0 gets a negative
                        // input; the interpolator output is then clamped to [0, 1].
                        float animationFractionForLine =
                                (float) (lastLineEndTime - LINE_OFFSETS[i]) / LINE_DURATIONS[i];
                        float rawInterpolatedValue =
                                object.interpolators[i].getInterpolation(animationFractionForLine);
                        ((float[]) object.values)[i] = Math.max(0f, Math.min(1f, rawInterpolatedValue));
                    }
                    // Fills every color slot with the spec color at colorIndex, composited with
                    // the drawable's total alpha, and clears the flag so this runs once per
                    // change.
                    if (object.colorsChanged) {
                        Arrays.fill(
                                (int[]) object.argbColors,
                                AppLogger.compositeWithAlpha(
                                        object.spec.c[object.colorIndex], ((ProgressDrawable) object.drawable).totalAlpha));
                        object.colorsChanged = false;
                    }
                    ((ProgressDrawable) object.drawable).invalidateSelf();
                }
            };

    public LinearIndeterminateDrawable(Context context, LinearProgressIndicatorSpec spec) {
        super(2);
        this.colorIndex = 0;
        this.callback = null;
        this.spec = spec;
        // The four interpolators are loaded in the same order as LINE_DURATIONS and LINE_OFFSETS,
        // which the property setter relies on through the shared index.
        int interpolatorResId = AnimationResIds.linear_indeterminate_line1_head_interpolator;
        interpolators =
                new Interpolator[] {
                        AnimationUtils.loadInterpolator(context, interpolatorResId),
                        AnimationUtils.loadInterpolator(context, AnimationResIds.linear_indeterminate_line1_tail_interpolator),
                        AnimationUtils.loadInterpolator(
                                context, AnimationResIds.linear_indeterminate_line2_head_interpolator),
                        AnimationUtils.loadInterpolator(
                                context, AnimationResIds.linear_indeterminate_line2_tail_interpolator)
                };
    }

    @Override
    public final void requestCancelAnimatorAfterCurrentCycle() {
        // Does nothing before startAnimator has created the end animator, or while the end
        // animator is already running.
        if (endAnimator == null || endAnimator.isRunning()) {
            return;
        }
        cancelAnimatorImmediately();

        // Runs the fraction from its current value to 1 over the rest of the cycle; for example,
        // 0.25 gives 1800 * 0.75 = 1350 ms. When the drawable is hidden, the repeating animator is
        // only cancelled.
        if (((ProgressDrawable) drawable).isVisible()) {
            endAnimator.setFloatValues(animationFraction, 1f);
            endAnimator.setDuration(
                    (long)
                            (1800.0F
                                    * ((1 - animationFraction))));
            endAnimator.start();
        }
    }

    @Override
    public final void startAnimator() {
        if (indeterminateAnimator == null) {
            indeterminateAnimator =
                    ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0f, 1f);
            indeterminateAnimator.setDuration(1800L);
            // A null interpolator makes the animator linear, so the fraction tracks elapsed time
            // directly.
            indeterminateAnimator.setInterpolator(null);
            indeterminateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            indeterminateAnimator.addListener(new IndeterminateAnimatorListener(this));
        }
        if (endAnimator == null) {
            // This is created with only the target value, and
            // requestCancelAnimatorAfterCurrentCycle sets both the start and end values before
            // each run.
            endAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1f);
            endAnimator.setDuration(1800L);
            endAnimator.setInterpolator(null);
            endAnimator.addListener(new EndAnimatorListener(this));
        }
        // Resets colorIndex and the first two color slots before the cycle starts.
        updateColors();
        indeterminateAnimator.start();
    }

    @Override
    public final void cancelAnimatorImmediately() {
        if (indeterminateAnimator != null) {
            indeterminateAnimator.cancel();
        }
    }

    @Override
    public final void registerAnimatorsCompleteCallback(a_2$c animationCallback) {
        callback = animationCallback;
    }

    @Override
    public final void unregisterAnimatorsCompleteCallback() {
        callback = null;
    }

    @Override
    public final void invalidateSpecValues() {
        updateColors();
    }

    /**
     * Resets colorIndex to 0 and writes only slots 0 and 1 of argbColors, so any further slots
     * keep their old colors.
     */
    public final void updateColors() {
        colorIndex = 0;
        int color = AppLogger.compositeWithAlpha(spec.c[0], ((ProgressDrawable) drawable).totalAlpha);
        // Both lines start with the first indicator color.
        int[] colors = (int[]) argbColors;
        colors[0] = color;
        colors[1] = color;
    }
}
