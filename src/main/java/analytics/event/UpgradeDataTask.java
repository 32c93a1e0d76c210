package analytics.event;

import android.content.Context;

import app.analytics.AesKeyManager;
import app.analytics.BaseRecord;
import app.analytics.EventPipeline;
import app.analytics.TagResolver;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * Turns the records read from one cache key ("tag-type", or the default tag) back into a batch:
 * their contents decrypted with the local key, then sent by a DataSendTask.
 */
public final class UpgradeDataTask {
    public final Context context;
    public final String spKey;
    public final BaseRecord[] records;
    public final String appId;
    public final String channel;
    public final Map<String, String> params;
    public final boolean newMode;

    public UpgradeDataTask(Context context, String spKey, BaseRecord[] records, String appId, String channel,
                           Map<String, String> params, boolean newMode) {
        this.context = context;
        this.spKey = spKey;
        this.records = records;
        this.appId = appId;
        this.channel = channel;
        this.params = params;
        this.newMode = newMode;
    }

    public void execute() {
        if (records == null || records.length == 0) {
            return;
        }
        String type = records[0] == null ? "oper" : records[0].content;
        String suffix = "-" + type;
        String tag = spKey.endsWith(suffix) ? spKey.substring(0, spKey.length() - suffix.length()) : spKey;
        AesKeyManager keyManager = AesKeyManager.getInstance();
        String key = keyManager == null ? null : keyManager.getKey();
        String oldKey = keyManager == null ? null : keyManager.getOldKey();
        ArrayList<BaseRecord> batch = new ArrayList<>(records.length);
        for (BaseRecord record : records) {
            if (record == null) {
                continue;
            }
            // Content stored before a key rotation opens with the old key; plain content stays as it is.
            String content = TagResolver.restore(record.tag, key);
            if (content == null) {
                content = TagResolver.restore(record.tag, oldKey);
            }
            if (content != null) {
                record.tag = content;
            }
            batch.add(record);
        }
        String reqId = UUID.randomUUID().toString().replace("-", "");
        EventPipeline.execute(new DataSendTask(context, batch, type, tag, channel, reqId, params, newMode));
    }
}
