/*
 * Resolves the base url for a gateway from four urls that a subclass loads on demand. getAccessUrl
 * first makes sure initAccessUrl has run, then matches the gateway name and, for any other name,
 * falls back to the number set through setRequestGateWay.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

public abstract class AbstractUrlManager {
    protected String accessUrl = "";
    protected String openAccessUrl = "";
    protected String voiceUrl = "";
    /**
     * Defaults to 0, which maps to the business url.
     */
    private int requestGateWay;

    // 1: open AI gateway, 2: data platform gateway, 3: voice gateway, otherwise business gateway
    private String mappingUrlByGateWay() {
        final int gateWay = this.requestGateWay;
        if (gateWay == 1) {
            return this.openAccessUrl;
        }
        if (gateWay == 2) {
            return getDataPlatformUrl();
        }
        if (gateWay == 3) {
            return this.voiceUrl;
        }
        return this.accessUrl;
    }

    public abstract String getDataPlatformUrl();

    public String getAccessUrl(String gateWayName) {
        synchronized (this) {
            // The lock keeps concurrent first calls from loading together; the check repeats on
            // every call, so initAccessUrl runs again whenever the business or open AI url is
            // still empty.
            if (TextUtils.isEmpty(this.accessUrl) || TextUtils.isEmpty(this.openAccessUrl)) {
                initAccessUrl();
            }
        }
        if ("businessGateway".equals(gateWayName)) {
            return this.accessUrl;
        }
        if ("openAiGateway".equals(gateWayName)) {
            return this.openAccessUrl;
        }
        if ("dataPlatformGateway".equals(gateWayName)) {
            return getDataPlatformUrl();
        }
        if ("voiceGateway".equals(gateWayName)) {
            return this.voiceUrl;
        }
        // Example: a null or unknown name with requestGateWay 3 returns voiceUrl.
        return mappingUrlByGateWay();
    }

    public abstract void initAccessUrl();

    public void setRequestGateWay(int requestGateWay) {
        this.requestGateWay = requestGateWay;
    }
}
