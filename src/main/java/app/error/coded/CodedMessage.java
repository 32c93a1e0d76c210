package app.error.coded;

public interface CodedMessage {
    String getMessage();
    int getCode();

    /**
     * The code and 184 are added numerically before the message is appended.
     */
    default String messageWithCode() {
        // With code 16 and message "x", the result is "200x", not "16184x".
        return getCode() + 184 + getMessage();
    }
}
