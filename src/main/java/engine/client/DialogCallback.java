/*
 * Callback for dialog engine outcomes: an error with a code and message, or notice that init
 * finished.
 */
package engine.client;

public interface DialogCallback {
    void onError(int errorCode, String errorMessage);

    void onInited();
}
