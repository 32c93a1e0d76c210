/*
 * Mutable pair of a connection flag and its listener, starting as false and null.
 */
package app.nlu2;

public final class ServiceConnectionState {
    public boolean _connected;
    public ServiceConnectionListener _listener;

    public ServiceConnectionState() {
    }
}
