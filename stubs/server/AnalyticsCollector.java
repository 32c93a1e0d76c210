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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's analytics collector (a cloud service no registry serves), on loopback:
 * it accepts every upload and keeps what it receives (path, headers, body), in order. The key pair
 * whose public half the app ships as the asset hianalytics_njjn123 was generated for this
 * stand-in; its private half is PRIVATE_KEY, for reading the uploads' work keys.
 */
public final class AnalyticsCollector {
    /** PKCS#8, Base64: the private half of the app's hianalytics_njjn123 key. */
    public static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQC49FHR5gZqhO4oJMWNReDIhoWbxTLjYNU5186/t749252ye0ymf3aAu5XLs8GAA/cnzbbwT8uscdS+Y4KegdAcRZdnNOjOxu2ROBy+bF7nse+D0B2oXsoTPxVtfolayk1zZSAnlgxXZ4QcxtJFBRI+SErO+zCj4jlKdfGu4ee4Nxi9aTHaesh7qqBAZQa9gahkenspT59pXi+662B8tXTlLuME8lIjE5eS4R/TVtIP0LlIPvUJM+SLxwVN91r4h+qgMkcxWHrS7vZbOfX5wAFLNPXAiSlkHx0D0v2xSz4IT33cc84uJgQcq/BWfCQTIkcqA5Z/9xbV1vsKq1clkM7nAgMBAAECggEAOS6gVUrO1QQANb0YrtLZ6mVczYosb4wyoE2OiEugr7NEkDf6vMdPtgFJEM+klZWkRlQdqTKif9A5vBs7+RGdbABADRKYn8V1EZ7NlDohJXUn3hLr+HBF/alVUKL8iGtfgrvTMyn66tMAT31Q6THmMAddyZxzr1dz6weID0+cuqEXm+AlWAMYGoQRLoJSe/Dz4PnPL5WsHjNDVGN6Tr0S4nd4qAAcHGkwiwJqyYYqG/JOCZyXhL5FrG6AS+nPDYXp1O8y7ciKQQa2rAeFMI++EVb33F/bRi00p0YMjkziRN5AsuiMruN/kp8/GJgi3H/+7IUV8QtMQnumusrSJzVTsQKBgQDdyqBYCQzNtRvZaGdMi1Q3xOV1b09rXsZjlsPJUS5ITumGC1rHFjT4zQJcvo2Nd4K54pMTPC23exbDry49Y/E1XRoMNyUgrkPSOcAKrnCXBvmoFnQ3tjmwSWmvIeqBDzFkE3z7CXPs6mlnRVjG2DUE/bhH6B53qyj2aQIeK/OhlQKBgQDVezCKETP151RVWnyDtne7pdpOz+XtZBQGkUf5/ogjn1AQI4Dml9uZ5LyZ18zV4+EDQ607dq7D7/aFKLPNNU/9A+jAb4f6OklaoGZe7Iouy4I33ZVkBV8PIDYQRINS/4eAyr4TaNGLbp38xo3HWhKWiiSdR3Ms9CaCsVvWRikHiwKBgEMo6VbfHq5nqhAySh1mj1D34VenJhBoOYDMlWqvl2kz5AjABXQFqHKyeYWl+e0dhEtPbaPEdD98GU+WC1Vxnwe+snWCeU6lFkphTGKvoc5JwW2Bpx17o4pbIJJ0nbMI67bXI+BMY3sZHGO2HwTPUXa6cYPsqNUp0hSThZ2nR3XlAoGATf+xj3CTpI/93yWtgs5DVvtVFSCeqKq9Kl0giDW4dhN6RDtEmHv5j3PkeO1A+RFGoFO00podZpehYauqbhrBe/dWriDR9Nog/QzH+nzATDKtBE5gi+fugG9LcYwm00drseHhquPMU/55mObO3HyLeBdHI3P8n/sgqvW0UUjXKtsCgYEAtGeuGDJz1FPw4f6iTUmLV98Qt9CXDnVIs934iaCagtVTSqLbQGftxxb0uWdyOFJJhpkP+2t+dzOinkFoHplpVdOFF+80jQE4FELK3TploTm+KxmNWjUiya/xTFpiyyxy31OwewrAiaNq0v9r+Iw1OSXzhd3NA5Lad8eUsP7Cg3k=";

    /** One upload as received. */
    public static final class Upload {
        public final String path;
        public final Map<String, String> headers;
        public final byte[] body;

        Upload(String path, Map<String, String> headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Upload> received = new ArrayList<>();

    private AnalyticsCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the collector on the loopback port of the app's collector address (18420). */
    public static AnalyticsCollector start(int port) throws IOException {
        return new AnalyticsCollector(port);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Upload> getReceived() {
        return new ArrayList<>(received);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
        }
        synchronized (this) {
            received.add(new Upload(exchange.getRequestURI().getPath(), headers, body));
        }
        byte[] out = "{\"resultcode\":\"200\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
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
