package com.hihonor.hianalytics.process;

import android.content.Context;

import analytics.event.EventReporter;
import analytics.helper.EventServer;
import analytics.helper.HaConfig;
import analytics.helper.HelpInstanceEntry;
import analytics.helper.HelpInstanceManager;

import app.analytics.AppContextHolder;
import app.analytics.ConfigGroup;
import app.analytics.ConfigManager;

import java.util.LinkedHashMap;

/**
 * An analytics instance, registered under a tag: events given to it are recorded and reported to
 * the collector address of its config.
 */
public interface HiAnalyticsInstance {
    void onEvent(int type, String eventId, LinkedHashMap<String, String> params);

    /** An event that is reported at once rather than with the next batch. */
    void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> params);

    /** Replaces the config of one report type (0 oper, 1 maint, 2 preins, 3 diffprivacy). */
    void refresh(int type, HaConfig config);

    /**
     * Builds and registers an instance: b is the oper config, c the maint config.
     */
    final class Builder {
        public final Context context;
        public HaConfig b;
        public HaConfig c;
        public String appId;
        public String brandId;
        public String manufacturer;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder b(HaConfig config) {
            this.b = config;
            return this;
        }

        public Builder c(HaConfig config) {
            this.c = config;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setHansetBrandId(String brandId) {
            this.brandId = brandId;
            return this;
        }

        public Builder setHandsetManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        /**
         * Null for an empty tag or one already registered. The first instance gives the SDK its
         * context.
         */
        public HelpInstanceEntry a(String tag) {
            HelpInstanceManager manager = HelpInstanceManager.getInstance();
            if (tag == null || tag.isEmpty() || context == null || manager.helpInstances.containsKey(tag)) {
                return null;
            }
            Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            AppContextHolder.appContext = appContext;
            manager.context = appContext;
            EventReporter.getInstance().context = appContext;
            EventServer.getInstance().context = appContext;
            ConfigGroup group = new ConfigGroup();
            group.appId = appId;
            group.packageName = appContext.getPackageName();
            group.operConfig = b == null ? null : b.deviceIdentity;
            group.maintConfig = c == null ? null : c.deviceIdentity;
            ConfigManager.GROUP_REGISTRY.put(tag, group);
            HelpInstanceEntry entry = new HelpInstanceEntry(tag, group);
            manager.helpInstances.put(tag, entry);
            return entry;
        }
    }
}
