package value;

/**
 * Unchecked, so callers need not declare it in throws clauses. Being final, it cannot be
 * subclassed. Every constructor only forwards to RuntimeException, so message and cause behave
 * exactly as there.
 */
public final class AppRuntimeException extends RuntimeException {
    /**
     * Creates a new runtime exception with no detail message and cause.
     */
    public AppRuntimeException() {
        super();
    }

    /**
     * Creates a new runtime exception with the given detail message and no cause.
     *
     * @param s The detail message.
     * @see #getMessage()
     */
    public AppRuntimeException(String s) {
        super(s);
    }

    /**
     * Creates a new runtime exception with the given detail message and cause.
     *
     * @param s     The detail message.
     * @param cause The cause.
     * @see #getMessage()
     * @see #getCause()
     */
    public AppRuntimeException(String s, Throwable cause) {
        super(s, cause);
    }

    /**
     * Creates a new runtime exception with the given cause and a
     * detail message of <code>(cause==null ? null : cause.toString())</code>
     * (which typically contains the class and detail message of <code>cause</code>).
     * This constructor is useful for runtime exceptions
     * that are little more than wrappers for other throwables.
     *
     * @param cause The cause.
     * @see #getCause()
     */
    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}
