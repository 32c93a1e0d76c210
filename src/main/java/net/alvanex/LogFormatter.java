/*
 * Renders an OkHttp response as log text at a chosen logging level. formatResponse writes a status
 * line with timing, adds headers for HEADERS or BODY, and adds the body for BODY. readBody reads
 * bodies with a textual content type in full and decompresses them when they are gzipped. For any
 * other body it tests the first 64 bytes and prints the body only if those look like text.
 */
package net.alvanex;

import okhttp3.logging.HttpLoggingInterceptor;
import app.network.ContentTypes;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * 响应日志格式化
 */
public final class LogFormatter {
    private static final String NEW_LINE = "\n";


    public String formatResponse(HttpLoggingInterceptor.Level level, Response response) {
        if (level == HttpLoggingInterceptor.Level.NONE) {
            return "";
        }
        boolean logBody = level == HttpLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || level == HttpLoggingInterceptor.Level.HEADERS;
        StringBuilder sb = new StringBuilder();
        // The duration comes from OkHttp's send and receive timestamps; for example, sent at 1000
        // and received at 1250 gives 250ms.
        long tookMs = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
        sb.append("<--")
                .append(response.code())
                .append(' ')
                .append(response.request().url())
                .append(" (").append(response.protocol()).append(' ').append(tookMs).append("ms)")
                .append(NEW_LINE);

        if (logHeaders) {
            appendHeaders(sb, response.headers());
        }
        if (logBody) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                boolean gzipped = "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
                String bodyText = "<Body is omitted>";
                // If reading fails, the IOException is swallowed and the placeholder text is
                // logged instead.
                try {
                    bodyText = readBody(responseBody, gzipped);
                } catch (IOException e) {
                    // ignore
                }
                sb.append(bodyText).append(NEW_LINE);
            }
        }
        return sb.toString();
    }


    public static void appendHeaders(StringBuilder sb, Headers headers) {
        // Each header pair becomes its own "name: value" line, so a repeated name appears once per
        // value.
        if (headers == null) return;
        for (int k = 0, len = headers.size(); k < len; k++) {
            sb.append(headers.name(k)).append(": ").append(headers.value(k)).append(NEW_LINE);
        }
    }

    public static String readBody(ResponseBody responseBody, boolean gzipped) throws IOException {
        MediaType contentType = responseBody.contentType();
        BufferedSource source = responseBody.source();
        String head = "";
        Buffer buffer;
        if (contentType != null && ContentTypes.isTextContentType(contentType)) {
            // Buffers the whole body; the buffer is cloned before it is read, so logging leaves
            // the response data in place.
            source.request(Long.MAX_VALUE);
            buffer = source.getBuffer();
            if (gzipped) {
                long size = buffer.size();
                GzipSource gzippedBuffer = null;
                try {
                    gzippedBuffer = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.writeAll(gzippedBuffer);
                } finally {
                    if (gzippedBuffer != null) {
                        gzippedBuffer.close();
                    }
                }
                // The prefix reports the compressed size; for example, 512 compressed bytes gives
                // "<512-gzipped-byte-body>: ".
                head = "<" + size + "-gzipped-byte-body>: ";
            }
        } else {
            // 先取前 64 字节判断是否为文本
            source.request(64);
            // If fewer than 64 bytes are available, the check runs on whatever was buffered.
            if (!ContentTypes.isPlainText(source.getBuffer())) {
                return "<body is binary, omitted>";
            }
            source.request(Long.MAX_VALUE);
            buffer = source.getBuffer();
        }
        // Falls back to UTF-8 when there is no content type or when the content type names no
        // charset.
        Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        if (charset == null) charset = StandardCharsets.UTF_8;
        return head + buffer.clone().readString(charset);
    }
}
