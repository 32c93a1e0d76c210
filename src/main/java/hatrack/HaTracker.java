package hatrack;

/**
 * The network kit's analytics tracker: the address its tracking events go to, set from the
 * client config (haTrackUrl) when a client is built.
 */
public final class HaTracker {
    private static volatile String url = "";

    private HaTracker() {
    }

    public static void setUrl(String trackUrl) {
        url = trackUrl == null ? "" : trackUrl;
    }
}
