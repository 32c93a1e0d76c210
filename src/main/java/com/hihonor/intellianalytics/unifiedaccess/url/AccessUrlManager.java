/*
 * Singleton that fills the business, open AI, voice and data platform urls on first use.
 * initAccessUrl takes the first source that yields urls; for the bundled JSON config, handle reads
 * the text and parseUrlConfig looks it up by device region through UrlConfig. A failing source
 * leaves the fields as they were, and an empty business url makes the next getAccessUrl load
 * again.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;
import com.hihonor.intellianalytics.utils.tools.FileManager;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import callback.NluServiceLink;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessUrlManager extends AbstractUrlManager {
    private static final String FILE_NAME_OF_URL_CONFIG = "intelli_cloud_url_conf.json";
    private static final String LOG_TAG = "AccessUrlManager";
    private static final String PROP_ACCESS_URL_KEY = "intelli_cloud_access_url";
    /**
     * Suffixes appended to a region group id to form serviceUrl keys; an empty suffix selects the
     * business url.
     */
    private static final String TAIL_DATA_PLATFORM = "_dp";
    private static final String TAIL_OPEN_AI = "_openAI";
    private static final String TAIL_VOICE = "_voice";
    private static final String URLCONFIG_TXT = "urlConfig.txt";
    private String dataPlatformAccessUrl = "";

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call, and class initialization runs only once even with concurrent callers.
     */
    public static class AccessUrlManagerHolder {
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {
        }
    }

    private AccessUrlManager() {
    }

    /**
     * Static entry into the private handle, taking the manager to fill and the stream of config
     * text.
     */
    public static void handleStream(AccessUrlManager accessUrlManager, InputStream inputStream) throws IOException {
        accessUrlManager.handle(inputStream);
    }

    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    private void handle(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                break;
            } else {
                builder.append(readLine);
            }
        }
        parseUrlConfig(builder.toString());
    }

    private void parseUrlConfig(String json) {
        UrlConfig urlConfig = null;
        try {
            // A syntax error is logged and leaves urlConfig null, which the check below turns into
            // an early return with all four urls unchanged.
            urlConfig = GsonUtils.createInstanceByDefault().fromJson(json, UrlConfig.class);
        } catch (JsonSyntaxException e) {
            RunLog.e(LOG_TAG, "init url config bean JsonSyntaxException", e);
        }
        if (urlConfig == null) {
            RunLog.e(LOG_TAG, "urlConfig is null after parse json");
            return;
        }
        // Example: for region group id G1 the keys are G1, G1_openAI, G1_voice and G1_dp; a key
        // missing from serviceUrl stores an empty string.
        this.accessUrl = urlConfig.getUrlByLocale("");
        this.openAccessUrl = urlConfig.getUrlByLocale(TAIL_OPEN_AI);
        this.voiceUrl = urlConfig.getUrlByLocale(TAIL_VOICE);
        this.dataPlatformAccessUrl = urlConfig.getUrlByLocale(TAIL_DATA_PLATFORM);
    }

    @Override
    public String getDataPlatformUrl() {
        return this.dataPlatformAccessUrl;
    }

    // Order of sources: system property, then urlConfig.txt in the files dir, then the bundled config file
    @Override
    public synchronized void initAccessUrl() {
        // Once a business url is set, later calls return at once; being synchronized, the method
        // also keeps two threads from loading at the same time.
        if (!TextUtils.isEmpty(this.accessUrl)) {
            return;
        }
        String prop = SystemPropertiesUtils.getProp(PROP_ACCESS_URL_KEY, "");
        this.accessUrl = prop;
        // A non-empty property becomes the url of all four gateways and both files are skipped.
        if (!TextUtils.isEmpty(prop)) {
            String url = this.accessUrl;
            this.openAccessUrl = url;
            this.dataPlatformAccessUrl = url;
            this.voiceUrl = url;
            RunLog.i(LOG_TAG, "get url from system prop: " + this.accessUrl);
            return;
        }
        FileManager fileManager = new FileManager(EnvironmentUtil.getAppContext());
        try {
            Optional<String> readUrlConfigFile = fileManager.readUrlConfigFile(EnvironmentUtil.getAppContext().getFilesDir().getCanonicalPath() + File.separator + URLCONFIG_TXT);
            if (readUrlConfigFile.isPresent()) {
                // getString throws JSONException for a missing key and the fields are assigned in
                // order, so if openAiGateway is absent the data platform and business urls are
                // already replaced while the open AI and voice urls keep their old values.
                JSONObject jsonObject = new JSONObject(readUrlConfigFile.get());
                this.dataPlatformAccessUrl = jsonObject.getString("dataPlatformGateway");
                this.accessUrl = jsonObject.getString("businessGateway");
                this.openAccessUrl = jsonObject.getString("openAiGateway");
                this.voiceUrl = jsonObject.getString("voiceGateway");
                RunLog.d(LOG_TAG, "success readUrlConfigFile");
                return;
            }
            // Reached only when urlConfig.txt is absent; the bundled file name goes to
            // FileManager.read with a callback built on this manager.
            fileManager.read(FILE_NAME_OF_URL_CONFIG, new NluServiceLink(this));
        } catch (IOException | JSONException e) {
            // Failures are only logged; if accessUrl stays empty, the next getAccessUrl call runs
            // this method again.
            RunLog.e(LOG_TAG, "fileManager to load intelli_cloud_url_conf.json IOException | JSONException ", e);
        }
    }
}
