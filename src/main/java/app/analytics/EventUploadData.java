/*
 * Groups the parts of one event upload: head data, ROM info, app info, an array of action records,
 * and tag, type and key strings. toString renders every field for logging, labelling haKey as
 * hakey and eventType as type.
 */
package app.analytics;

import util.StringHelpers;

import java.util.Arrays;

public final class EventUploadData {
    public BaseRecord[] appActionDatas;
    public DeviceInfo appInfoData;
    public String eventTag;
    public String eventType;
    public String haKey;
    public HeadData headData;
    public RomInfoData romInfoData;

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("EventUploadData{hakey='");
        sb.append(this.haKey);
        sb.append("', headData=");
        sb.append(this.headData);
        sb.append(", romInfoData=");
        sb.append(this.romInfoData);
        sb.append(", appInfoData=");
        sb.append(this.appInfoData);
        sb.append(", appActionDatas=");
        // Arrays.toString prints "null" for a null array and otherwise each element's own
        // toString.
        sb.append(Arrays.toString(this.appActionDatas));
        sb.append(", eventTag='");
        sb.append(this.eventTag);
        sb.append("', type='");
        // The event type and the closing quote and brace are passed together to
        // StringHelpers.appendToString.
        return StringHelpers.appendToString(sb, this.eventType, "'}");
    }
}
