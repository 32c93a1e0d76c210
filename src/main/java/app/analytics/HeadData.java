package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of an upload: who sends (tag, app id, user id), the request type ("hioperqrt"), the
 * work key encrypted with the collector's public key, and the device hash.
 */
public final class HeadData {
    public String sn;
    public String encryptString;
    public String uid;
    public String tag;
    public String appId;
    public JSONObject evtExCommon;
    public String tid;

    /** The header's custom fields (evtExCommon) come first; the SDK's own keys overwrite them. */
    public JSONObject toJson() throws JSONException {
        JSONObject json = evtExCommon == null ? new JSONObject() : new JSONObject(evtExCommon.toString());
        json.put("servicetag", tag);
        json.put("appid", appId);
        json.put("uid", uid);
        json.put("tid", tid);
        json.put("sn", sn);
        json.put("encrypt_key", encryptString);
        return json;
    }
}
