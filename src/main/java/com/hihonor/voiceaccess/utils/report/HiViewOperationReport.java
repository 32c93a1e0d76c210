/*
 * Turns an event's key/value map into a JSONObject and hands it, with the event id and the
 * application context, to HiViewFwk.report. Before sending, the built JSON is written to the debug
 * log. An entry that JSONObject rejects is logged and left out, while the other entries still go
 * into the report.
 */
package com.hihonor.voiceaccess.utils.report;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传运营功能数据
 */
public class HiViewOperationReport {
    private static final String TAG = HiViewOperationReport.class.getSimpleName();

    /**
     * 上报运营数据入口
     *
     * @param eventId 运营事件Id
     * @param eventData 运营事件上报数据
     */
    public static void reportEvent(int eventId, Map<String, Object> eventData) {
        // Only null is rejected here. An empty map still produces a report with an empty JSON
        // object.
        if (eventData == null) {
            RunLog.i(TAG, "contents is empty");
            return;
        }
        JSONObject jsonValue = new JSONObject();
        // Entries are copied in the map's iteration order. A failing put affects only its own key.
        eventData.forEach((key, value) -> putJsonValue(jsonValue, key, value));
        RunLog.d(TAG, String.format(Locale.ROOT, "eventId = %d, data = %s", eventId, jsonValue));
        HiViewFwk.report(eventId, jsonValue, EnvironmentUtil.getAppContext());
    }

    /**
     * value 添加到json对象的key中
     *
     * @param jsonValue json对象
     * @param key key
     * @param value value
     */
    public static void putJsonValue(JSONObject jsonValue, String key, Object value) {
        doPutJsonValue(jsonValue, key, value);
    }

    private static void doPutJsonValue(JSONObject jsonValue, String key, Object value) {
        try {
            // JSONObject.put throws for a null key or a non-finite number such as NaN. A null
            // value removes the key instead of storing it.
            jsonValue.put(key, value);
        } catch (JSONException e) {
            RunLog.e(TAG, "json put exception: " + key + " : " + value);
        }
    }
}
