/*
 * Counts a success for an event-sort key triple. Behind the data-switch gate and loadFromSp, it
 * raises otherStat through increaseOtherCount and saves it under "ost". Then it raises
 * eventRefCount on the element for the three keys and saves eventSortStat under "esst".
 * EsstFailTask differs only in raising eventRedefCount.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class EsstSuccessTask implements RunnableTask {

    public final StatManager owner;
    public final String firstKey;
    public final String secondKey;
    public final String thirdKey;

    public EsstSuccessTask(StatManager owner, String firstKey, String secondKey, String thirdKey) {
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
        // The two stats are saved separately, so each putString writes only its own serialized
        // stat.
        owner.stats.otherStat.increaseOtherCount();
        owner.store.putString("ost", owner.stats.otherStat.toJsonString());

        StatHolder.EventSortElement element = owner.stats.eventSortStat
                .getElement(firstKey, secondKey, thirdKey);
        synchronized (element) {
            element.eventRefCount += 1L;
        }
        owner.store.putString("esst", owner.stats.eventSortStat.toJsonString());
    }
}
