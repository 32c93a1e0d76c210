/*
 * Records the flag outcomes of a network send in netSendStat and saves the serialized stat under
 * "nst". Once the data switch is open and loadFromSp has run, it adds one to netTotalCount, then
 * one more to a counter for each true flag.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class NstFlagsTask implements RunnableTask {

    public final StatManager owner;
    public final boolean cached;
    public final boolean retried;
    public final boolean timedOut;
    public final boolean fallback;

    public NstFlagsTask(StatManager owner,
                 boolean cached, boolean retried, boolean timedOut, boolean fallback) {
        this.owner = owner;
        this.cached = cached;
        this.retried = retried;
        this.timedOut = timedOut;
        this.fallback = fallback;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.NetSendStat netSendStat = owner.stats.netSendStat;
        synchronized (netSendStat) {
            netSendStat.netTotalCount += 1L;
        }
        // cached raises netNoDataSendCount, retried raises netPicCount, timedOut raises
        // netNoUploadCount and fallback raises netEventFailCount. The flags are independent, so
        // all four true adds four increments besides the total.
        if (cached) {
            StatHolder.NetSendStat flagStat = owner.stats.netSendStat;
            synchronized (flagStat) {
                flagStat.netNoDataSendCount += 1L;
            }
        }
        if (retried) {
            StatHolder.NetSendStat flagStat = owner.stats.netSendStat;
            synchronized (flagStat) {
                flagStat.netPicCount += 1L;
            }
        }
        if (timedOut) {
            StatHolder.NetSendStat flagStat = owner.stats.netSendStat;
            synchronized (flagStat) {
                flagStat.netNoUploadCount += 1L;
            }
        }
        if (fallback) {
            StatHolder.NetSendStat flagStat = owner.stats.netSendStat;
            synchronized (flagStat) {
                flagStat.netEventFailCount += 1L;
            }
        }
        owner.store.putString("nst", owner.stats.netSendStat.toJsonString());
    }
}
