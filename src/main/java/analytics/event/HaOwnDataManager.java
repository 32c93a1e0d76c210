/*
 * Sends the SDK's own analytics events through a helper analytics instance that is created the
 * first time an event is reported. getInstance hands out one shared manager. reportEvent builds
 * the helper from the pair HelpInstanceManager.findActiveHelper returns, then routes each event to
 * onEvent or onEventNew according to StatManager.isNewMode. getCommonParams builds a parameter map
 * of package and process details.
 */
package analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics.AnalyticsSdkUtils;

import analytics.helper.HaConfig;
import analytics.helper.HelpInstanceEntry;
import analytics.helper.HelpInstanceManager;

import app.analytics.DeviceIdentity;
import app.analytics.Logger2;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.LinkedHashMap;

import util.ThrowableUtils;

public final class HaOwnDataManager {
  public static HaOwnDataManager INSTANCE;
  /**
   * Stays null until creation succeeds, so each reportEvent call retries creation until then.
   */
  public static volatile HelpInstanceEntry mHaInstance;

  /**
   * Insertion order is kept, so packageName comes first and sdk_version last; customPkgName is
   * added only when non-empty.
   */
  public static LinkedHashMap getCommonParams() {
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    linkedHashMap.put("packageName", ThrowableUtils.getContext().getPackageName());
    String customPackageName = AnalyticsSdkUtils.getCustomPackageName();
    if (!TextUtils.isEmpty(customPackageName)) {
      linkedHashMap.put("customPkgName", customPackageName);
    }
    linkedHashMap.put("processName", ThrowableUtils.getProcessName());
    linkedHashMap.put("sdk_version", "1.0.0.320");
    return linkedHashMap;
  }

  public static HaOwnDataManager getInstance() {
    HaOwnDataManager haOwnDataManager;
    HaOwnDataManager haOwnDataManager2 = INSTANCE;
    if (haOwnDataManager2 != null) {
      return haOwnDataManager2;
    }
    // Checked again under the class lock so that two threads passing the first check together
    // create only one manager.
    synchronized (HaOwnDataManager.class) {
      haOwnDataManager = INSTANCE;
      if (haOwnDataManager == null) {
        haOwnDataManager = new HaOwnDataManager();
        INSTANCE = haOwnDataManager;
      }
    }
    return haOwnDataManager;
  }

  public final void reportEvent(String eventName, LinkedHashMap<String, String> params) {
    // Double-checked, so the lock is taken only while no helper exists.
    if (mHaInstance == null) {
      synchronized (this) {
        if (mHaInstance == null) {
          Context appContext = AnalyticsSdkUtils.getAppContext();
          if (appContext == null) {
            Logger2.warn("HaOwnDataManager", "checkCreateHaInstance context null");
          } else {
            Pair<HelpInstanceEntry, DeviceIdentity> helperInstanceData =
                HelpInstanceManager.getInstance().findActiveHelper();
            // Both parts of the pair are required; otherwise nothing is created and this event is
            // dropped.
            if (helperInstanceData != null
                && helperInstanceData.first != null
                && helperInstanceData.second != null) {
              StringBuilder sb = new StringBuilder();
              sb.append("checkCreateHaInstance tag=");
              sb.append(((HelpInstanceEntry) helperInstanceData.first).tag);
              sb.append(",cfgData=");
              sb.append(((DeviceIdentity) helperInstanceData.second).toDebugString());
              sb.append(",url=");
              sb.append(((DeviceIdentity) helperInstanceData.second).accountId);
              Logger2.printInfo("HaOwnDataManager", sb.toString());
              HiAnalyticsInstance.Builder builder =
                  new HiAnalyticsInstance.Builder(appContext);
              DeviceIdentity deviceIdentity = (DeviceIdentity) helperInstanceData.second;
              HaConfig helpConfig = new HaConfig();
              // The config gets a new DeviceIdentity constructed from the helper's one, not the
              // helper's object itself.
              helpConfig.deviceIdentity = new DeviceIdentity(deviceIdentity);
              builder.b = helpConfig;
              HelpInstanceEntry helperInstance = builder.a("hianalytics_sdk_tag");
              if (helperInstance != null) {
                helperInstance.setAppid("com.hihonor.hianalytics");
              } else {
                Logger2.warn("HaOwnDataManager", "checkCreateHaInstance fail.");
              }
              // A null result is stored as well, which leaves the helper unset so a later call
              // tries again.
              mHaInstance = helperInstance;
            }
          }
        }
      }
    }
    // Events reported while no helper exists are dropped without any log.
    if (mHaInstance == null) {
      return;
    }
    if (StatManager.getInstance().isNewMode) {
      mHaInstance.onEventNew(0, eventName, params);
    } else {
      mHaInstance.onEvent(0, eventName, params);
    }
  }
}
