package util;

import android.text.TextUtils;

/**
 * The app id the analytics SDK reports under.
 */
public final class AppIdUtils {
    private AppIdUtils() {
    }

    /** The given id when it is a valid one (at most 256 characters), else the package name. */
    public static String resolveAppId(String appId, String packageName) {
        if (TextUtils.isEmpty(appId) || appId.length() > 256) {
            return packageName;
        }
        return appId;
    }
}
