/*
 * Posts a byte body to one address over HttpURLConnection and wraps the outcome in a
 * ReportResponse. send sets the caller's headers, writes the body, reads the status and the
 * response text through readAll, and always disconnects; any I/O failure along the way becomes
 * code -104 with an empty body.
 */
package app.analytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts one body to one address.
 */
public final class ReportSender {
    private ReportSender() {
    }

    /** The HTTP status and body, or -104 when the address cannot be reached. */
    public static ReportResponse send(String address, Map<String, String> headers, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            // Ten-second connect and read limits keep an unresponsive address from holding the
            // calling thread for long.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body == null ? new byte[0] : body);
            }
            int code = connection.getResponseCode();
            // Statuses of 400 and above carry their text on the error stream; getErrorStream may
            // return null, which gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new ReportResponse(code, in == null ? "" : readAll(in));
        } catch (IOException e) {
            Logger2.warn("ReportSender", "send failed: " + e.getClass().getSimpleName());
            return new ReportResponse(-104, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
