/*
 * Checks LlmRequestManager's cancel result codes as the tests expect them: 0 when the calls stored
 * under an id are canceled, 1 for an empty id or for a stored handle that is not an OkHttp Call,
 * and 2 once the id is no longer held. The manager is a shared singleton, so each test uses its
 * own ids.
 */
package com.hihonor.intelligent.llm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class LlmRequestManagerTest {
    private final LlmRequestManager manager = LlmRequestManager.getInstance();

    /**
     * The call is built but never executed; the tests only cancel it, so the address is never
     * contacted.
     */
    private static Call call() {
        return new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:9/").build());
    }

    @Test
    public void cancelStopsTheRequestsCallsAndASecondCancelReportsFinished() {
        Call first = call();
        Call second = call();
        manager.put("req-1", first);
        // A second put under the same id keeps both calls, since both end up canceled.
        manager.put("req-1", second);

        assertEquals(0, manager.cancelRequestById("req-1"));
        assertTrue(first.isCanceled());
        assertTrue(second.isCanceled());
        assertFalse(manager.containsKey("req-1"));
        assertEquals(2, manager.cancelRequestById("req-1"));
    }

    @Test
    public void anEmptyRequestIdIsAParameterError() {
        assertEquals(1, manager.cancelRequestById(""));
        assertFalse(manager.containsKey(""));
    }

    @Test
    public void anUnknownHandleTypeIsReportedButTheOtherHandlesAreStillCanceled() {
        Call known = call();
        // A String handle sits beside a real call; cancel still reaches the call but returns 1.
        manager.put("req-2", "not a call");
        manager.put("req-2", known);

        assertEquals(1, manager.cancelRequestById("req-2"));
        assertTrue(known.isCanceled());
        assertEquals(2, manager.cancelRequestById("req-2"));
    }

    @Test
    public void onlyTheSixtyNewestRequestsAreKept() {
        // 61 puts: the oldest, old-0, is evicted, and canceling it then reports 2 as for an id
        // never stored.
        for (int i = 0; i < 61; i++) {
            manager.put("old-" + i, call());
        }

        assertFalse(manager.containsKey("old-0"));
        assertTrue(manager.containsKey("old-60"));
        assertEquals(2, manager.cancelRequestById("old-0"));
    }
}
