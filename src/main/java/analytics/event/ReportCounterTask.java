/*
 * Counts the outcome of one report in StatManager's report statistics and persists them under
 * "rst". When the data switch is off, only a pending counter is bumped.
 */
package analytics.event;

import app.analytics.RunnableTask;
import analytics.control.DataSwitchChecker;

/**
 * 上报计数处理任务
 **/
public final class ReportCounterTask implements RunnableTask {

    public final StatManager owner;

    public final boolean success;

    public ReportCounterTask(StatManager owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }


    @Override
    public final void run() {

        // Nothing is loaded or written while disabled. pendingRstCount keeps the count of skipped
        // outcomes.
        if (!DataSwitchChecker.switcher.isEnabled()) {
            owner.pendingRstCount++;
            return;
        }

        // The stored statistics are reloaded first, so that the increment applies to persisted
        // values.
        owner.loadFromSp();
        // 发送信息统计
        if (success) {
            StatHolder.ReportStat stat = owner.stats.reportStat;
            synchronized (stat) {
                stat.reportSuccessCount += 1L;
            }
        } else {
            StatHolder.ReportStat stat = owner.stats.reportStat;
            synchronized (stat) {
                stat.reportNoFileCount += 1L;
            }
        }

        // 写入
        owner.store.putString("rst", owner.stats.reportStat.toJsonString());
    }
}
