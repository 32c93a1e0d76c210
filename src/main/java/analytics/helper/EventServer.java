/*
 * Sends one analytics event to the event pipeline, and keeps a single lazily created EventServer.
 * onEvent reads the shared EventReporter, and whether that reporter has a context decides the
 * outcome. Without a context the event is only logged and counted in StatManager. With a context,
 * the event map gets an app-version entry and is turned into JSON. The event is then stamped with
 * a time and counted, and an EventRecordTask is handed to EventPipeline.dispatch.
 */
package analytics.helper;

import android.content.Context;

import util.StringHelpers;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.analytics.EventPipeline;
import app.analytics.EventTimeUtil;
import app.analytics.Logger2;

import analytics.event.EventRecordTask;
import analytics.event.EventReporter;
import analytics.event.StatManager;

/**
 * 上报事件类
 */
public final class EventServer {

    public Context context;

    public final Object lock = new Object();

    public static EventServer instance;

    /**
     * 获取事件服务实例
     *
     * @return 事件服务实例
     */
    public static EventServer getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing first callers from each building an instance.
        if (instance == null) {
            synchronized (EventServer.class) {
                if (instance == null) {
                    instance = new EventServer();
                }
            }
        }
        return instance;
    }

    /**
     * 事件上报钩子方法
     *
     * @param paramString 自定义tag
     * @param paramInt    事件类型
     * @param eventId     事件id
     * @param paramLinkedHashMap    事件对象
     * @param paramBoolean 是否是新模式
     */
    public static void onEvent(final String paramString, final int paramInt, final String eventId, final LinkedHashMap paramLinkedHashMap, final boolean paramBoolean) {
        EventReporter localEventReporter = EventReporter.getInstance();
        // Without a reporter context no EventRecordTask is built. The event is only logged and
        // counted with the flag true, while the dispatch path passes false.
        if (localEventReporter.context == null) {
            Logger2.printWarn("HiAnalyticsEventServer",
                    StringHelpers.newBuilder("onEvent2 tag=", paramString, ",type=", paramInt, ",eventId=").append(eventId).append(",isNewMode=").append(paramBoolean)
                    .append(",illegalSdkContext=").append(localEventReporter.context).toString());
            StatManager.getInstance().recordEvent(paramString, paramInt, true);
        } else {
            // A non-null map is used as given, so the caller's own map receives the version key.
            // Null is swapped for an empty map so the key can still be added and JSON built.
            LinkedHashMap localLinkedHashMap = paramLinkedHashMap;
            if (paramLinkedHashMap == null) {
                localLinkedHashMap = new LinkedHashMap();
            }
            localLinkedHashMap.put("ha_add_app_version", app.analytics.AnalyticsSdkUtils.getVersionName());
            JSONObject eventJson = EventPipeline.toJson(localLinkedHashMap);
            long l = System.currentTimeMillis();
            // Only type 2 goes through EventTimeUtil.adjustTime. Every other type keeps the raw
            // System.currentTimeMillis value.
            if (2 == paramInt) {
                l = EventTimeUtil.adjustTime(l);
            }
            Logger2.printInfo("HiAnalyticsEventServer",
                    StringHelpers.newBuilder("onEvent2 tag=", paramString, ",type=", paramInt, ",eventId=").append(eventId).append(",isNewMode=").append(paramBoolean)
                    .append(",length=").append(eventJson.length()).append(",isEncrypt=true").toString());
            StatManager.getInstance().recordEvent(paramString, paramInt, false);
            EventRecordTask task = new EventRecordTask(localEventReporter.context, paramString, paramInt, eventId, eventJson.toString(), l);
            // The constructor has no mode parameter, so newMode is set on the task before dispatch
            // hands it off.
            task.newMode = paramBoolean;
            EventPipeline.dispatch(task);
        }
    }
}
