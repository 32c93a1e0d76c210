/*
 * Implements the operation report interface by copying an event's map into a JSON object and
 * passing it, with the event id and the app context, to a framework reporter.
 */
package com.hihonor.intelligent.util.report;

import com.hihonor.voiceaccess.utils.report.HiViewFwk;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class HiViewOperationReport
 *
 */
class HiViewOperationReport implements OperationReportInterface {

    /**
     * log tag
     */
    private static final String TAG = "HiViewOperationReport";

    /**
     * construction
     */
    public HiViewOperationReport() {
    }

    @Override
    public void reportEvent(int eventId, Map<String, Object> contents) {
        String tip = "contents is empty";
        // A null map drops the event after logging. An empty map is still reported, as an empty
        // JSON object.
        if (contents == null) {
            LogUtil.info(TAG, tip);
            return;
        }
        JSONObject contentsJson = new JSONObject();
        contents.forEach((k, v) -> {
            try {
                // Entries are put one at a time, so a JSONException on one entry is logged and
                // only that entry is skipped.
                contentsJson.put(k, v);
            } catch (JSONException e) {
                LogUtil.error(TAG, "json put exception: " + k + " : " + v);
            }
        });
        HiViewFwk.report(eventId, contentsJson, VoiceKitContext.getInstance().getContext());
    }
}
