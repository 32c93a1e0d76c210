/*
 * Counts one app start. When the data switch is open, it calls loadFromSp, adds one to
 * otherAppStartCount under the otherStat lock and saves the serialized otherStat under "ost". When
 * the switch is closed, it records nothing.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class OstTask implements RunnableTask {

    public final StatManager owner;

    public OstTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.OtherStat otherStat = owner.stats.otherStat;
        synchronized (otherStat) {
            otherStat.otherAppStartCount += 1L;
        }
        owner.store.putString("ost", owner.stats.otherStat.toJsonString());
    }
}
