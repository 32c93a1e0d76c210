package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.util.Optional;

/**
 * Stand-in for the client of the phone's data platform inquiry service (another app on the
 * device, of which the first commit holds nothing). This device has no data platform, so every
 * query answers as one without it: no value.
 */
public final class DataPlatformOperationalQueryService {
    private static final DataPlatformOperationalQueryService INSTANCE = new DataPlatformOperationalQueryService();

    private DataPlatformOperationalQueryService() {
    }

    public static DataPlatformOperationalQueryService getInstance() {
        return INSTANCE;
    }

    /** The city the device is in, as the data platform knows it; empty without the platform. */
    public Optional<CityCodeResponse> queryCityCode(Context context, CallerInfo callerInfo) {
        return Optional.empty();
    }
}
