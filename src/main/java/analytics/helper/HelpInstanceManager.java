/*
 * Keeps a registry of helper entries keyed by tag and picks one entry, together with its
 * DeviceIdentity, to use. findHelpInstanceByType collects the entries whose identity for a given
 * type has an account, sorts those identities with a DeviceIdentity comparator and returns the
 * entry of the last one. findActiveHelper tries three sources in order: the tag and type
 * remembered in preferences, the best "oper" entry, then the best "maint" entry. A candidate that
 * has an account and any id is returned at once, and an oper or maint winner is written back to
 * preferences. Otherwise the earliest candidate with only an account is kept as the fallback.
 */
package analytics.helper;

import android.content.Context;
import android.util.Pair;

import util.StringHelpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.DeviceIdentity;
import app.analytics.Logger2;
import app.cache.AppLogger;
import util.PreferenceStore;
import util.ThrowableUtils;

/**
 * 管理HiAnalyticsHelperInstance
 */
public final class HelpInstanceManager {

    public static final String[] configTags = new String[]{"ABTesting", "_default_config_tag"};

    /**
     * Keyed by tag. findActiveHelper looks up the remembered tag here and stores entry.tag back,
     * so keys and tags must match.
     */
    public final ConcurrentHashMap<String, HelpInstanceEntry> helpInstances = new ConcurrentHashMap<>();

    public Context context;

    /**
     * Loaded from AppLogger on the first findActiveHelper call that finds a non-empty registry.
     */
    public PreferenceStore prefs = null;

    public static final Object lock = new Object();

    public static HelpInstanceManager instance;

    /**
     * 获取Helper实例
     *
     * @return Helper
     */
    public static HelpInstanceManager getInstance() {
        if (instance == null) {
            synchronized (HelpInstanceManager.class) {
                if (instance == null) {
                    instance = new HelpInstanceManager();
                }
            }
        }
        return instance;
    }

    public final HelpInstanceEntry findHelpInstanceByType(String str) {
        try {
            // Keys are identities, so entries whose identities are equal as map keys collapse into
            // one, and the later entry overwrites the earlier.
            HashMap map = new HashMap();
            for (HelpInstanceEntry value : helpInstances.values()) {
                DeviceIdentity identity;
                if (value == null) {
                    identity = null;
                } else {
                    identity = value.configInfo.getConfig(str);
                }
                if (identity != null && identity.hasAccount()) {
                    map.put(identity, value);
                }
            }
            LinkedList linkedList = new LinkedList(map.keySet());
            if (linkedList.isEmpty()) {
                return null;
            }
            // A fresh DeviceIdentity serves as the Comparator. The list is sorted ascending, so
            // getLast takes the greatest: with identities ordered A < B < C, C's entry is
            // returned.
            Collections.sort(linkedList, new DeviceIdentity());
            return (HelpInstanceEntry) map.get(linkedList.getLast());
        } catch (Throwable th) {
            Logger2.printWarn("HiAnalyticsDataManager",
                    StringHelpers.newBuilder("findHelpInstanceByType type=", str, " failE=").append(ThrowableUtils.describe(th)).toString());
            return null;
        }
    }

    /**
     * 依次尝试上次记录的实例、oper实例和maint实例
     *
     * @return 实例及其身份信息
     */
    public final Pair<HelpInstanceEntry, DeviceIdentity> findActiveHelper() {
        ConcurrentHashMap<String, HelpInstanceEntry> concurrentHashMap = helpInstances;
        // An empty registry returns null before preferences are read.
        if (concurrentHashMap.isEmpty()) {
            return null;
        }
        if (prefs == null) {
            prefs = AppLogger.getPreferenceStore();
        }
        // The tag and type here were written by an earlier oper or maint pick.
        String lastMemHelpTag = prefs.preferences.getString("lastMemHelpTag", null);
        HelpInstanceEntry helpInstanceEntry = lastMemHelpTag == null ? null : concurrentHashMap.get(lastMemHelpTag);
        DeviceIdentity identity;
        if (helpInstanceEntry == null) {
            identity = null;
        } else {
            String lastMemHelpType = prefs.preferences.getString("lastMemHelpType", null);
            identity = helpInstanceEntry.configInfo.getConfig(lastMemHelpType);
        }
        Pair<HelpInstanceEntry, DeviceIdentity> create = Pair.create(helpInstanceEntry, identity);
        // A remembered identity without an account is dropped. One with an account but no id is
        // kept as the fallback while the search goes on. Only one with an id returns straight
        // away.
        if (identity == null || !identity.hasAccount()) {
            create = null;
        } else if (identity.hasAnyId()) {
            return create;
        }
        HelpInstanceEntry findHelpInstanceByType = findHelpInstanceByType("oper");
        DeviceIdentity identity2;
        if (findHelpInstanceByType == null) {
            identity2 = null;
        } else {
            identity2 = findHelpInstanceByType.configInfo.operConfig;
        }
        if (identity2 != null && identity2.hasAccount()) {
            // Persisting the tag and type makes the next call try this same entry first.
            if (identity2.hasAnyId()) {
                prefs.putString("lastMemHelpTag", findHelpInstanceByType.tag);
                prefs.putString("lastMemHelpType", "oper");
                return Pair.create(findHelpInstanceByType, identity2);
            }
            // Fallback priority is remembered entry, then oper, then maint. A later source never
            // replaces an earlier fallback, and fallbacks are not persisted.
            if (create == null) {
                create = Pair.create(findHelpInstanceByType, identity2);
            }
        }
        HelpInstanceEntry findHelpInstanceByType2 = findHelpInstanceByType("maint");
        DeviceIdentity identity3 = findHelpInstanceByType2 == null ? null : findHelpInstanceByType2.configInfo.maintConfig;
        if (identity3 != null && identity3.hasAccount()) {
            if (identity3.hasAnyId()) {
                prefs.putString("lastMemHelpTag", findHelpInstanceByType2.tag);
                prefs.putString("lastMemHelpType", "maint");
                return Pair.create(findHelpInstanceByType2, identity3);
            }
            if (create == null) {
                create = Pair.create(findHelpInstanceByType2, identity3);
            }
        }
        // The result is null when no source has an identity with an account. For example:
        // remembered and oper both have an account but no id, and maint has none, so the
        // remembered pair is returned.
        return create;
    }
}
