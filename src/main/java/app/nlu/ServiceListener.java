/*
 * Callback for service connection events. onServiceDisconnected has an empty default, so
 * implementers only have to supply onServiceConnect.
 */
package app.nlu;

public interface ServiceListener {
    void onServiceConnect(int i, String str);

    default void onServiceDisconnected() {
    }
}
