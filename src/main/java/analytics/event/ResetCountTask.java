/*
 * After loadFromSp, adds one to reportAsCount in the StatManager's reportStat and saves it under
 * "rst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class ResetCountTask implements RunnableTask {

    public final StatManager owner;

    public ResetCountTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // With the switch closed, the run is tallied in owner.pendingRstCount instead of touching
        // reportStat or the store.
        if (!DataSwitchChecker.instance.isOpen()) {
            owner.pendingRstCount++;
            return;
        }
        owner.loadFromSp();
        StatHolder.ReportStat reportStat = owner.stats.reportStat;
        synchronized (reportStat) {
            reportStat.reportAsCount += 1L;
        }
        owner.store.putString("rst", owner.stats.reportStat.toJsonString());
    }
}
