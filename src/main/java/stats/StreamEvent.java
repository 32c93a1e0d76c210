/*
 * The event type that StatReporter builds in toEvents and sends in reportEvents.
 */
package stats;

import java.util.LinkedHashMap;

public final class StreamEvent extends EventData {
    public StreamEvent(String eventName, LinkedHashMap<String, ?> params) {
        super(eventName , params);
    }
}
