/*
 * Builds a network client's settings from a user JSON config layered over an optional default JSON
 * config. URLs and numeric limits fall back from user to default values, and a numeric limit
 * replaces its field default only when the chosen value is positive. Per-service sections are read
 * only from the user config and stored by name in the services map.
 */
package net.torranor;

import android.content.Context;
import android.util.NoSuchPropertyException;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkClientConfig {

    public String baseUrl;

    public String collectUrl;

    /**
     * These are field defaults, and each one survives when neither config supplies a positive
     * value.
     */
    public long connectTimeout = 5000;

    public long readTimeout = 10000;

    public long writeTimeout = 10000;

    public int maxRequests = 64;

    public int maxRequestsPerHost = 5;

    public final HashMap<String, JSONObject> services = new HashMap<>();

    public final Context context;

    public NetworkClientConfig(JSONObject userConfig, JSONObject defaultConfig, Context context) {
        this.context = context;
        // The name is only checked for presence and its value is not kept; a missing name aborts
        // construction with NoSuchPropertyException carrying the JSON error message.
        try {
            userConfig.getString("name");
        } catch (JSONException e) {
            throw new NoSuchPropertyException("Not found client name in network_kit_config.json: "
                    + e.getMessage());
        }
        // A null default config makes the fallback an empty string, and optString also yields an
        // empty string when the default config lacks the key.
        baseUrl = userConfig.optString("baseUrl", defaultConfig == null ? "" : defaultConfig.optString("baseUrl"));
        collectUrl = userConfig.optString("collectUrl",
                defaultConfig == null ? "" : defaultConfig.optString("collectUrl"));
        // Lookup order is user, then default, then 0. For example, if the user config lacks
        // connectTimeout and the default has 3000, the result is 3000, while a 0 or negative
        // result leaves 5000.
        long connectTimeout = userConfig.optLong("connectTimeout",
                defaultConfig == null ? 0L : defaultConfig.optLong("connectTimeout", 0));
        if (connectTimeout > 0) {
            this.connectTimeout = connectTimeout;
        }
        long readTimeout = userConfig.optLong("readTimeout",
                defaultConfig == null ? 0L : defaultConfig.optLong("readTimeout", 0));
        if (readTimeout > 0) {
            this.readTimeout = readTimeout;
        }
        long writeTimeout = userConfig.optLong("writeTimeout",
                defaultConfig == null ? 0L : defaultConfig.optLong("writeTimeout", 0));
        if (writeTimeout > 0) {
            this.writeTimeout = writeTimeout;
        }
        int maxRequests = userConfig.optInt("maxRequests",
                defaultConfig == null ? 0 : defaultConfig.optInt("maxRequests", 0));
        if (maxRequests > 0) {
            this.maxRequests = maxRequests;
        }
        int maxRequestsPerHost = userConfig.optInt("maxRequestsPerHost",
                defaultConfig == null ? 0 : defaultConfig.optInt("maxRequestsPerHost", 0));
        if (maxRequestsPerHost > 0) {
            this.maxRequestsPerHost = maxRequestsPerHost;
        }
        // optJSONObject returns null for an absent or non-object section, so each of these names
        // is present as a key, possibly mapped to null.
        putServiceConfig("auth", userConfig.optJSONObject("auth"));
        putServiceConfig("cache", userConfig.optJSONObject("cache"));
        putServiceConfig("dns", userConfig.optJSONObject("dns"));
        putServiceConfig("encryptDecrypt",
                userConfig.optJSONObject("encryptDecrypt"));
        putServiceConfig("exception", userConfig.optJSONObject("exception"));
        putServiceConfig("grs", userConfig.optJSONObject("grs"));
        putServiceConfig("header", userConfig.optJSONObject("header"));
        putServiceConfig("logger", userConfig.optJSONObject("logger"));
        putServiceConfig("timeLimitedRetry",
                userConfig.optJSONObject("timeLimitedRetry"));
        putServiceConfig("retry", userConfig.optJSONObject("retry"));
        putServiceConfig("quic", userConfig.optJSONObject("quic"));
        putServiceConfig("detection",
                userConfig.optJSONObject("detection"));
        putServiceConfig("timeout", userConfig.optJSONObject("timeout"));
        putServiceConfig("report", userConfig.optJSONObject("report"));
    }

    /**
     * Overwrites any config already stored under the same name.
     */
    public final void putServiceConfig(String name, JSONObject config) {
        services.put(name, config);
    }
}
