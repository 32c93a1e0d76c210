package net.alvanex;

import app.jalnotro.HttpLoggingInterceptor;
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


    /**
     * NONE returns an empty string. HEADERS adds headers, and BODY adds headers and the body. The
     * first line starts with "<--" and ends with the elapsed time in ms.
     */
    public String formatResponse(HttpLoggingInterceptor.Level level, Response response) {
        if (level == HttpLoggingInterceptor.Level.NONE) {
            return "";
        }
        boolean logBody = level == HttpLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || level == HttpLoggingInterceptor.Level.HEADERS;
        StringBuilder sb = new StringBuilder();
        long tookMs = response.l - response.k;
        sb.append("<--")
                .append(response.d)
                .append(' ')
                .append(response.a.a)
                .append(" (").append(response.b).append(' ').append(tookMs).append("ms)")
                .append(NEW_LINE);

        if (logHeaders) {
            appendHeaders(sb, response.f);
        }
        if (logBody) {
            ResponseBody responseBody = response.g;
            if (responseBody != null) {
                boolean gzipped = "gzip".equalsIgnoreCase(Response.a(response, "Content-Encoding"));
                // This placeholder is kept as the text when reading the body throws IOException.
                String bodyText = "<Body is omitted>";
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
        if (headers == null) return;
        for (int k = 0, len = headers.size(); k < len; k++) {
            sb.append(headers.b(k)).append(": ").append(headers.d(k)).append(NEW_LINE);
        }
    }

    /**
     * Text content types are read in full. Non-text or missing types are read only if the first 64
     * bytes pass the plain-text check; otherwise a binary placeholder is returned.
     */
    public static String readBody(ResponseBody responseBody, boolean gzipped) throws IOException {
        MediaType contentType = responseBody.d();
        BufferedSource source = responseBody.g();
        String head = "";
        Buffer buffer;
        if (contentType != null && ContentTypes.isTextContentType(contentType)) {
            source.A(Long.MAX_VALUE);
            buffer = source.b();
            if (gzipped) {
                // Taken before buffer is replaced, so the prefix reports the original size, e.g.
                // "<512-gzipped-byte-body>: ".
                long size = buffer.b;
                GzipSource gzippedBuffer = null;
                try {
                    // Wraps a clone rather than the source buffer. The finally block closes the
                    // wrapper even when reading fails.
                    gzippedBuffer = new GzipSource(buffer.clone());
                    buffer = new Buffer();
                    buffer.D(gzippedBuffer);
                } finally {
                    if (gzippedBuffer != null) {
                        gzippedBuffer.close();
                    }
                }
                head = "<" + size + "-gzipped-byte-body>: ";
            }
        } else {
            // 先取前 64 字节判断是否为文本
            source.A(64);
            if (!ContentTypes.isPlainText(source.b())) {
                return "<body is binary, omitted>";
            }
            // Reached only after the sampled bytes pass the text check.
            source.A(Long.MAX_VALUE);
            buffer = source.b();
        }
        // Falls back to UTF-8 when there is no content type, or when the type names no charset.
        Charset charset = contentType == null ? StandardCharsets.UTF_8 : contentType.charset(StandardCharsets.UTF_8);
        if (charset == null) charset = StandardCharsets.UTF_8;
        return head + buffer.clone().f0(charset);
    }
}
