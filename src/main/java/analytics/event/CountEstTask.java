/*
 * Records a dropped event in two statistics of one StatManager. With the data switch open, it
 * calls loadFromSp, raises eventDeleteCount and saves eventStat under "est". It then raises
 * sendDropCount on the tag-type element for the two keys and saves tagTypeStat under "ttst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class CountEstTask implements RunnableTask {

    public final StatManager manager;

    public final String firstKey;
    public final String secondKey;

    public CountEstTask(StatManager manager, String firstKey, String secondKey) {
        this.manager = manager;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            return;
        }
        manager.loadFromSp();
        StatHolder.EventStat eventStat = manager.stats.eventStat;
        synchronized (eventStat) {
            eventStat.eventDeleteCount += 1L;
        }
        manager.store.putString("est", manager.stats.eventStat.toJsonString());
        // The element is looked up by the key pair and locked on its own, apart from eventStat, so
        // its counter is guarded independently.
        StatHolder.TagTypeElement element = manager.stats.tagTypeStat.getElement(firstKey, secondKey);
        synchronized (element) {
            element.sendDropCount += 1L;
        }
        manager.store.putString("ttst", manager.stats.tagTypeStat.toJsonString());
    }
}
