/*
 * Samples SpringInterpolator's curve at fixed fractions for a strongly damped and a loosely damped
 * spring, and checks the stop threshold that each preset carries.
 */
package anim.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import e4.SpringPresets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpringInterpolatorTest {
    @Test
    public void nearlyCriticalSpringRisesFromZeroToOneWithoutSwinging() {
        SpringInterpolator interpolator = new SpringInterpolator(228.0f, 30.0f);

        assertTrue(interpolator.getDuration() > 0.0f);
        assertEquals(0.0f, interpolator.getInterpolation(0.0f), 1e-4f);
        assertEquals(1.0f, interpolator.getInterpolation(1.0f), 0.0f);
        float previous = 0.0f;
        // Nineteen interior samples, 0.05 apart.
        for (int i = 1; i < 20; i++) {
            float value = interpolator.getInterpolation(i / 20.0f);
            // Each sample may dip at most 1e-4 below the one before and must stay under 1.01, so
            // the curve neither falls back nor visibly overshoots.
            assertTrue("step " + i + ": " + value, value >= previous - 1e-4f && value < 1.01f);
            previous = value;
        }
        // It must pass 0.9 by the halfway point, so most of the travel happens early.
        assertTrue(interpolator.getInterpolation(0.5f) > 0.9f);
    }

    @Test
    public void looselyDampedSpringOvershootsItsTarget() {
        SpringInterpolator interpolator = new SpringInterpolator(400.0f, 8.0f);

        float max = 0.0f;
        for (int i = 1; i < 100; i++) {
            max = Math.max(max, interpolator.getInterpolation(i / 100.0f));
        }
        // A peak above 1.2 across 99 samples, with the value still within 0.02 of 1 at 0.99, shows
        // an overshoot that settles before the end.
        assertTrue("peak " + max, max > 1.2f);
        assertEquals(1.0f, interpolator.getInterpolation(0.99f), 0.02f);
    }

    @Test
    public void schemeThresholdsFollowTheAnimatedProperty() {
        // Rotation, alpha and scale presets each carry their own threshold; the two-number
        // constructor falls back to 0.001.
        assertEquals(0.1f, new SpringInterpolator(SpringPresets.ROTATION).threshold, 1e-6f);
        assertEquals(1.0f / 256, new SpringInterpolator(SpringPresets.ALPHA).threshold, 1e-6f);
        assertEquals(0.002f, new SpringInterpolator(SpringPresets.SCALE_Y).threshold, 1e-6f);
        assertEquals(0.001f, new SpringInterpolator(200.0f, 20.0f).threshold, 1e-6f);
    }
}
