/*
 * Builds an event from an ID and a JSON payload, attaches app info only while the weakly held
 * context is still reachable, then submits the event for reporting.
 */
package app.event;

import android.content.Context;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class HiEventReporter {
    public static WeakReference<Context> contextRef = new WeakReference<>(null);

    public static void report(int eventID, JSONObject jsonObj) {
        HiEvent event;

        event = HiView.byJson(eventID, jsonObj);

        Context ctx = contextRef.get();
        if (ctx != null) {
            event.putAppInfo(ctx);
        }

        HiView.report(event);
    }
}
