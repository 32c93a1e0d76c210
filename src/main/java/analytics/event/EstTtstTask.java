/*
 * Records one event in eventStat and in the tag-type statistics for a key and app version. If the
 * data switch is closed, it only increments owner.pendingEstCount and returns. Otherwise it calls
 * loadFromSp, updates eventStat and saves it under "est". It then increments the element for key
 * and appVersion and saves tagTypeStat under "ttst".
 */
package analytics.event;

import analytics.control.DataSwitchChecker;
import app.analytics.RunnableTask;

public final class EstTtstTask implements RunnableTask {

    public final StatManager owner;
    public final boolean isSuccess;
    public final boolean isFirstLaunch;
    public final String key;
    public final String appVersion;

    public EstTtstTask(StatManager owner, String key, String appVersion,
                boolean isSuccess, boolean isFirstLaunch) {
        this.owner = owner;
        this.isSuccess = isSuccess;
        this.isFirstLaunch = isFirstLaunch;
        this.key = key;
        this.appVersion = appVersion;
    }

    @Override
    public void run() {
        if (!DataSwitchChecker.instance.isOpen()) {
            owner.pendingEstCount++;
            return;
        }
        owner.loadFromSp();
        owner.stats.eventStat.incrementEventCount();
        if (isSuccess) {
            StatHolder.EventStat eventStat = owner.stats.eventStat;
            synchronized (eventStat) {
                eventStat.eventPicCount += 1L;
            }
        }
        // Every recorded event adds to exactly one of eventOpenCount or eventMsgCount, chosen by
        // isFirstLaunch, while eventPicCount rises only on success. For example, a success on a
        // later launch raises eventPicCount and eventMsgCount.
        if (isFirstLaunch) {
            StatHolder.EventStat eventStat = owner.stats.eventStat;
            synchronized (eventStat) {
                eventStat.eventOpenCount += 1L;
            }
        } else {
            StatHolder.EventStat eventStat = owner.stats.eventStat;
            synchronized (eventStat) {
                eventStat.eventMsgCount += 1L;
            }
        }
        owner.store.putString("est", owner.stats.eventStat.toJsonString());
        owner.stats.tagTypeStat.getElement(key, appVersion).incrementEventCount();
        owner.store.putString("ttst", owner.stats.tagTypeStat.toJsonString());
    }
}
