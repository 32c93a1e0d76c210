/*
 * Records the result of a report-token operation in reportStat and saves it under "rst". Behind
 * the data-switch gate and loadFromSp, each run adds one to exactly one of three counters.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class RstResultTask implements RunnableTask {

    public final StatManager owner;
    public final boolean isSuccess;
    public final boolean isPrimary;

    public RstResultTask(StatManager owner, boolean isSuccess, boolean isPrimary) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.isPrimary = isPrimary;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        // A success with isPrimary true goes to reportTokenFileCount, and a success with isPrimary
        // false goes to reportTokenSuccessCount. A failure goes to reportTokenNotDeletedCount
        // whatever isPrimary is.
        if (isSuccess) {
            if (isPrimary) {
                StatHolder.ReportStat reportStat = owner.stats.reportStat;
                synchronized (reportStat) {
                    reportStat.reportTokenFileCount += 1L;
                }
            } else {
                StatHolder.ReportStat reportStat = owner.stats.reportStat;
                synchronized (reportStat) {
                    reportStat.reportTokenSuccessCount += 1L;
                }
            }
        } else {
            StatHolder.ReportStat reportStat = owner.stats.reportStat;
            synchronized (reportStat) {
                reportStat.reportTokenNotDeletedCount += 1L;
            }
        }
        owner.store.putString("rst", owner.stats.reportStat.toJsonString());
    }
}
