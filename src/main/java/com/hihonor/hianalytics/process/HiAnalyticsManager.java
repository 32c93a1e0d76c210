/*
 * Static front end over two process-wide singletons: HelpInstanceManager, whose context and
 * tag-keyed helpInstances map hold the SDK's state, and ConfigManager, whose config object holds
 * the options. The setters fall into two groups by the manager's context. openAegisRandom,
 * setCustomPkgName and the three min-report intervals only apply while context is still null,
 * before init. setAppid, setCacheSize and clearCachedData need context to be set, and otherwise
 * log a warning and return. The nested Builder writes the log options straight into Logger2's
 * shared logger.
 */
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.ConfigManager;
import app.analytics.Logger2;

import analytics.helper.HelperInstance;
import analytics.helper.HelpInstanceEntry;
import analytics.helper.HelpInstanceManager;

import util.AppIdUtils;
import analytics.control.DataSwitchChecker;
import util.MmkvCacheUtils;
import util.SpCache;
import util.ThrowableUtils;

public abstract class HiAnalyticsManager {
    /**
     * Does nothing at all unless DataSwitchChecker reports the switch as enabled, and then it
     * still needs the SDK to be initialised.
     */
    public static void clearCachedData() {
        boolean isEnabled = DataSwitchChecker.instance.isEnabled();

        if (isEnabled) {
            HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

            if (helpInstanceManager.context == null) {
                Logger2.printWarn("HiAnalyticsDataManager", "clearCachedData sdk is not init");
                return;
            }

            Logger2.info("HiAnalyticsDataManager", "clearCachedData is execute.");
            // The shared-preference cache is cleared outside the try, so its exceptions reach the
            // caller, while any Throwable from the MMKV clear below is only logged at debug level
            // and swallowed.
            SpCache.clearCache("", true);

            try {
                MmkvCacheUtils.clearCache("", true);
            } catch (Throwable th) {
                Logger2.debug("HiAnalyticsDataManager", "clearCachedData no mmkv mode withException=" + ThrowableUtils.getMessage(th));
            }
        }
    }

    /**
     * Builds a new ArrayList from the map's key set, so tags registered or removed later don't
     * change the returned list.
     */
    public static List<String> getAllTags() {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();
        helpInstanceManager.getClass();
        
        ConcurrentHashMap<String, HelpInstanceEntry> helpInstances = helpInstanceManager.helpInstances;
        return new ArrayList(helpInstances.keySet());
    }

    /**
     * Returns true only for a tag present in helpInstances; a null tag gives false with a warning.
     */
    public static boolean getInitFlag(String str) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();
        helpInstanceManager.getClass();
        
        if (str == null) {
            Logger2.printWarn("HiAnalyticsDataManager", "registerInstance tag Can't be null");
            return false;
        } else {
            Logger2.debug("HiAnalyticsDataManager", "getInitFlag tag=".concat(str));
            // This reserved tag always reports false, even if an entry is stored under it.
            if ("_instance_ex_tag".equals(str)) {
                return false;
            }
            ConcurrentHashMap<String, HelpInstanceEntry> helpInstances = helpInstanceManager.helpInstances;
            return helpInstances.containsKey(str);
        }
    }

    /**
     * Returns the stored entry itself as the instance, or null for a null or unregistered tag. If
     * the tag is removed between containsKey and get, get returns null, which matches the
     * not-found result.
     */
    public static HiAnalyticsInstance getInstanceByTag(String str) {
        HelpInstanceEntry helpInstanceEntry;
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (str == null) {
            helpInstanceManager.getClass();
            Logger2.printWarn("HiAnalyticsDataManager", "getInstanceByTag() tag Can't be null");
            helpInstanceEntry = null;
        } else {
            ConcurrentHashMap<String, HelpInstanceEntry> helpInstances = helpInstanceManager.helpInstances;
            
            if (helpInstances.containsKey(str)) {
                Logger2.debug("HiAnalyticsDataManager", "getInstanceByTag(): TAG: " + str + " found.");
                helpInstanceEntry = helpInstances.get(str);
            } else {
                Logger2.debug("HiAnalyticsDataManager", "getInstanceByTag(): TAG: " + str + " not found.");
                helpInstanceEntry = null;
            }
        }

        return helpInstanceEntry;
    }

    public static HelperInstance getInstanceEx() {
        // 该函数一定返回null
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        helpInstanceManager.getClass();

        return null;
    }

    /**
     * Only applies before init; once context is set, the value is logged and dropped.
     */
    public static void openAegisRandom(boolean z) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context != null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setOpenAegisRandom must before init withValue=" + z);
        } else {
            Logger2.info("HiAnalyticsDataManager", "setOpenAegisRandom isOpen=" + z);
            ConfigManager.getInstance().config.openAegisRandom = z;
        }
    }

    /**
     * Only applies after init, because the package name from the context is needed: the given
     * value and the package name go through AppIdUtils.resolveAppId, and that result, not the raw
     * argument, is stored.
     */
    public static void setAppid(String str) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();
        Context context = helpInstanceManager.context;

        if (context == null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setAppid not init withValue=" + str);
        } else {
            String packageName = context.getPackageName();
            String a = AppIdUtils.resolveAppId(str, packageName);
            Logger2.info("HiAnalyticsDataManager", "setAppid oldValue=" + str + ",newValue=" + a);
            ConfigManager.getInstance().config.appId = a;
        }
    }

    public static void setCacheSize(int i) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context == null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setSPCacheSize not init withSize=" + i);
            return;
        }

        int min;
        StringBuilder str;
        String str2;

        // Clamps to the range 5 to 10 inclusive: 12 stores 10, 3 stores 5, and 7 is kept as 7; the
        // warnings go out under the ParamCheckUtils log tag.
        if (i > 10) {
            Logger2.warn("ParamCheckUtils", "checkIntRange overLargeValue=" + i + ",rangeMax=" + 10);
            min = 10;
        } else if (i < 5) {
            Logger2.warn("ParamCheckUtils", "checkIntRange overSmallValue=" + i + ",rangeMin=" + 5);
            min = 5;
        } else {
            min = i;
        }

        str2 = "HiAnalyticsDataManager";
        str = new StringBuilder("setSPCacheSize withSize=");
        str.append(i);
        str.append(",newValue=");
        str.append(min);
        Logger2.info(str2, str.toString());
        ConfigManager.getInstance().config.cacheSize = min;
    }

    /**
     * Before init only. TextUtils.isEmpty rejects both null and "", and a name of 257 characters
     * is rejected while 256 is accepted.
     */
    public static void setCustomPkgName(String str) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context != null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setCustomPkgName must before init withValue=" + str);
        } else if (TextUtils.isEmpty(str) || str.length() > 256) {
            Logger2.warn("HiAnalyticsDataManager", "setCustomPkgName illegalValue=" + str);
        } else {
            Logger2.info("HiAnalyticsDataManager", "setCustomPkgName value=".concat(str));
            ConfigManager.getInstance().config.customPkgName = str;
        }
    }

    /**
     * Before init only; any int, negative included, is stored with no range check, as in the next
     * two setters.
     */
    public static void setMinReportHaStatInterval(int i) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context != null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setMinReportHaStatInterval must before init withValue=" + i);
        } else {
            Logger2.info("HiAnalyticsDataManager", "setMinReportHaStatInterval minReportHaStatInterval=" + i);
            ConfigManager.getInstance().config.minReportHaStatInterval = i;
        }
    }

    public static void setMinReportInterval(int i) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context != null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setMinReportInterval must before init withValue=" + i);
        } else {
            Logger2.info("HiAnalyticsDataManager", "setMinReportInterval minReportInterval=" + i);
            ConfigManager.getInstance().config.minReportInterval = i;
        }
    }

    public static void setMinReportOldInterval(int i) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();

        if (helpInstanceManager.context != null) {
            Logger2.printWarn("HiAnalyticsDataManager", "setMinReportOldInterval must before init withValue=" + i);
        } else {
            Logger2.info("HiAnalyticsDataManager", "setMinReportOldInterval minReportOldInterval=" + i);
            ConfigManager.getInstance().config.minReportOldInterval = i;
        }
    }

    /**
     * Unlike the other setters, it has no init-state check, so it can change the flag at any time.
     */
    public static void setUnusualDataIgnored(boolean z) {
        HelpInstanceManager helpInstanceManager = HelpInstanceManager.getInstance();
        helpInstanceManager.getClass();

        Logger2.info("HiAnalyticsDataManager", "setUnusualDataIgnored isUnusualDataIgnored=" + z);
        ConfigManager configManager = ConfigManager.getInstance();

        configManager.config.unusualDataIgnored = z;
    }

    /**
     * Process-wide SDK options, applied by build(): the SDK's log switch and threshold (the
     * android.util.Log priorities, 3 debug to 6 error).
     */
    public static final class Builder {
        private boolean logEnabled;
        /**
         * Default threshold 4, the info priority on the scale given above.
         */
        private int logLevel = 4;
        private boolean backToReportOpera;

        /**
         * The context argument is not used, and level is stored without a range check.
         */
        public Builder setLogState(Context context, boolean enabled, int level) {
            logEnabled = enabled;
            logLevel = level;
            return this;
        }

        /** Kept as given; nothing in this copy of the SDK reads it. */
        public Builder setBackToReportOpera(boolean enabled) {
            backToReportOpera = enabled;
            return this;
        }

        /**
         * Settings reach the logger only here; chained setters alone change nothing. Later builds
         * overwrite the shared fields.
         */
        public void build() {
            Logger2.logger.enabled = logEnabled;
            Logger2.logger.level = logLevel;
            Logger2.info("HiAnalyticsDataManager", "build logState=" + logEnabled + ",level=" + logLevel
                    + ",backToReportOpera=" + backToReportOpera);
        }
    }
}
