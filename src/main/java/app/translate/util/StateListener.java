/*
 * Callback contract for the start, stop, cancellation and result of an operation; onResult carries
 * a code and a message.
 */
package app.translate.util;

public interface StateListener {
    void onCancel();
    void onStop();
    void onStart();
    void onResult(int code, String message);
}
