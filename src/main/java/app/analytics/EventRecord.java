/*
 * Plain holder for an event's name, value, timestamp and type.
 */
package app.analytics;

public final class EventRecord {
    public String name;
    public String value;
    public long timestamp;
    public String type;
}
