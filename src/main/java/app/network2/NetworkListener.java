/*
 * Callback receiving an event type, a cache entry and a network-type map.
 */
package app.network2;

import app.config.CacheEntry;

import java.util.HashMap;

public interface NetworkListener {
    void onNetworkState(EventType eventType, CacheEntry entry, HashMap<String, Object> map);
}
