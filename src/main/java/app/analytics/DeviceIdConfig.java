/*
 * Per-device identifier switches, each paired with a custom value.
 */
package app.analytics;

import android.text.TextUtils;

public final class DeviceIdConfig {
    public String androidIdCustom;
    public boolean androidIdEnabled;
    public String imeiCustom;
    public boolean imeiEnabled;
    public String snCustom;
    public boolean snEnabled;
    public String udidCustom;
    public boolean udidEnabled;

    /**
     * An id counts only when its flag is set and its custom value is non-empty; an enabled flag
     * with an empty value adds nothing.
     */
    public final boolean hasEnabledId() {
        return (this.udidEnabled && !TextUtils.isEmpty(this.udidCustom)) || (this.imeiEnabled && !TextUtils.isEmpty(this.imeiCustom)) || ((this.snEnabled && !TextUtils.isEmpty(this.snCustom)) || (this.androidIdEnabled && !TextUtils.isEmpty(this.androidIdCustom)));
    }
}
