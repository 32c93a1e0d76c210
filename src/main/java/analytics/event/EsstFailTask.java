/*
 * Counts a failure in two places: the general other-count and the event-sort element addressed by
 * three keys. Behind the data-switch gate and loadFromSp, it raises otherStat and saves it under
 * "ost". Then it raises eventRedefCount on the element and saves eventSortStat under "esst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class EsstFailTask implements RunnableTask {

    public final StatManager owner;
    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;

    public EsstFailTask(StatManager owner, String firstKey, String secondKey, String thirdKey) {
        this.owner = owner;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        owner.stats.otherStat.increaseOtherCount();
        owner.store.putString("ost", owner.stats.otherStat.toJsonString());

        StatHolder.EventSortElement element = owner.stats.eventSortStat
                .getElement(firstKey, secondKey, thirdKey);
        // Only this element is locked, not the whole eventSortStat, so the guard covers just the
        // counter for this key triple.
        synchronized (element) {
            element.eventRedefCount += 1L;
        }
        owner.store.putString("esst", owner.stats.eventSortStat.toJsonString());
    }
}
