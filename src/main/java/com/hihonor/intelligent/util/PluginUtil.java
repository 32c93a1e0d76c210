/*
 * Answers two yes/no questions about installed packages through PackageManager. checkPlugin looks
 * up one named package and scans its split names for an exact match. isExistHonorEngine asks for
 * every service that answers the platform TTS service intent, collects their package names, and
 * tests that list for either of two fixed engine packages. That second path takes its
 * PackageManager from the context held by VoiceKitContext instead of from a caller, so that
 * context must already be available.
 */
package com.hihonor.intelligent.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.util.ArrayList;
import java.util.List;

public class PluginUtil {

    private static final String HONOR_TTS_ENGINE = "com.hihonor.aipluginengine";

    private static final String HONOR_TTS_NEW_ENGINE = "com.hihonor.voiceengine";

    private static final String TAG = "PluginUtil";

    private PluginUtil() {
    }

    /**
     * check pluginName is correct in pkgName
     * @param context context
     * @param pkgName packageName
     * @param pluginName pluginName
     * @return true or false
     */
    public static boolean checkPlugin(Context context, String pkgName, String pluginName) {
        // A null context or an empty name returns false before any package lookup is made.
        if (context == null || TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            // Flags 0 requests no extra metadata. splitNames lists the package's installed split
            // APKs and is null when there are none, which the check below handles.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (info != null && info.splitNames != null) {
                for (String plugin : info.splitNames) {
                    // The match is exact and case-sensitive; equals is called on pluginName, which
                    // is already known to be non-empty.
                    if (pluginName.equals(plugin)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged and falls through to false instead of
            // propagating.
            com.hihonor.intelligent.voicesdk.adapter.LogUtil.error(TAG, "voiceengine pkg not found");
        }
        return false;
    }

    @SuppressLint({"WrongConstant", "QueryPermissionsNeeded"})
    private static List<String> getInstalledTtsEngine() {
        // The action string matches the platform TextToSpeech engine service action, so every
        // installed TTS engine service resolves.
        Intent ttsDataCheck = new Intent("android.intent.action.TTS_SERVICE");
        PackageManager pm = VoiceKitContext.getInstance().getContext().getPackageManager();
        List<ResolveInfo> ttsServiceInfo = pm.queryIntentServices(ttsDataCheck,
                PackageManager.GET_SERVICES);
        List<String> installedEngine = new ArrayList<>();
        // Each resolved service adds its package name, so a package with several TTS services
        // appears more than once; that does not change the contains checks below.
        for (ResolveInfo info : ttsServiceInfo) {
            ServiceInfo serviceInfo = info.serviceInfo;
            if (serviceInfo != null) {
                installedEngine.add(serviceInfo.packageName);
            }
        }
        return installedEngine;
    }

    /**
     * Check if com.hihonor.aipluginengine or com.hihonor.voiceengine exists.
     *
     * @return true if exists, otherwise false.
     */
    public static boolean isExistHonorEngine() {
        List<String> ttsEngines = getInstalledTtsEngine();
        // One engine package is enough: for installed engines [x, com.hihonor.voiceengine] the
        // result is false || true, which is true.
        boolean isExistHonorAidEngine = ttsEngines.contains(HONOR_TTS_ENGINE);
        boolean isExistHonorNewEngine = ttsEngines.contains(HONOR_TTS_NEW_ENGINE);
        return isExistHonorAidEngine || isExistHonorNewEngine;
    }
}
