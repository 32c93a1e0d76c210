package com.hihonor.android.app;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the phone maker's system event reporter (framework class, not served by any
 * registry): builds events and keeps those reported, in order, where they can be read back.
 */
public final class HiView {
    private static final List<HiEvent> REPORTED = new ArrayList<>();

    private HiView() {
    }

    public static HiEvent byJson(int eventId, JSONObject json) {
        return new HiEvent(eventId, json);
    }

    public static synchronized void report(HiEvent event) {
        REPORTED.add(event);
    }

    public static synchronized List<HiEvent> getReported() {
        return new ArrayList<>(REPORTED);
    }
}
