package com.hihonor.framework.network.grs;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the phone maker's service-routing (GRS) client (SDK class, not served by any
 * registry). It gives the address of a service from the app's own route configuration, the
 * asset grs_app_global_route_config.json: {"services": {"SERVICE": {"KEY": "address"}}}. The
 * app ships that file with this machine's (loopback) addresses. An unknown service or key gives
 * an empty string.
 */
public class GrsClient {
    static final String ROUTE_CONFIG = "grs_app_global_route_config.json";
    private static final String TAG = "GrsClient";

    private final Context context;
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        JSONObject services = readRoutes().optJSONObject("services");
        JSONObject service = services == null ? null : services.optJSONObject(serviceName);
        String url = service == null ? "" : service.optString(key, "");
        Log.i(TAG, "route " + serviceName + "/" + key + " for " + baseInfo.getSerCountry() + ": " + url);
        return url;
    }

    private JSONObject readRoutes() {
        try (InputStream in = context.getAssets().open(ROUTE_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "no route config: " + e.getMessage());
            return new JSONObject();
        }
    }
}
