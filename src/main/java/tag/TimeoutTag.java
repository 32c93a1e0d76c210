package tag;

/**
 * Request tag under which a call carries its own connect, read and write timeouts in ms;
 * TimeoutStrategy applies them in place of the per-domain configs.
 */
public final class TimeoutTag {
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;

    public TimeoutTag(int connectTimeout, int readTimeout, int writeTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
    }
}
