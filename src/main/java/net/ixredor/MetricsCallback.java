package net.ixredor;

/**
 * An event listener handed to MetricsEventListener that also wants to know when a call's metrics
 * have been built (at its end, failure or cancel).
 */
public interface MetricsCallback {
    void onMetricsCollected();
}
