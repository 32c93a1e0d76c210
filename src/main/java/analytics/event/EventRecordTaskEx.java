/*
 * Before the normal event recording runs, stores commonValue in the common_nc preferences under
 * the key ncCommonFlag. This happens only when the flag is non-empty, the preferences object
 * exists and the key is not present yet, so an earlier value for the same flag is kept.
 */
package analytics.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.Logger2;
import util.SpCache;

public final class EventRecordTaskEx extends EventRecordTask {
    /**
     * Set by the caller after construction; no constructor here takes it.
     */
    public String commonValue;

    @Override
    public final void run() {
        Logger2.info("EventRecordTaskEx", "EventRecordTaskEx task is running");
        if (!TextUtils.isEmpty(this.ncCommonFlag)) {
            SharedPreferences sp2 = SpCache.getPreferences("common_nc");
            if (sp2 != null && !sp2.getAll().keySet().contains(this.ncCommonFlag)) {
                SpCache.putString("common_nc", this.ncCommonFlag, this.commonValue);
            }
        }
        super.run();
    }

    public EventRecordTaskEx(Context context, String eventTag, int eventDataType, String eventId, String content, long eventTime) {
        super(context, eventTag, eventDataType, eventId, content, eventTime);
    }
}
