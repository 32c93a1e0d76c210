/*
 * Keeps cache entries in a process-wide concurrent map keyed by each entry's key, reached through
 * the Holder singleton. putItems stores a builder-made copy of every entry with cacheable forced
 * to true, and getItem returns that stored copy by key.
 */
package app.cache;

import app.config.CacheEntry;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class MemoryItemStore implements ItemStore {
    public static final class Holder {
        public static final MemoryItemStore instance = new MemoryItemStore();
    }

    /**
     * Untyped map from entry key to the rebuilt CacheEntry; a later entry with the same key
     * replaces the earlier one.
     */
    public final ConcurrentHashMap items = new ConcurrentHashMap<>();

    @Override
    public final void putItems(List<CacheEntry> items) {
        // A null or empty list returns at once and leaves the map unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }
        for (CacheEntry item : items) {
            CacheEntry.Builder newBuilder = item.toBuilder();
            newBuilder.cacheable = true;
            CacheEntry newItem = new CacheEntry(newBuilder);
            this.items.put(newItem.key, newItem);
        }
    }

    @Override
    public final CacheEntry getItem(String key) {
        return (CacheEntry) this.items.get(key);
    }
}
