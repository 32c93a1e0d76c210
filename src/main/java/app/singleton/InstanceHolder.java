package app.singleton;

/**
 * InstanceHolder
 */
public final class InstanceHolder {

    /**
     * instance
     */
    public static volatile InstanceHolder instance;
}
