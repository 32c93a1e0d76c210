/*
 * Callback for connection results; disconnect handling is optional and does nothing by default.
 */
package app.nlu2;

public interface ServiceConnectionListener {
    void onServiceConnect(int resultCode, String message);

    default void onServiceDisconnected() {
    }
}
