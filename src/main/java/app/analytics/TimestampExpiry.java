/*
 * Wraps one BaseRecord to judge expiry from the number stored in its eventId, and to copy eight of
 * its fields into a new record.
 */
package app.analytics;

import android.text.TextUtils;

public final class TimestampExpiry implements ExpiryPolicy {
    public BaseRecord data;

    @Override // app.analytics.ExpiryPolicy
    public final BaseRecord snapshot() {
        BaseRecord cacheRecord = new BaseRecord();
        cacheRecord.eventType = this.data.eventType;
        cacheRecord.tag = this.data.tag;
        cacheRecord.eventId = this.data.eventId;
        cacheRecord.content = this.data.content;
        cacheRecord.pageName = this.data.pageName;
        cacheRecord.userId = this.data.userId;
        cacheRecord.sessionId = this.data.sessionId;
        cacheRecord.packageName = this.data.packageName;
        return cacheRecord;
    }

    // A missing or malformed timestamp counts as expired.
    @Override // app.analytics.ExpiryPolicy
    public final boolean isExpired(long now, long maxAge) {
        boolean expired = true;
        String timestamp = this.data.eventId;
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                // eventId must be in the same unit as now and maxAge; e.g. now 5000, eventId 3000,
                // maxAge 2000 gives 2000 <= 2000, so not expired, while maxAge 1999 would expire
                // it.
                if (now - Long.parseLong(timestamp) <= maxAge) {
                    expired = false;
                }
            } catch (NumberFormatException e) {
                Logger2.warn("ThreadUtil", "isTimeExpired(): Data type conversion error : number format !");
            }
            return expired;
        }
        return true;
    }
}
