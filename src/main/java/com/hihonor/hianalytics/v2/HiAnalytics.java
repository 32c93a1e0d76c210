package com.hihonor.hianalytics.v2;

import analytics.helper.HelperInstance;

import app.analytics.Logger2;

import com.hihonor.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

/**
 * The analytics SDK's older static entry: events go to the SDK's "ex" instance. This copy of the
 * SDK has none (HiAnalyticsManager.getInstanceEx gives null), so each event is dropped with a
 * warning.
 */
public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        HelperInstance instance = HiAnalyticsManager.getInstanceEx();
        if (instance == null) {
            Logger2.warn("HiAnalyticsV2", "onEvent no instance, eventId=" + eventId);
            return;
        }
        instance.onEvent(type, eventId, params);
    }
}
