package com.hihonor.intelligent.voicesdk.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hihonor.intelligent.util.PluginUtil;

/**
 * Picks the on-device engine: the voice engine app serves a feature when it ships the feature's
 * plug-in split (voice, elviro, dm, ids, ...); otherwise the adapters use the AI plug-in engine.
 */
public final class PluginUtils {
    private static final String VOICE_ENGINE_PKG = "com.hihonor.voiceengine";
    private static final String AI_PLUGIN_ENGINE_PKG = "com.hihonor.aipluginengine";
    private static final String META_ASR_WITH_PARAM = "asr_support_interface_with_param";

    private PluginUtils() {
    }

    public static boolean checkPluginInVoiceEngine(Context context, String pluginName) {
        return PluginUtil.checkPlugin(context, VOICE_ENGINE_PKG, pluginName);
    }

    public static boolean isSupportDmInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, "dm");
    }

    public static boolean isSupportIdsInVoiceEngine(Context context) {
        return checkPluginInVoiceEngine(context, "ids");
    }

    /**
     * Whether the chosen engine takes the *WithIdentification calls: it says so in its
     * application meta-data.
     */
    public static boolean isAsrSupportInterfaceWithParam(Context context, boolean isVoiceEngine) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    isVoiceEngine ? VOICE_ENGINE_PKG : AI_PLUGIN_ENGINE_PKG, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null && metaData.getBoolean(META_ASR_WITH_PARAM, false);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error("PluginUtils", "engine pkg not found");
            return false;
        }
    }
}
