/*
 * Sorts a network send by its HTTP-style status code into netSendStat counters and saves the
 * result under "nst". After the data-switch gate and loadFromSp, it raises netTotalCount and then
 * exactly one code bucket.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class NstCodeTask implements RunnableTask {

    public final StatManager owner;
    public final int statusCode;

    public NstCodeTask(StatManager owner, int statusCode) {
        this.owner = owner;
        this.statusCode = statusCode;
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
        StatHolder.NetSendStat codeStat = owner.stats.netSendStat;
        int code = statusCode;
        synchronized (codeStat) {
            // A code of 200 goes to netSendCount. Codes 201–299, 300–399, 400–499 and 500–599 go
            // to netFailInfo2Count through netFailInfo5Count. Anything else, such as 0, 101 or
            // 600, goes to netFailOtherCount. For example, 204 raises netFailInfo2Count and 503
            // raises netFailInfo5Count.
            switch (code) {
                case 200:
                    codeStat.netSendCount += 1L;
                    break;
                default:
                    if (code > 200 && code < 300) {
                        codeStat.netFailInfo2Count += 1L;
                    } else if (code >= 300 && code < 400) {
                        codeStat.netFailInfo3Count += 1L;
                    } else if (code >= 400 && code < 500) {
                        codeStat.netFailInfo4Count += 1L;
                    } else if (code >= 500 && code < 600) {
                        codeStat.netFailInfo5Count += 1L;
                    } else {
                        codeStat.netFailOtherCount += 1L;
                    }
            }
        }
        owner.store.putString("nst", owner.stats.netSendStat.toJsonString());
    }
}
