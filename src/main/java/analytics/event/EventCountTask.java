/*
 * Counts one event start. With the data switch on, it loads the saved stats and raises
 * eventStartCount, plus eventStartIdCount when urgent and eventStartErrCount when background. It
 * saves those counters under "est", then raises the count for the event's id and type and saves
 * that under "ttst".
 */
package analytics.event;

import app.analytics.RunnableTask;

import analytics.control.DataSwitchChecker;

public final class EventCountTask implements RunnableTask {
  public final String eventId;
  public final String eventType;
  public final boolean isBackground;
  public final boolean isUrgent;
  public final StatManager owner;

  public EventCountTask(
      StatManager statManager,
      String eventId,
      String eventType,
      boolean isUrgent,
      boolean isBackground) {
    this.owner = statManager;
    this.isUrgent = isUrgent;
    this.isBackground = isBackground;
    this.eventId = eventId;
    this.eventType = eventType;
  }

  @Override
  public final void run() {
    if (!DataSwitchChecker.INSTANCE.isSwitchEnabled()) {
      // With the switch off nothing is loaded or saved, and only the owner's pendingEstCount
      // grows.
      this.owner.pendingEstCount++;
      return;
    }
    // Loading comes first so the increments build on the saved values before the result is written
    // back.
    this.owner.loadFromSp();
    StatHolder.EventStat eventStat = this.owner.stats.eventStat;
    synchronized (eventStat) {
      eventStat.eventStartCount++;
    }
    if (this.isUrgent) {
      StatHolder.EventStat eventStat2 = this.owner.stats.eventStat;
      synchronized (eventStat2) {
        eventStat2.eventStartIdCount++;
      }
    }
    if (this.isBackground) {
      StatHolder.EventStat eventStat3 = this.owner.stats.eventStat;
      synchronized (eventStat3) {
        eventStat3.eventStartErrCount++;
      }
    }
    StatManager statManager = this.owner;
    statManager.store.putString("est", statManager.stats.eventStat.toJsonString());
    StatHolder.TagTypeElement orCreate =
        this.owner.stats.tagTypeStat.getElement(this.eventId, this.eventType);
    orCreate.incrementEventCount();
    StatManager statManager2 = this.owner;
    statManager2.store.putString("ttst", statManager2.stats.tagTypeStat.toJsonString());
  }
}
