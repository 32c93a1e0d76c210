/*
 * Caches the caller's package name and version, then sends one analytics event per allowed auth
 * result through HiViewOperationReport. The allowance is a per-thread flag, so
 * setAllowedAuthResultReport and reportAuthResult must run on the same thread.
 */
package com.hihonor.voiceaccess.utils.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports the outcome of each auth call once: an auth call allows one report, and the first
 * result reported for it uses that allowance.
 */
public final class AuthReportHelper {
    private static final String TAG = "AuthReportHelper";

    private static final int EVENT_ID_AUTH_RESULT = 990610001;

    /**
     * Starts false on every thread, so a report without a prior allowance on that thread is
     * dropped.
     */
    private final ThreadLocal<Boolean> isReportAllowed = ThreadLocal.withInitial(() -> false);

    private String callerPackage = "";

    private String callerVersion = "";

    private AuthReportHelper() {
    }

    public static AuthReportHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void cacheCallerPackageInfo(Context context) {
        if (context == null) {
            return;
        }
        callerPackage = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(callerPackage, 0);
            // A null versionName is stored as empty; if the package lookup fails, the version
            // keeps its earlier value.
            callerVersion = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            RunLog.w(TAG, "caller package not found");
        }
    }

    public void setAllowedAuthResultReport() {
        isReportAllowed.set(true);
    }

    public void reportAuthResult(int code, String desc) {
        if (!isReportAllowed.get()) {
            return;
        }
        // The flag is cleared before the event is built, so a second result on this thread before
        // the next allowance is ignored.
        isReportAllowed.set(false);
        // The map keeps insertion order: code, desc, callerPkg, callerVersion.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("desc", desc);
        data.put("callerPkg", callerPackage);
        data.put("callerVersion", callerVersion);
        HiViewOperationReport.reportEvent(EVENT_ID_AUTH_RESULT, data);
    }

    private static class Holder {
        private static final AuthReportHelper INSTANCE = new AuthReportHelper();
    }
}
