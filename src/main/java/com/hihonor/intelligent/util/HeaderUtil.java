package com.hihonor.intelligent.util;

import android.text.TextUtils;

import util.StringHelpers;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.util.UUID;

/**
 * The encapsulated utility class.
 */
public class HeaderUtil {
    public static final String TRACE_ID_KEY = "x-trace-id";

    private static final String TAG = "HeaderUtil";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(HeaderUtil.class);

    /**
     * Get trace. id.
     *
     * @return trace head id.
     */
    public static String getTraceIdValue() {
        // Produces the UUID, a dash, then the epoch millis, so a new value is returned on every
        // call.
        final long traceLongId = System.currentTimeMillis();
        String traceId = UUID.randomUUID() + "-" + traceLongId;
        LOG.info("traceId:" + traceId);
        return traceId;
    }

    /**
     * Acquire the trace ID value from a prefix and a session ID.
     *
     * @param traceShortId trace ID prefix.
     * @param sessionId sessionId.
     * @return traceIdValue
     */
    public static String getTraceIdValue(String traceShortId, String sessionId) {
        // A session id with fewer than 28 characters after removing dashes is discarded and a
        // random one is used instead.
        if (sessionId != null) {
            String sessionIdVal = sessionId.replace("-", "");
            if (sessionIdVal.length() < 28) {
                sessionIdVal = null;
            }
            sessionId = sessionIdVal;
        }
        if (TextUtils.isEmpty(sessionId)) {
            // 32 hex characters plus 13 digits of millis gives 45 characters, which the next step
            // trims.
            sessionId = UUID.randomUUID().toString().replace("-", "") + System.currentTimeMillis();
        }
        // Keeps the last 28 characters. For example, a 45-character value drops its first 17.
        if (sessionId.length() > 28) {
            sessionId = sessionId.substring(sessionId.length() - 28);
        }
        String traceId = StringHelpers.concat(traceShortId, sessionId);
        LOG.info("traceId:" + traceId);
        return traceId;
    }

    private HeaderUtil() {
    }
}
