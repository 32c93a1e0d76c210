package app.loader;

import android.content.Context;

import app.network.ConfigFileParser;
import remoteconfig.RemoteConfig;
import x4.RemoteConfigProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the network kit's config file: the asset the remote-config request names
 * (network_kit_config.json unless it names another), overlaid with the remote copy its loader
 * fetches. Its client sections sit in the array named by the request's bizType ("clients"), each
 * with its "name".
 */
public final class ConfigJsonLoader {
    private static final String DEFAULT_FILE = "network_kit_config.json";

    private static final String DEFAULT_SECTION = "clients";

    public RemoteConfig config;

    public RemoteConfigProvider loader;

    private final int version;

    private JSONObject parsed;

    public ConfigJsonLoader(int version) {
        this.version = version;
    }

    /**
     * The whole file, read once; a later call gives the same object.
     */
    public synchronized JSONObject parse(Context context) throws IOException, JSONException {
        if (parsed != null) {
            return parsed;
        }
        String fileName = config == null || config.fileName == null ? DEFAULT_FILE : config.fileName;
        JSONObject local;
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            local = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        }
        JSONObject remote = loader == null || config == null || !config.enabled ? null : loader.getRemoteConfig(context);
        parsed = ConfigFileParser.mergeJson(local, remote);
        return parsed;
    }

    /**
     * The client section with this name, or null when the file or the section is missing.
     */
    public JSONObject load(Context context, String name) throws IOException, JSONException {
        String section = config == null || config.bizType == null ? DEFAULT_SECTION : config.bizType;
        JSONArray clients = parse(context).optJSONArray(section);
        for (int i = 0; clients != null && i < clients.length(); i++) {
            JSONObject client = clients.optJSONObject(i);
            if (client != null && name.equalsIgnoreCase(client.optString("name"))) {
                return client;
            }
        }
        return null;
    }
}
