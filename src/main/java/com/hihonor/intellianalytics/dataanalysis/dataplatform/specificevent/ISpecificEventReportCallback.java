package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;

/**
 * Answer of a media event report.
 */
public interface ISpecificEventReportCallback {
    /**
     * The access response of the report: a refusal code, or the cloud's answer.
     *
     * @param response access response
     */
    void onResponse(IntelligentAccessResponse response);
}
