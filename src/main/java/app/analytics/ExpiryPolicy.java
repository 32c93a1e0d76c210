/*
 * Lets a record holder test its age and produce a copied BaseRecord.
 */
package app.analytics;

public interface ExpiryPolicy {
    boolean isExpired(long now, long maxAge);

    BaseRecord snapshot();
}
