package com.hihonor.intellianalytics.dataanalysis.training.metadata;

import android.content.Context;

/**
 * What the report manager needs from the configuration: the application context.
 */
public class ReportingBasicInfo {
    private final Context context;

    public ReportingBasicInfo(TrainingReportConf conf) {
        this.context = conf.getContext().getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
