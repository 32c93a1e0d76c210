package com.hihonor.voiceaccess.utils;

import android.content.Context;

/**
 * The voice SDKs' process-wide environment: the application context and the calling business's
 * identifier, set when the SDK is initialised.
 */
public final class EnvironmentUtil {
    private static volatile Context appContext;

    private static volatile String businessIdentifier;

    private EnvironmentUtil() {
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Keeps the application context of the given context. */
    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static String getBusinessIdentifier() {
        return businessIdentifier;
    }

    public static void setBusinessIdentifier(String identifier) {
        businessIdentifier = identifier;
    }
}
