package com.hihonor.intellianalytics.utils.terminal;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The calling app's package name and version name, sent in the access headers. Both are "" when
 * there is no context or the package can't be read.
 */
public final class AppUtil {
    private AppUtil() {
    }

    public static String getCurrentPkgName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
