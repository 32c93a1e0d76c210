package com.hihonor.intelligent.voicekit;

import android.content.Context;

/**
 * Holds what VoiceKit.init set up for the wrappers and engine clients: the application context
 * and the SDK configuration built from the init parameters.
 */
public final class VoiceKitContext {
    private static final VoiceKitContext INSTANCE = new VoiceKitContext();

    private volatile Context context;
    private volatile VoiceKitConfig sdkConfig;

    private VoiceKitContext() {
    }

    public static VoiceKitContext getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, VoiceKitConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.sdkConfig = config;
    }

    public Context getContext() {
        return context;
    }

    public VoiceKitConfig getSdkConfig() {
        return sdkConfig;
    }
}
