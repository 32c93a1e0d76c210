/*
 * Keeps the analytics SDK's caches in MMKV files named "hianalytics_" plus the cache name, with
 * calls that mirror SpCache. Every accessor goes through mmkvFast, which sets up MMKV once the
 * SDK's application context exists. Before that, reads give "" or 0, and writes and clears do
 * nothing.
 */
package util;

import android.content.Context;

import app.analytics.AppContextHolder;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

/**
 * The "new mode" store of the analytics SDK: the same files as SpCache ("stat_v2_1", "cached_v2_1",
 * "common_nc"), kept in MMKV instead of SharedPreferences.
 */
public final class MmkvCacheUtils {
    private static boolean initialized;

    private MmkvCacheUtils() {
    }

    /**
     * The name is not used: MMKV is set up once for the whole process. A call made before the
     * context exists leaves initialized false, so a later call tries again.
     */
    public static synchronized void init(String name) {
        Context context = AppContextHolder.appContext;
        if (!initialized && context != null) {
            MMKV.initialize(context);
            initialized = true;
        }
    }

    /** Null before the SDK has a context. */
    public static MMKV mmkvFast(String name) {
        init(name);
        return initialized ? MMKV.mmkvWithID("hianalytics_" + name) : null;
    }

    public static String getString(String name, String key) {
        MMKV mmkv = mmkvFast(name);
        // A missing key decodes to null and is returned as "", as SpCache.getString does.
        String value = mmkv == null ? null : mmkv.decodeString(key);
        return value == null ? "" : value;
    }

    public static void putString(String name, String key, String value) {
        MMKV mmkv = mmkvFast(name);
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static long getSize(String name) {
        MMKV mmkv = mmkvFast(name);
        return mmkv == null ? 0L : mmkv.totalSize();
    }

    /**
     * A cache without a context has size 0, so it is never over the limit.
     */
    public static boolean isOverSize(String name, long limitBytes) {
        return getSize(name) > limitBytes;
    }

    /**
     * Keys whose value decodes to null are skipped, and a null store gives an empty map.
     */
    public static HashMap readAll(MMKV mmkv) {
        HashMap<String, String> all = new HashMap<>();
        if (mmkv != null && mmkv.allKeys() != null) {
            for (String key : mmkv.allKeys()) {
                String value = mmkv.decodeString(key);
                if (value != null) {
                    all.put(key, value);
                }
            }
        }
        return all;
    }

    /** Drops the bookkeeping key "lastReportAllTime" from the event file, like SpCache.prepare. */
    public static void clear(String name) {
        MMKV mmkv = mmkvFast(name);
        if (mmkv != null) {
            mmkv.removeValueForKey("lastReportAllTime");
        }
    }

    /** After a report: a flush clears every list, otherwise those of the reported key. */
    public static void clearRecords(String recordTag, boolean isFlush) {
        // For example, clearRecords("tag-1", false) removes only the key "tag-1" from both the
        // event and the action file, while a flush empties both files, other keys included.
        for (String name : new String[]{"stat_v2_1", "cached_v2_1"}) {
            MMKV mmkv = mmkvFast(name);
            if (mmkv == null) {
                continue;
            }
            if (isFlush) {
                mmkv.clearAll();
            } else {
                mmkv.removeValueForKey(recordTag);
            }
        }
    }

    public static void clearCache(String name, boolean all) {
        // A null or empty name clears all three files, the same as when all is true.
        String[] names = all || name == null || name.isEmpty()
                ? new String[]{"stat_v2_1", "cached_v2_1", "common_nc"} : new String[]{name};
        for (String each : names) {
            MMKV mmkv = mmkvFast(each);
            if (mmkv != null) {
                mmkv.clearAll();
            }
        }
    }
}
