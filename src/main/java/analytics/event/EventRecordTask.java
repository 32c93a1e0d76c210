/*
 * Records one analytics event in a local JSON cache and then decides whether the cache should be
 * reported. The constructors classify the event by data type and, for oper events whose tag passes
 * hasOperConfig, capture the session name and whether this is the session's first event. run()
 * chooses MMKV or SpCache storage by newMode, checks the cache size limit, and appends the event
 * as a JSON object to the array kept under a tag-and-type key. It posts success or failure stat
 * tasks, then either handles a full cache, only logs, triggers a report for this tag, or logs a
 * normal record.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.hianalytics.event.tasks.HaInnerStateMonitor;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AesKeyManager;
import app.analytics.BaseRecord;
import app.analytics.ConfigManager;
import app.analytics.DeviceIdentity;

import app.analytics.EventPipeline;
import app.analytics.Logger2;
import app.analytics.RunnableTask;
import app.analytics.SessionRegistry;
import app.analytics.SessionManager;
import app.analytics.TagResolver;
import app.cache.AppLogger;
import util.MmkvCacheUtils;
import util.SpCache;
import util.StatUtils;

public class EventRecordTask
  implements RunnableTask
{
  /**
   * Written into each stored event as nc_common_flag; neither constructor sets it.
   */
  public String ncCommonFlag;
  public final long eventTime;
  public String sessionName;
  /**
   * Stays null unless the session lookup ran, which makes first_session_event null in the stored
   * JSON.
   */
  public Boolean firstSessionEvent;
  public String dataType = "oper";
  public final String content;
  public final String eventId;
  public final String eventTag;
  public final Context context;
  /**
   * Makes run() use MMKV storage instead of SpCache; it stays false unless it is set after
   * construction.
   */
  public boolean newMode = false;
  
  public EventRecordTask(Context context, String eventTag, int eventDataType, String eventId, String content, long eventTime)
  {
    this.context = context;
    this.eventTag = eventTag;
    this.eventId = eventId;
    this.content = content;
    // Maps eventDataType to the stored type string: 1 is maint, 2 is preins, 3 is diffprivacy, and
    // any other value, such as 0 or 7, is oper.
    if (eventDataType == 1) {
      this.dataType = "maint";
    } else if (eventDataType == 2) {
      this.dataType = "preins";
    } else if (eventDataType != 3) {
      this.dataType = "oper";
      // Session details are captured only for oper events whose tag passes hasOperConfig;
      // otherwise sessionName and firstSessionEvent stay null.
      if (app.analytics.AnalyticsSdkUtils.hasOperConfig(eventTag))
      {
        SessionManager wrapper = SessionRegistry.getInstance().getSession(eventTag, eventTime);
        SessionManager.Session session = wrapper.session;
        // A missing session is logged and recorded as an empty session name; the same check
        // repeats below for the first-event flag, which then defaults to false.
        if (session == null) {
          Logger2.warn("SessionWrapper", "getSessionName(): session not prepared. onEvent() must be called first.");
          this.sessionName = "";
        } else {
          this.sessionName = session.sessionId;
        }
        boolean firstEvent = false;
        session = wrapper.session;
        if (session == null) {
          Logger2.warn("SessionWrapper", "isFirstEvent(): session not prepared. onEvent() must be called first.");
        } else {
          firstEvent = session.isNew;
        }
        this.firstSessionEvent = Boolean.valueOf(firstEvent);
      }
    } else {
      this.dataType = "diffprivacy";
    }
    this.eventTime = eventTime;
  }
  
  /**
   * Always creates an oper event; its session handling matches the oper branch of the other
   * constructor.
   */
  public EventRecordTask(Context context, String eventTag, String eventId, String content, long eventTime)
  {
    this.context = context;
    this.eventTag = eventTag;
    this.eventId = eventId;
    this.content = content;
    this.dataType = "oper";
    this.eventTime = eventTime;
    if (app.analytics.AnalyticsSdkUtils.hasOperConfig(eventTag))
    {
      SessionManager wrapper = SessionRegistry.getInstance().getSession(eventTag, eventTime);
      SessionManager.Session session = wrapper.session;
      if (session == null) {
        Logger2.warn("SessionWrapper", "getSessionName(): session not prepared. onEvent() must be called first.");
        this.sessionName = "";
      } else {
        this.sessionName = session.sessionId;
      }
      boolean firstEvent = false;
      session = wrapper.session;
      if (session == null) {
        Logger2.warn("SessionWrapper", "isFirstEvent(): session not prepared. onEvent() must be called first.");
      } else {
        firstEvent = session.isNew;
      }
      this.firstSessionEvent = Boolean.valueOf(firstEvent);
    }
  }
  
  @Override
  public void run()
  {
    boolean isNewMode = this.newMode;
    // In new mode the shared StatManager is also switched to new mode, and MMKV is set up before
    // any read.
    if (isNewMode)
    {
      StatManager.getInstance().isNewMode = true;
      MmkvCacheUtils.init("stat_v2_1");
    }
    SpCache.prepare("stat_v2_1", "lastReportAllTime");
    String tag = this.eventTag;
    String type = this.dataType;
    // The identity's priority serves as the per-tag report threshold in kilobytes; it defaults to
    // 10 when no identity exists for this tag and type.
    DeviceIdentity identity = app.analytics.AnalyticsSdkUtils.getDeviceIdentity(tag, type);
    int reportLimitSize;
    if (identity != null) {
      reportLimitSize = identity.priority;
    } else {
      reportLimitSize = 10;
    }
    int cacheLimitSize = ConfigManager.getInstance().config.cacheLimitSize;
    // Treats the configured size as megabytes, so a value of 5 becomes 5 * 1048576 = 5242880
    // bytes.
    int cacheLimitBytes = ConfigManager.getInstance().config.cacheLimitSize * 1048576;
    boolean reachedLimit;
    if (isNewMode) {
      reachedLimit = MmkvCacheUtils.isOverSize("stat_v2_1", cacheLimitBytes);
    } else {
      reachedLimit = SpCache.isOverSize(this.context, "stat_v2_1", cacheLimitBytes);
    }
    boolean isSdkTag = "hianalytics_sdk_tag".equals(tag);
    long eventLength = 0L;
    int encryptLength = 0;
    // The event is stored unless the cache is full; the SDK's own tag is always stored
    if ((!reachedLimit) || (isSdkTag))
    {
      BaseRecord record = new BaseRecord();
      record.eventType = this.eventId;
      String key = AesKeyManager.getInstance().getKey();
      // resolve returns a pair of a success flag and the string to store. On failure an
      // EsstFailTask is posted for events with a non-empty id, but the returned string is still
      // stored.
      Pair pair = TagResolver.resolve(this.content, key);
      if (!((Boolean)pair.first).booleanValue())
      {
        StatManager manager = StatManager.getInstance();
        if ((this.eventId != null) && (!this.eventId.isEmpty())) {
          EventPipeline.post(new EsstFailTask(manager, tag, type, this.eventId));
        }
      }
      // The BaseRecord fields hold other data than their names suggest: tag holds the resolved
      // content, pageName the event tag, content the data type, eventId the event time as decimal
      // text, and userId the first-event flag as text.
      record.tag = ((String)pair.second);
      record.pageName = tag;
      record.content = type;
      record.eventId = String.valueOf(this.eventTime);
      record.sessionId = this.sessionName;
      Boolean first = this.firstSessionEvent;
      record.userId = (first == null ? null : "" + first);
      record.packageName = this.ncCommonFlag;
      long savedLength = -1L;
      // With an empty tag nothing is written and savedLength stays -1, so eventLength below is -1,
      // which is under any non-negative report threshold.
      if (TextUtils.isEmpty(record.pageName))
      {
        Logger2.warn("EventRecord", "saveInSp emptyEventTag=" + record.pageName + ",isNewMode=" + isNewMode
            + ",eventId=" + record.eventType + ",eventDataType=" + record.content);
      }
      else
      {
        String spKey = record.pageName;
        // Events are grouped by tag and type; for example, tag myTag with type oper uses the key
        // myTag-oper, while the default config tag uses its bare name.
        if (!"_default_config_tag".equals(spKey)) {
          spKey = spKey + "-" + record.content;
        }
        String cached;
        if (isNewMode) {
          cached = MmkvCacheUtils.getString("stat_v2_1", spKey);
        } else {
          cached = SpCache.getString("stat_v2_1", spKey);
        }
        JSONArray events;
        // An empty or unparsable cached value is replaced by a new array, so after the write below
        // that key holds only this event.
        if (TextUtils.isEmpty(cached))
        {
          Logger2.debug("EventRecord", "saveInSp eventsEmptyWithEventTag=" + record.pageName + ",isNewMode=" + isNewMode
              + ",eventId=" + record.eventType + ",eventDataType=" + record.content);
          events = new JSONArray();
        }
        else
        {
          try
          {
            events = new JSONArray(cached);
          }
          catch (JSONException exception)
          {
            Logger2.warn("EventRecord", "saveInSp eventsNotJsonWithEventTag=" + record.pageName + ",isNewMode=" + isNewMode
                + ",eventId=" + record.eventType + ",eventDataType=" + record.content);
            events = new JSONArray();
          }
        }
        try
        {
          JSONObject object = new JSONObject();
          object.put("event", record.eventType);
          object.put("content", record.tag);
          object.put("eventtime", record.eventId);
          object.put("type", record.content);
          object.put("event_session_name", record.sessionId);
          object.put("first_session_event", record.userId);
          object.put("nc_common_flag", record.packageName);
          // Appends this event to the end of the array and rewrites the whole serialized array
          // under the same key.
          events.put(object);
          String value = events.toString();
          long nowSize;
          if (isNewMode)
          {
            MmkvCacheUtils.putString("stat_v2_1", spKey, value);
            app.analytics.AnalyticsSdkUtils.getAppContext();
            // nowSize is used only in the log message below.
            nowSize = MmkvCacheUtils.getSize("stat_v2_1");
          }
          else
          {
            SpCache.putString("stat_v2_1", spKey, value);
            nowSize = SpCache.readAll(app.analytics.AnalyticsSdkUtils.getAppContext(), "stat_v2_1").length();
          }
          // Measures the whole stored array, not just this event, and this length drives the
          // per-tag report check.
          int length = value.length();
          StatManager manager = StatManager.getInstance();
          EventPipeline.post(new SaveResultTask(manager, true, record.pageName, record.content));
          Logger2.debug("EventRecord", "saveInSp successWithNowSize=" + nowSize + ",isNewMode=" + isNewMode
              + ",eventLen=" + length);
          savedLength = length;
        }
        catch (JSONException exception)
        {
          Logger2.warn("EventRecord", "saveInSp jsonExceptionWithEventTag=" + record.pageName + ",isNewMode=" + isNewMode
              + ",eventId=" + record.eventType + ",eventDataType=" + record.content);
          StatManager manager = StatManager.getInstance();
          EventPipeline.post(new SaveResultTask(manager, false, record.pageName, record.content));
        }
      }
      String encrypted = record.tag;
      // encryptLength and eventLength stay 0 when the store step is skipped because the cache is
      // full.
      if (encrypted != null) {
        encryptLength = encrypted.length();
      }
      eventLength = savedLength;
    }
    int contentSize = this.content == null ? 0 : this.content.length();
    // The order of the outcomes matters: a full cache comes first, then the HaInnerStateMonitor.a
    // check, then the size threshold. For example, with reportLimitSize 10, a stored array longer
    // than 10240 characters triggers a report for this tag and type only.
    if (reachedLimit)
    {
      Logger2.info("EventRecordTask", "recordEvent haReachMaxLimitedSize eventId=" + this.eventId + ",type=" + type
          + ",eventTime=" + StatUtils.getFormatTime(this.eventTime) + ",tag=" + tag + ",isNewMode=" + isNewMode
          + ",contentSize=" + contentSize + ",reportLimitSize=" + reportLimitSize + ",cacheLimitSize=" + cacheLimitSize);
      // For a full cache with a tag other than the SDK's own, the steps below run only if
      // isEnableOwnDataReport is set. They report an own-data event carrying the target tag, type
      // and id, post a CacheFullTask, and run autoReport with an empty tag and type.
      if ((!isSdkTag) && (AppLogger.getInstance().preferences.getBoolean("isEnableOwnDataReport", false)))
      {
        HaOwnDataManager.getInstance();
        LinkedHashMap map = HaOwnDataManager.getCommonParams();
        map.put("targetEventTag", tag);
        map.put("targetEventType", type);
        map.put("targetEventId", this.eventId);
        HaOwnDataManager.getInstance().reportEvent("883501010002", map);
        StatManager manager = StatManager.getInstance();
        EventPipeline.post(new CacheFullTask(manager, tag, type));
        EventReporter.getInstance().autoReport("", "", isNewMode, true);
      }
    }
    else if (HaInnerStateMonitor.a(isNewMode, false, false))
    {
      Logger2.info("EventRecordTask", "recordEvent haExecuteTimeReportAll eventId=" + this.eventId + ",type=" + type
          + ",eventTime=" + StatUtils.getFormatTime(this.eventTime) + ",tag=" + tag + ",isNewMode=" + isNewMode
          + ",contentSize=" + contentSize + ",reportLimitSize=" + reportLimitSize + ",cacheLimitSize=" + cacheLimitSize
          + ",eventLength=" + eventLength + ",encryptLen=" + encryptLength);
    }
    else if (eventLength > reportLimitSize * 1024L)
    {
      Logger2.info("EventRecordTask", "recordEvent haExecuteSingleTagReport eventId=" + this.eventId + ",type=" + type
          + ",eventTime=" + StatUtils.getFormatTime(this.eventTime) + ",tag=" + tag + ",isNewMode=" + isNewMode
          + ",contentSize=" + contentSize + ",reportLimitSize=" + reportLimitSize + ",cacheLimitSize=" + cacheLimitSize
          + ",eventLength=" + eventLength + ",encryptLen=" + encryptLength);
      EventReporter.getInstance().autoReport(tag, type, isNewMode, true);
    }
    else
    {
      Logger2.info("EventRecordTask", "recordEvent haNormalRecord eventId=" + this.eventId + ",type=" + type
          + ",eventTime=" + StatUtils.getFormatTime(this.eventTime) + ",tag=" + tag + ",isNewMode=" + isNewMode
          + ",contentSize=" + contentSize + ",reportLimitSize=" + reportLimitSize + ",cacheLimitSize=" + cacheLimitSize
          + ",eventLength=" + eventLength + ",encryptLen=" + encryptLength);
    }
  }
}
