/*
 * Caps a spring interpolation at 1.0, so any overshoot above the end value is cut off while values
 * below 1, including negative ones, pass through unchanged.
 */
package app.translate.blur;

import anim.spring.SpringInterpolator;

public final class ClampedInterpolator extends SpringInterpolator
{
    public ClampedInterpolator(float initial, float velocity, float friction, float response)
    {
        super(initial, velocity, friction, response);
    }

    @Override
    public final float getInterpolation(float input)
    {
        float interpolation = super.getInterpolation(input);

        // Float.compare orders NaN above every value, so a NaN from the spring also returns 1.0.
        if (Float.compare(interpolation, 1.0f) > 0)
        {
            return 1.0f;
        }

        return interpolation;
    }
}
