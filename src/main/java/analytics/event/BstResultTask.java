/*
 * Counts the outcome of a backup save in the StatManager's backupStat. Once the data switch is
 * open, it calls loadFromSp, adds one to either the success or the retry counter, and saves the
 * serialized backupStat under "bst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class BstResultTask implements RunnableTask {

    public final StatManager owner;
    public final boolean isSuccess;

    public BstResultTask(StatManager owner, boolean isSuccess) {
        this.owner = owner;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        // Exactly one of the two counters rises per run, and a false isSuccess is counted in
        // backupSaveRetryCount.
        if (isSuccess) {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupSaveSuccessCount += 1L;
            }
        } else {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupSaveRetryCount += 1L;
            }
        }
        owner.store.putString("bst", owner.stats.backupStat.toJsonString());
    }
}
