package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * Stand-in for the phone maker's service-routing (GRS) request info (SDK class, not served by
 * any registry): the app and the service country a route is asked for.
 */
public class GrsBaseInfo {
    private String appName;
    private String serCountry;

    public GrsBaseInfo(Context context) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
