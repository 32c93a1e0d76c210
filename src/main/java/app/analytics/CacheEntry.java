/*
 * Plain mutable record pairing a string key and value with a timestamp.
 */
package app.analytics;

public final class CacheEntry {
    public String key;
    public long timestamp;
    public String value;
}
