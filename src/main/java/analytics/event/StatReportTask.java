/*
 * A RunnableTask that records one report attempt in the owner's ReportStat and saves it under rst.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

/**
 * Counts one report attempt of a tag and type: every attempt, and those skipped for a missing context or a bad network.
 */
public final class StatReportTask implements RunnableTask {
    public final StatManager owner;
    public final String tag;
    public final String type;
    public final boolean illegalContext;
    public final boolean badNetwork;

    public StatReportTask(StatManager owner, String tag, String type, boolean illegalContext, boolean badNetwork) {
        this.owner = owner;
        this.tag = tag;
        this.type = type;
        this.illegalContext = illegalContext;
        this.badNetwork = badNetwork;
    }

    @Override
    public void run() {
        // Returns before loading stored stats when the privacy switch is off.
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.ReportStat reportStat = owner.stats.reportStat;
        synchronized (reportStat) {
            // The total rises on every call, and each flag adds on its own: an attempt with both a
            // missing context and a bad network raises all three counters, one with neither raises
            // only the total.
            reportStat.reportTotalCount += 1L;
            if (illegalContext) {
                reportStat.reportNoMsgCount += 1L;
            }
            if (badNetwork) {
                reportStat.reportTimeoutCount += 1L;
            }
        }
        // Only the report stat is written; this task leaves the event and tag-type stats alone.
        owner.store.putString("rst", owner.stats.reportStat.toJsonString());
    }
}
