/*
 * Returns the "base_url" of one named server entry from a JSON config file bundled in the app's
 * assets. The raw file text is read once and kept in the static configCache keyed by asset path,
 * and each call parses that text again and looks up the given key. A failed read is cached as an
 * empty string, and an empty cache entry counts as a miss, so the next call tries the asset again.
 * Invalid input, an unreadable file, a missing key or malformed JSON all end in an empty string
 * rather than an exception.
 */
package app.translate.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppLogger;

public final class AssetConfigReader {
    /**
     * Maps the asset path to the file's whole text, which may be an empty string after a failed
     * read. It is shared by every caller and written without locking.
     */
    public static final HashMap configCache = new HashMap(10);

    public static String getBaseUrl(Context context, String key) {
        AppLogger.S("j", "getBaseUrlFromAssetsConfig ");
        String baseUrl = "";
        if (context == null || TextUtils.isEmpty("server_config/vassistant_server_config.json") || TextUtils.isEmpty(key)) {
            AppLogger.x1("j", "invalid input param.");
            return baseUrl;
        }
        AppLogger.S("j", "getServerConfigFromAssets");
        if (!TextUtils.isEmpty("server_config/vassistant_server_config.json") && !TextUtils.isEmpty(key)) {
            // The cached text is parsed on every call, so a lookup costs one JSON parse even when
            // the file itself is not read again.
            HashMap cache = configCache;
            String configContent = (String) cache.get("server_config/vassistant_server_config.json");
            if (TextUtils.isEmpty(configContent)) {
                AppLogger.S("j", "load from dist first time.");
                AppLogger.S("FileUtil", "getContentsFromAssets");
                // Any failure while reading the asset caches an empty config
                configContent = "";
                if (TextUtils.isEmpty("server_config/vassistant_server_config.json") || TextUtils.isEmpty("UTF-8")) {
                    AppLogger.x1("FileUtil", "invalid input param.");
                } else {
                    InputStream inputStream = null;
                    try {
                        AssetManager assets = context.getAssets();
                        if (assets == null) {
                            AppLogger.b0("FileUtil", "assetManager is null");
                        } else {
                            inputStream = assets.open("server_config/vassistant_server_config.json");
                            if (inputStream == null) {
                                AppLogger.b0("FileUtil", "inputStream is null");
                            } else {
                                // available() is taken as the full file size. If one read()
                                // returns fewer bytes than that, the content stays empty and the
                                // next call reads the file again.
                                int available = inputStream.available();
                                byte[] bytes = new byte[available];
                                if (available != inputStream.read(bytes)) {
                                    AppLogger.b0("FileUtil", "read failed: " + available);
                                } else {
                                    configContent = new String(bytes, "UTF-8");
                                }
                            }
                        }
                    } catch (IOException e) {
                        AppLogger.b0("FileUtil", "IOException");
                    } finally {
                        AppLogger.I(inputStream);
                    }
                }
                cache.put("server_config/vassistant_server_config.json", configContent);
            }
            if (TextUtils.isEmpty(configContent)) {
                AppLogger.x1("j", "load server config fail.");
                return "";
            }
            try {
                JSONObject configJson = new JSONObject(configContent);
                if (configJson.has(key)) {
                    JSONObject serverJson = configJson.getJSONObject(key);
                    serverJson.optString("hostname");
                    // optString gives "" when the entry has no "base_url", so callers cannot tell
                    // a missing field from an empty one.
                    return serverJson.optString("base_url");
                }
                return baseUrl;
            } catch (JSONException e) {
                AppLogger.x1("j", "json handle fail.");
                return baseUrl;
            }
        }
        AppLogger.x1("j", "input param invalid.");
        return baseUrl;
    }
}
