package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * Stand-in for the phone maker's static service-routing (GRS) entry (SDK class, not served by
 * any registry): one client set up by grsSdkInit answers the later lookups; before it, a lookup
 * gives an empty string.
 */
public final class GrsApi {
    private static volatile GrsClient client;

    private GrsApi() {
    }

    public static void grsSdkInit(Context context, GrsBaseInfo baseInfo) {
        client = new GrsClient(context, baseInfo);
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        GrsClient current = client;
        return current == null ? "" : current.synGetGrsUrl(serviceName, key);
    }
}
