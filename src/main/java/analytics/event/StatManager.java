/*
 * Keeps the process-wide StatHolder and loads its seven stat groups once from the preference store
 * returned by AppLogger. The record methods only convert an int event type to a name with
 * AppLogger.getTypeName and post a task to EventPipeline carrying this manager, the tag and that
 * name. loadFromSp reads each group from its own key, migrates data stored below format version 2
 * through each group's resetStat, folds the pending est and rst counts into the loaded counters,
 * writes back the groups it adjusted and only then publishes the store.
 */
package analytics.event;

import android.os.SystemClock;

import app.analytics.EventPipeline;
import app.analytics.Logger2;
import app.cache.AppLogger;
import util.PreferenceStore;

public final class StatManager {

    /**
     * Created lazily by getInstance.
     */
    public static StatManager instance;

    public final StatHolder stats = new StatHolder();

    /**
     * Added to both eventStat.loginCount and eventStat.eventCount when loadFromSp runs, then set
     * back to 0.
     */
    public int pendingEstCount = 0;

    /**
     * Added to both reportStat.reportLoginCount and reportStat.reportTotalCount when loadFromSp
     * runs, then set back to 0.
     */
    public int pendingRstCount = 0;

    /**
     * Volatile and assigned in this class only at the end of loadFromSp, so a non-null value means
     * every group has been loaded and other threads that read it also see the loaded counters.
     */
    public volatile PreferenceStore store;

    public boolean ready = false;

    /**
     * Set once an event or report uses the MMKV store; the SDK's own events then go there too.
     */
    public boolean isNewMode = false;

    /**
     * The unlocked read returns an existing manager quickly; the second read under the class lock
     * stops two threads that both saw null from each creating one.
     */
    public static StatManager getInstance() {
        StatManager manager = instance;
        if (manager != null) {
            return manager;
        } else {
            synchronized(StatManager.class) {
                manager = instance;
                if (manager == null) {
                    manager = new StatManager();
                    instance = manager;
                }

                return manager;
            }
        }
    }

    public final void recordEvent(String tag, int eventType, boolean isHighestPrioErrGroup) {
        String type = AppLogger.getTypeName(eventType);
        EventPipeline.post(new EstTtstTask(this, tag, type, isHighestPrioErrGroup, false));
    }

    public final void recordOperEvent(String tag, boolean isHighestPrioErrGroup) {
        // Same as recordEvent, but with the type fixed to "oper" and the last task flag set to
        // true.
        EventPipeline.post(new EstTtstTask(this, tag, "oper", isHighestPrioErrGroup, true));
    }

    public final void recordTypedEvent(String tag, boolean teEnable, int eventType) {
        String type = AppLogger.getTypeName(eventType);
        EventPipeline.post(new EstTtstReportTask(this, teEnable, tag, type));
    }

    public final void recordEventWithFlags(String tag, int eventType, boolean reuseEnable, boolean v3Enable) {
        String type = AppLogger.getTypeName(eventType);
        EventPipeline.post(new EventCountTask(this, tag, type, reuseEnable, v3Enable));
    }

    /**
     * Returns at once when the store is already set; the repeated check under the lock makes
     * concurrent first calls load only once.
     */
    public final void loadFromSp() {
        if (this.store != null) {
            return;
        }

        synchronized (this) {
            if (this.store == null) {
                long startTime = SystemClock.elapsedRealtime();
                PreferenceStore hiAnalyticsSp = AppLogger.getPreferenceStore();
                // "nv" is the stored stat format version; data stored below version 2 is migrated here
                int nv = hiAnalyticsSp.preferences.getInt("nv", 1);
                String estStatStr = hiAnalyticsSp.getString("est");
                this.stats.eventStat.fromJsonString(estStatStr);
                String reportStatStr;
                int pendingEstCount;

                // When migrating, eventStat.resetStat runs before the pending counts are added, so
                // a stored send count above the event count is capped first; the group is then
                // rewritten even with no pending counts. Example: stored etc 10 and esc 12 with 3
                // pending give esc 10, etc 13 and ulc raised by 3.
                if (2 > nv && this.stats.eventStat.resetStat()) {
                    pendingEstCount = this.pendingEstCount;
                    StatHolder.EventStat eventStat = this.stats.eventStat;
                    synchronized (eventStat) {
                        eventStat.loginCount += (long)pendingEstCount;
                        eventStat.eventCount += (long)pendingEstCount;
                    }
                    reportStatStr = this.stats.eventStat.toJsonString();
                    hiAnalyticsSp.putString("est", reportStatStr);
                } else if (this.pendingEstCount > 0) {
                    pendingEstCount = this.pendingEstCount;
                    StatHolder.EventStat eventStat = this.stats.eventStat;
                    synchronized (eventStat) {
                        eventStat.loginCount += (long)pendingEstCount;
                        eventStat.eventCount += (long)pendingEstCount;
                    }

                    reportStatStr = this.stats.eventStat.toJsonString();
                    hiAnalyticsSp.putString("est", reportStatStr);
                }

                // Cleared on every path, so the pending counts are added only once.
                this.pendingEstCount = 0;
                reportStatStr = hiAnalyticsSp.getString("rst");
                this.stats.reportStat.fromJsonString(reportStatStr);

                if (2 > nv) {
                    synchronized(this.stats.reportStat) {
                    }
                }

                int pendingRstCount = this.pendingRstCount;
                if (pendingRstCount > 0) {
                    StatHolder.ReportStat reportStat = this.stats.reportStat;
                    synchronized(reportStat) {
                        reportStat.reportLoginCount += (long)pendingRstCount;
                        reportStat.reportTotalCount += (long)pendingRstCount;
                    }

                    reportStatStr = this.stats.reportStat.toJsonString();
                    hiAnalyticsSp.putString("rst", reportStatStr);
                }

                this.pendingRstCount = 0;
                reportStatStr = hiAnalyticsSp.getString("bst");
                this.stats.backupStat.fromJsonString(reportStatStr);

                if (2 > nv) {
                    synchronized(this.stats.backupStat) {
                    }
                }

                reportStatStr = hiAnalyticsSp.getString("nst");
                this.stats.netSendStat.fromJsonString(reportStatStr);

                // NetSendStat.resetStat adds to its total on every call, so it is tied to the
                // version check and the result is written back straight away.
                if (2 > nv) {
                    this.stats.netSendStat.resetStat();
                    reportStatStr = this.stats.netSendStat.toJsonString();
                    hiAnalyticsSp.putString("nst", reportStatStr);
                }

                reportStatStr = hiAnalyticsSp.getString("ost");
                this.stats.otherStat.fromJsonString(reportStatStr);
                if (2 > nv) {
                    this.stats.otherStat.resetStat();
                    reportStatStr = this.stats.otherStat.toJsonString();
                    hiAnalyticsSp.putString("ost", reportStatStr);
                }

                reportStatStr = hiAnalyticsSp.getString("esst");
                this.stats.eventSortStat.fromJsonString(reportStatStr);

                if (2 > nv) {
                    synchronized(this.stats.eventSortStat) {
                    }
                }

                reportStatStr = hiAnalyticsSp.getString("ttst");
                this.stats.tagTypeStat.fromJsonString(reportStatStr);
                // TagTypeStat uses the base resetStat, so this call changes nothing and the group
                // is not rewritten.
                if (2 > nv) {
                    this.stats.tagTypeStat.resetStat();
                }

                if (2 != nv) {
                    // commit writes version 2 synchronously; any stored value other than 2 is
                    // replaced, and the next load skips every migration branch.
                    hiAnalyticsSp.preferences.edit().putInt("nv", 2).commit();
                }

                // Assigned last, after every group is loaded and the version is written, so the
                // early return at the top of this method only ever sees a fully loaded holder.
                this.store = hiAnalyticsSp;
                long realWithTime = SystemClock.elapsedRealtime() - startTime;
                Logger2.info("HaStatManager", "checkToLoadFromSp realStartWithTime=" + realWithTime);
            }
        }
    }
}
