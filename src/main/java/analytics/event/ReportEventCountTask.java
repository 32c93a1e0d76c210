/*
 * A RunnableTask that adds a batch's event count to the global send total and to its tag and
 * type's send count, persisting each group after it changes.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

/**
 * Counts the events of a batch the collector accepted, in all and for its tag and type.
 */
public final class ReportEventCountTask implements RunnableTask {
    public final StatManager owner;
    public final int count;
    public final String tag;
    public final String type;

    public ReportEventCountTask(StatManager owner, int count, String tag, String type) {
        this.owner = owner;
        this.count = count;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run() {
        // The same privacy gate as the other stat tasks: without consent, nothing happens.
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.EventStat eventStat = owner.stats.eventStat;
        synchronized (eventStat) {
            // The whole count is added at once, so a batch of 30 events raises eventSendCount by
            // 30, not 1.
            eventStat.eventSendCount += count;
        }
        owner.store.putString("est", owner.stats.eventStat.toJsonString());
        StatHolder.TagTypeElement element = owner.stats.tagTypeStat.getElement(tag, type);
        synchronized (element) {
            // Each counter changes under its own object's lock, as in the sibling tasks, and the
            // JSON snapshot is taken after that lock is released.
            element.sendCount += count;
        }
        owner.store.putString("ttst", owner.stats.tagTypeStat.toJsonString());
    }
}
