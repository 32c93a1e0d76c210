/*
 * Holds the base URLs used to build request addresses. A value read once from the app's
 * config.properties asset serves as the default, which setAccessUrl and setVoiceAccessUrl
 * override, and setting null restores it. It also stores the app context that AuthUtil.init passes
 * in.
 */
package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AccessUrlUtil {
    private static Context appContext = null;

    private static final Logger LOG = LoggerFactoryImpl.getLogger(AccessUrlUtil.class);

    /**
     * Read during class initialisation, so the properties file is consulted only once; later
     * changes to the file or the context are not picked up.
     */
    private static final String BASE_URL = readProperties("base_url");

    private static String accessUrl = null;

    private static String voiceAccessUrl = null;

    private AccessUrlUtil() {
    }

    public static String getAccessUrl() {
        return accessUrl == null ? BASE_URL : accessUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getVoiceAccessUrl() {
        return voiceAccessUrl == null ? BASE_URL : voiceAccessUrl;
    }

    /**
     * 读取配置文件中的参数.
     */
    private static String readProperties(String propName) {
        LOG.info("readProperties");
        if (propName == null) {
            LOG.error("read properties error, the prop name is null");
            return "";
        }
        // Reads through EnvironmentUtil's context, not the appContext stored in this class.
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            LOG.error("read properties error, context is null");
            return "";
        }
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LOG.error("prop load error, " + e.getMessage());
        }
        // Yields null when the key is missing or the asset failed to load, and "" when no context
        // was available; either becomes BASE_URL.
        return properties.getProperty(propName);
    }

    public static void setAccessUrl(String url) {
        accessUrl = url;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setVoiceAccessUrl(String url) {
        voiceAccessUrl = url;
    }
}
