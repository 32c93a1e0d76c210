/*
 * Runnable that routes to TrainingReport's static bridges by runHorizon: CLEAR clears,
 * REPORT_RAWDATA reports raw data, and any other value, including INIT_MAIN_THREAD, runs the
 * init-time report check.
 */
package com.hihonor.intellianalytics.dataanalysis.training;

/**
 * TrainingReportTask
 *
 */
public final class TrainingReportTask implements Runnable {

    public static final int INIT_MAIN_THREAD = 2;

    public static final int REPORT_RAWDATA = 1;

    public static final int CLEAR = 0;

    public final int runHorizon;
    public final TrainingReport report;

    /**
     * TrainingReportTask
     *
     * @param report TrainingReport
     * @param runHorizon runHorizon
     */
    public TrainingReportTask(TrainingReport report, int runHorizon) {
        this.runHorizon = runHorizon;
        this.report = report;
    }

    @Override
    public void run() {
        switch (runHorizon) {
            case CLEAR:
                TrainingReport.runClear(report);
                break;
            case REPORT_RAWDATA:
                TrainingReport.runReportRawData(report);
                break;
            // Any value other than 0 and 1 runs the init step, not only INIT_MAIN_THREAD.
            default:
                TrainingReport.runInitMain(report);
        }
    }
}
