/*
 * Serializes the device and app properties into one JSON object under fixed snake_case keys.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app properties sent with each upload ("properties" of events_common).
 */
public final class RomInfoData {
    public String magicVersion;
    public String romVer;
    public String mcc;
    public String mnc;
    public String appVer;
    public String from;
    public String to;
    public String desc;
    public String channel;
    public String appId;
    public String pkgName;

    /**
     * org.json drops a key whose value is null, so unset fields are absent from the output rather
     * than sent as null; for example, a null mcc gives no "mcc" key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("magic_version", magicVersion);
        json.put("rom_ver", romVer);
        json.put("mcc", mcc);
        json.put("mnc", mnc);
        json.put("app_ver", appVer);
        json.put("from", from);
        json.put("to", to);
        json.put("desc", desc);
        json.put("channel", channel);
        json.put("appid", appId);
        json.put("package_name", pkgName);
        return json;
    }
}
