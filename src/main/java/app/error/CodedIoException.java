package app.error;

import java.io.IOException;

import app.error.coded.CodedMessage;

/**
 * Represents an I/O exception with an error code.
 */
public abstract class CodedIoException extends IOException implements CodedMessage {
    
    private final int code;

    /**
     * Constructs a new exception with the specified error code and detail message.
     *
     * @param code The error code.
     * @param message The detail message.
     */
    public CodedIoException(int code, String message) {
        this(code, message, null);
    }

    /**
     * Constructs a new exception with the specified error code and cause.
     *
     * @param code The error code.
     * @param cause The cause of the exception.
     */
    public CodedIoException(int code, Throwable cause) {
        // The message is passed as null, so toString prints "[code] null" rather than the cause's
        // text.
        this(code, null, cause);
    }

    /**
     * Constructs a new exception with the specified error code, detail message, and cause.
     *
     * @param code The error code.
     * @param message The detail message.
     * @param cause The cause of the exception.
     */
    public CodedIoException(int code, String message, Throwable cause) {
        super(message, cause);
        // The stored code is offset by 10000000, so code 404 is reported as 10000404. Codes above
        // Integer.MAX_VALUE minus 10000000 wrap to negative.
        this.code = code + 10000000;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "[" + getCode() + "] " + getMessage();
    }
}
