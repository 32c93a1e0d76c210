package analytics.event;

import android.util.Pair;

import app.analytics.ConfigGroup;
import app.analytics.ConfigManager;
import app.analytics.DeviceIdentity;
import app.analytics.ReportManager;
import app.analytics.ReportResponse;
import app.analytics.ReportSender;

import java.util.HashMap;

/**
 * Sends one compressed, encrypted batch (DataSendTask) to the collector: "preins" batches to the
 * looked-up upload addresses, the others to the collector address of the tag's config.
 */
public final class HttpSender {
    public static HttpSender instance;

    /** (sent, result code): sent only on HTTP 200. */
    public Pair<Boolean, Integer> send(byte[] data, String type, String tag, String reqId) {
        ConfigGroup group = ConfigManager.lookup(tag);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("App-Id", group == null || group.appId == null ? "" : group.appId);
        headers.put("servicetag", tag);
        headers.put("Request-Id", reqId);
        ReportResponse response;
        if ("preins".equals(type)) {
            response = ReportManager.getInstance().reportWithBackup("preload_url_tag", headers, data);
        } else {
            DeviceIdentity identity = group == null ? null : group.getConfig(type);
            String url = identity == null ? null : identity.accountId;
            if (url == null || url.isEmpty()) {
                return Pair.create(false, -100);
            }
            response = ReportSender.send(url + "/common/hioperbatch", headers, data);
        }
        return Pair.create(response.code == 200, response.code);
    }
}
