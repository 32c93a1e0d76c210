package com.hihonor.voiceaccess;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.hihonor.voiceaccess.http.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.voicecloud.VoiceCloudServer;

/**
 * Starts the cloud stand-in once per test JVM and points the app's own url config (urlConfig.txt
 * in the files dir) at it. Once per JVM, because the SDK keeps the urls it read for the process.
 */
public final class VoiceCloudFixture {
    private static VoiceCloudServer server;

    private static boolean warm;

    private VoiceCloudFixture() {
    }

    public static synchronized VoiceCloudServer pointAppAtStandIn(Context context) throws IOException, JSONException {
        if (server == null) {
            server = VoiceCloudServer.start();
        }
        server.setTokenLifetimeSeconds(3600);
        JSONObject urls = new JSONObject().put("businessGateway", server.baseUrl())
                .put("openAiGateway", server.baseUrl()).put("voiceGateway", server.baseUrl())
                .put("dataPlatformGateway", "");
        Files.write(new File(context.getFilesDir(), "urlConfig.txt").toPath(),
                urls.toString().getBytes(StandardCharsets.UTF_8));
        return server;
    }

    /**
     * The phone's active network is Wi-Fi with a validated internet connection, which the SDK
     * checks before each call.
     */
    public static void networkUp(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /**
     * Builds the SDK's HTTP client once, outside the calls' timeouts: on a cold test JVM its first
     * build (classes loaded and instrumented by Robolectric) can take longer than a call may wait.
     * Needs the app context that VoiceAccessService.init sets.
     */
    public static synchronized void warmUp() throws IOException {
        if (!warm) {
            Response response = HttpUtils.getInstance().get(server.baseUrl() + "/");
            if (response != null) {
                response.close();
            }
            warm = true;
        }
    }
}
