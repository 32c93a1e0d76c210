/*
 * Lazily caches two gateway URLs, fetched by key from the voiceaccess library's own
 * AccessUrlManager, behind a singleton created by a holder class. Each getter fetches again while
 * its cached value is null or empty, so an empty lookup is retried on the next call.
 */
package com.hihonor.intelligent.util;

import android.text.TextUtils;

public class AccessUrlManager {
    private String accessUrl = "";

    private String voiceAccessUrl = "";

    private AccessUrlManager() {
    }

    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    public String getAccessUrl() {
        if (TextUtils.isEmpty(accessUrl)) {
            accessUrl = com.hihonor.voiceaccess.url.AccessUrlManager.getInstance().getAccessUrl("openAiGateway");
        }
        return accessUrl;
    }

    public String getVoiceAccessUrl() {
        if (TextUtils.isEmpty(voiceAccessUrl)) {
            voiceAccessUrl = com.hihonor.voiceaccess.url.AccessUrlManager.getInstance().getAccessUrl("voiceGateway");
        }
        return voiceAccessUrl;
    }

    public static class AccessUrlManagerHolder {
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {
        }
    }
}
