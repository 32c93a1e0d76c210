/*
 * Counts one other-data key failure: while DataSwitchChecker is enabled, it loads the
 * StatManager's stats, raises the other-stat event and failure counters, and saves them under
 * "ost".
 */
package analytics.event;

import app.analytics.RunnableTask;
import analytics.control.DataSwitchChecker;

public final class OstReportTask implements RunnableTask {

    public final StatManager session;

    public OstReportTask(StatManager statistics) {
        this.session = statistics;
    }

    @Override
    public final void run() {
        // Unlike EstTtstReportTask, a disabled switch records nothing, not even a pending count.
        if (!DataSwitchChecker.checker.isEnabled()) {
            return;
        }
        session.loadFromSp();
        session.stats.otherStat.increaseEventCount();
        StatHolder.OtherStat otherStat = session.stats.otherStat;
        synchronized (otherStat) {
            otherStat.otherDataKeyFailCount += 1L;
        }
        session.store.putString(
                "ost",
                session.stats.otherStat.toJsonString()
        );
    }
}
