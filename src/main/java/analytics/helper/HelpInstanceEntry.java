/*
 * Binds one tag to its ConfigGroup: event calls go to EventServer with that tag, and refresh swaps
 * in the identity for one report type. The group is held by reference, so setAppid and refresh
 * write into that shared object rather than into a copy.
 */
package analytics.helper;

import analytics.event.EventReporter;

import app.analytics.ConfigGroup;
import app.cache.AppLogger;

import java.util.LinkedHashMap;

/**
 * The analytics instance registered under a tag: its identities per report type, and the events
 * given to it handed to the event server.
 */
public final class HelpInstanceEntry implements HelperInstance {
    public final String tag;
    public final ConfigGroup configInfo;

    public HelpInstanceEntry(String tag, ConfigGroup configInfo) {
        this.tag = tag;
        this.configInfo = configInfo;
    }

    public void setAppid(String appId) {
        configInfo.appId = appId;
    }

    @Override
    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        // The final false keeps the event out of the MMKV store; onEventNew passes true.
        EventServer.onEvent(tag, type, eventId, params, false);
    }

    /** The same, kept in the MMKV store. */
    public void onEventNew(int type, String eventId, LinkedHashMap<String, String> params) {
        EventServer.onEvent(tag, type, eventId, params, true);
    }

    @Override
    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        EventServer.onEvent(tag, type, eventId, params, false);
        // A stream event also calls autoReport for this tag with the name AppLogger gives the
        // type, passing both flags false.
        EventReporter.getInstance().autoReport(tag, AppLogger.getTypeName(type), false, false);
    }

    @Override
    public void refresh(int type, HaConfig config) {
        // A null config leaves the current identities in place.
        if (config == null) {
            return;
        }
        // The int type is mapped to its name first, and any name other than maint, preins or
        // diffprivacy, including an unknown one, replaces the oper identity.
        switch (AppLogger.getTypeName(type)) {
            case "maint":
                // Only the identity object is taken, not the HaConfig, so later edits inside that
                // identity show up in the group, but pointing the config at a new identity does
                // not.
                configInfo.maintConfig = config.deviceIdentity;
                break;
            case "preins":
                configInfo.preinsConfig = config.deviceIdentity;
                break;
            case "diffprivacy":
                configInfo.diffPrivacyConfig = config.deviceIdentity;
                break;
            default:
                configInfo.operConfig = config.deviceIdentity;
                break;
        }
    }
}
