package com.hihonor.android.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the phone maker's system event (framework class, not served by any registry): an
 * event id with its JSON payload, to which the caller's app info can be added.
 */
public class HiEvent {
    private final int id;
    private final JSONObject payload;

    HiEvent(int id, JSONObject payload) {
        this.id = id;
        this.payload = payload == null ? new JSONObject() : payload;
    }

    public int getId() {
        return id;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public HiEvent putAppInfo(Context context) {
        try {
            payload.put("package", context.getPackageName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }
}
