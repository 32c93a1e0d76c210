package analytics;

import android.content.SharedPreferences;

import app.analytics.EventTimeUtil;
import util.SpCache;

/**
 * Keeps track of the batch being sent: DataSendTask stores its request key before sending; a
 * success clears it, so a key still stored names a batch whose send did not finish.
 */
public final class SendRecorder {
    public static final SendRecorder instance = new SendRecorder();

    public void recordSuccess(String tag, String type, String reqId) {
        SharedPreferences sp = SpCache.getSp("global_v2");
        if (sp != null && EventTimeUtil.buildRequestKey(tag, type, reqId).equals(sp.getString("request_id", null))) {
            sp.edit().remove("request_id").apply();
        }
    }
}
