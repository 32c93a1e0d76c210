/*
 * Gathers device identifiers and process details into a JSON object, adding them to any extra JSON
 * already set.
 */
package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {
    public String imei, androidId, uuid, udid;

    public String oaid, honorOaid, upid, upidBrand, sn;

    public JSONObject extraJson;
    public String statInfo;
    public String processName;

    public final JSONObject toJsonObj2() {
        JSONObject obj2;
        // When extraJson is set, its own object is filled and returned, so the identifier keys
        // change it in place and a repeat call overwrites the same keys.
        if (extraJson != null) {
            obj2 = extraJson;
        } else {
            obj2 = new JSONObject();
        }
        // Under org.json, putting a null value removes the key, so unset identifiers are left out
        // rather than written as null.
        try {
            obj2.put("androidid", androidId);
            obj2.put("imei", imei);
            obj2.put("uuid", uuid);
            obj2.put("udid", udid);
            obj2.put("oaid", oaid);
            obj2.put("honor_oaid", honorOaid);
            obj2.put("upid", upid);
            obj2.put("sn", sn);
            obj2.put("upid_brand", upidBrand);
            obj2.put("statInfo", statInfo);
            obj2.put("processName", processName);
        } catch (JSONException e) {
            Logger2.warn("InfoData", " When toJsonObj() executed has JSON Exception happened");
        }
        return obj2;
    }
}
