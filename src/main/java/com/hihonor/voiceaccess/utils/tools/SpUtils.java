/*
 * Thin wrappers that open a private preferences file by name on each call and read or write one
 * string or long value.
 */
package com.hihonor.voiceaccess.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences reads and writes by file name and key. A null context reads the default and
 * writes nothing.
 */
public final class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences prefs(Context context, String spName) {
        // MODE_PRIVATE limits the file to this app; a null result tells callers to fall back to
        // the default or skip the write.
        return context == null ? null : context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String spName, String key, String def) {
        SharedPreferences sp = prefs(context, spName);
        return sp == null ? def : sp.getString(key, def);
    }

    public static void storePrefString(Context context, String spName, String key, String value) {
        SharedPreferences sp = prefs(context, spName);
        if (sp != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after sees the new value.
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getPrefLong(Context context, String spName, String key, long def) {
        SharedPreferences sp = prefs(context, spName);
        return sp == null ? def : sp.getLong(key, def);
    }

    public static void storePrefLong(Context context, String spName, String key, long value) {
        SharedPreferences sp = prefs(context, spName);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
