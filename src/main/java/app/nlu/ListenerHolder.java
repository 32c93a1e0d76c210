/*
 * Pairs a ServiceListener with an active flag; neither field is synchronized.
 */
package app.nlu;

public final class ListenerHolder {

    public ServiceListener listener;

    public boolean active;
}
