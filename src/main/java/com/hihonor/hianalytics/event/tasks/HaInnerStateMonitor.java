package com.hihonor.hianalytics.event.tasks;

import android.content.SharedPreferences;

import analytics.event.EventReporter;

import app.analytics.ConfigManager;

import util.SpCache;

/**
 * The analytics SDK's timer for reporting every stored event: once the operation interval
 * (ConfigSettings.operIntervalSeconds) has passed since the last such report, the next recorded
 * event starts one.
 */
public final class HaInnerStateMonitor {
    private HaInnerStateMonitor() {
    }

    /**
     * True when a report of all events was started. The first call only starts the interval.
     */
    public static boolean a(boolean isNewMode, boolean isRefreshKey, boolean force) {
        SharedPreferences sp = SpCache.getSp("global_v2");
        if (sp == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        long last = sp.getLong("lastReportAllTime", -1L);
        long interval = ConfigManager.getInstance().config.operIntervalSeconds * 1000L;
        if (last == -1L && !force) {
            sp.edit().putLong("lastReportAllTime", now).apply();
            return false;
        }
        if (!force && now - last <= interval) {
            return false;
        }
        sp.edit().putLong("lastReportAllTime", now).apply();
        EventReporter.getInstance().autoReport("", "", isNewMode, isRefreshKey);
        return true;
    }
}
