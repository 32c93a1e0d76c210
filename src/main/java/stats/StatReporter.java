/*
 * Stores statistics in a Room database and reports rows from past days as stream events through an
 * analytics instance chosen by the subclass's tag. A StatCollector buffers count and duration rows
 * in memory. Its flush hands the batch to the shared single-thread executor, which merges it into
 * today's stored rows and then runs QueryAndSubmitTask to report rows from other days. toEvents
 * groups rows into one JSON payload per date, and reportEvents sends each payload with string
 * parameters.
 */
package stats;

import android.content.Context;
import android.util.Log;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import analytics.helper.AnalyticsConfig;
import analytics.helper.HelpInstanceEntry;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import report.stat.db.StatDao;
import strings.StringResourceIds;

public abstract class StatReporter {
    public final StatDao statDao;
    public final HiAnalyticsInstance instance;

    /**
     * The shared database is created with double-checked locking on the StatDatabase class. A null
     * serverUrl falls back to the collect_url string resource. getTag runs inside this
     * constructor, so subclass fields are not yet assigned when it runs. instance can end up null,
     * and reportEvents then does nothing.
     */
    public StatReporter(Context context, String serverUrl) {

        // Lazily create the shared statistics database
        if (StatDatabase.instance == null) {
            Class<StatDatabase> databaseClass = StatDatabase.class;
            synchronized (databaseClass) {
                if (StatDatabase.instance == null) {
                    // The application context is preferred when one exists, and the given context
                    // is used otherwise.
                    Context appContext = context.getApplicationContext() == null ? context
                            : context.getApplicationContext();
                    RoomDatabase.Builder<StatDatabase> dbBuilder = Room.databaseBuilder(appContext, databaseClass, "hm_report_stat.db");
                    // Without this setting, Room throws when a query runs on the main thread.
                    dbBuilder.allowMainThreadQueries();
                    StatDatabase.instance = dbBuilder.build();
                }
            }
        }
        statDao = StatDatabase.instance.getStatInfoDao();

        // When an instance already exists for this tag, it is reused and serverUrl is not
        // consulted.
        HiAnalyticsInstance existing = HiAnalyticsManager.getInstanceByTag(getTag());
        if (existing == null) {
            // Init HiAnalytics
            if(serverUrl==null)
                serverUrl = context.getString(StringResourceIds.collect_url);//已获得准备上报的url
            AnalyticsConfig.Builder configBuilder = new AnalyticsConfig.Builder();
            configBuilder.setServerUrl(serverUrl);
            AnalyticsConfig config = configBuilder.build();
            HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(context);
            builder.b = config;
            HelpInstanceEntry created = builder.a(getTag());
            existing = created;
            if (created != null) {
                created.setAppid("YOUR_APP_ID");//硬编码了app
            }
        }
        instance = existing;
    }

    public abstract String getTag();


    /**
     * Rows with a dimension go into an array under that dimension's key, each entry holding
     * statObj, the method name and statValue. Rows without a dimension become a direct
     * statObj-to-value field. For example, a COUNT row with dimension Click and a null-dimension
     * row with statObj x and value 5 on the same day give one object with date, a one-element
     * Click array and x set to 5. Any exception makes the result an empty list.
     */
    public static List<StreamEvent> toEvents(String name, List<StatInfo> results) {
        List<StreamEvent> events = new ArrayList<>();
        try {
            JSONObject root = new JSONObject();
            for (StatInfo info : results) {
                String dateStr = info.getDateStr();
                // root is keyed by date string, so rows from the same day share one object.
                JSONObject obj = root.optJSONObject(dateStr);
                if (obj == null) {
                    obj = new JSONObject();
                    root.put(dateStr, obj);
                    obj.put("date", dateStr);
                }
                String dimension = info.dimension;
                if (dimension != null) {
                    JSONArray array = obj.optJSONArray(dimension);
                    if (array == null) {
                        array = new JSONArray();
                        obj.put(dimension, array);
                    }
                    JSONObject statObj = new JSONObject();
                    statObj.put("statObj", info.statObj);
                    statObj.put("statMethod", info.statMethod.name());
                    statObj.put("statValue", info.statValue);
                    array.put(statObj);
                } else {
                    obj.put(info.statObj, info.statValue);
                }
            }
            Iterator<String> it = root.keys();
            while (it.hasNext()) {
                String dateStr = it.next();
                JSONObject value = root.optJSONObject(dateStr);
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                // Each date becomes one event with a single data parameter holding the serialized
                // object for that day.
                params.put("data", value.toString());
                events.add(new StreamEvent(name, params));
            }
            return events;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    /**
     * Each parameter value is turned into a string with String.valueOf, so null becomes "null",
     * and sent through onStreamEvent. Without an instance, the events are dropped.
     */
    public final void reportEvents(List<StreamEvent> events) {
        if (instance == null) {
            return;
        }
        for (StreamEvent event : events) {
            String id = event.name;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            Map<String, ?> extraParams = event.params;
            if (extraParams != null) {
                for (Map.Entry<String, ?> entry : extraParams.entrySet()) {
                    params.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            instance.onStreamEvent(0, id, params);
        }
    }

    /**
     * Each new row updates, in place, the first stored row that isSame matches, and that stored
     * row is returned. Unmatched new rows are returned as they are, and stored rows with no match
     * are left out. For example, SUM of 300 and 200 gives 500, MAX of 3 and 7 gives 7, and COUNT
     * adds 1 to the stored value whatever the new value is. If two new rows match one stored row,
     * that object appears twice.
     */
    public static ArrayList mergeStats(List<StatInfo> oldStats, ArrayList<StatInfo> newStats) {
        ArrayList<StatInfo> updateStats = new ArrayList<>();
        for (StatInfo newInfo : newStats) {
            boolean find = false;
            for (StatInfo info : oldStats) {
                if (info.isSame(newInfo)) {
                    Long p;
                    switch (newInfo.statMethod) {
                        case SUM:
                            p = info.statValue + newInfo.statValue;
                            break;
                        case MAX:
                            p = Math.max(info.statValue.longValue(), newInfo.statValue.longValue());
                            break;
                        case MIN:
                            p = Math.min(info.statValue.longValue(), newInfo.statValue.longValue());
                            break;
                        case COUNT:
                            p = info.statValue + 1L;
                            break;
                        default:
                            p = newInfo.statValue;
                            break;
                    }
                    info.statValue = p;
                    updateStats.add(info);
                    find = true;
                    break;
                }
            }
            if (!find) {
                updateStats.add(newInfo);
            }
        }
        return updateStats;
    }

    /**
     * Each collector is tied to its enclosing reporter's statDao. pending is guarded by its own
     * monitor, so count, duration and flush can be called from different threads.
     */
    public final class StatCollector {
        public final String tag;
        public final String module;
        public final ArrayList<StatInfo> pending = new ArrayList<>();

        public StatCollector(String tag, String module) {
            this.tag = tag;
            this.module = module;
        }

        /**
         * Queues a COUNT row with value 1, and merging adds 1 to a matching stored row.
         */
        public final void count(String dimension, String action) {
            StatInfo info = new StatInfo(tag, module);
            info.dimension = dimension;
            info.statObj = action;
            info.statMethod = StatInfo.StatMethod.COUNT;
            info.statValue = 1L;
            synchronized (pending) {
                pending.add(info);
            }
        }

        /**
         * Queues a SUM row under the fixed dimension Duration, so merging adds the times, for
         * example 120 plus 80 gives 200.
         */
        public final void duration(long elapsedTime, String action) {
            StatInfo info = new StatInfo(tag, module);
            info.dimension = "Duration";
            info.statObj = action;
            info.statMethod = StatInfo.StatMethod.SUM;
            info.statValue = elapsedTime;
            synchronized (pending) {
                pending.add(info);
            }
        }

        /**
         * The batch is copied and pending is cleared under the lock, so rows added after this
         * point go into the next flush. Both tasks go to the single-thread executor, so the merge
         * finishes before QueryAndSubmitTask reads the table.
         */
        public final void flush() {
            final StatExecutor statExecutor = StatExecutor.INSTANCE;
            final ArrayList<StatInfo> batch;
            synchronized (pending) {
                batch = new ArrayList<>(pending);
                pending.clear();
            }

            // Merge pending stats into today's stored stats
            statExecutor.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                    try {
                        System.currentTimeMillis();
                        // Stored rows are matched by today's date and this collector's module.
                        // When none are found, the batch is saved without merging.
                        List<StatInfo> todayStats = statDao.queryByDateAndEvent(today, module);
                        if (todayStats.isEmpty()) {
                            statDao.saveAll(batch);
                        } else {
                            statDao.saveAll(StatReporter.mergeStats(todayStats, batch));
                        }
                        System.currentTimeMillis();
                    } catch (Exception e) {
                        // A failure drops this batch, because pending was already cleared.
                        Log.w("StatReporter", "[updateToDatabase] update database error: " + e.getMessage());
                    }
                }
            });

            statExecutor.executor.execute(new QueryAndSubmitTask(StatReporter.this, module));
        }
    }

}
