/*
 * Holds one set of account and device identifiers with related flags, and ranks identities by how
 * much identifying data they carry. hasAccount and hasAnyId, together with
 * DeviceIdConfig.hasEnabledId, feed compare, which checks three tiers in order: account, enabled
 * device ids, then any id at all. toDebugString builds a single log line in which every id value
 * is passed through ThrowableUtils.mask.
 */
package app.analytics;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Map;

import util.ThrowableUtils;

public final class DeviceIdentity implements Comparator<DeviceIdentity> {
    public String accountId;
    public String aaid;
    public String alternateId;
    public String anonymousId;
    public String channel;
    public DeviceIdConfig deviceInfo;
    public boolean enabled;
    public Map<String, String> extras;
    public String honorOAID;
    public boolean debugMode = false;
    public int priority = 0;
    public int retryCount = 0;
    public String strOAID = "";
    public String upid = "";
    public boolean uuidEnabled = false;
    public long timestamp = 0;
    public String uuid;

    public DeviceIdentity() {
        this.deviceInfo = new DeviceIdConfig();
        this.anonymousId = "";
        this.honorOAID = "";
        this.alternateId = "";
    }

    /**
     * Copies field by field; deviceInfo and extras are assigned by reference, so the copy and the
     * source share those objects.
     */
    public DeviceIdentity(DeviceIdentity deviceIdentity) {
        this.deviceInfo = new DeviceIdConfig();
        this.anonymousId = "";
        this.deviceInfo = deviceIdentity.deviceInfo;
        this.enabled = deviceIdentity.enabled;
        this.channel = deviceIdentity.channel;
        this.accountId = deviceIdentity.accountId;
        this.strOAID = deviceIdentity.strOAID;
        this.honorOAID = deviceIdentity.honorOAID;
        this.alternateId = deviceIdentity.alternateId;
        this.anonymousId = deviceIdentity.anonymousId;
        this.upid = deviceIdentity.upid;
        this.debugMode = deviceIdentity.debugMode;
        this.priority = deviceIdentity.priority;
        this.retryCount = deviceIdentity.retryCount;
        this.uuidEnabled = deviceIdentity.uuidEnabled;
        this.extras = deviceIdentity.extras;
        this.timestamp = deviceIdentity.timestamp;
        this.aaid = deviceIdentity.aaid;
        this.uuid = deviceIdentity.uuid;
    }

    /**
     * False for a null or empty accountId.
     */
    public final boolean hasAccount() {
        String account = this.accountId;
        return (account == null || account.isEmpty()) ? false : true;
    }

    /**
     * uuid counts only when uuidEnabled is set; aaid, upid, strOAID and honorOAID count whenever
     * non-empty, and a null deviceInfo is skipped rather than dereferenced.
     */
    public final boolean hasAnyId() {
        DeviceIdConfig deviceIdConfig = this.deviceInfo;
        return (deviceIdConfig != null && deviceIdConfig.hasEnabledId()) || (this.uuidEnabled && !TextUtils.isEmpty(this.uuid)) || !TextUtils.isEmpty(this.aaid) || !TextUtils.isEmpty(this.upid) || !TextUtils.isEmpty(this.strOAID) || !TextUtils.isEmpty(this.honorOAID);
    }

    /**
     * Boolean flags are written as they are; a null deviceInfo is written as "empty" instead of
     * its fields.
     */
    public final String toDebugString() {
        StringBuilder sb = new StringBuilder("isUUIDEnabled=");
        sb.append(this.uuidEnabled);
        sb.append(",uuid=");
        sb.append(ThrowableUtils.mask(this.uuid));
        sb.append(",aaid=");
        sb.append(ThrowableUtils.mask(this.aaid));
        sb.append(",upid=");
        sb.append(ThrowableUtils.mask(this.upid));
        sb.append(",strOAID=");
        sb.append(ThrowableUtils.mask(this.strOAID));
        sb.append(",honorOAID=");
        sb.append(ThrowableUtils.mask(this.honorOAID));
        sb.append(",deviceInfo=(");
        DeviceIdConfig deviceIdConfig = this.deviceInfo;
        sb.append(deviceIdConfig == null ? "empty" : "isUDIDEnabled=" + deviceIdConfig.udidEnabled + ",udidCustom=" + ThrowableUtils.mask(deviceIdConfig.udidCustom) + ",isImeiEnabled=" + deviceIdConfig.imeiEnabled + ",imeiCustom=" + ThrowableUtils.mask(deviceIdConfig.imeiCustom) + ",isSNEnabled=" + deviceIdConfig.snEnabled + ",sNCustom=" + ThrowableUtils.mask(deviceIdConfig.snCustom) + ",isAndroidIdEnabled=" + deviceIdConfig.androidIdEnabled + ",androidIdCustom=" + ThrowableUtils.mask(deviceIdConfig.androidIdCustom));
        sb.append(")");
        return sb.toString();
    }

    // Orders by account presence, then enabled device ids, then any id at all.
    @Override // java.util.Comparator
    public final int compare(DeviceIdentity first, DeviceIdentity second) {
        // Covers the same object and both arguments being null.
        if (first == second) {
            return 0;
        }
        // A null identity sorts below any non-null one.
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        boolean hasAccount = first.hasAccount();
        boolean otherHasAccount = second.hasAccount();
        if (hasAccount && !otherHasAccount) {
            return 1;
        }
        // Reached only when both have an account or both lack one; when only second has one,
        // control falls to the final -1.
        if (hasAccount || !otherHasAccount) {
            DeviceIdConfig deviceIdConfig = first.deviceInfo;
            boolean hasEnabledId = deviceIdConfig != null ? deviceIdConfig.hasEnabledId() : false;
            DeviceIdConfig otherDeviceIdConfig = second.deviceInfo;
            boolean otherHasEnabledId = otherDeviceIdConfig != null ? otherDeviceIdConfig.hasEnabledId() : false;
            if (hasEnabledId && !otherHasEnabledId) {
                return 1;
            }
            if (hasEnabledId || !otherHasEnabledId) {
                boolean hasAnyId = first.hasAnyId();
                boolean otherHasAnyId = second.hasAnyId();
                if (hasAnyId && !otherHasAnyId) {
                    return 1;
                }
                // Equal on all three tiers gives 0.
                if (hasAnyId || !otherHasAnyId) {
                    return 0;
                }
            }
        }
        // second holds something first lacks at the first tier where they differ.
        return -1;
    }
}
