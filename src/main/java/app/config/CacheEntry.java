/*
 * Holds one cache record's key, type, tags, TTL and last update time. Entries are built through
 * the mutable Builder and then read through final fields. needsRefresh compares the entry's age
 * with its TTL to decide whether it should be reloaded, and toBuilder copies an entry back into a
 * Builder for edits. create makes a non-cacheable entry with the Builder defaults. Equality and
 * hashing use the key alone, so two entries with the same key but different data are equal.
 */
package app.config;

import java.util.List;
import java.util.Objects;

public final class CacheEntry implements Cloneable {

    public final String key;
    public final int type;
    public final List<String> tags;
    public final long ttlSeconds;
    public final boolean cacheable;
    public final String source;
    public final long lastUpdateMillis;

    /**
     * Copies each builder field as it stands, and the tags list reference is shared with the
     * builder; no TTL floor is applied here beyond what the builder already holds.
     */
    public CacheEntry(Builder builder) {
        key = builder.key;
        type = builder.type;
        tags = builder.tags;
        ttlSeconds = builder.ttlSeconds;
        cacheable = builder.cacheable;
        source = builder.source;
        lastUpdateMillis = builder.lastUpdateMillis;
    }

    /**
     * Returns true both when more than three quarters of the TTL have passed and when it has fully
     * run out. With ttlSeconds 60 the hard limit is 60000 ms and the soft one 45000 ms. At 30 s
     * after the update the result is OK and false, at 50 s it is NEED_UPDATE, and at 60 s or more
     * it is EXPIRE; both of the last two return true.
     */
    public final boolean needsRefresh() {
        Freshness freshness = Freshness.OK;
        long ttlMillis = ttlSeconds * 1000;
        // A refresh is due once three quarters of the TTL have passed
        long softRefresh = ttlSeconds * 750;
        long lastUpdateMs = lastUpdateMillis;
        long currentMs = System.currentTimeMillis();
        if (lastUpdateMs + ttlMillis > currentMs) {
            if (lastUpdateMs + softRefresh <= currentMs) {
                freshness = Freshness.NEED_UPDATE;
            }
        } else {
            freshness = Freshness.EXPIRE;
        }
        if (freshness == Freshness.NEED_UPDATE || freshness == Freshness.EXPIRE) {
            return true;
        }
        return false;
    }

    /**
     * The TTL goes through setTtlSeconds, so a stored value under 60 comes back as 60. Every other
     * field, including the tags list reference, is copied directly.
     */
    public final Builder toBuilder() {
        final Builder builder = new Builder(this.key);
        builder.type = this.type;
        builder.tags = this.tags;
        builder.setTtlSeconds(this.ttlSeconds);
        builder.cacheable = this.cacheable;
        builder.source = this.source;
        builder.lastUpdateMillis = this.lastUpdateMillis;
        return builder;
    }

    /**
     * The entry keeps the Builder defaults: a 60-second TTL, null tags and source, and an update
     * time of zero.
     */
    public static CacheEntry create(int type, String key) {
        Builder builder = new Builder(key);
        builder.type = type;
        builder.cacheable = false;
        return builder.build();
    }

    public static final class Builder {
        public final String key;
        public int type;
        public List<String> tags;
        public long ttlSeconds;
        public boolean cacheable;
        public String source;
        public long lastUpdateMillis;

        public Builder(String key) {
            this.key = key;
            this.type = 0;
            this.ttlSeconds = 60;
        }

        public final CacheEntry build() {
            return new CacheEntry(this);
        }

        public final void setTtlSeconds(long ttlSeconds) {
            // The TTL is never set below this many seconds
            int minTtlSeconds = 60;
            // For example, 30 becomes 60 and 300 stays 300; assigning the public ttlSeconds field
            // directly does not pass through this floor.
            this.ttlSeconds = Math.max(minTtlSeconds, ttlSeconds);
        }
    }

    public enum Freshness {
        OK(0),
        NEED_UPDATE(1),
        EXPIRE(2);

        private final int stateValue;

        Freshness(int i) {
            this.stateValue = i;
        }

        public final int getStateValue() {
            return this.stateValue;
        }
    }

    @Override
    public final Object clone() {
        try {
            // Object.clone gives a shallow copy, so the clone shares the same tags list; if
            // cloning throws, the entry itself is returned.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, then compares only the key, which matches hashCode.
        if (obj != null && CacheEntry.class == obj.getClass()) {
            return this.key.equals(((CacheEntry) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key);
    }
}
