/*
 * Follows the same flow as CountStatTask, but raises dataRefTimeCount instead: when the data
 * switch is enabled it calls loadFromSp, raises the event count saved under ost, then raises the
 * element counter saved under esst.
 */
package analytics.event;

import app.analytics.RunnableTask;
import analytics.control.DataSwitchChecker;

public final class SizeStatTask implements RunnableTask {
    public final StatManager owner;
    public final String tag;
    public final String type;
    public final String eventId;

    public SizeStatTask(StatManager owner, String tag, String type, String eventId) {
        this.owner = owner;
        this.tag = tag;
        this.type = type;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        if (DataSwitchChecker.instance.isEnabled()) {
            StatManager owner2 = this.owner;
            owner2.loadFromSp();
            owner2.stats.otherStat.increaseEventCount();
            StatManager owner3 = this.owner;
            owner3.store.putString("ost", owner3.stats.otherStat.toJsonString());

            // The element is keyed by tag, type and eventId; the lock guards only the increment,
            // while the JSON write below happens outside it.
            StatHolder.EventSortElement element = this.owner.stats.eventSortStat.getElement(this.tag, this.type, this.eventId);
            synchronized (element) {
                element.dataRefTimeCount++;
            }
            StatManager owner4 = this.owner;
            owner4.store.putString("esst", owner4.stats.eventSortStat.toJsonString());
        }
    }
}
