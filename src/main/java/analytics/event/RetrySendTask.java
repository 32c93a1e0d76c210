/*
 * Appends an unsent batch's records to the JSON array stored under the batch's cache key, in MMKV
 * or SharedPreferences as newMode picks, then hands the outcome of that write to a BstResultTask.
 * The stored array is read, extended and written back in one pass, so records already cached for
 * the key stay ahead of the new ones.
 */
package analytics.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.AesKeyManager;
import app.analytics.BaseRecord;
import app.analytics.EventPipeline;
import app.analytics.Logger2;
import app.analytics.RunnableTask;
import app.analytics.TagResolver;
import util.MmkvCacheUtils;
import util.SpCache;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a batch that was not sent in the action cache ("cached_v2_1", under the same
 * "tag-type" key as the event cache), where the next report pass reads it again.
 */
public final class RetrySendTask implements RunnableTask {
    public final Context context;
    public final BaseRecord[] records;
    public final String tag;
    public final String type;
    public final String reqId;
    public final Map<String, String> extras;
    public final boolean newMode;

    public RetrySendTask(Context context, BaseRecord[] records, String tag, String type, String reqId,
                         Map<String, String> extras, boolean newMode) {
        this.context = context;
        this.records = records;
        this.tag = tag;
        this.type = type;
        this.reqId = reqId;
        this.extras = extras;
        this.newMode = newMode;
    }

    @Override
    public void run() {
        // The default config tag is cached under its bare name, and any other tag under tag-type,
        // so tag "app" with type "oper" uses "app-oper"; UpgradeDataTask strips the same suffix
        // when it reads the key back.
        String spKey = "_default_config_tag".equals(tag) ? tag : tag + "-" + type;
        String cached = newMode ? MmkvCacheUtils.getString("cached_v2_1", spKey) : SpCache.getString("cached_v2_1", spKey);
        AesKeyManager keyManager = AesKeyManager.getInstance();
        String key = keyManager == null ? null : keyManager.getKey();
        boolean saved;
        try {
            // An empty or absent cache starts a new array, while malformed cached text throws
            // JSONException and leaves saved false.
            JSONArray events = TextUtils.isEmpty(cached) ? new JSONArray() : new JSONArray(cached);
            for (BaseRecord record : records) {
                // Null slots in the records array are skipped rather than stored.
                if (record == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put("event", record.eventType);
                // The record's tag text is encrypted with the current local key and stored as
                // content; only the text of the returned pair is kept.
                object.put("content", TagResolver.resolve(record.tag, key).second);
                // Keys come from differently named record fields: eventtime from eventId, and type
                // from content.
                object.put("eventtime", record.eventId);
                object.put("type", record.content);
                object.put("event_session_name", record.sessionId);
                object.put("first_session_event", record.userId);
                object.put("nc_common_flag", record.packageName);
                events.put(object);
            }
            if (newMode) {
                MmkvCacheUtils.putString("cached_v2_1", spKey, events.toString());
                // The MMKV write returns no result here, so saved is set true.
                saved = true;
            } else {
                SharedPreferences sp = SpCache.getSp("cached_v2_1");
                // commit writes synchronously, so saved tells whether the write reached storage; a
                // missing store counts as not saved.
                saved = sp != null && sp.edit().putString(spKey, events.toString()).commit();
            }
        } catch (JSONException e) {
            saved = false;
        }
        Logger2.info("RetrySendTask", "keep for retry reqID=" + reqId + ",tag=" + tag + ",type=" + type
                + ",size=" + records.length + ",saved=" + saved);
        // The outcome reaches StatManager through a BstResultTask on the pipeline, whether saved
        // is true or false.
        EventPipeline.submit(new BstResultTask(StatManager.getInstance(), saved));
    }
}
