package com.hihonor.intellianalytics.dataanalysis.training.metadata;

import android.content.Context;

/**
 * Configuration of the training report: the context whose files dir keeps the collected records.
 */
public class TrainingReportConf {
    private final Context context;

    public TrainingReportConf(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
