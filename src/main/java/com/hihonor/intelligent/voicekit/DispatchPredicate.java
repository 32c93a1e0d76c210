/*
 * A Predicate whose test is chosen by a kind code. Kinds 0 to 3 check a TTS cache task against a
 * stored id string, using four different TtsCacheManager matchers. Any other kind checks whether a
 * plugin package is installed with a split named nlu. In that last case the stored argument is a
 * connection manager that supplies the Context, and the tested object is the plugin package.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.nlu.NluLog;
import nlu.PluginPackage;
import app.nlu.VoiceEngineConnectionManager;

import java.util.Arrays;
import java.util.function.Predicate;

public final class DispatchPredicate implements Predicate {
    public final Object arg;
    public final int kind;

    public DispatchPredicate(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        Object argument = this.arg;
        // Stays false unless the default branch finds the nlu split, because the TTS branches
        // return directly.
        boolean hasNlu = false;
        switch (kind) {
            case 0:
                return TtsCacheManager.matchesTtsId((String) argument, (TtsCacheTask) object);
            case 1:
                return TtsCacheManager.matchesTtsIdSafe((String) argument, (TtsCacheTask) object);
            case 2:
                return TtsCacheManager.matchesTtsIdNullSafe((String) argument, (TtsCacheTask) object);
            case 3:
                return TtsCacheManager.matchesTtsIdForRequest((String) argument, (TtsCacheTask) object);
            default:
                VoiceEngineConnectionManager voiceEngineConnectionManager = (VoiceEngineConnectionManager) argument;
                PluginPackage pluginPackage = (PluginPackage) object;
                Context context = voiceEngineConnectionManager.context;
                String packageName = pluginPackage.getPackageName();
                String[] splitNames = null;
                // A missing context, package manager or package info leaves splitNames null. The
                // check below treats that the same as an empty list and returns false.
                if (context == null) {
                    NluLog.logError("PluginDataUtil", "getPluginNames: context is null.");
                } else {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager == null) {
                        NluLog.logError("PluginDataUtil", "getMetaData: packageManager is null.");
                    } else {
                        PackageInfo packageInfo = null;
                        try {
                            // An unknown package name is logged here and leaves packageInfo null,
                            // instead of letting the exception escape test.
                            packageInfo = packageManager.getPackageInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            NluLog.logError("PluginDataUtil", "getPluginNames: NameNotFoundException.");
                        }
                        if (packageInfo == null) {
                            splitNames = null;
                        } else {
                            splitNames = packageInfo.splitNames;
                        }
                    }
                }
                if (splitNames == null || splitNames.length == 0) {
                    NluLog.logWarn("PluginDataUtil", "plugin name list is empty");
                    return false;
                } else if (!Arrays.asList(splitNames).contains("nlu")) {
                    NluLog.logWarn("PluginDataUtil", "nlu service is not exist");
                    return false;
                } else {
                    hasNlu = true;
                }
        }
        return hasNlu;
    }
}
