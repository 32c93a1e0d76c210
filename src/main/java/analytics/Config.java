package analytics;

/**
 * The lock of the analytics SDK's address configuration.
 */
public final class Config {
    public static final Object lock = new Object();

    private Config() {
    }
}
