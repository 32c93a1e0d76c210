/*
 * Static helpers over two shared-preference files: one holds the per-item-type daily maximum
 * counts and the config version, the other holds the per-item-type counts and the last query time.
 * Each call opens its file by name and either reads with a default or writes through apply, so a
 * write is visible to later reads at once and reaches disk asynchronously. Clearing one file
 * leaves the other untouched.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the specific event config (daily maximum count per item type, config version) and the
 * day's record (count per item type, time of the last config query) in shared preferences.
 */
public final class SpecificEventSpManager {
    private static final String CONFIG_SP_NAME = "specific_event_config";

    private static final String RECORD_SP_NAME = "specific_event_record";

    private static final String KEY_CONFIG_VERSION = "config_version";

    private static final String KEY_LATEST_TIME_STAMP = "latest_time_stamp";

    /**
     * A per-type key is its prefix plus the type id. For example, type 5 gives "max_count_5" in
     * the config file and "count_5" in the record file.
     */
    private static final String KEY_MAX_COUNT = "max_count_";

    private static final String KEY_COUNT = "count_";

    private SpecificEventSpManager() {
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(CONFIG_SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences record(Context context) {
        return context.getSharedPreferences(RECORD_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the daily maximum count of the item type, -1 when it has no config
     */
    public static int getConfigOfItemTypeMaxCount(Context context, int itemTypeId) {
        return config(context).getInt(KEY_MAX_COUNT + itemTypeId, -1);
    }

    public static void putConfigOfItemTypeMaxCount(Context context, int itemTypeId, int maxCount) {
        config(context).edit().putInt(KEY_MAX_COUNT + itemTypeId, maxCount).apply();
    }

    public static String getConfigOfVersion(Context context) {
        // Gives an empty string when no version has been stored, or after clearConfig.
        return config(context).getString(KEY_CONFIG_VERSION, "");
    }

    public static void putConfigOfVersion(Context context, String version) {
        config(context).edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    public static void clearConfig(Context context) {
        // Removes the version and every type's maximum, so every type then reads as -1.
        config(context).edit().clear().apply();
    }

    public static int getRecordOfSpecificEventCount(Context context, int itemTypeId) {
        // A type with nothing recorded, for example after clearRecord, reads as 0.
        return record(context).getInt(KEY_COUNT + itemTypeId, 0);
    }

    public static void putRecordOfSpecificEventCount(Context context, int itemTypeId, int count) {
        record(context).edit().putInt(KEY_COUNT + itemTypeId, count).apply();
    }

    public static long getLatestTimeStamp(Context context) {
        // Gives 0 when no time has been stored, or after clearRecord.
        return record(context).getLong(KEY_LATEST_TIME_STAMP, 0L);
    }

    public static void putLatestTimeStamp(Context context, long timeStamp) {
        record(context).edit().putLong(KEY_LATEST_TIME_STAMP, timeStamp).apply();
    }

    public static void clearRecord(Context context) {
        // Removes every type's count and the stored time together.
        record(context).edit().clear().apply();
    }
}
