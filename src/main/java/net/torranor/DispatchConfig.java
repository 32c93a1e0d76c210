/*
 * Mutable dispatch settings defaulting to 100, 50 and three retries.
 */
package net.torranor;

public final class DispatchConfig {

    public long initialCapacity = 100;

    public long refillInterval = 50;

    public int maxRetries = 3;
}
