/*
 * When the data switch is enabled, calls loadFromSp on the manager, then raises both the event
 * count and otherDataInvalidFailCount of its otherStat and saves that statistic under ost. No
 * other statistic is touched.
 */
package analytics.event;

import app.analytics.RunnableTask;
import analytics.control.DataSwitchChecker;

public final class OstFlushTask implements RunnableTask {
    public final StatManager manager;

    public OstFlushTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (DataSwitchChecker.instance.isEnabled()) {
            StatHolder.OtherStat otherStat;
            StatManager statManager = this.manager;
            statManager.loadFromSp();
            statManager.stats.otherStat.increaseEventCount();
            otherStat = statManager.stats.otherStat;
            // Locking on otherStat keeps concurrent increments of this counter, made by code
            // holding the same lock, from being lost.
            synchronized (otherStat) {
                otherStat.otherDataInvalidFailCount++;
            }
            StatManager statManager2 = this.manager;
            statManager2.store.putString("ost", statManager2.stats.otherStat.toJsonString());
        }
    }
}
