package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's remote-config server (a cloud service no registry serves), on loopback.
 * It serves the config items it is given per app id. A request must carry the app id's signature
 * (HmacSHA256 over "POST&path&&body&appId&timestamp" with the app's Base64 secret), else it is
 * refused with 401 and a status message. It keeps the requests it receives.
 */
public final class RemoteConfigServer {
    private static final class App {
        final String secret;
        final JSONArray items = new JSONArray();
        int version;

        App(String secret) {
            this.secret = secret;
        }
    }

    private final HttpServer server;
    private final Map<String, App> apps = new HashMap<>();
    private final List<JSONObject> received = new ArrayList<>();

    private RemoteConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the loopback port of the app's route for com.hihonor.hm.remoteConfig REMOTECONFIG. */
    public static RemoteConfigServer start(int port) throws IOException {
        return new RemoteConfigServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Gives the server an item of appId's config; each call raises the config version. */
    public synchronized void give(String appId, String secretBase64, String key, String value, String groupName)
            throws Exception {
        App app = apps.computeIfAbsent(appId, id -> new App(secretBase64));
        app.items.put(new JSONObject().put("key", key).put("value", value).put("groupName", groupName));
        app.version++;
    }

    /** The requests received so far: their headers (lower-case names) and body. */
    public synchronized List<JSONObject> getReceived() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        String appId = exchange.getRequestHeaders().getFirst("appId");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String signature = exchange.getRequestHeaders().getFirst("signature");
        int code;
        JSONObject answer = new JSONObject();
        try {
            synchronized (this) {
                JSONObject headers = new JSONObject();
                for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                    headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                }
                received.add(new JSONObject().put("path", exchange.getRequestURI().getPath())
                        .put("headers", headers).put("body", text));
                App app = appId == null ? null : apps.get(appId);
                String expected = app == null ? null : sign(app.secret,
                        "POST&" + exchange.getRequestURI().getPath() + "&&" + text + "&" + appId + "&" + timestamp);
                if (expected == null || !expected.equals(signature)) {
                    code = 401;
                    answer.put("statusCode", 401001).put("statusMessage", "signature verification failed");
                } else {
                    code = 200;
                    answer.put("statusCode", 0).put("statusMessage", "success")
                            .put("configVersion", app.version).put("configItems", new JSONArray(app.items.toString()));
                }
            }
        } catch (Exception e) {
            code = 500;
            answer = new JSONObject();
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String sign(String secretBase64, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Base64.getMimeDecoder().decode(secretBase64), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
