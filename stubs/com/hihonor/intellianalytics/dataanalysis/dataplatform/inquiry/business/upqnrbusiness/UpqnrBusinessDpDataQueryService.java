package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.upqnrbusiness;

import android.text.TextUtils;

/**
 * Stand-in for the data platform inquiry client's UPQNR business query (see
 * DataPlatformOperationalQueryService): which answers it accepts. This device has no data
 * platform, so nothing calls a query here.
 */
public final class UpqnrBusinessDpDataQueryService {
    private UpqnrBusinessDpDataQueryService() {
    }

    /** An answer is taken when it is not empty. */
    public static boolean isAccepted(String value) {
        return !TextUtils.isEmpty(value);
    }
}
