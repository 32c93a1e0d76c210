package com.hihonor.voiceaccess.utils.report;

import android.content.Context;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;

import org.json.JSONObject;

/**
 * Hands an operation event to the system event reporter, with the caller's app info where a
 * context is known.
 */
public final class HiViewFwk {
    private HiViewFwk() {
    }

    public static void report(int eventId, JSONObject data, Context context) {
        HiEvent event = HiView.byJson(eventId, data);
        if (context != null) {
            event.putAppInfo(context);
        }
        HiView.report(event);
    }
}
