package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.AppContextHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The analytics SDK's SharedPreferences files ("stat_v2_1" events, "cached_v2_1" action records,
 * "global_v2" ids and addresses, "common_nc" common fields), under the SDK's context.
 */
public final class SpCache {
    private static final String PREFIX = "hianalytics_";

    private SpCache() {
    }

    /** Null before the SDK has a context. */
    public static SharedPreferences getSp(String name) {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences(PREFIX + name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(String name) {
        return getSp(name);
    }

    /** "" when absent or without a context. */
    public static String getString(String name, String key) {
        SharedPreferences sp = getSp(name);
        return sp == null ? "" : sp.getString(key, "");
    }

    public static String get(String name, String key) {
        return getString(name, key);
    }

    public static void putString(String name, String key, String value) {
        SharedPreferences sp = getSp(name);
        if (sp != null) {
            sp.edit().putString(key, value).commit();
        }
    }

    public static void put(String name, String key, String value) {
        putString(name, key, value);
    }

    public static void putLong(long value, String name, String key) {
        SharedPreferences sp = getSp(name);
        if (sp != null) {
            sp.edit().putLong(key, value).commit();
        }
    }

    /** Every string entry of the file, by key. */
    public static HashMap readAll(SharedPreferences sp) {
        HashMap<String, String> all = new HashMap<>();
        if (sp != null) {
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    all.put(entry.getKey(), (String) entry.getValue());
                }
            }
        }
        return all;
    }

    /** The file the preferences are kept in; its length is the cache size. */
    public static File readAll(Context context, String name) {
        return new File(new File(context.getApplicationInfo().dataDir, "shared_prefs"), PREFIX + name + ".xml");
    }

    public static boolean isOverSize(Context context, String name, long limitBytes) {
        return context != null && readAll(context, name).length() > limitBytes;
    }

    /** The bookkeeping key (such as "lastReportAllTime") is not an event list: drop it from the file. */
    public static void prepare(String name, String key) {
        SharedPreferences sp = getSp(name);
        if (sp != null && sp.contains(key)) {
            sp.edit().remove(key).commit();
        }
    }

    public static void identity(String name, String key) {
        prepare(name, key);
    }

    /**
     * After a report: a flush clears every event and action list, otherwise only those of the
     * reported "tag-type" key.
     */
    public static void clearRecords(String recordTag, boolean isFlush) {
        for (String name : new String[]{"stat_v2_1", "cached_v2_1"}) {
            SharedPreferences sp = getSp(name);
            if (sp == null) {
                continue;
            }
            if (isFlush) {
                sp.edit().clear().commit();
            } else {
                sp.edit().remove(recordTag).commit();
            }
        }
    }

    /** Clears the named file, or every SDK file when the name is empty. */
    public static void clearCache(String name, boolean all) {
        String[] names = all || name == null || name.isEmpty()
                ? new String[]{"stat_v2_1", "cached_v2_1", "common_nc", "global_v2"} : new String[]{name};
        for (String each : names) {
            SharedPreferences sp = getSp(each);
            if (sp != null) {
                sp.edit().clear().commit();
            }
        }
    }
}
