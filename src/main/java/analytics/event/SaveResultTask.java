/*
 * A RunnableTask that updates the save statistics for one store attempt: a global counter chosen
 * by the outcome and, on success, the data count of the tag and type.
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

/**
 * Counts one event stored (or failed to store) under a tag and type.
 */
public final class SaveResultTask implements RunnableTask {
    public final StatManager owner;
    public final boolean success;
    public final String tag;
    public final String type;

    public SaveResultTask(StatManager owner, boolean success, String tag, String type) {
        this.owner = owner;
        this.success = success;
        this.tag = tag;
        this.type = type;
    }

    @Override
    public void run() {
        // Without privacy consent nothing is counted.
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        owner.loadFromSp();
        StatHolder.EventStat eventStat = owner.stats.eventStat;
        synchronized (eventStat) {
            // success picks the counter, true adding to eventSaveCount and false to
            // eventFailRecordCount; both live in the same EventStat, saved as est.
            if (success) {
                eventStat.eventSaveCount += 1L;
            } else {
                eventStat.eventFailRecordCount += 1L;
            }
        }
        owner.store.putString("est", owner.stats.eventStat.toJsonString());
        // A failed store touches only the global stat, so ttst is rewritten only when a tag-type
        // count changed.
        if (success) {
            StatHolder.TagTypeElement element = owner.stats.tagTypeStat.getElement(tag, type);
            synchronized (element) {
                element.dataCount += 1L;
            }
            owner.store.putString("ttst", owner.stats.tagTypeStat.toJsonString());
        }
    }
}
