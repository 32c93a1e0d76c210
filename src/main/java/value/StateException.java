package value;

/**
 * An unchecked exception whose constructors all forward unchanged to RuntimeException; no state or
 * behaviour is added. Because the class is final, code that needs to tell failures apart must
 * catch this exact type instead of a subclass. The cause may still be set later through initCause
 * when a constructor without a cause was used.
 */
public final class StateException extends RuntimeException {
    /**
     * Creates a new exception with null as its detail message.  The
     * cause is not initialized, and may subsequently be initialized by a
     * call to {@link #initCause}.
     */
    public StateException() {
        super();
    }

    /**
     * Creates a new exception with the specified detail message.  The
     * cause is not initialized, and may subsequently be initialized by
     * a call to {@link #initCause}.
     *
     * @param s the detail message. The detail message is saved for
     *          later retrieval by the {@link #getMessage()} method.
     */
    public StateException(String s) {
        super(s);
    }

    /**
     * Creates a new exception with the specified detail message and
     * cause.  <p>Note that the detail message associated with
     * {@code cause} is <i>not</i> automatically incorporated in
     * this exception's detail message.
     *
     * @param message the detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method).
     * @param cause   the cause (which is saved for later retrieval by the
     *                {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *                and indicates that the cause is nonexistent or unknown.)
     */
    public StateException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Creates a new exception with the specified cause and a detail
     * message of <tt>(cause==null ? null : cause.toString())</tt> (which
     * typically contains the class and detail message of <tt>cause</tt>).
     * This constructor is useful for exceptions that are little more than
     * wrappers for other throwables.
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     *              and indicates that the cause is nonexistent or unknown.)
     */
    public StateException(Throwable cause) {
        super(cause);
    }
}
