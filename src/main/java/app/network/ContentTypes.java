/*
 * Helps decide whether an HTTP body is readable text, either by sniffing its first bytes or by its
 * media type. It also lists the content types that are treated as streaming.
 */
package app.network;

import okio.Buffer;

import java.io.EOFException;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;

public final class ContentTypes {
    public static final List<String> streamingContentTypes = Arrays.asList(new String[]{"application/octet-stream", "application/json-stream", "text/event-stream", "application/x-ndjson"});

    /**
     * Decodes at most 16 code points from a copy of the first 64 bytes, so the caller's buffer
     * stays unread. Any control character other than whitespace marks the body as binary. An empty
     * buffer counts as text, and an EOFException while decoding counts as not text.
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            buffer.copyTo(prefix, 0, buffer.size() < 64 ? buffer.size() : 64);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public static boolean isTextContentType(MediaType mediaType) {
        if (mediaType.type().equalsIgnoreCase("text")) {
            return true;
        }
        if (!mediaType.type().equalsIgnoreCase("application")) {
            return false;
        }
        // Only these application subtypes count as text, and they are compared in lower case:
        // application/JSON is text, while application/zip is not.
        switch (mediaType.subtype().toLowerCase()) {
            case "atom+xml":
            case "json":
            case "pdf":
            case "msword":
            case "xhtml+xml":
            case "xml":
                return true;
            default:
                return false;
        }
    }
}
