package app.error2;

/**
 * The error that a WrappedIOException carries as its cause.
 */
public final class WrappedError extends Error {
    private static final long serialVersionUID = 2931775370145406213L;
}
