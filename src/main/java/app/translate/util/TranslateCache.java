/*
 * Process-wide memory cache that maps string keys to soft references, so the garbage collector can
 * reclaim values under memory pressure and a later lookup then falls back to the caller's default.
 */
package app.translate.util;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

import app.cache.AppLogger;

public final class TranslateCache
{
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static Object getCached(Object defaultValue, String key)
    {
        SoftReference softReference = (SoftReference) cache.get(key);
        // A missing key, or a reference the collector has already cleared, yields defaultValue.
        Object weakObj = softReference == null ? defaultValue : softReference.get();

        if (weakObj != null)
        {
            defaultValue = weakObj;
            AppLogger.debug("TranslateMemoryCache", "hit cache: " + key);
        }

        return defaultValue;
    }

    public static <T> void putCached(String key, T value)
    {
        AppLogger.debug("TranslateMemoryCache", "put cache: " + key);
        // A new put replaces the earlier reference for the same key; a null key makes
        // ConcurrentHashMap throw NullPointerException.
        cache.put(key, new SoftReference(value));
    }
}
