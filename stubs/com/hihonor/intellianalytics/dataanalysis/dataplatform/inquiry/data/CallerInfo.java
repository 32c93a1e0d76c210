package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data;

/**
 * Stand-in (see DataPlatformOperationalQueryService): who asks the data platform, by business
 * name and sub-business.
 */
public final class CallerInfo {
    public final String business;
    public final String subBusiness;

    public CallerInfo(String business, String subBusiness) {
        this.business = business;
        this.subBusiness = subBusiness;
    }
}
