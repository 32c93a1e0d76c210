/*
 * Pairs an event name with its parameters, which are taken as a LinkedHashMap so they keep
 * insertion order.
 */
package stats;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventData {
    public final String name;

    public final Map<String, ?> params;

    public EventData(String name, LinkedHashMap<String, ?> params) {
        this.name = name;
        this.params = params;
    }
}
