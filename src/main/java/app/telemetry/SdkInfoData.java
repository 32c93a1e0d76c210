/*
 * Analytics base data that is created already carrying the sdk_version entry.
 */
package app.telemetry;

import com.hihonor.framework.common.hianalytics.HianalyticsBaseData;

public final class SdkInfoData extends HianalyticsBaseData{

    public SdkInfoData(){
        put("sdk_version","5.0.2.323");
    }
}
