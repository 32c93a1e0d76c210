package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRecord {
    public String userId;
    public String sessionId;
    public String packageName;
    public String pageName;
    public String eventType;
    public String content;
    public String tag;
    public long timestamp = 0L;
    public String eventId;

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
}
