package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stored event. As EventRecordTask stores it: eventType the event id, tag the event content,
 * eventId the event time, content the data type, sessionId and userId the session name and
 * first-event flag, packageName the common-field flag, pageName the event tag.
 */
public class BaseRecord {
    public String userId;
    public String sessionId;
    public String packageName;
    public String pageName;
    public String eventType;
    public String content;
    public String tag;
    public long timestamp = 0L;
    public String eventId;
    public String evtExHashCode;

    /**
     * Appends baseRecord to the list stored under key str, creating the list on first use. A value
     * under that key that is not a List throws ClassCastException.
     */
    public static void addRecord(HashMap arrayListMap, BaseRecord baseRecord, String str) {
        List blockList = (List) arrayListMap.get(str);
        if (blockList == null) {
            blockList = new ArrayList<>();
        }
        blockList.add(baseRecord);
        arrayListMap.put(str, blockList);
    }

    /**
     * Parses one stored list ("tag-type" key, JSON array) into records, added to
     * records[key][data type]. An empty or malformed list adds nothing.
     */
    public static void parseCacheRecords(String key, String value, HashMap records) {
        if (key == null || value == null || value.isEmpty()) {
            return;
        }
        int dash = key.lastIndexOf('-');
        String tag = dash > 0 ? key.substring(0, dash) : key;
        try {
            JSONArray array = new JSONArray(value);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                BaseRecord record = new BaseRecord();
                record.eventType = object.optString("event");
                record.tag = object.optString("content");
                record.eventId = object.optString("eventtime");
                record.content = object.optString("type");
                record.sessionId = object.optString("event_session_name", null);
                record.userId = object.optString("first_session_event", null);
                record.packageName = object.optString("nc_common_flag", null);
                record.pageName = tag;
                Map byType = (Map) records.get(key);
                if (byType == null) {
                    byType = new HashMap();
                    records.put(key, byType);
                }
                List list = (List) byType.get(record.content);
                if (list == null) {
                    list = new ArrayList();
                    byType.put(record.content, list);
                }
                list.add(record);
            }
        } catch (JSONException e) {
            Logger2.warn("EventRecord", "parseCacheRecords notJsonWithKey=" + key);
        }
    }

    /**
     * The record as it is uploaded: event id, type, time, session fields and the event content
     * (its encrypted or plain JSON text). Null when the record cannot be written.
     */
    public JSONObject toJson(boolean withSession, boolean withFlag) {
        try {
            JSONObject json = new JSONObject();
            json.put("event", eventType);
            json.put("type", content);
            json.put("eventtime", eventId);
            json.put("properties", tag);
            json.put("event_session_name", sessionId);
            json.put("first_session_event", userId);
            json.put("nc_common_flag", packageName);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
