/*
 * Turns app events and pause timings into records posted to EventPipeline, and decides whether a
 * report for stored data goes ahead. enqueueEvent is the shared event path: reportOnPause works
 * out how long a tag has been paused from the static pauseTimes map and passes that duration to
 * it. autoReport throttles per tag and type using timestamps held on DeviceIdentity objects,
 * stamps them, then calls onReport with the singleton's context. onReport checks both contexts and
 * the network type, posts a StatReportTask recording the outcome, and posts an EventReportTask
 * only when the network is usable.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.AnalyticsSdkUtils;

import com.hihonor.hianalytics.event.tasks.HaInnerStateMonitor;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.analytics.DeviceIdentity;
import app.analytics.EventPipeline;
import app.analytics.EventRecord;
import app.analytics.Logger2;
import util.IoUtils;

public final class EventReporter
{
    /**
     * Pause start times in milliseconds, keyed by tag; reportOnPause reads an entry but does not
     * remove it, so the same start time is used again until something replaces it.
     */
    public static final HashMap<String, Long> pauseTimes = new HashMap<>();

    /**
     * Created lazily by getInstance under the class lock.
     */
    public static EventReporter instance = null;

    /**
     * Passed by autoReport into onReport; while it is null, every report from autoReport ends in
     * the illegal-context branch.
     */
    public Context context;

    public HaInnerStateMonitor innerStateMonitor;

    /**
     * Built in the constructor with its timestamp set to 0.
     */
    public final EventRecord sdkConfig;

    /**
     * The JSON built from type, duration, extras and tip is stored as a string together with the
     * current time, so the recorded time is when this method runs, not when the task later runs on
     * the pipeline.
     */
    public static void enqueueEvent(String tag, Context context, String type, long duration, LinkedHashMap<String, String>extras, String sub_type, String tip)
    {
        JSONObject jsonObject = EventPipeline.buildParams(type, duration, extras, tip);
        EventRecordTask task = new EventRecordTask(context, tag, sub_type, jsonObject.toString(), System.currentTimeMillis());
        EventPipeline.postUrgent(task);
    }

    /**
     * tag_delay_report is passed on as the event type, with "$AppOnPause" as the sub type and
     * "OnPause" as the tip.
     */
    public static void reportOnPause(String tag, Context context, String tag_delay_report, LinkedHashMap<String, String>extras)
    {
        long currentTimeMillis = System.currentTimeMillis();
        long pausedMillis = 0L;
        if (pauseTimes.containsKey(tag)) {
            pausedMillis = pauseTimes.get(tag);
        }
        // A missing entry or a stored 0 reports a duration of 0 instead of the whole time since
        // the epoch; otherwise the elapsed time is used, for example a stored 1000 and a current
        // 4500 give 3500.
        if (pausedMillis == 0L) {
            pausedMillis = 0L;
        } else {
            pausedMillis = currentTimeMillis - pausedMillis;
        }
        enqueueEvent(tag, context, tag_delay_report, pausedMillis, extras, "$AppOnPause", "OnPause");
    }

    /**
     * The null check, the creation and the return all run under the class lock, so concurrent
     * first calls share one instance.
     */
    public static EventReporter getInstance() {
        synchronized (EventReporter.class) {
            if (instance == null) {
                instance = new EventReporter();
            }
            return instance;
        }
    }

    public EventReporter() {
        EventRecord record = new EventRecord();
        record.timestamp = 0L;
        this.sdkConfig = record;
    }

    /**
     * Needs both the context argument and the instance context to be non-null. Every branch posts
     * one StatReportTask to EventPipeline to record the outcome; only the usable-network branch
     * also posts the upload itself as an EventReportTask through postUrgent.
     */
    public final void onReport(Context context, String tag, String type, String appId, boolean isNewMode, boolean isRefreshKey)
    {
        if ((context != null) && (this.context != null))
        {
            String str = IoUtils.getNetworkType(context);
            // No network or only 2G: count the report as skipped and stop
            if ((TextUtils.isEmpty(str)) || ("2G".equals(str)))
            {
                Logger2.printWarn("HiAnalyticsEventServer", "onReportWithNetwork is bad,tag=" + tag + ",type=" + type + ",isNewMode=" + isNewMode + ",isRefreshKey=" + isRefreshKey + ",netWorkType=" + str + ",isEncrypt=" + true);

                StatReportTask task = new StatReportTask(StatManager.getInstance(), tag, type, false, true);
                EventPipeline.post(task);

                return;
            }
            Logger2.info("HiAnalyticsEventServer", "onReport tag=" + tag + ",type=" + type + ",isNewMode=" + isNewMode + ",isRefreshKey=" + isRefreshKey + ",netWorkType=" + str + ",isEncrypt=" + true);

            // The two boolean flags tell the branches apart: false,false here, false,true for a
            // poor network, and true,false for an illegal context.
            StatReportTask task = new StatReportTask(StatManager.getInstance(), tag, type, false, false);
            EventPipeline.post(task);

            EventReportTask reportTask = new EventReportTask();
            // flag starts at -1; appId carries whatever the caller passes, which is the version
            // name when the call comes from autoReport.
            reportTask.flag = -1;
            reportTask.context = context;
            reportTask.tag = tag;
            reportTask.eventType = type;
            reportTask.appId = appId;
            reportTask.isNewMode = isNewMode;
            reportTask.isRefreshKey = isRefreshKey;
            EventPipeline.postUrgent(reportTask);

            return;
        }
        Logger2.printWarn("HiAnalyticsEventServer", "onReport tag=" + tag + ",type=" + type + ",isNewMode=" + isNewMode + ",isRefreshKey=" + isRefreshKey + ",illegalContext=" + context + ",orIllegalSdkContext=" + this.context);

        StatReportTask task = new StatReportTask(StatManager.getInstance(), tag, type, true, false);
        EventPipeline.post(task);
    }

    public final void autoReport(String tag, String type, boolean isNewMode, boolean isRefreshKey)
    {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimeStamp = 0L;
        DeviceIdentity deviceIdentity = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
        if (deviceIdentity != null) {
            lastTimeStamp = deviceIdentity.timestamp;
        }
        // With a stamp of 100000 and a current time of 125000 the interval is 25000 and the call
        // is rejected; an interval of exactly 30000 is rejected too, while a missing
        // DeviceIdentity gives a stamp of 0 and always passes.
        long intervalTime = currentTimeMillis - lastTimeStamp;
        // Reports for the same tag and type are throttled to one per 30 seconds
        if ((lastTimeStamp == 0L) || (((intervalTime > 30000L))))
        {
            Logger2.debug("HiAnalyticsEventServer", "autoReport beginCallOnReportWithTag=" + tag + ",type=" + type + ",intervalTime=" + intervalTime);
            // For the default config tag the four types oper, maint, preins and diffprivacy are
            // stamped together with the same time, rather than only the requested type.
            if ((!TextUtils.isEmpty(tag)) && (tag.equals("_default_config_tag")))
            {
                DeviceIdentity deviceIdentity1 = AnalyticsSdkUtils.getDeviceIdentity("_default_config_tag", "oper");
                DeviceIdentity deviceIdentity2 = AnalyticsSdkUtils.getDeviceIdentity("_default_config_tag", "maint");
                DeviceIdentity deviceIdentity3 = AnalyticsSdkUtils.getDeviceIdentity("_default_config_tag", "preins");
                DeviceIdentity deviceIdentity4 = AnalyticsSdkUtils.getDeviceIdentity("_default_config_tag", "diffprivacy");
                if (deviceIdentity1 != null) {
                    deviceIdentity1.timestamp = currentTimeMillis;
                }
                if (deviceIdentity2 != null) {
                    deviceIdentity2.timestamp = currentTimeMillis;
                }
                if (deviceIdentity3 != null) {
                    deviceIdentity3.timestamp = currentTimeMillis;
                }
                if (deviceIdentity4 != null) {
                    deviceIdentity4.timestamp = currentTimeMillis;
                }
            }
            else
            {
                DeviceIdentity deviceIdentity5 = AnalyticsSdkUtils.getDeviceIdentity(tag, type);
                if (deviceIdentity5 != null) {
                    deviceIdentity5.timestamp = currentTimeMillis;
                }
            }
            // Uses this.context rather than a caller's context, and the SDK version name from
            // AnalyticsSdkUtils as appId.
            onReport(this.context, tag, type, AnalyticsSdkUtils.getVersionName(), isNewMode, isRefreshKey);
            return;
        }
        Logger2.warn("HiAnalyticsEventServer", "autoReport timeoutWithTag=" + tag + ",type=" + type + ",intervalTime=" + intervalTime);
    }
}
