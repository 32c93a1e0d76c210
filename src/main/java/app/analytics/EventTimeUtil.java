package app.analytics;

import java.util.List;

/**
 * Times and addresses of the analytics SDK's reports.
 */
public final class EventTimeUtil {
    private EventTimeUtil() {
    }

    /** The template ("{url}/path") filled in with each base address. */
    public static String[] buildUrls(String template, List<String> baseUrls) {
        String[] urls = new String[baseUrls.size()];
        for (int i = 0; i < urls.length; i++) {
            urls[i] = template.replace("{url}", baseUrls.get(i));
        }
        return urls;
    }

    /** The key a sent batch is remembered under, for example "tag-oper-1a2b". */
    public static String buildRequestKey(String tag, String type, String reqId) {
        return tag + "-" + type + "-" + reqId;
    }

    /** Preinstall events are dated to the second. */
    public static long adjustTime(long timeMillis) {
        return timeMillis - timeMillis % 1000L;
    }
}
