/*
 * Counts a backup attempt in the StatManager's backupStat and saves it under "bst". After the
 * data-switch gate and loadFromSp, every run adds one to backupTotalCount. Failed runs add one
 * more, to a counter chosen by isRetry.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class BstRetryTask implements RunnableTask {

    public final StatManager owner;
    public final boolean isSuccess;
    public final boolean isRetry;

    public BstRetryTask(StatManager owner, boolean isSuccess, boolean isRetry) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.isRetry = isRetry;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.BackupStat backupStat = owner.stats.backupStat;
        synchronized (backupStat) {
            backupStat.backupTotalCount += 1L;
        }
        // A true isSuccess touches only the total. False with isRetry true raises backupOpenCount,
        // and false with isRetry false raises backupFileSuccessCount.
        if (!isSuccess) {
            if (isRetry) {
                StatHolder.BackupStat retryStat = owner.stats.backupStat;
                synchronized (retryStat) {
                    retryStat.backupOpenCount += 1L;
                }
            } else {
                StatHolder.BackupStat retryStat = owner.stats.backupStat;
                synchronized (retryStat) {
                    retryStat.backupFileSuccessCount += 1L;
                }
            }
        }
        owner.store.putString("bst", owner.stats.backupStat.toJsonString());
    }
}
