/*
 * Builds the common request headers that describe the device and the app. The device and app
 * values are fetched once, on the first toMap call, under double-checked locking, and then reused.
 * Each toMap call returns a new insertion-ordered map of those values plus a newly made trace id.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * AccessHeader
 *
 */
public class AccessHeader {
    /**
     * Also read by AbstractAccessMethod to log the trace id of each request.
     */
    public static final String KEY_TRACE_ID = "x-trace-id";

    private static final String TAG = AccessHeader.class.getSimpleName();

    private String deviceId;

    private String appPkgName;

    private String appVersion;

    private String deviceName;

    private String sysVersion;

    private String deviceType;

    /**
     * Volatile, so a thread that reads true also sees the fields that initParams wrote before the
     * flag was set.
     */
    private volatile boolean isInit = false;

    private final Object initLock = new Object();

    /**
     * Only three values are capitalized ("phone" to "Phone", "pad" to "Pad", "tv" to "Tv"); any
     * other value passes through unchanged.
     */
    private String getDeviceType() {
        String type = DeviceUtil.getDeviceType();
        switch (type) {
            case "phone":
                type = "Phone";
                break;
            case "pad":
                type = "Pad";
                break;
            case "tv":
                type = "Tv";
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * The first check skips the lock once setup is done; the second check, inside the lock, stops
     * a thread that was waiting on the lock from reading the values a second time.
     */
    private void init() {
        if (isInit) {
            return;
        }
        synchronized (initLock) {
            if (isInit) {
                return;
            }
            // init to ensure following process is thread safe
            initParams();
            // Set only after every field is filled, so no thread skips init while fields are still
            // being written.
            isInit = true;
        }
    }

    private void initParams() {
        deviceId = DeviceUtil.getUdid();
        appPkgName = AppUtil.getCurrentPkgName(EnvironmentUtil.getAppContext());
        appVersion = AppUtil.getCurrentVersionName(EnvironmentUtil.getAppContext());
        deviceName = DeviceUtil.getDeviceName();
        sysVersion = DeviceUtil.getSysVersion();
        deviceType = getDeviceType();
    }

    /**
     * Generate Map For Common AccessHeader
     *
     * @return Map: AccessHeader
     */
    public Map<String, String> toMap() {
        init();
        // LinkedHashMap keeps the headers in the order they are put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("x-udid", deviceId);
        map.put("x-app-pkg", appPkgName);
        map.put("x-app-version", appVersion);
        map.put("x-device-model", deviceName);
        map.put("x-sys-version", sysVersion);
        map.put("x-device-type", deviceType);
        // A random UUID and the current time in milliseconds, joined by a hyphen and made again on
        // every call, so each header map carries a distinct trace id.
        map.put("x-trace-id", UUID.randomUUID().toString() + "-" + System.currentTimeMillis());
        // Only the length of the device id is logged, not its value.
        RunLog.i(TAG, "udid.length:" + deviceId.length());
        return map;
    }
}
