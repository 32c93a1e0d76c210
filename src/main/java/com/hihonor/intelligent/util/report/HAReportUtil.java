/*
 * Sets up one analytics reporting instance and sends operation events through it. getInstance
 * builds the object lazily with double-checked locking. The constructor reads the device
 * identifier, brand and manufacturer through reflection, builds two report configurations aimed at
 * a server URL taken from a system property or a fallback, and stores the built instance in a
 * static field. haReport passes event ids and ordered parameter maps to that instance on channel
 * 0. The reflection helpers log failures and return a default or null rather than throwing.
 */
package com.hihonor.intelligent.util.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import analytics.HAConfig;

/**
 * 运营数据上报
 *
 */
public class HAReportUtil {
    /**
     * log tag
     */
    private static final String TAG = "HAReportUtil";

    private static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private static final String GET_UDID_METHOD = "getUDID";

    /**
     * Fallback server address, used when the system property is unset or empty.
     */
    private static final String DEFAULT_HA_URL = "https://collector.example:443";
    /**
     * 上报渠道
     */
    private static final int CHANNEL_OPERA = 0;
    private static final String BUILD_EX = "com.hihonor.android.os.Build";
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile HAReportUtil singleton = null;
    /**
     * Static, but assigned only in the private constructor, so it stays null until getInstance has
     * run once.
     */
    private static volatile HiAnalyticsInstance mInstance = null;

    private HAReportUtil() {
        Context context = EnvironmentUtil.getAppContext();
        app.analytics.AnalyticsSdkUtils.setAppContext(context);
        app.analytics.AnalyticsSdkUtils.initConfig();
        // Debug builds log at DEBUG level and all others at INFO.
        boolean isDebug = LogUtil.isDebugable();
        new HiAnalyticsManager.Builder()
                .setLogState(context, true, isDebug ? Log.DEBUG : Log.INFO)
                .setBackToReportOpera(true)
                .build();
        // Read once and shared by both configurations; it is an empty string when the reflective
        // lookup fails.
        String udid = getUdid();
        HAConfig.Builder configBuilder = new HAConfig.Builder();
        configBuilder.enableEventReport();
        configBuilder.enableOperationReport();
        configBuilder.enableAutoReport();
        configBuilder.setUdid(udid);
        // getHaUrl reads the system property again on each call, once per builder.
        configBuilder.setServerUrl(getHaUrl());
        HAConfig config = configBuilder.build();
        HAConfig.Builder secondaryBuilder = new HAConfig.Builder();
        secondaryBuilder.enableEventReport();
        secondaryBuilder.enableOperationReport();
        secondaryBuilder.enableAutoReport();
        secondaryBuilder.setUdid(udid);
        secondaryBuilder.setServerUrl(getHaUrl());
        HAConfig secondaryConfig = secondaryBuilder.build();
        // The package name is used as the app id for the instance.
        String key = context.getPackageName();
        HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(context);
        builder.c(config);
        builder.b(secondaryConfig);
        mInstance = builder.setAppId(key)
            .setHansetBrandId(getDevBrand())
            .setHandsetManufacturer(getDevManufacturer())
            .a("voiceKit");
    }

    /**
     * get dev brand
     *
     * @return dev brand
     */
    public static String getDevBrand() {
        // Read through reflection on android.os.SystemProperties; the result is "" when the
        // property is missing or reflection fails.
        return getStringOfRoConfig("ro.product.brand", "");
    }

    /**
     * get dev manufacturer
     *
     * @return dev manufacturer
     */
    public static String getDevManufacturer() {
        return getStringOfRoConfig("ro.product.manufacturer", "");
    }

    private static String getHaUrl() {
        // TextUtils.isEmpty treats null and "" the same, so either one selects DEFAULT_HA_URL.
        String haUrl = SystemPropertiesEx.get("intelli_ha_access_url");
        LogUtil.debug(TAG, "getHaUrl: " + haUrl);
        if (TextUtils.isEmpty(haUrl)) {
            haUrl = DEFAULT_HA_URL;
        }
        return haUrl;
    }

    /**
     * get singleton
     *
     * @return singleton
     */
    public static HAReportUtil getInstance() {
        // The first check skips the lock once the object exists. The second check, inside the
        // lock, stops two racing threads from both running the constructor and building two
        // analytics instances.
        if (singleton == null) {
            synchronized (HAReportUtil.class) {
                if (singleton == null) {
                    singleton = new HAReportUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * get String Property
     *
     * @param key key
     * @param defaultValue defaultValue
     * @return String Property
     */
    public static String getStringOfRoConfig(String key, String defaultValue) {
        String clsName = CLASS_SYSTEM_PROPERTIES;
        Class<?>[] classes = new Class<?>[]{String.class, String.class};
        // invoke returns null on any reflective failure. The instanceof check then turns null, or
        // any non-string result, into defaultValue. For example, if the class cannot be loaded,
        // getDevBrand returns "".
        Object obj = invoke(clsName, "get", classes, key, defaultValue);
        return obj instanceof String ? (String) obj : defaultValue;
    }

    /**
     * get udid
     *
     * @return udid
     */
    public static String getUdid() {
        String udid = "";
        try {
            Class<?> cls = Class.forName(BUILD_EX);
            Method getUdid = cls.getDeclaredMethod(GET_UDID_METHOD);
            // The class object is passed as the receiver; for a static method Java ignores that
            // argument. Any result other than a String, including null, leaves udid as "".
            Object result = getUdid.invoke(cls);
            if (result instanceof String) {
                udid = (String) result;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
            InvocationTargetException | SecurityException exception) {
            // The error is logged and the empty udid is still returned, so construction continues
            // without an identifier.
            LogUtil.error(TAG, "method getUdid, get uid failed");
        }
        return udid;
    }

    /**
     * 反射
     *
     * @param clsName clsName
     * @param method method
     * @param classes classes
     * @param argObjs argObjs
     * @return Object
     */
    public static Object invoke(String clsName, String method, Class<?>[] classes,
        Object... argObjs) {
        Object obj = null;
        try {
            Class<?> cls = Class.forName(clsName);
            // getDeclaredMethod matches only methods declared by that class with exactly these
            // parameter types.
            Method m = cls.getDeclaredMethod(method, classes);
            obj = m.invoke(cls, argObjs);
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | SecurityException | ClassNotFoundException e) {
            // Each listed exception is logged and null is returned, so callers must handle a null
            // result.
            LogUtil.error(TAG, "invoke error, " + e.getMessage());
        }
        return obj;
    }

    /**
     * report
     *
     * @param eventId eventId
     * @param params params
     */
    public void haReport(String eventId, LinkedHashMap<String, String> params) {
        // mInstance was set by the constructor that getInstance ran, which had to happen before
        // any HAReportUtil existed to call this on.
        mInstance.onEvent(CHANNEL_OPERA, eventId, params);
        LogUtil.debug(TAG, "report: " + eventId + ", params: " + params);
    }
}
