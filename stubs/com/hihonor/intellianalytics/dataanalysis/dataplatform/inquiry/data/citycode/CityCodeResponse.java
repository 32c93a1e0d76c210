package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode;

/**
 * Stand-in (see DataPlatformOperationalQueryService): the data platform's answer to a city query.
 */
public final class CityCodeResponse {
    private final String cityCode;
    private final String cityName;

    public CityCodeResponse(String cityCode, String cityName) {
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
