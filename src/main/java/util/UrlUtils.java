package util;

import java.net.URI;

/**
 * Address checks of the analytics SDK.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** An http(s) address with a host. */
    public static boolean isValidUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) && uri.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }
}
