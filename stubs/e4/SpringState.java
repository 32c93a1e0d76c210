package e4;

/**
 * Stand-in for the UI kit's spring animation state (e4.*, not served by any registry): a value
 * travelling from startPosition to endPosition over time in seconds.
 */
public abstract class SpringState {
    public float startPosition;
    public float endPosition;

    /** Position at time t, in seconds since the start. */
    public abstract float getPosition(float t);

    /** Velocity at time t, in units per second. */
    public abstract float getVelocity(float t);

    /** Time in milliseconds until the motion has settled at endPosition. */
    public abstract float getDuration();
}
