/*
 * Describes the app and device in an Endpoint for the SDK. creator fills in the time zone offset,
 * the country, a fixed zh-CN locale, a local timestamp, app version data from the package manager,
 * ROM and device identifiers, and Build fields. It also attaches empty presentation, location and
 * developer-option objects, then wraps the result in a new config. creator also stores total RAM
 * in a static field and logs it. The mode defaults to cloud until setMode changes it.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.util.DeviceUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * VoiceKitConfig
 * 含mode，环境信息，设备信息
 *
 */
public class VoiceKitConfig {
    private static final String TAG = "VoiceKitConfig";

    /**
     * Static, so each creator call overwrites it for every config.
     */
    private static double totalRam;

    private static final int LIMIT_RAM_SIZE = 14;

    /**
     * Starts at VoiceKitMode.CLOUD (0) unless setMode changes it.
     */
    private int mode = VoiceKitMode.CLOUD;

    private Endpoint endpoint;

    /**
     * creator
     * 创造者
     *
     * @return VoiceKitConfig
     */
    public static VoiceKitConfig creator(Context context, Bundle options) {
        totalRam = DeviceUtil.getTotalMemorySize();
        LogUtil.info(TAG, "totalRam :" + totalRam);
        Endpoint endpoint = new Endpoint();
        // Pattern "Z" gives the default zone's offset as a sign and four digits, such as +0800 for
        // eight hours ahead of UTC.
        endpoint.setTimeZone(new SimpleDateFormat("Z", Locale.ROOT).format(Calendar.getInstance().getTime()));
        // The country follows the default locale, while the locale string below stays fixed
        // whatever that locale is.
        endpoint.setCountryCode(Locale.getDefault().getCountry());
        endpoint.setLocale("zh-CN");
        // Captured once here, so the timestamp records when the config was created, not when any
        // later request is made.
        endpoint.setLocalTime(getFormatTime());
        // Each nested object is created and attached before the getters are used to fill it.
        endpoint.setDevice(new Endpoint.Device());
        endpoint.getDevice().setBase(new Endpoint.Device.Base());
        endpoint.getDevice().getBase().setAppVersion(getVersionName(context));
        endpoint.getDevice().getBase().setAppVersionCode(getVersionCode(context));
        endpoint.getDevice().getBase().setSysVersion(com.hihonor.intellianalytics.utils.terminal.DeviceUtil.getRomVersion());
        endpoint.getDevice().getBase().setDeviceType(com.hihonor.intellianalytics.utils.terminal.DeviceUtil.getDeviceType());
        endpoint.getDevice().getBase().setDeviceId(com.hihonor.intellianalytics.utils.terminal.DeviceUtil.getUdid());
        endpoint.getDevice().getBase().setDeviceModel(Build.MODEL);
        endpoint.getDevice().getBase().setBrand(Build.BRAND);
        endpoint.getDevice().getBase().setManufacture(Build.MANUFACTURER);
        endpoint.getDevice().setPresentation(new Endpoint.Device.Presentation());
        endpoint.getDevice().getPresentation().setLocation(new Endpoint.Device.Presentation.Location());
        endpoint.getDevice().getPresentation().setDeveloperOption(new Endpoint.Device.DeveloperOption());

        // A non-empty deviceUuid option is copied in. Null options, a missing key or an empty
        // string all leave the device UUID unset.
        if (options != null) {
            String deviceUuid = options.getString("deviceUuid", "");
            if (!TextUtils.isEmpty(deviceUuid)) {
                endpoint.getDevice().getBase().setDeviceUuid(deviceUuid);
            }
        }

        VoiceKitConfig voiceKitConfig = new VoiceKitConfig();
        voiceKitConfig.setEndpoint(endpoint);
        return voiceKitConfig;
    }

    /**
     * get formatTime
     *
     * @return format time
     */
    private static String getFormatTime() {
        // Produces 17 digits: a four-digit year; then month, day, 24-hour hour, minute and second
        // as two digits each; then three digits of milliseconds.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Looks up this app's own package and falls back to 0 if the lookup throws
     * NameNotFoundException.
     */
    private static long getVersionCode(Context context) {
        long versionCode = 0L;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo pInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "get LongVersionCode error");
        }
        return versionCode;
    }

    /**
     * Falls back to an empty string if the lookup fails. The versionName field itself may be null
     * when the manifest declares none.
     */
    private static String getVersionName(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo pInfo = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "get versionName error");
        }
        return versionName;
    }

    /**
     * getEndpoint
     *
     * @return Endpoint
     */
    public Endpoint getEndpoint() {
        return endpoint;
    }

    public int getMode() {
        return mode;
    }

    /**
     * setEndpoint
     *
     * @param endpoint 参数
     */
    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
