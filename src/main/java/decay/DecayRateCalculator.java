/*
 * Computes a decay rate from a non-negative input as exp(-1.848 × min(input / scaleLength, 1) ×
 * 0.75), so the result falls from 1 at zero input to about 0.25 once the input reaches
 * scaleLength.
 */
package decay;

import android.util.Log;

public final class DecayRateCalculator {
    public final float decayCoefficient = 1.848f;
    public final float maxFactor = 0.75f;
    public final float scaleLength;

    public DecayRateCalculator(float scaleLength) {
        this.scaleLength = scaleLength;
    }

    public final float getRate(float input) {
        // Float.compare treats -0.0f as below 0.0f, so negative zero is rejected too.
        if (Float.compare(input, 0.0f) < 0) {
            throw new IllegalArgumentException("input can not less than zero!!");
        }
        float ratio = input / this.scaleLength;
        // The ratio is capped at 1 before scaling
        float x = (Float.compare(ratio, 1.0f) > 0 ? 1.0f : ratio) * this.maxFactor;
        // Example with scaleLength 10 and input 5: ratio 0.5, x 0.375, exponent -0.693, rate about
        // 0.5.
        float rate = (float) Math.exp(-(this.decayCoefficient * x));
        Log.i("a", "getRate: x=" + x + ",rate=" + rate + ",input=" + input);
        return rate;
    }
}
