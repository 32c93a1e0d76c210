/*
 * Reports OkHttp call lifecycle events to HiAnalytics under analyticsId. callStart and dnsStart
 * record timestamps, which dnsEnd, callFailed and callEnd turn into elapsed milliseconds.
 * responseHeadersEnd stores the status code that is later sent with the end or failure event. Each
 * reporting method catches any exception and logs its message through NetworkLog, so analytics
 * failures do not reach the call. The nested factory creates a new listener for each call while
 * enabled, so the timing fields belong to one call.
 */
package net.alvanex;

import app.network.NetworkLog;

import com.hihonor.hianalytics.v2.HiAnalytics;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 网络请求事件埋点监听
 */
public final class NetworkLogEventListener extends EventListenerBase {
    public int analyticsId;

    /**
     * Stays 0 when a call fails or ends before response headers arrive, and is then sent as "0".
     */
    public int responseCode;

    public long callStartTime;

    public long dnsStartTime;

    @Override
    public final void callStart(Call call) {
        try {
            HttpUrl request;
            request = call.request().url();
            LinkedHashMap<String, String> eventInfoMap = new LinkedHashMap<>();
            eventInfoMap.put("domain", request.host());
            eventInfoMap.put("resourcePath", request.encodedPath());
            HiAnalytics.onEvent(analyticsId, "NK_CALL_START", eventInfoMap);
            // Recorded after the start event is sent, so totalTime does not include the time spent
            // sending that event.
            callStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            NetworkLog.warn("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsStart(Call call, String domain) {
        try {
            dnsStartTime = System.currentTimeMillis();
            LinkedHashMap<String, String> eventInfoMap = new LinkedHashMap<>();
            eventInfoMap.put("domain", domain);
            eventInfoMap.put("dnsStartTime", dnsStartTime + "");
            HiAnalytics.onEvent(analyticsId, "NK_DNS_START", eventInfoMap);
        } catch (Exception e) {
            NetworkLog.warn("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void dnsEnd(Call call, String domain, List<InetAddress> inetAddressList) {
        try {
            LinkedHashMap<String, String> eventInfoMap = new LinkedHashMap<>();
            eventInfoMap.put("domain", domain);
            // Example: dnsStart at 1000 ms and dnsEnd at 1040 ms gives a dnsTime of "40".
            eventInfoMap.put("dnsTime", (System.currentTimeMillis() - dnsStartTime) + "");
            // Only the first resolved address is reported; a null or empty list leaves serverIp
            // out.
            if (inetAddressList != null && inetAddressList.size() > 0) {
                eventInfoMap.put("serverIp", inetAddressList.get(0).getHostAddress());
            }

            HiAnalytics.onEvent(analyticsId, "NK_DNS_END", eventInfoMap);
        } catch (Exception e) {
            NetworkLog.warn("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callFailed(Call call, IOException ioException) {
        try {
            HttpUrl request;
            request = call.request().url();
            LinkedHashMap<String, String> eventInfoMap = new LinkedHashMap<>();
            eventInfoMap.put("domain", request.host());
            eventInfoMap.put("resourcePath", request.encodedPath());
            // Elapsed time since callStart, sent together with the stored code and the IOException
            // message as the failure reason.
            eventInfoMap.put("totalTime", (System.currentTimeMillis() - callStartTime) + "");
            eventInfoMap.put("returnCode", responseCode + "");
            eventInfoMap.put("errorReason", ioException.getMessage());
            HiAnalytics.onEvent(analyticsId, "NK_CALL_FAILED", eventInfoMap);
        } catch (Exception e) {
            NetworkLog.warn("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void callEnd(Call call) {
        try {
            HttpUrl request;
            request = call.request().url();
            LinkedHashMap<String, String> eventInfoMap = new LinkedHashMap<>();
            eventInfoMap.put("domain", request.host());
            eventInfoMap.put("resourcePath", request.encodedPath());
            eventInfoMap.put("totalTime", (System.currentTimeMillis() - callStartTime) + "");
            eventInfoMap.put("returnCode", responseCode + "");
            HiAnalytics.onEvent(analyticsId, "NK_CALL_END", eventInfoMap);
        } catch (Exception e) {
            NetworkLog.warn("NetworkLogEventListener", e.getMessage());
        }
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        // Recorded before the end or failure event reads it.
        responseCode = response.code();
        super.responseHeadersEnd(call, response);
    }

    public static final class ListenerFactory implements EventListener.Factory {
        /**
         * 监听器开关，开启后事件埋点才生效
         */
        public volatile boolean enabled = false;

        /**
         * 开关开启时创建埋点监听器，否则返回 NONE
         */
        @Override
        public final EventListener create(Call call) {
            if (enabled) {
                NetworkLogEventListener networkLogEventListener = new NetworkLogEventListener();
                // Each call gets its own instance with analyticsId 0. While disabled, the shared
                // no-op EventListener.NONE is returned and no events are sent.
                networkLogEventListener.analyticsId = 0;
                return networkLogEventListener;
            } else {
                return EventListener.NONE;
            }
        }
    }
}
