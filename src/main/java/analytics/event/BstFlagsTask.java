/*
 * Records backup-related flag outcomes in the backupStat of a StatManager and writes them back to
 * its store. When DataSwitchChecker reports the switch closed, run records nothing. Otherwise it
 * calls loadFromSp, adds one to a backupStat counter for each true flag, and saves the serialized
 * backupStat under "bst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class BstFlagsTask implements RunnableTask {

    public final StatManager owner;
    public final boolean hasCache;
    public final boolean hasRetry;
    public final boolean hasTimeout;
    public final boolean hasFallback;

    /**
     * The flags are independent. All four true raises four counters once each, while all false
     * raises none but still rewrites "bst" once the switch is open.
     */
    public BstFlagsTask(StatManager owner,
                 boolean hasCache, boolean hasRetry, boolean hasTimeout, boolean hasFallback) {
        this.owner = owner;
        this.hasCache = hasCache;
        this.hasRetry = hasRetry;
        this.hasTimeout = hasTimeout;
        this.hasFallback = hasFallback;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        // This runs before any increment, so the counts land on whatever state loadFromSp leaves
        // in owner.stats.
        owner.loadFromSp();
        // hasCache feeds backupAsFailCount. Each counter changes while the backupStat lock is
        // held, the same lock the other backup tasks take.
        if (hasCache) {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupAsFailCount += 1L;
            }
        }
        if (hasRetry) {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupAsOnCount += 1L;
            }
        }
        if (hasTimeout) {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupAsJsonErrCount += 1L;
            }
        }
        if (hasFallback) {
            StatHolder.BackupStat backupStat = owner.stats.backupStat;
            synchronized (backupStat) {
                backupStat.backupAsOkCount += 1L;
            }
        }
        owner.store.putString("bst", owner.stats.backupStat.toJsonString());
    }
}
