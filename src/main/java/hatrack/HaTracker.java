package hatrack;

/**
 * Where the network kit's analytics events go: the client config's collect url, or the app's
 * ha_track_url string when the config names none.
 */
public final class HaTracker {
    public static volatile String url;

    public static void setUrl(String trackUrl) {
        url = trackUrl;
    }
}
