/*
 * StatCollector.flush queues this task on the stat executor after its merge task, so the task sees
 * the merged rows. Holding the reporter's lock, it formats today's date, fetches this dimension's
 * rows dated on any other day, turns them into per-day events, reports them, and then passes the
 * same rows to statDao.insertAll.
 */
package stats;

import android.util.Log;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reports one dimension's stored stats for days other than today, then removes those rows.
 */
public final class QueryAndSubmitTask implements Runnable {
    public final StatReporter reporter;
    public final String dimension;

    public QueryAndSubmitTask(StatReporter reporter, String dimension) {
        this.reporter = reporter;
        this.dimension = dimension;
    }

    @Override
    public final void run() {
        StatReporter reporter = this.reporter;
        String dimension = this.dimension;
        // Locking on the reporter makes runs for the same reporter take turns. If the analytics
        // instance is null, nothing is read or reported.
        synchronized (reporter) {
            if (reporter.instance == null) {
                return;
            }
            try {
                // The pattern has to match the date strings the DAO compares against.
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date d = new Date();
                String today = sdf.format(d);
                List<StatInfo> otherDays = reporter.statDao.queryOtherDatesByEvent(today, dimension);
                if (otherDays == null || otherDays.isEmpty()) {
                    return;
                }
                List<StreamEvent> events = StatReporter.toEvents(dimension, otherDays);
                reporter.reportEvents(events);
                reporter.statDao.insertAll(otherDays);
            } catch (Exception e) {
                // Any exception, including one from reporting, is only logged, and the task does
                // not retry.
                Log.w("StatReporter", "[queryAndSubmit] " + e.getMessage());
            }
        }
    }
}
