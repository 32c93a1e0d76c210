/*
 * Collects the fields of TTS speak reports and sends them. Callers fill a static cache keyed by
 * event id, either one field at a time or by merging a map; displayMaps builds such a map with the
 * user type, city code and business name. reportEvent reads the cached entry for EVENT_ID. When
 * the isHaSupported flag is Boolean true, it sends a reduced, string-valued copy through
 * HAReportUtil. In every case it then sends the whole map as JSON through HiView. Reporting does
 * not clear the cache; entries stay until clearReportData removes them. Access goes through a
 * holder-class singleton, although the cache is static and would be shared by any instance.
 */
package com.hihonor.intelligent.util;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.app.HiView;
import com.hihonor.intelligent.util.report.HAReportUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsDataReportUtils {

    /**
     * ha eventid
     */
    public static final String HA_TTS_SPEAK_EVENTID = "887001010025";

    /**
     * log Tag
     */
    private static final String TAG = "DataReportUtils";

    /**
     * event_id
     */
    public static final int EVENT_ID = 991697055;

    /**
     * session_id
     */
    public static final String SESSION_ID = "sessionId";

    /**
     * tts_speak_time
     */
    public static final String TTS_SPEAK_TIME = "ttsSpeakTime";

    /**
     * business
     */
    private static final String BUSINESS = "business";

    /**
     * cityCode
     */
    private static final String CITY_CODE = "cityCode";

    /**
     * userType
     */
    private static final String USER_TYPE = "userType";

    /**
     * TTS_business_name
     */
    private static final String BUSINESS_NAME = "TTS";

    /**
     * elviRo
     */
    public static final String IS_PERSONAL_TTS = "isElviRo";

    /**
     * Whether upload ha report data
     */
    public static final String HA_SWITCH_FLAG = "isHaSupported";

    /**
     * ttsText
     */
    public static final String TTS_TEXT = "text";

    /**
     * ttsLanguage
     */
    public static final String TTS_LANGUAGE = "language";

    /**
     * toneName
     */
    public static final String TONE_NAME = "toneName";

    /**
     * speaker
     */
    public static final String SPEAKER = "speaker";

    /**
     * streamSpeak
     */
    public static final String IS_STREAM_SPEAK = "isStreamSpeak";

    /**
     * isCloud
     */
    public static final String IS_CLOUD = "isCloud";

    /**
     * event data collection
     */
    private static Map<Integer, Map<String, Object>> eventDataCaches =
            Collections.synchronizedMap(new LinkedHashMap<>());

    /**
     * cache report data
     */
    public <T> void cacheReportData(int eventId, String key, T value) {
        // A null or empty key drops the value with only a warning, and nothing is cached.
        if (TextUtils.isEmpty(key)) {
            LogUtil.warning(TAG, "empty shared data: " + eventId);
            return;
        }

        // Locking the synchronized outer map makes the get-then-create step atomic, so two threads
        // cannot each create a separate inner map for the same event. The inner maps are plain
        // LinkedHashMaps that this lock guards during writes.
        synchronized (eventDataCaches) {
            Map<String, Object> event = eventDataCaches.get(eventId);
            if (event == null) {
                // LinkedHashMap keeps fields in the order they were first added, and reportEvent
                // iterates them in that order.
                event = new LinkedHashMap<>();
                eventDataCaches.put(eventId, event);
            }

            // A null value is stored as "". For example, caching ("speaker", null) stores
            // "speaker" -> "", so later reads never get null from this path.
            event.put(key, value == null ? "" : value);
        }
    }

    /**
     * clear cached report data of an event
     */
    public void clearReportData(int eventId) {
        // Removing an id that was never cached does nothing.
        LogUtil.debug(TAG, "clear report data: " + eventId);
        if (eventDataCaches != null) {
            eventDataCaches.remove(eventId);
        }
    }

    /**
     * displayMaps
     *
     * @param context
     */
    public LinkedHashMap<String, Object> displayMaps(Context context) {
        // A fresh map is built on each call and nothing is cached here; the caller merges it with
        // cacheReportData.
        LinkedHashMap<String, Object> displayMapFour = new LinkedHashMap<>();
        String userType = ReportUtil.getUserType();
        // The business name "TTS" is passed as the session id of the city-code query, so an absent
        // response leaves this field as "".
        String cityCode = ReportUtil.getCityCode(context, BUSINESS_NAME);
        displayMapFour.put(USER_TYPE, userType);
        displayMapFour.put(CITY_CODE, cityCode);
        displayMapFour.put(BUSINESS, BUSINESS_NAME);
        return displayMapFour;
    }

    /**
     * cache event detail report data
     */
    public void cacheReportData(int eventId, LinkedHashMap<String, Object> contentMap) {
        // A null or empty map only logs a warning and does not create an entry for the event.
        if (contentMap == null || contentMap.size() == 0) {
            LogUtil.warning(TAG, "empty map : " + eventId);
            return;
        }

        synchronized (eventDataCaches) {
            Map<String, Object> event = eventDataCaches.get(eventId);
            if (event == null) {
                event = new LinkedHashMap<>();
                eventDataCaches.put(eventId, event);
            }

            // Keys that already exist are overwritten with the new value but keep their original
            // position in the order.
            for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * report data
     */
    public void reportEvent() {
        // Only EVENT_ID is read here. Entries created by cacheReportData are always
        // LinkedHashMaps, so the instanceof check passes whenever anything was cached, and a
        // missing entry (null) sends nothing.
        Map entry = eventDataCaches.get(EVENT_ID);
        if (entry instanceof LinkedHashMap) {
            reportEvent((LinkedHashMap<String, Object>) entry);
        }
    }

    /**
     * report data
     */
    public void reportEvent(LinkedHashMap<String, Object> contentMap) {
        if (contentMap == null || contentMap.isEmpty()) {
            LogUtil.warning(TAG, "contentMap is null.");
            return;
        }
        // The HA branch runs only when the stored flag is Boolean true; a missing key or a string
        // "true" skips it. The flag itself is still included in the JSON below.
        Object haSwitch = contentMap.getOrDefault(HA_SWITCH_FLAG, Boolean.FALSE);
        if (haSwitch instanceof Boolean && (Boolean) haSwitch) {
            reportTtsHaEvent(contentMap);
        }
        JSONObject reporterJson = new JSONObject();
        for (Map.Entry<String, Object> entry : contentMap.entrySet()) {
            // A JSONException on one entry is logged and that entry is skipped, while the
            // remaining entries are still added.
            if (entry.getKey() instanceof String) {
                try {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    reporterJson.put(key, value);
                } catch (JSONException e) {
                    LogUtil.error(TAG, "JSONException in reporterJson");
                }
            }
        }

        // The report is sent even when some entries were skipped, and the cached data is kept
        // afterwards.
        HiView.report(HiView.byJson(EVENT_ID, reporterJson));
        LogUtil.info(TAG, "data_magic report_data: HiView report end");
    }

    /**
     * report HA event
     *
     * @param contentMap report data map in jsonobject
     */
    public void reportTtsHaEvent(LinkedHashMap<String, Object> contentMap) {
        LinkedHashMap<String, String> eventMap = new LinkedHashMap<>();
        // Each field goes through String.valueOf. Missing text-like fields become "" and missing
        // numeric-like fields become "0"; a null cached by cacheReportData(key, value) is already
        // "".
        eventMap.put(SESSION_ID, String.valueOf(contentMap.getOrDefault(SESSION_ID, "")));
        eventMap.put(IS_PERSONAL_TTS, String.valueOf(contentMap.getOrDefault(IS_PERSONAL_TTS, 0)));
        eventMap.put(TONE_NAME, String.valueOf(contentMap.getOrDefault(TONE_NAME, "")));
        eventMap.put(SPEAKER, String.valueOf(contentMap.getOrDefault(SPEAKER, 0)));
        eventMap.put(IS_STREAM_SPEAK, String.valueOf(contentMap.getOrDefault(IS_STREAM_SPEAK, 0)));
        eventMap.put(IS_CLOUD, String.valueOf(contentMap.getOrDefault(IS_CLOUD, 0)));
        eventMap.put(TTS_LANGUAGE, String.valueOf(contentMap.getOrDefault(TTS_LANGUAGE, "")));
        // Seven fields are sent in this fixed order; the text and any other cached keys are not
        // included in the HA event.
        HAReportUtil.getInstance().haReport(HA_TTS_SPEAK_EVENTID, eventMap);
    }


    /**
     * Static inner class to implement SingletonHolder.
     */
    public static class SingletonHolder {
        /**
         * The instance is created the first time getInstance touches the holder class, and JVM
         * class initialisation makes that creation happen once even under concurrent first calls.
         */
        private static final TtsDataReportUtils INSTANCE = new TtsDataReportUtils();

        private SingletonHolder() {
        }
    }

    public static TtsDataReportUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
