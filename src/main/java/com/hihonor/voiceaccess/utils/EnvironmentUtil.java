package com.hihonor.voiceaccess.utils;

import android.content.Context;

/**
 * Process-wide environment of the access SDK: the application context and the caller's business
 * identifier, both set by VoiceAccessService.init (and VoiceKit.init for the context).
 */
public final class EnvironmentUtil {
    private static volatile Context appContext;

    private static volatile String businessIdentifier = "";

    private EnvironmentUtil() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the application context, so a passed activity is not held.
     */
    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }

    public static String getBusinessIdentifier() {
        return businessIdentifier;
    }

    public static void setBusinessIdentifier(String identifier) {
        businessIdentifier = identifier == null ? "" : identifier;
    }
}
