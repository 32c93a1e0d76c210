package tag;

/**
 * Request tag type under which a call could carry its own timeouts; TimeoutStrategy only checks
 * whether a request holds one.
 */
public final class TimeoutTag {
}
