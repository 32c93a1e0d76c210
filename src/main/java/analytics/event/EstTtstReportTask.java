/*
 * Records one event exception in the statistics held by a StatManager. When DataSwitchChecker
 * reports the switch off, only the pending counter rises. Otherwise the event, exception and
 * optional exception-id counters rise and are saved under "est", then the counter for the key pair
 * rises and is saved under "ttst".
 */
package analytics.event;

import app.analytics.RunnableTask;
import analytics.control.DataSwitchChecker;

public final class EstTtstReportTask implements RunnableTask {
    public final String firstKey;
    public final String secondKey;
    public final boolean extended;
    public final StatManager session;

    public EstTtstReportTask(StatManager statistics, boolean extend, String key, String keyX) {
        this.session = statistics;
        this.extended = extend;
        this.firstKey = key;
        this.secondKey = keyX;
    }

    @Override
    public final void run() {
        if (!DataSwitchChecker.checker.isEnabled()) {
            session.pendingEstCount++;
            return;
        }
        // Called before any increment, so the counters written back include whatever loadFromSp
        // placed in stats.
        session.loadFromSp();
        session.stats.eventStat.incrementEventCount();
        StatHolder.EventStat eventStat = session.stats.eventStat;
        synchronized (eventStat) {
            eventStat.eventExceptionCount += 1L;
        }

        if (extended) {
            StatHolder.EventStat extendedStat = session.stats.eventStat;
            synchronized (extendedStat) {
                extendedStat.eventExceptionIdCount += 1L;
            }
        }

        session.store.putString("est", session.stats.eventStat.toJsonString());
        // getElement selects the counter for this firstKey and secondKey pair.
        session.stats.tagTypeStat.getElement(firstKey, secondKey).incrementEventCount();
        session.store.putString(
                "ttst",
                session.stats.tagTypeStat.toJsonString()
        );
    }
}
