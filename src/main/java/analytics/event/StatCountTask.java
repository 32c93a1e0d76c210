/*
 * Counts one ignored event for a tag and event type while the data switch is on. It loads the
 * saved stats and raises dataIgnoreCount of the element filed under the default config tag. The
 * stats are then saved back under "esst".
 */
package analytics.event;

import app.analytics.RunnableTask;

import analytics.control.DataSwitchChecker;

public final class StatCountTask implements RunnableTask {
  public final String defaultTag;
  public final String eventType;
  public final StatManager owner;
  public final String tag;

  public StatCountTask(StatManager statManager, String tag, String eventType) {
    this.owner = statManager;
    this.defaultTag = "_default_config_tag";
    this.tag = tag;
    this.eventType = eventType;
  }

  @Override
  public final void run() {
    if (!DataSwitchChecker.INSTANCE.isSwitchEnabled()) {
      return;
    }
    this.owner.loadFromSp();
    StatManager statManager = this.owner;
    // otherStat is saved with the loaded counts.
    statManager.store.putString("ost", statManager.stats.otherStat.toJsonString());
    StatHolder.EventSortElement orCreate =
        this.owner.stats.eventSortStat.getElement(this.defaultTag, this.tag, this.eventType);
    // The element itself serves as the lock, as with the counters in EventCountTask.
    synchronized (orCreate) {
      orCreate.dataIgnoreCount++;
    }
    StatManager statManager2 = this.owner;
    statManager2.store.putString("esst", statManager2.stats.eventSortStat.toJsonString());
  }
}
