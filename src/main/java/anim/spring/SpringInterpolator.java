/*
 * Interpolator that runs a DampedSpringModel toward a target and reports progress as a fraction of
 * the travel. The constructors take either a preset scheme plus a target with fixed model
 * parameters, or caller-given parameters with a target of 1. Each of them except the scheme-only
 * one stores the model in spring, which getDuration and getInterpolation then read.
 * getInterpolation returns exactly 1 at input 1 and otherwise divides the position by the travel.
 */
package anim.spring;

import android.os.SystemClock;
import android.util.Log;
import android.view.animation.PathInterpolator;

import e4.DampedSpringModel;
import e4.SpringConfig;
import e4.SpringPresets;
import e4.SpringState;

public class SpringInterpolator extends BaseSpringInterpolator<SpringInterpolator> {

    static {
        new PathInterpolator(0.51f, 0.86f, 0.7f, 0.93f);
    }

    /**
     * Leaves spring unset, so a spring must be assigned before getDuration or getInterpolation is
     * called.
     */
    public SpringInterpolator(SpringPresets.Scheme scheme) {
        super(scheme);
    }

    public SpringInterpolator(SpringPresets.Scheme scheme, float f) {
        super(scheme);
        // The model threshold is three quarters of the scheme threshold; for scale presets that is
        // 0.75 × 0.002 = 0.0015.
        DampedSpringModel dampedSpringModel = new DampedSpringModel(228.0f, 30.0f, this.threshold * 0.75f);
        dampedSpringModel.reset();
        dampedSpringModel.setTarget(f, 0.0f);
        this.spring = dampedSpringModel;
    }

    @Override
    public final float getDuration() {
        return this.spring.getDuration();
    }

    public SpringInterpolator(float f, float f2) {
        super(new SpringConfig());
        DampedSpringModel dampedSpringModel = new DampedSpringModel(f, f2, this.threshold * 0.75f);
        // Math.abs(1.0f) is 1, so the velocity threshold equals the model's multiplier.
        dampedSpringModel.setVelocityThreshold(Math.abs(1.0f) * DampedSpringModel.VELOCITY_THRESHOLD_MULTIPLIER);
        dampedSpringModel.reset();
        dampedSpringModel.setTarget(1.0f, 0.0f);
        this.spring = dampedSpringModel;
    }

    public SpringInterpolator(float f, float f2, float f3, float f4) {
        super(new SpringConfig());
        // Here the caller's last argument replaces the base threshold entirely, and f3 goes in as
        // the second setTarget argument instead of 0.
        DampedSpringModel dampedSpringModel2 = new DampedSpringModel(f, f2, f4 * 0.75f);
        dampedSpringModel2.reset();
        dampedSpringModel2.setTarget(1.0f, f3);
        this.spring = dampedSpringModel2;
    }

    @Override
    public float getInterpolation(float f) {
        super.getInterpolation(f);
        float result = 1.0f;
        // At input exactly 1 the result is pinned to 1, so the animation ends on its target even
        // if the spring has not settled.
        if (Float.compare(f, 1.0f) != 0) {
            float time = (this.spring.getDuration() * f) / 1000.0f;
            float position = this.spring.getPosition(time);
            DampedSpringModel model = (DampedSpringModel) this.spring;
            float amplitude = 0.0f;
            float checkTime;
            // A negative time falls back to the real time elapsed since the model's startTime for
            // the settle check.
            if (time < 0.0f) {
                checkTime = (SystemClock.elapsedRealtime() - model.startTime) / 1000.0f;
            } else {
                checkTime = time;
            }
            if (DampedSpringModel.almostEquals(model.getPosition(checkTime), model.endPosition, model.valueThreshold)
                    && DampedSpringModel.almostEquals(model.getVelocity(checkTime), 0.0f, model.valueThreshold)) {
                Log.i("b", "done at" + time);
            }
            SpringState springState = this.spring;
            float range = springState.endPosition - springState.startPosition;
            if (springState instanceof DampedSpringModel) {
                DampedSpringModel.Solution solution = ((DampedSpringModel) springState).solution;
                if (solution != null) {
                    amplitude = solution.getAmplitude();
                }
                // When no solution exists, the amplitude stays 0.
                amplitude = Math.abs(amplitude);
            }
            // For example, with range 0 and amplitude 0.5, extendedRange is 0.5, so a position of
            // 0.1 maps to (0.1 + 0.5) / 0.5 = 1.2.
            float extendedRange = amplitude + range;
            // With next to no travel, normalize against the oscillation amplitude instead.
            result = Math.abs(range) < 1e-05f ? (position + extendedRange) / extendedRange : position / range;
        }
        return result;
    }
}
