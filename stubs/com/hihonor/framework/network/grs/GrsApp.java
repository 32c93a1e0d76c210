package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the phone maker's service-routing (GRS) app info (SDK class, not served by any
 * registry). The country the device was issued for is the country of its default locale here.
 */
public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return Locale.getDefault().getCountry();
    }
}
