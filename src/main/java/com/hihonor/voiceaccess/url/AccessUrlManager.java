/*
 * Resolves the SDK's gateway base urls once, behind a lazily created singleton. initAccessUrl
 * fills the inherited accessUrl, openAccessUrl and voiceUrl fields plus the local
 * dataPlatformAccessUrl, and getDataPlatformUrl only returns what it left. EnvironmentUtil's app
 * context must be set before the first call.
 */
package com.hihonor.voiceaccess.url;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.url.AbstractUrlManager;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The gateway base urls of the voice access SDK. They are read once, when first needed, from
 * urlConfig.txt in the app's files dir (one url per gateway name) where that file exists, else
 * from base_url in the bundled config.properties, which then serves every gateway.
 */
public class AccessUrlManager extends AbstractUrlManager {
    private static final String TAG = "AccessUrlManager";

    private static final String URL_CONFIG_TXT = "urlConfig.txt";

    private static final String CONFIG_PROPERTIES = "config.properties";

    /**
     * Empty until initAccessUrl succeeds, so callers of getDataPlatformUrl see an empty string
     * before then.
     */
    private String dataPlatformAccessUrl = "";

    private AccessUrlManager() {
    }

    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    @Override
    public String getDataPlatformUrl() {
        return dataPlatformAccessUrl;
    }

    @Override
    public synchronized void initAccessUrl() {
        // A non-empty accessUrl marks a finished load, so later calls do nothing. If base_url is
        // empty, accessUrl stays empty and every call reads the properties again.
        if (!TextUtils.isEmpty(accessUrl)) {
            return;
        }
        Context context = EnvironmentUtil.getAppContext();
        // Without a context nothing is set, so a call made after the context is set can still load
        // the urls.
        if (context == null) {
            RunLog.e(TAG, "initAccessUrl: context is null");
            return;
        }
        File urlConfig = new File(context.getFilesDir(), URL_CONFIG_TXT);
        try {
            if (urlConfig.isFile()) {
                JSONObject json = new JSONObject(new String(Files.readAllBytes(urlConfig.toPath()),
                        StandardCharsets.UTF_8));
                String businessGateway = json.getString("businessGateway");
                openAccessUrl = json.getString("openAiGateway");
                voiceUrl = json.getString("voiceGateway");
                dataPlatformAccessUrl = json.getString("dataPlatformGateway");
                // accessUrl is set only after all four keys were read. A missing key throws first,
                // leaves accessUrl empty, and the next call reads the file again.
                accessUrl = businessGateway;
                RunLog.i(TAG, "urls from " + URL_CONFIG_TXT);
                return;
            }
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_PROPERTIES)) {
                properties.load(in);
            }
            String baseUrl = properties.getProperty("base_url", "");
            accessUrl = baseUrl;
            openAccessUrl = baseUrl;
            voiceUrl = baseUrl;
            dataPlatformAccessUrl = baseUrl;
        } catch (IOException | JSONException e) {
            RunLog.e(TAG, "initAccessUrl " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, which the JVM does exactly
     * once even under concurrent calls.
     */
    private static class AccessUrlManagerHolder {
        private static final AccessUrlManager instance = new AccessUrlManager();
    }
}
