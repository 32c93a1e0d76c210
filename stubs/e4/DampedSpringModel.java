package e4;

/**
 * Stand-in for the UI kit's damped spring (e4.*): a unit mass on a spring of the given stiffness
 * and damping, x'' = -stiffness (x - end) - damping x'. Solved in closed form for the under-,
 * critically and over-damped cases.
 */
public class DampedSpringModel extends SpringState {
    /** Velocity threshold per unit of value threshold. */
    public static final float VELOCITY_THRESHOLD_MULTIPLIER = 62.5f;
    private static final float MAX_DURATION_MS = 10000.0f;

    public final float stiffness;
    public final float damping;
    public float valueThreshold;
    public float velocityThreshold;
    public long startTime;
    public Solution solution;

    public DampedSpringModel(float stiffness, float damping, float valueThreshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.valueThreshold = valueThreshold;
        this.velocityThreshold = valueThreshold * VELOCITY_THRESHOLD_MULTIPLIER;
    }

    public static boolean almostEquals(float a, float b, float epsilon) {
        return Math.abs(a - b) < epsilon;
    }

    public void setVelocityThreshold(float velocityThreshold) {
        this.velocityThreshold = velocityThreshold;
    }

    /** Back at rest at 0. */
    public void reset() {
        startPosition = 0.0f;
        endPosition = 0.0f;
        solution = null;
        startTime = 0L;
    }

    /** Starts a motion from the current start position towards end with the given velocity. */
    public void setTarget(float end, float velocity) {
        endPosition = end;
        startTime = android.os.SystemClock.elapsedRealtime();
        solution = new Solution(startPosition - end, velocity, stiffness, damping);
    }

    @Override
    public float getPosition(float t) {
        return solution == null ? endPosition : endPosition + solution.displacement(t);
    }

    @Override
    public float getVelocity(float t) {
        return solution == null ? 0.0f : solution.velocity(t);
    }

    @Override
    public float getDuration() {
        if (solution == null) {
            return 0.0f;
        }
        float ms = 0.0f;
        while (ms < MAX_DURATION_MS) {
            float t = ms / 1000.0f;
            if (almostEquals(getPosition(t), endPosition, valueThreshold)
                    && almostEquals(getVelocity(t), 0.0f, velocityThreshold)) {
                break;
            }
            ms += 1.0f;
        }
        return ms;
    }

    /** Displacement from the end position over time: x(t) for x(0) = x0, x'(0) = v0. */
    public static final class Solution {
        private final double omega;
        private final double zeta;
        private final double c1;
        private final double c2;
        private final double r1;
        private final double r2;

        Solution(float x0, float v0, float stiffness, float damping) {
            omega = Math.sqrt(stiffness);
            zeta = damping / (2.0 * omega);
            if (zeta < 1.0) {
                double wd = omega * Math.sqrt(1.0 - zeta * zeta);
                r1 = wd;
                r2 = 0.0;
                c1 = x0;
                c2 = (v0 + zeta * omega * x0) / wd;
            } else if (zeta == 1.0) {
                r1 = -omega;
                r2 = 0.0;
                c1 = x0;
                c2 = v0 + omega * x0;
            } else {
                double s = omega * Math.sqrt(zeta * zeta - 1.0);
                r1 = -zeta * omega + s;
                r2 = -zeta * omega - s;
                c2 = (v0 - r1 * x0) / (r2 - r1);
                c1 = x0 - c2;
            }
        }

        /** Largest displacement the motion can reach: the envelope's height at the start. */
        public float getAmplitude() {
            return (float) (zeta < 1.0 ? Math.hypot(c1, c2) : Math.abs(c1) + Math.abs(c2));
        }

        float displacement(float t) {
            if (zeta < 1.0) {
                return (float) (Math.exp(-zeta * omega * t) * (c1 * Math.cos(r1 * t) + c2 * Math.sin(r1 * t)));
            } else if (zeta == 1.0) {
                return (float) ((c1 + c2 * t) * Math.exp(r1 * t));
            }
            return (float) (c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t));
        }

        float velocity(float t) {
            if (zeta < 1.0) {
                double e = Math.exp(-zeta * omega * t);
                double cos = Math.cos(r1 * t);
                double sin = Math.sin(r1 * t);
                return (float) (e * ((c2 * r1 - zeta * omega * c1) * cos - (c1 * r1 + zeta * omega * c2) * sin));
            } else if (zeta == 1.0) {
                return (float) ((c2 + r1 * (c1 + c2 * t)) * Math.exp(r1 * t));
            }
            return (float) (c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t));
        }
    }
}
