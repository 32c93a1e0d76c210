package com.hihonor.voiceaccess.utils;

import android.text.TextUtils;

/**
 * String helpers for logs.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /**
     * Keeps a url's scheme and host and masks the rest, e.g. "https://a.b/c?d" logs as
     * "https://a.b/***".
     */
    public static String getSecureString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int schemeEnd = url.indexOf("://");
        int hostEnd = url.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        return hostEnd < 0 ? url : url.substring(0, hostEnd) + "/***";
    }
}
