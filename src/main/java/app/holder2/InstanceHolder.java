/*
 * Keeps one process-wide ContextTrustManager reference, whose writes volatile makes visible across
 * threads.
 */
package app.holder2;

public final class InstanceHolder {
    public static volatile ContextTrustManager ctm;

}
