/*
 * Keeps DNS cache entries in a concurrent in-memory map backed by a private SharedPreferences
 * file, where each entry is a JSON string stored under its own key. putItems fills both stores.
 * getItem tries the map first, then parses the stored string and keeps the result in the map.
 * toJson and fromJson must stay in step, because fromJson reads back exactly the fields that
 * toJson writes.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.CacheEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The DNS cache kept across starts: every entry is also written to the "http_dns_cache"
 * preferences, one JSON record per host, and read back on first use. Like MemoryItemStore, every
 * stored copy is marked cacheable.
 */
public final class PersistentItemStore implements ItemStore {
    public static volatile PersistentItemStore instance;

    private final SharedPreferences preferences;
    /**
     * Keyed by CacheEntry.key, which is also the preference name, so a map hit and a preference
     * hit refer to the same host.
     */
    private final ConcurrentHashMap<String, CacheEntry> items = new ConcurrentHashMap<>();

    public PersistentItemStore(Context context) {
        preferences = context.getSharedPreferences("http_dns_cache", Context.MODE_PRIVATE);
    }

    @Override
    public void putItems(List<CacheEntry> entries) {
        // A null or empty list returns before an editor is opened, so nothing is written.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (CacheEntry entry : entries) {
            CacheEntry.Builder builder = entry.toBuilder();
            builder.cacheable = true;
            CacheEntry stored = new CacheEntry(builder);
            items.put(stored.key, stored);
            try {
                // A JSONException skips only this preference write. The entry is already in the
                // map, so it is served until the process ends but not after a restart.
                editor.putString(stored.key, toJson(stored).toString());
            } catch (JSONException e) {
                AppLogger.warn("PersistentItemStore", "[putItems]: " + e.getMessage());
            }
        }
        // Every entry of the call goes out in one asynchronous apply.
        editor.apply();
    }

    @Override
    public CacheEntry getItem(String key) {
        CacheEntry entry = items.get(key);
        if (entry != null) {
            return entry;
        }
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON returns null and leaves the bad string in place, so each later lookup
            // of this key parses it and fails again.
            entry = fromJson(key, new JSONObject(json));
            items.put(key, entry);
            return entry;
        } catch (JSONException e) {
            AppLogger.warn("PersistentItemStore", "[getItem]: " + e.getMessage());
            return null;
        }
    }

    private static JSONObject toJson(CacheEntry entry) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", entry.type);
        // Null tags are saved as an empty array, because fromJson's getJSONArray throws when
        // "tags" is missing.
        json.put("tags", entry.tags == null ? new JSONArray() : new JSONArray(entry.tags));
        json.put("ttlSeconds", entry.ttlSeconds);
        json.put("source", entry.source);
        json.put("lastUpdateMillis", entry.lastUpdateMillis);
        return json;
    }

    private static CacheEntry fromJson(String key, JSONObject json) throws JSONException {
        CacheEntry.Builder builder = new CacheEntry.Builder(key);
        builder.type = json.optInt("type");
        // Only "tags" is required. The opt reads fall back to 0 for type, ttl and
        // lastUpdateMillis, and to null for source; a null source is not written by put, so it
        // reads back as null.
        JSONArray tags = json.getJSONArray("tags");
        List<String> ips = new ArrayList<>(tags.length());
        for (int i = 0; i < tags.length(); i++) {
            ips.add(tags.getString(i));
        }
        builder.tags = ips;
        builder.setTtlSeconds(json.optLong("ttlSeconds"));
        builder.cacheable = true;
        builder.source = json.optString("source", null);
        builder.lastUpdateMillis = json.optLong("lastUpdateMillis");
        return new CacheEntry(builder);
    }
}
