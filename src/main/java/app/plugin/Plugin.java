/*
 * Defines the named plugin contract, whose create method builds a plugin from an Android context
 * and a JSON configuration.
 */
package app.plugin;

import android.content.Context;

import org.json.JSONObject;

public interface Plugin {

    public abstract String getName();

    public abstract Plugin create(Context context, JSONObject config);
}
