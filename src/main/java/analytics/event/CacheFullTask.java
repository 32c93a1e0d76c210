/*
 * A RunnableTask that raises two counters held by the owner's StatManager and writes each counter
 * group back to the owner's store as JSON.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

/**
 * Counts an event of a tag and type dropped because the event cache is full.
 */
public final class CacheFullTask implements RunnableTask {
    public final StatManager owner;
    public final String tag;
    public final String type;

    public CacheFullTask(StatManager owner, String tag, String type) {
        this.owner = owner;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run() {
        // Without privacy consent nothing is loaded or counted.
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        // Stats are refreshed from storage before counting, then each group is saved under its own
        // key: est for the event totals, ttst for the per tag-type counts.
        owner.loadFromSp();
        StatHolder.EventStat eventStat = owner.stats.eventStat;
        synchronized (eventStat) {
            eventStat.eventCancelCount += 1L;
        }
        owner.store.putString("est", owner.stats.eventStat.toJsonString());
        // The drop counts as eventCancelCount globally and as sendDropCount for this tag and type.
        StatHolder.TagTypeElement element = owner.stats.tagTypeStat.getElement(tag, type);
        synchronized (element) {
            element.sendDropCount += 1L;
        }
        owner.store.putString("ttst", owner.stats.tagTypeStat.toJsonString());
    }
}
