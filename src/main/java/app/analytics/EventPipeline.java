package app.analytics;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics SDK's task queues, each one thread so its tasks run in order: events are recorded
 * on one, reports and their retries sent on another, the SDK's own statistics kept on a third.
 */
public final class EventPipeline {
    private static final ExecutorService RECORD = Executors.newSingleThreadExecutor(r -> new Thread(r, "HaRecord"));
    /** Reports run on the recording thread, so a report reads every event recorded before it. */
    private static final ExecutorService REPORT = RECORD;
    private static final ExecutorService STAT = Executors.newSingleThreadExecutor(r -> new Thread(r, "HaStat"));

    private EventPipeline() {
    }

    /** Records an event. */
    public static void dispatch(Runnable task) {
        RECORD.execute(task);
    }

    /** Reads what is stored and reports it. */
    public static void postUrgent(Runnable task) {
        REPORT.execute(task);
    }

    /** Sends a batch again. */
    public static void execute(Runnable task) {
        REPORT.execute(task);
    }

    /** Updates the SDK's own statistics. */
    public static void post(Runnable task) {
        STAT.execute(task);
    }

    public static void submit(Runnable task) {
        STAT.execute(task);
    }

    /** The event's parameters as a JSON object; null keys are left out. */
    public static JSONObject toJson(Map<?, ?> params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    json.put(String.valueOf(entry.getKey()), entry.getValue());
                } catch (JSONException ignored) {
                    // a value JSON cannot hold is left out
                }
            }
        }
        return json;
    }

    /** A page event's parameters: the extras, with its page type, duration and name. */
    public static JSONObject buildParams(String type, long duration, Map<String, String> extras, String tip) {
        JSONObject json = toJson(extras);
        try {
            json.put("_type", type);
            json.put("_duration", duration);
            json.put("_tip", tip);
        } catch (JSONException ignored) {
            // not reached: the values are plain
        }
        return json;
    }
}
