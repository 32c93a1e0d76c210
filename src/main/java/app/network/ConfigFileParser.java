/*
 * Loads named JSON network configs and turns them into NetworkClientConfig objects. Each
 * non-default config is paired with the "default" config as a fallback. mergeConfig is a separate
 * helper that deep-merges two JSON trees.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import app.loader.ConfigJsonLoader;
import app.plugin.Plugin;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import net.torranor.NetworkClientConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFileParser {
    public static CopyOnWriteArrayList<Plugin> strategies;
    public static final ConfigJsonLoader parser = new ConfigJsonLoader(1);
    public static final String enableLoggerKey = "enableLogger";

    /**
     * Deep-merges overlay into base in place and returns base. Overlay values win, nested objects
     * merge recursively, and any other value, arrays included, replaces the base value. For
     * example, base {"a":{"x":1,"y":2}} with overlay {"a":{"y":3},"b":4} becomes
     * {"a":{"x":1,"y":3},"b":4}.
     */
    public static JSONObject mergeConfig(JSONObject base, JSONObject overlay) {
        if (base == null) {
            return overlay;
        }
        if (overlay == null) {
            return base;
        }
        try {
            Iterator<String> keys = overlay.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = overlay.opt(key);
                if (value instanceof JSONObject) {
                    // When base has no object at this key, optJSONObject yields null, so the
                    // recursive call returns the overlay object itself.
                    base.put(key, mergeConfig(base.optJSONObject(key), (JSONObject) value));
                } else {
                    base.put(key, overlay.opt(key));
                }
            }
        } catch (JSONException e) {
            // A failed put is only logged, and base is returned with the keys merged before the
            // failure.
            Log.w("ConfigFileParser", "[combineJson]: " + e.getMessage());
        }
        return base;
    }

    public static NetworkClientConfig getNetworkFileConfig(Context context, String name) {
        try {
            // The name "default", in any letter case, loads only that config and passes no
            // fallback.
            if (name.equalsIgnoreCase("default")) {
                JSONObject defaultConfig = parser.load(context, "default");
                if (defaultConfig != null) {
                    return new NetworkClientConfig(defaultConfig, null, context);
                }
                return null;
            }
            JSONObject config = parser.load(context, name);
            JSONObject fallbackConfig = parser.load(context, "default");
            // A missing named config yields null even when the default config exists.
            if (config == null) {
                return null;
            }
            return new NetworkClientConfig(config, fallbackConfig, context);
        } catch (Exception e) {
            NetworkLog.logger.log(6, "ConfigFileParser", "[getNetworkFileConfig]: " + e.getMessage(), e);
            return null;
        }
    }
}
