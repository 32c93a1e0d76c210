package app.loader;

import android.content.Context;
import android.text.TextUtils;

import app.network.ConfigFileParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.RemoteConfig;
import x4.RemoteConfigProvider;

/**
 * The network kit's config file: the asset named by the remote-config request (fileName), with
 * the remote config's keys merged over it when the request is enabled and has a loader. Each
 * client's section is the entry of "clients" whose "name" matches.
 */
public final class ConfigJsonLoader {
    private static final String DEFAULT_FILE = "network_kit_config.json";

    /** The caller's mode flag, kept as given. */
    public final int mode;
    public RemoteConfig config;
    public RemoteConfigProvider loader;
    private JSONObject parsed;

    public ConfigJsonLoader(int mode) {
        this.mode = mode;
    }

    /** Reads (again) the asset and the remote part, and keeps the merged file for load. */
    public synchronized JSONObject parse(Context context) throws IOException, JSONException {
        RemoteConfig request = config;
        String fileName = request == null || TextUtils.isEmpty(request.fileName) ? DEFAULT_FILE : request.fileName;
        JSONObject file = readAsset(context, fileName);
        RemoteConfigProvider provider = loader;
        if (request != null && request.enabled && provider != null) {
            file = ConfigFileParser.mergeConfig(file, provider.getRemoteConfig(context));
        }
        parsed = file;
        return file;
    }

    /** The section of the named client, or null when the file has none. */
    public JSONObject load(Context context, String name) throws IOException, JSONException {
        JSONObject file;
        synchronized (this) {
            file = parsed;
        }
        if (file == null) {
            file = parse(context);
        }
        JSONArray clients = file.optJSONArray("clients");
        if (clients == null) {
            return null;
        }
        for (int i = 0; i < clients.length(); i++) {
            JSONObject client = clients.optJSONObject(i);
            if (client != null && name.equals(client.optString("name"))) {
                return client;
            }
        }
        return null;
    }

    private static JSONObject readAsset(Context context, String fileName) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
