/*
 * Runs one report pass over cached analytics records. The age of the stored key decides between a
 * full flush and a one-tag report. User records come from "stat_v2_1" and action records from
 * "cached_v2_1", through MMKV or SharedPreferences as isNewMode selects, and the user records are
 * merged into the action records. The merged records then go to UpgradeDataManager for a flush, or
 * to one UpgradeDataTask per type list for a single tag. Every path but a flush that finds only
 * the SDK's own events submits a RstResultTask. Only the two reporting paths then clear the
 * reported records and, if asked, replace the work key.
 */
package analytics.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.AnalyticsSdkUtils;

import app.analytics.AesKeyManager;
import app.analytics.BaseRecord;
import app.analytics.BaseRecord;
import app.analytics.ConfigManager;
import app.analytics.EventPipeline;
import app.analytics.Logger2;

import app.analytics.RunnableTask;

import com.tencent.mmkv.MMKV;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.PreferenceStore;
import util.MmkvCacheUtils;
import util.SpCache;
import util.ThrowableUtils;

public final class EventReportTask implements RunnableTask {
  /**
   * Passed on as UpgradeDataManager.appVersion in a flush, and to each UpgradeDataTask in a
   * single-tag report.
   */
  public String appId;
  public Context context;
  public String eventType;
  /**
   * Only the value 1 lets the key refresh at the end replace the key; run itself sets it to 1 only
   * when the key age exceeds 12 hours.
   */
  public int flag;
  /**
   * Selects MMKV stores instead of SharedPreferences for every read and clear, and at the start of
   * run it also sets StatManager.isNewMode and calls MmkvCacheUtils.clear on "stat_v2_1".
   */
  public boolean isNewMode;
  /**
   * When true, a key from AnalyticsSdkUtils.newWorkKey() is offered to AesKeyManager after the
   * records are cleared.
   */
  public boolean isRefreshKey;
  /**
   * Together with eventType this decides which record key a single-tag report reads, as worked out
   * below.
   */
  public String tag;

  @Override
  public final void run() {
    if (this.isNewMode) {
      StatManager.getInstance().isNewMode = true;
      MmkvCacheUtils.clear("stat_v2_1");
    }
    SpCache.identity("stat_v2_1", "lastReportAllTime");
    String recordTag = this.tag;
    PreferenceStore keyStore = AesKeyManager.getInstance().keyStore;
    // oldKeyTime is -1 when no old key time is stored, and then the age is measured from
    // flashKeyTime instead.
    long oldKeyTime = keyStore.preferences.getLong("oldKeyTime", -1L);
    long interval = System.currentTimeMillis() - oldKeyTime;
    String keyCycleLog;
    // If flashKeyTime is missing too, interval becomes now minus -1, far above 12 hours, so a full
    // flush follows.
    if (oldKeyTime == -1L) {
      long flashKeyTime = keyStore.preferences.getLong("flashKeyTime", -1L);
      interval = System.currentTimeMillis() - flashKeyTime;
      keyCycleLog = "checkSpKeyCycleNew preTime=" + flashKeyTime + ",interval=" + interval;
    } else {
      // A stored old key and its time are removed, each with its own commit, but the age computed
      // from that time still decides the flush below.
      keyStore.preferences.edit().remove("oldKey").commit();
      keyStore.preferences.edit().remove("oldKeyTime").commit();
      keyCycleLog = "checkSpKeyCycle preTime=" + oldKeyTime + ",interval=" + interval;
    }
    Logger2.debug("Aes128Key", keyCycleLog);
    // A key older than 12 hours forces a report of all records
    boolean isFlush = interval > 43200000L;
    if (isFlush) {
      // This is the only place run sets flag to 1, which later lets the key refresh go ahead.
      this.flag = 1;
    } else if (TextUtils.isEmpty(this.eventType) && TextUtils.isEmpty(this.tag)) {
      // With neither eventType nor tag given a full flush is done as well, but flag keeps whatever
      // value it had.
      isFlush = true;
    } else {
      // A custom tag with eventType "allType" is not reported: the run ends after submitting a
      // RstResultTask with both flags false.
      if (!"_default_config_tag".equals(this.tag) && "allType".equals(this.eventType)) {
        Logger2.warn("EventReportTask", "report haNotFlushStopWithTag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",isNewMode=" + this.isNewMode);
        StatManager statManager = StatManager.getInstance();
        EventPipeline.submit(new RstResultTask(statManager, false, false));
        return;
      }
      if (!"_default_config_tag".equals(this.tag) && !"allType".equals(this.eventType)) {
        // A custom tag's record key carries its type, so tag "t1" with eventType "oper" reads key
        // "t1-oper". The default config tag keeps the plain tag as key.
        recordTag = recordTag + "-" + this.eventType;
      }
    }
    long userReadStart = System.currentTimeMillis();
    boolean userNewMode = this.isNewMode;
    Context userContext = this.context;
    HashMap userData;
    // A missing store or a null context gives null here, which sends the run to the data error
    // warning at the end.
    if (userNewMode) {
      MMKV mmkv = MmkvCacheUtils.mmkvFast("stat_v2_1");
      if (mmkv != null && userContext != null) {
        userData = new HashMap();
        // A flush parses every key in the store, but a store with no keys or more than 200 keys
        // leaves the map empty; for example, 250 keys parse nothing.
        if (isFlush) {
          HashMap allRecords = MmkvCacheUtils.readAll(mmkv);
          int recordCount = allRecords.size();
          if (recordCount == 0) {
            Logger2.debug("EventRecord", "readAllRecordsNew No data");
          } else if (recordCount > 200) {
            Logger2.printWarn("EventRecord", "readAllRecordsNew number of data obtained is too muchWithSize=" + recordCount);
          } else {
            Logger2.debug("EventRecord", "readAllRecordsNew eventSize=" + recordCount);
            for (Map.Entry entry : (Set<Map.Entry>) allRecords.entrySet()) {
              BaseRecord.parseCacheRecords((String) entry.getKey(), (String) entry.getValue(), userData);
            }
          }
        } else {
          // Without a flush only the single record key is parsed.
          BaseRecord.parseCacheRecords(recordTag, MmkvCacheUtils.getString("stat_v2_1", recordTag), userData);
        }
      } else {
        Logger2.warn("EventRecord", "readAllRecordsNew illegal context=" + userContext + ",mmkv=" + mmkv);
        userData = null;
      }
    } else {
      SharedPreferences sp = SpCache.getSp("stat_v2_1");
      if (sp != null && userContext != null) {
        userData = new HashMap();
        if (isFlush) {
          HashMap allRecords = SpCache.readAll(sp);
          int recordCount = allRecords.size();
          if (recordCount == 0) {
            Logger2.debug("EventRecord", "readAllRecords No data");
          } else if (recordCount > 200) {
            Logger2.printWarn("EventRecord", "readAllRecords number of data obtained is too muchWithSize=" + recordCount);
          } else {
            Logger2.debug("EventRecord", "readAllRecords eventSize=" + recordCount);
            for (Map.Entry entry : (Set<Map.Entry>) allRecords.entrySet()) {
              BaseRecord.parseCacheRecords((String) entry.getKey(), (String) entry.getValue(), userData);
            }
          }
        } else {
          BaseRecord.parseCacheRecords(recordTag, SpCache.getString("stat_v2_1", recordTag), userData);
        }
      } else {
        Logger2.warn("EventRecord", "readAllRecords illegal context=" + userContext + ",sp=" + sp);
        userData = null;
      }
    }
    long userSpendTime = System.currentTimeMillis() - userReadStart;
    int userDataSize = userData == null ? 0 : userData.size();
    // Action records are read the same way from "cached_v2_1", with the same limit of 200 keys.
    long actionReadStart = System.currentTimeMillis();
    boolean actionNewMode = this.isNewMode;
    Context actionContext = this.context;
    HashMap actionData;
    if (actionNewMode) {
      MMKV mmkv = MmkvCacheUtils.mmkvFast("cached_v2_1");
      if (mmkv != null && actionContext != null) {
        actionData = new HashMap();
        if (isFlush) {
          HashMap allRecords = MmkvCacheUtils.readAll(mmkv);
          int recordCount = allRecords.size();
          if (recordCount == 0) {
            Logger2.debug("ActionData", "parseAppActionDateNew No data");
          } else if (recordCount > 200) {
            Logger2.printWarn("ActionData", "parseAppActionDateNew The number of data obtained is too muchWithSize=" + recordCount);
          } else {
            for (Map.Entry entry : (Set<Map.Entry>) allRecords.entrySet()) {
              BaseRecord.parseCacheRecords((String) entry.getKey(), (String) entry.getValue(), actionData);
            }
          }
        } else {
          BaseRecord.parseCacheRecords(recordTag, MmkvCacheUtils.getString("cached_v2_1", recordTag), actionData);
        }
      } else {
        actionData = null;
      }
    } else {
      SharedPreferences sp = SpCache.getSp("cached_v2_1");
      if (sp != null && actionContext != null) {
        actionData = new HashMap();
        if (isFlush) {
          HashMap allRecords = SpCache.readAll(sp);
          int recordCount = allRecords.size();
          if (recordCount == 0) {
            Logger2.debug("ActionData", "parseAppActionDate No data");
          } else if (recordCount > 200) {
            Logger2.printWarn("ActionData", "parseAppActionDate The number of data obtained is too muchWithSize=" + recordCount);
          } else {
            for (Map.Entry entry : (Set<Map.Entry>) allRecords.entrySet()) {
              BaseRecord.parseCacheRecords((String) entry.getKey(), (String) entry.getValue(), actionData);
            }
          }
        } else {
          BaseRecord.parseCacheRecords(recordTag, SpCache.getString("cached_v2_1", recordTag), actionData);
        }
      } else {
        actionData = null;
      }
    }
    long actionSpendTime = System.currentTimeMillis() - actionReadStart;
    int actionDataSize;
    if (actionData == null) {
      actionDataSize = 0;
    } else {
      actionDataSize = actionData.size();
    }
    // Both maps must exist to report; if either store could not be opened the run falls through to
    // the warning after this block.
    if (userData != null && actionData != null) {
      // Empty maps here also cover a flush over a store with more than 200 keys, since that read
      // parses nothing.
      if (userDataSize == 0 && actionDataSize == 0) {
        Logger2.printWarn("EventReportTask", "report haWith Unknown anomaly,No data send,tag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",isFlush=" + isFlush + ",isNewMode=" + this.isNewMode + ",isRefreshKey=" + this.isRefreshKey + ",userDataSize=" + userDataSize + ",userSpendTime=" + userSpendTime + ",actionDataSize=" + actionDataSize + ",actionSpendTime=" + actionSpendTime);
        StatManager statManager = StatManager.getInstance();
        EventPipeline.submit(new RstResultTask(statManager, false, isFlush));
        return;
      }
      // Merge the user records into the action records
      for (Map.Entry entry : (Set<Map.Entry>) userData.entrySet()) {
        String recordKey = (String) entry.getKey();
        Map userRecords = (Map) entry.getValue();
        Map actionRecords = (Map) actionData.get(recordKey);
        // A record key found only in the user data moves its whole map over. Otherwise lists of a
        // shared type are appended: for type "a" with action list [a1] and user list [u1], the
        // result is [a1, u1].
        if (actionRecords == null) {
          actionData.put(recordKey, userRecords);
        } else {
          for (Map.Entry typeEntry : (Set<Map.Entry>) userRecords.entrySet()) {
            String typeKey = (String) typeEntry.getKey();
            List userList = (List) typeEntry.getValue();
            List actionList = (List) actionRecords.get(typeKey);
            if (actionList != null) {
              actionList.addAll(userList);
            } else {
              actionRecords.put(typeKey, userList);
            }
          }
        }
      }
      // Counts record keys after the merge, while actionDataSize holds the count before it; both
      // are only logged.
      int newActionDataSize = actionData.size();
      report: {
        // In a flush, the whole "common_nc" store is read and passed to UpgradeDataManager once
        // for every tag in ConfigManager.GROUP_REGISTRY.
        if (isFlush) {
          HashMap pushNcData;
          if (this.isNewMode) {
            pushNcData = MmkvCacheUtils.readAll(MmkvCacheUtils.mmkvFast("common_nc"));
          } else {
            pushNcData = SpCache.readAll(SpCache.getSp("common_nc"));
          }
          int pushNcSetSize = pushNcData.size();
          ConfigManager.getInstance();
          Set<String> tags = ConfigManager.GROUP_REGISTRY.keySet();
          HaOwnDataManager.getInstance();
          // The scan stops at the first tag with a non-empty record map that is worth reporting,
          // and reports all of actionData once for it.
          if (!actionData.isEmpty()) {
            for (String dataTag : (Set<String>) actionData.keySet()) {
              Map records = (Map) actionData.get(dataTag);
              if (records != null && !records.isEmpty()) {
                foreignData: {
                  // A tag of the SDK itself that holds only its own events is skipped
                  if (dataTag.startsWith("hianalytics_sdk_tag")) {
                    for (List recordList : (Collection<List>) records.values()) {
                      if (recordList != null && !recordList.isEmpty()) {
                        for (BaseRecord baseRecord : (List<BaseRecord>) recordList) {
                          String recordEventType = baseRecord == null ? null : baseRecord.eventType;
                          // One record whose event type is set and is neither of the two codes is
                          // enough for the SDK's own tag to count as worth reporting.
                          if (recordEventType != null && !recordEventType.isEmpty() && !"883501010001".equalsIgnoreCase(recordEventType) && !"883501010002".equalsIgnoreCase(recordEventType)) {
                            break foreignData;
                          }
                        }
                      }
                    }
                    // Reached only when each record of the SDK's own tag is null, untyped or one
                    // of the two codes, so that tag is skipped.
                    continue;
                  }
                }
                UpgradeDataManager upgradeDataManager = UpgradeDataManager.getInstance();
                // The whole merged map is handed over, not just the tag that passed the check.
                upgradeDataManager.upgradeData = actionData;
                Logger2.debug("UpgradeDataManager", "init size=" + actionData.size());
                upgradeDataManager.appVersion = this.appId;
                upgradeDataManager.newMode = this.isNewMode;
                Logger2.info("EventReportTask", "report haFlushWithTag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",userDataSize=" + userDataSize + ",isNewMode=" + this.isNewMode + ",isRefreshKey=" + this.isRefreshKey + ",userSpendTime=" + userSpendTime + ",actionDataSize=" + actionDataSize + ",actionSpendTime=" + actionSpendTime + ",newActionDataSize=" + newActionDataSize + ",pushNcSetSize=" + pushNcSetSize + ",tagSize=" + tags.size());
                for (String instanceTag : tags) {
                  UpgradeDataManager.getInstance().handleInstanceData(instanceTag, pushNcData);
                }
                StatManager statManager = StatManager.getInstance();
                EventPipeline.submit(new RstResultTask(statManager, true, true));
                // Leaves the labelled block and goes on to clear the records and refresh the key.
                break report;
              }
            }
          }
          // No reportable tag was found, so the run returns here without a RstResultTask, without
          // clearing records and without a key refresh.
          Logger2.info("EventReportTask", "report haFlushAllOwnWithTag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",userDataSize=" + userDataSize + ",isNewMode=" + this.isNewMode + ",isRefreshKey=" + this.isRefreshKey + ",userSpendTime=" + userSpendTime + ",actionDataSize=" + actionDataSize + ",actionSpendTime=" + actionSpendTime + ",newActionDataSize=" + newActionDataSize + ",pushNcSetSize=" + pushNcSetSize + ",tagSize=" + tags.size());
          return;
        }
        // In a single-tag report only the merged entry under recordTag is sent, as one
        // UpgradeDataTask started with execute() for each non-empty type list.
        Map tagRecords = (Map) actionData.get(recordTag);
        int recordSize;
        if (tagRecords == null) {
          recordSize = 0;
        } else {
          recordSize = tagRecords.size();
        }
        Logger2.info("EventReportTask", "report haSingleTag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",userDataSize=" + userDataSize + ",isNewMode=" + this.isNewMode + ",isRefreshKey=" + this.isRefreshKey + ",userSpendTime=" + userSpendTime + ",actionDataSize=" + actionDataSize + ",actionSpendTime=" + actionSpendTime + ",newActionDataSize=" + newActionDataSize + ",recordSize=" + recordSize);
        if (recordSize > 0) {
          for (Map.Entry entry : (Set<Map.Entry>) tagRecords.entrySet()) {
            List recordList = (List) entry.getValue();
            if (recordList != null && recordList.size() > 0) {
              BaseRecord[] baseRecordArr = new BaseRecord[recordList.size()];
              new UpgradeDataTask(this.context, recordTag, (BaseRecord[]) recordList.toArray(baseRecordArr), this.appId, "", new HashMap(), this.isNewMode).execute();
            }
          }
        }
        StatManager statManager = StatManager.getInstance();
        EventPipeline.submit(new RstResultTask(statManager, true, false));
      }
      // Records are cleared only after a report; clearRecords gets recordTag and whether the pass
      // was a flush.
      if (this.isNewMode) {
        MmkvCacheUtils.clearRecords(recordTag, isFlush);
      } else {
        SpCache.clearRecords(recordTag, isFlush);
      }
      // The refresh runs after the records are cleared, and holds the AesKeyManager lock while it
      // reads and writes key state.
      if (this.isRefreshKey) {
        AesKeyManager instance = AesKeyManager.getInstance();
        String newKey = AnalyticsSdkUtils.newWorkKey();
        int keyFlag = this.flag;
        synchronized (instance) {
          // Skipped when AnalyticsSdkUtils.newWorkKey() returns an empty value or when flag is not 1.
          if (!TextUtils.isEmpty(newKey) && keyFlag == 1) {
            long assemblyFlash = instance.keyStore.preferences.getLong("assemblyFlash", -1L);
            // The first refresh only stamps assemblyFlash and later ones compare against it. With
            // a stamp 400 days old, the root key parts are reset and the root key rebuilt before
            // the new key is saved.
            if (assemblyFlash == -1L) {
              instance.keyStore.putLong("assemblyFlash", System.currentTimeMillis());
            } else if (System.currentTimeMillis() - assemblyFlash > 31536000000L) {
              // The root key parts are renewed once a year
              instance.resetRootKeyParts();
              instance.keyStore.putLong("assemblyFlash", System.currentTimeMillis());
              instance.rootKey = instance.buildRootKey();
            }
            // The encrypted key is saved before currentKey is switched, and the log shows both
            // keys only in anonymized form.
            instance.saveKey(AesKeyManager.encrypt(newKey));
            Logger2.debug("Aes128Key", "setAesKey aesKeyEnd=" + ThrowableUtils.anonymize(newKey) + ",curHaKey=" + ThrowableUtils.anonymize(instance.currentKey));
            instance.currentKey = newKey;
          } else {
            Logger2.debug("Aes128Key", "setAesKey curHaKey=" + ThrowableUtils.anonymize(instance.currentKey) + ",newKey=" + ThrowableUtils.anonymize(newKey) + ",flag=" + keyFlag);
          }
        }
      }
      return;
    }
    // Reached when either store read gave null; a RstResultTask is submitted with false and the
    // flush choice.
    Logger2.printWarn("EventReportTask", "report haWith Unknown anomaly,data error,tag=" + this.tag + ",eventType=" + this.eventType + ",flag=" + this.flag + ",isFlush=" + isFlush + ",isNewMode=" + this.isNewMode + ",isRefreshKey=" + this.isRefreshKey + ",userDataSize=" + userDataSize + ",userSpendTime=" + userSpendTime + ",actionDataSize=" + actionDataSize + ",actionSpendTime=" + actionSpendTime);
    StatManager statManager = StatManager.getInstance();
    EventPipeline.submit(new RstResultTask(statManager, false, isFlush));
  }
}
