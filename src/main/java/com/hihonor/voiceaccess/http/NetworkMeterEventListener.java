/*
 * Records, per OkHttp call, the wall-clock time of each network event and logs a latency summary
 * when the call ends or fails. callStart creates a NetMeter keyed by its Call in a concurrent map;
 * every later event looks that meter up and stamps System.currentTimeMillis() into one field, and
 * does nothing when the call has no entry. callEnd and callFailed stamp their own field, log the
 * meter together with the last segment of the URL path, and remove the entry so finished calls are
 * not kept. Events arriving before callStart or after removal are ignored.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * NetworkMeterEventListener
 */
public class NetworkMeterEventListener extends EventListener {
    private static final String TAG = "NetworkMeterEventListener";

    /**
     * Only the initial capacity; the map grows as more calls are in flight.
     */
    private static final int EVENT_TYPE_DEFAULT_SIZE = 4;

    private static final long CLEAN_TIME = 60000;

    /**
     * Holds one entry per call from callStart until callEnd or callFailed; a concurrent map
     * because events for different calls can arrive on different threads.
     */
    private Map<Call, NetMeter> timeMap = new ConcurrentHashMap<>(EVENT_TYPE_DEFAULT_SIZE);

    @Override
    public void callEnd(Call call) {
        // Stamp before printing so the logged summary already contains the end time.
        getNetMeter(call).ifPresent(meter -> meter.setCallEnd(System.currentTimeMillis()));
        printAndRemoveNetMeter(call);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        getNetMeter(call).ifPresent(meter -> meter.setCallFailed(System.currentTimeMillis()));
        printAndRemoveNetMeter(call);
    }

    @Override
    public void callStart(Call call) {
        // A null call gets no entry, so every later event for it is a no-op as well.
        if (call == null) {
            // no need to process call is null. return briefly
            return;
        }
        // setCallStart has to be the first setter used, because it resets every other timestamp.
        NetMeter netMeter = new NetMeter();
        netMeter.setCallStart(System.currentTimeMillis());
        // A second callStart for the same call replaces the earlier meter and its timestamps.
        timeMap.put(call, netMeter);

        startTimer(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        getNetMeter(call).ifPresent(meter -> meter.setConnectEnd(System.currentTimeMillis()));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        getNetMeter(call).ifPresent(meter -> meter.setConnectStart(System.currentTimeMillis()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        getNetMeter(call).ifPresent(meter -> meter.setConnectionAcquired(System.currentTimeMillis()));
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        getNetMeter(call).ifPresent(meter -> meter.setDnsEnd(System.currentTimeMillis()));
        // Also logs the resolved addresses separated by spaces and skipping null entries; two
        // addresses A and B give "[A B ]" with a trailing space.
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (InetAddress inetAddress : inetAddressList) {
                if (inetAddress == null) {
                    continue;
                }
                sb.append(inetAddress.getHostAddress()).append(" ");
            }
            RunLog.d(TAG, "domainName = " + domainName + " hostAddress = [" + sb.toString() + "]");
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        getNetMeter(call).ifPresent(meter -> meter.setDnsStart(System.currentTimeMillis()));
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        getNetMeter(call).ifPresent(meter -> meter.setRequestBodyEnd(System.currentTimeMillis()));
    }

    @Override
    public void requestBodyStart(Call call) {
        getNetMeter(call).ifPresent(meter -> meter.setRequestBodyStart(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        getNetMeter(call).ifPresent(meter -> meter.setRequestHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void requestHeadersStart(Call call) {
        getNetMeter(call).ifPresent(meter -> meter.setRequestHeadersStart(System.currentTimeMillis()));
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        getNetMeter(call).ifPresent(meter -> meter.setResponseBodyEnd(System.currentTimeMillis()));
    }

    @Override
    public void responseBodyStart(Call call) {
        getNetMeter(call).ifPresent(meter -> meter.setResponseBodyStart(System.currentTimeMillis()));
    }

    @Override
    public void responseHeadersEnd(Call call, Response cachedResponse) {
        getNetMeter(call).ifPresent(meter -> meter.setResponseHeadersEnd(System.currentTimeMillis()));
    }

    @Override
    public void responseHeadersStart(Call call) {
        getNetMeter(call).ifPresent(meter -> meter.setResponseHeadersStart(System.currentTimeMillis()));
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        getNetMeter(call).ifPresent(meter -> meter.setSecureConnectEnd(System.currentTimeMillis()));
    }

    @Override
    public void secureConnectStart(Call call) {
        getNetMeter(call).ifPresent(meter -> meter.setSecureConnectStart(System.currentTimeMillis()));
    }

    private void startTimer(Call call) {
    }

    private void removeIfPresent(Call call) {
        if (timeMap.containsKey(call)) {
            printAndRemoveNetMeter(call);
        }
    }

    private void printAndRemoveNetMeter(Call call) {
        if (call == null) {
            return;
        }
        // Printing has to happen before removal, because printNetMeterInfo fetches the meter from
        // the map again.
        if (timeMap.containsKey(call)) {
            printNetMeterInfo(call);
            timeMap.remove(call);
        }
    }

    private void printNetMeterInfo(Call call) {
        Optional<NetMeter> meterOptional = getNetMeter(call);
        Optional<HttpUrl> urlOptional = getHttpUrl(call);
        // Without a URL nothing is logged, but the entry is still removed by the caller.
        if (meterOptional.isPresent() && urlOptional.isPresent()) {
            NetMeter latencyInfo = meterOptional.get();
            HttpUrl httpUrl = urlOptional.get();
            String requestType = "";
            try {
                // Reduces the path to its last segment: "/v1/asr/stream/" loses its trailing slash
                // to become "/v1/asr/stream", and the text after the last '/' gives "stream"; a
                // path of "/" ends as the empty string.
                requestType = httpUrl.encodedPath();
                if (requestType.endsWith("/")) {
                    requestType = requestType.substring(0, requestType.length() - 1);
                }

                int urlLastSlashIndex = requestType.lastIndexOf('/');
                if (urlLastSlashIndex >= 0) {
                    requestType = requestType.substring(urlLastSlashIndex + 1);
                }
            } catch (IndexOutOfBoundsException e) {
                RunLog.e(TAG, "IndexOutOfBoundsException for httpUrl", e);
            }
            RunLog.i(TAG, "requestType = " + requestType + " latency -> " + latencyInfo.toString());
        }
    }

    private Optional<NetMeter> getNetMeter(Call call) {
        if (call == null) {
            return Optional.empty();
        }
        // Absent calls give empty either way, since get would also return null for a missing key.
        return Optional.ofNullable(timeMap.containsKey(call) ? timeMap.get(call) : null);
    }

    private Optional<HttpUrl> getHttpUrl(Call call) {
        // Empty when the call, its request or the request URL is null.
        return Optional.ofNullable(Optional.ofNullable(call)
            .map(Call::request)
            .map(request -> request.url())
            .orElse(null));
    }

    /**
     * Mutable per-call record of event times in epoch milliseconds; its private constructor means
     * only the enclosing listener creates it, in callStart.
     */
    public static class NetMeter {
        private long callStart;

        private long dnsStart;

        private long dnsEnd;

        private long connectStart;

        private long secureConnectStart;

        private long secureConnectEnd;

        private long connectEnd;

        private long connectionAcquired;

        private long requestHeadersStart;

        private long requestHeadersEnd;

        private long requestBodyStart;

        private long requestBodyEnd;

        private long responseHeadersStart;

        private long responseHeadersEnd;

        private long responseBodyStart;

        private long responseBodyEnd;

        private long callEnd;

        private long callFailed;

        private NetMeter() {
        }

        public void setCallEnd(long callEnd) {
            this.callEnd = callEnd;
        }

        public void setCallFailed(long callFailed) {
            this.callFailed = callFailed;
        }

        public void setCallStart(long callStart) {
            this.callStart = callStart;
            // Unstamped phases then show as -1 in the summary, unlike 0, which means the event
            // happened in the same millisecond as the start; with callStart 1000 every other field
            // becomes 999, so a call that reused a pooled connection logs "dnsSE:-1--1".
            long baseTime = callStart - 1; // current time - 1, use it as a standard for initial timestamps.
            this.dnsStart = baseTime;
            this.dnsEnd = baseTime;
            this.connectStart = baseTime;
            this.secureConnectStart = baseTime;
            this.secureConnectEnd = baseTime;
            this.connectEnd = baseTime;
            this.connectionAcquired = baseTime;
            this.requestHeadersStart = baseTime;
            this.requestHeadersEnd = baseTime;
            this.requestBodyStart = baseTime;
            this.requestBodyEnd = baseTime;
            this.responseHeadersStart = baseTime;
            this.responseHeadersEnd = baseTime;
            this.responseBodyStart = baseTime;
            this.responseBodyEnd = baseTime;
            this.callEnd = baseTime;
            this.callFailed = baseTime;
        }

        public void setConnectEnd(long connectEnd) {
            this.connectEnd = connectEnd;
        }

        public void setConnectStart(long connectStart) {
            this.connectStart = connectStart;
        }

        public void setConnectionAcquired(long connectionAcquired) {
            this.connectionAcquired = connectionAcquired;
        }

        public void setDnsEnd(long dnsEnd) {
            this.dnsEnd = dnsEnd;
        }

        public void setDnsStart(long dnsStart) {
            this.dnsStart = dnsStart;
        }

        public void setRequestBodyEnd(long requestBodyEnd) {
            this.requestBodyEnd = requestBodyEnd;
        }

        public void setRequestBodyStart(long requestBodyStart) {
            this.requestBodyStart = requestBodyStart;
        }

        public void setRequestHeadersEnd(long requestHeadersEnd) {
            this.requestHeadersEnd = requestHeadersEnd;
        }

        public void setRequestHeadersStart(long requestHeadersStart) {
            this.requestHeadersStart = requestHeadersStart;
        }

        public void setResponseBodyEnd(long responseBodyEnd) {
            this.responseBodyEnd = responseBodyEnd;
        }

        public void setResponseBodyStart(long responseBodyStart) {
            this.responseBodyStart = responseBodyStart;
        }

        public void setResponseHeadersEnd(long responseHeadersEnd) {
            this.responseHeadersEnd = responseHeadersEnd;
        }

        public void setResponseHeadersStart(long responseHeadersStart) {
            this.responseHeadersStart = responseHeadersStart;
        }

        public void setSecureConnectEnd(long secureConnectEnd) {
            this.secureConnectEnd = secureConnectEnd;
        }

        public void setSecureConnectStart(long secureConnectStart) {
            this.secureConnectStart = secureConnectStart;
        }

        private String createLatencyInfo() {
            // Each value is an offset in milliseconds from callStart: with callStart 1000,
            // dnsStart 1005 and dnsEnd 1020 the text has "dnsSE:5-20". Keys are unquoted, so this
            // is not strict JSON, and a successful call shows callFailed:-1 while a failed one
            // shows callEnd:-1.
            String jsonStr = "{" + "dnsSE:" + (dnsStart - callStart) + "-" + (dnsEnd - callStart) + "," + "connSE:"
                + (connectStart - callStart) + "-" + (connectEnd - callStart) + "," + "sslSE:"
                + (secureConnectStart - callStart) + "-" + (secureConnectEnd - callStart) + "," + "connAcquired:"
                + (connectionAcquired - callStart) + "," + "reqHeaderSE:" + (requestHeadersStart - callStart) + "-"
                + (requestHeadersEnd - callStart) + "," + "reqBodySE:" + (requestBodyStart - callStart) + "-"
                + (requestBodyEnd - callStart) + "," + "resHeaderSE:" + (responseHeadersStart - callStart) + "-"
                + (responseHeadersEnd - callStart) + "," + "resBodySE:" + (responseBodyStart - callStart) + "-"
                + (responseBodyEnd - callStart) + "," + "callEnd:" + (callEnd - callStart) + "," + "callFailed:"
                + (callFailed - callStart) + "}";
            return jsonStr;
        }

        @Override
        public String toString() {
            return createLatencyInfo();
        }
    }
}
