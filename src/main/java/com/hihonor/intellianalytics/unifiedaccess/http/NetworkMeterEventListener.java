/*
 * Times each phase of an OkHttp call and logs the result when the call finishes. callStart creates
 * a NetMeter for the Call in a concurrent map. Each phase callback looks up that meter and, if it
 * is there, applies a consumer object to it. callEnd or callFailed logs the latency string with
 * the last path segment of the request URL and then removes the entry. Events for calls with no
 * entry in the map are ignored. The static mark helpers stamp a given meter with the current
 * wall-clock time from outside the listener.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import com.hihonor.intellianalytics.utils.log.RunLog;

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
 * 计算各个阶段耗时
 *
 */
public class NetworkMeterEventListener extends EventListener {
    private static final String TAG = "NetworkMeterEventListener";

    /**
     * Only the starting capacity of the call map; the map grows as more calls are tracked.
     */
    private static final int EVENT_TYPE_DEFAULT_SIZE = 4;

    private static final long CLEAN_TIME = 60000L;

    /**
     * Keyed by Call, so calls that overlap keep separate meters; a concurrent map is used because
     * callbacks for different calls may arrive on different threads.
     */
    private Map<Call, NetMeter> timeMap = new ConcurrentHashMap<>(EVENT_TYPE_DEFAULT_SIZE);

    /**
     * Holds the wall-clock stamps of one call. Every field is an absolute time in milliseconds,
     * turned into an offset from callStart only when the meter is printed.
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

        /**
         * Private, so meters are created only inside this listener, in callStart.
         */
        private NetMeter() {
        }

        /**
         * Formats each phase as start-end offsets from callStart. With callStart 1000, dnsStart
         * 1005 and dnsEnd 1020 the entry reads dnsSE:5-20. A phase that was never stamped keeps
         * callStart - 1 and shows as -1--1.
         */
        private String createLatencyInfo() {
            final String dnsLatency = (dnsStart - callStart) + "-" + (dnsEnd - callStart);
            final String connectLatency = (connectStart - callStart) + "-" + (connectEnd
                    - callStart);
            final String sslConnectLatency =
                    (secureConnectStart - callStart) + "-" + (secureConnectEnd - callStart);
            // Connection acquisition is a single moment, so it gets one offset rather than a
            // start-end pair.
            final String connectionAcquiredLatency = (connectionAcquired - callStart) + "";
            final String requestHeadersLatency =
                    (requestHeadersStart - callStart) + "-" + (requestHeadersEnd - callStart);
            final String requestBodyLatency =
                    (requestBodyStart - callStart) + "-" + (requestBodyEnd - callStart);
            final String responseHeadersLatency =
                    (responseHeadersStart - callStart) + "-" + (responseHeadersEnd - callStart);
            final String responseBodyLatency =
                    (responseBodyStart - callStart) + "-" + (responseBodyEnd - callStart);

            final StringBuilder builder = new StringBuilder();
            builder.append("{");
            builder.append("dnsSE:").append(dnsLatency).append(",");
            builder.append("connSE:").append(connectLatency).append(",");
            builder.append("sslSE:").append(sslConnectLatency).append(",");
            builder.append("connAcquired:").append(connectionAcquiredLatency).append(",");
            builder.append("reqHeaderSE:").append(requestHeadersLatency).append(",");
            builder.append("reqBodySE:").append(requestBodyLatency).append(",");
            builder.append("resHeaderSE:").append(responseHeadersLatency).append(",");
            builder.append("resBodySE:").append(responseBodyLatency).append(",");
            // Whichever of callEnd and callFailed was not stamped prints as -1, so a call that
            // succeeded shows callFailed:-1.
            builder.append("callEnd:").append(callEnd - callStart).append(",");
            builder.append("callFailed:").append(callFailed - callStart);
            builder.append("}");
            return builder.toString();
        }

        /**
         * These setters only store a time and check no order, so a stamp earlier than callStart
         * prints as a negative offset.
         */
        public void setCallEnd(final long timeMillis) {
            this.callEnd = timeMillis;
        }

        public void setCallFailed(final long timeMillis) {
            this.callFailed = timeMillis;
        }

        /**
         * Must be the first setter used on a meter. Besides storing the start, it resets every
         * other stamp to callStart - 1, so any phase that never happens prints as -1. Calling it
         * later would wipe phases already recorded.
         */
        public void setCallStart(final long timeMillis) {
            this.callStart = timeMillis;
            this.dnsStart = this.callStart - 1;
            this.dnsEnd = this.callStart - 1;
            this.connectStart = this.callStart - 1;
            this.secureConnectStart = this.callStart - 1;
            this.secureConnectEnd = this.callStart - 1;
            this.connectEnd = this.callStart - 1;
            this.connectionAcquired = this.callStart - 1;
            this.requestHeadersStart = this.callStart - 1;
            this.requestHeadersEnd = this.callStart - 1;
            this.requestBodyStart = this.callStart - 1;
            this.requestBodyEnd = this.callStart - 1;
            this.responseHeadersStart = this.callStart - 1;
            this.responseHeadersEnd = this.callStart - 1;
            this.responseBodyStart = this.callStart - 1;
            this.responseBodyEnd = this.callStart - 1;
            this.callEnd = this.callStart - 1;
            this.callFailed = this.callStart - 1;
        }

        public void setConnectEnd(final long timeMillis) {
            this.connectEnd = timeMillis;
        }

        public void setConnectStart(final long timeMillis) {
            this.connectStart = timeMillis;
        }

        public void setConnectionAcquired(final long timeMillis) {
            this.connectionAcquired = timeMillis;
        }

        public void setDnsEnd(final long timeMillis) {
            this.dnsEnd = timeMillis;
        }

        public void setDnsStart(final long timeMillis) {
            this.dnsStart = timeMillis;
        }

        public void setRequestBodyEnd(final long timeMillis) {
            this.requestBodyEnd = timeMillis;
        }

        public void setRequestBodyStart(final long timeMillis) {
            this.requestBodyStart = timeMillis;
        }

        public void setRequestHeadersEnd(final long timeMillis) {
            this.requestHeadersEnd = timeMillis;
        }

        public void setRequestHeadersStart(final long timeMillis) {
            this.requestHeadersStart = timeMillis;
        }

        public void setResponseBodyEnd(final long timeMillis) {
            this.responseBodyEnd = timeMillis;
        }

        public void setResponseBodyStart(final long timeMillis) {
            this.responseBodyStart = timeMillis;
        }

        public void setResponseHeadersEnd(final long timeMillis) {
            this.responseHeadersEnd = timeMillis;
        }

        public void setResponseHeadersStart(final long timeMillis) {
            this.responseHeadersStart = timeMillis;
        }

        public void setSecureConnectEnd(final long timeMillis) {
            this.secureConnectEnd = timeMillis;
        }

        public void setSecureConnectStart(final long timeMillis) {
            this.secureConnectStart = timeMillis;
        }

        @Override
        public String toString() {
            return createLatencyInfo();
        }
    }

    /**
     * requestOf and urlOf are plain accessors; getCallRequest and extractHttpUrl expose them
     * publicly.
     */
    private static Request requestOf(final Call call) {
        return call.request();
    }

    private static HttpUrl urlOf(final Request request) {
        return request.url();
    }

    public static Request getCallRequest(final Call call) {
        return requestOf(call);
    }

    public static HttpUrl extractHttpUrl(final Request request) {
        return urlOf(request);
    }

    /**
     * 记录Call流程结束
     *
     * @param meter NetMeter
     */
    private static void recordCallEnd(final NetMeter meter) {
        // Each record helper stamps System.currentTimeMillis into one field of the given meter;
        // the meter is used directly, so a null meter throws NullPointerException.
        meter.setCallEnd(System.currentTimeMillis());
    }

    /**
     * 记录Call流程失败时间
     *
     * @param meter NetMeter
     */
    private static void recordCallFailed(final NetMeter meter) {
        meter.setCallFailed(System.currentTimeMillis());
    }

    /**
     * 记录Connect结束时间
     *
     * @param meter NetMeter
     */
    private static void recordConnectEnd(final NetMeter meter) {
        meter.setConnectEnd(System.currentTimeMillis());
    }

    /**
     * 记录Connect开始时间
     *
     * @param meter NetMeter
     */
    private static void recordConnectStart(final NetMeter meter) {
        meter.setConnectStart(System.currentTimeMillis());
    }

    /**
     * 记录Connect acquired的时间
     *
     * @param meter NetMeter
     */
    private static void recordConnectionAcquired(final NetMeter meter) {
        meter.setConnectionAcquired(System.currentTimeMillis());
    }

    /**
     * 记录dns请求结束时间
     *
     * @param meter NetMeter
     */
    private static void recordDnsEnd(final NetMeter meter) {
        meter.setDnsEnd(System.currentTimeMillis());
    }

    /**
     * 记录dns请求开始时间
     *
     * @param meter NetMeter
     */
    private static void recordDnsStart(final NetMeter meter) {
        meter.setDnsStart(System.currentTimeMillis());
    }

    /**
     * record request body end time
     *
     * @param meter NetMeter
     */
    private static void recordRequestBodyEnd(final NetMeter meter) {
        meter.setRequestBodyEnd(System.currentTimeMillis());
    }

    /**
     * 记录request body开始时间
     *
     * @param meter NetMeter
     */
    private static void recordRequestBodyStart(final NetMeter meter) {
        meter.setRequestBodyStart(System.currentTimeMillis());
    }

    /**
     * 记录request header 结束时间
     *
     * @param meter NetMeter
     */
    private static void recordRequestHeadersEnd(final NetMeter meter) {
        meter.setRequestHeadersEnd(System.currentTimeMillis());
    }

    /**
     * 记录request header开始时间
     *
     * @param meter NetMeter
     */
    private static void recordRequestHeadersStart(final NetMeter meter) {
        meter.setRequestHeadersStart(System.currentTimeMillis());
    }

    /**
     * 记录response body结束时间
     *
     * @param meter NetMeter
     */
    private static void recordResponseBodyEnd(final NetMeter meter) {
        meter.setResponseBodyEnd(System.currentTimeMillis());
    }

    /**
     * 记录response body开始时间
     *
     * @param meter NetMeter
     */
    private static void recordResponseBodyStart(final NetMeter meter) {
        meter.setResponseBodyStart(System.currentTimeMillis());
    }

    /**
     * 记录response header结束时间
     *
     * @param meter NetMeter
     */
    private static void recordResponseHeadersEnd(final NetMeter meter) {
        meter.setResponseHeadersEnd(System.currentTimeMillis());
    }

    /**
     * 记录response header开始时间
     *
     * @param meter NetMeter
     */
    private static void recordResponseHeadersStart(final NetMeter meter) {
        meter.setResponseHeadersStart(System.currentTimeMillis());
    }

    /**
     * 记录secure connect结束时间
     *
     * @param meter NetMeter
     */
    private static void recordSecureConnectEnd(final NetMeter meter) {
        meter.setSecureConnectEnd(System.currentTimeMillis());
    }

    /**
     * 记录secure connect开始时间
     *
     * @param meter NetMeter
     */
    private static void recordSecureConnectStart(final NetMeter meter) {
        meter.setSecureConnectStart(System.currentTimeMillis());
    }

    /**
     * Passes a non-null call through two mapper objects and casts the outcome to HttpUrl. A null
     * call, or a null from either mapper, gives empty.
     */
    private Optional<HttpUrl> getHttpUrl(final Call call) {
        return Optional.ofNullable((HttpUrl) Optional.ofNullable(call).map(new NetMeterRequestMapper()).map(
                new NetMeterResponseMapper()).orElse(null));
    }

    /**
     * Empty for a null call, for a call never passed to callStart, or for one whose meter was
     * already removed.
     */
    private Optional<NetMeter> getNetMeter(final Call call) {
        if (null == call) {
            return Optional.empty();
        }
        return Optional.ofNullable(timeMap.containsKey(call) ? timeMap.get(call) : null);
    }

    /**
     * Logs and then drops the meter of a tracked call, and leaves untracked or null calls alone.
     * So a second end event for the same call does not log again.
     */
    private void printAndRemoveNetMeter(final Call call) {
        if (null == call) {
            return;
        }
        if (!timeMap.containsKey(call)) {
            return;
        }
        printNetMeterInfo(call);
        // Removal happens even when printNetMeterInfo logged nothing because the URL was missing,
        // so the entry does not stay in the map.
        timeMap.remove(call);
    }

    private void printNetMeterInfo(final Call call) {
        final Optional<NetMeter> meterOptional = getNetMeter(call);
        final Optional<HttpUrl> httpUrlOptional = getHttpUrl(call);

        // Nothing is logged unless both a meter and a URL are available.
        if (!meterOptional.isPresent() || !httpUrlOptional.isPresent()) {
            return;
        }

        NetMeter meter = meterOptional.get();
        HttpUrl httpUrl = httpUrlOptional.get();
        // Stays empty if the path slicing below throws, so the latency line is still logged.
        String requestType = "";

        try {
            requestType = httpUrl.encodedPath();
            // Strips one trailing slash before the last segment is taken. For example, "/a/b/"
            // becomes "/a/b", and the text after the last slash gives "b". A path of "/" ends as
            // an empty string.
            if (requestType.endsWith("/")) {
                requestType = requestType.substring(0, requestType.length() - 1);
            }
            int index = requestType.lastIndexOf('/');
            if (index >= 0) {
                requestType = requestType.substring(index + 1);
            }
        } catch (IndexOutOfBoundsException e) {
            RunLog.e(TAG, "IndexOutOfBoundsException for httpUrl", e);
        }
        RunLog.i(TAG, "requestType = " + requestType + " latency -> " + meter.toString());
    }

    /**
     * Only delegates when the call is in the map; printAndRemoveNetMeter repeats the same check
     * itself.
     */
    private void removeIfTracked(final Call call) {
        if (timeMap.containsKey(call)) {
            printAndRemoveNetMeter(call);
        }
    }

    /**
     * The mark helpers are public forwarders to the private record helpers, so code outside this
     * listener can stamp a meter with the current time.
     */
    public static void markCallEnd(final NetMeter meter) {
        recordCallEnd(meter);
    }

    public static void markCallFailed(final NetMeter meter) {
        recordCallFailed(meter);
    }

    public static void markConnectEnd(final NetMeter meter) {
        recordConnectEnd(meter);
    }

    public static void markConnectStart(final NetMeter meter) {
        recordConnectStart(meter);
    }

    public static void markConnectionAcquired(final NetMeter meter) {
        recordConnectionAcquired(meter);
    }

    public static void markDnsEnd(final NetMeter meter) {
        recordDnsEnd(meter);
    }

    public static void markDnsStart(final NetMeter meter) {
        recordDnsStart(meter);
    }

    public static void markRequestBodyEnd(final NetMeter meter) {
        recordRequestBodyEnd(meter);
    }

    public static void markRequestBodyStart(final NetMeter meter) {
        recordRequestBodyStart(meter);
    }

    public static void markRequestHeadersEnd(final NetMeter meter) {
        recordRequestHeadersEnd(meter);
    }

    public static void markRequestHeadersStart(final NetMeter meter) {
        recordRequestHeadersStart(meter);
    }

    public static void markResponseBodyEnd(final NetMeter meter) {
        recordResponseBodyEnd(meter);
    }

    public static void markResponseBodyStart(final NetMeter meter) {
        recordResponseBodyStart(meter);
    }

    public static void markResponseHeadersEnd(final NetMeter meter) {
        recordResponseHeadersEnd(meter);
    }

    public static void markResponseHeadersStart(final NetMeter meter) {
        recordResponseHeadersStart(meter);
    }

    public static void markSecureConnectEnd(final NetMeter meter) {
        recordSecureConnectEnd(meter);
    }

    public static void markSecureConnectStart(final NetMeter meter) {
        recordSecureConnectStart(meter);
    }

    /**
     * Invoked as soon as a call is enqueued or executed by a client. Starts a new NetMeter for the
     * call.
     */
    @Override
    public void callStart(final Call call) {
        // A null call is ignored, so no meter is created and later events for it find nothing.
        if (call == null) {
            return;
        }
        // One new meter per call; setCallStart also resets every phase field, so it has to come
        // before any other stamp.
        NetMeter meter = new NetMeter();
        meter.setCallStart(System.currentTimeMillis());
        // put replaces any meter already stored for the same Call object, which restarts its
        // timing.
        timeMap.put(call, meter);
        startTimer(call);
    }

    /**
     * Invoked when the entire call has completed. Prints and removes the call's NetMeter.
     */
    @Override
    public void callEnd(final Call call) {
        // The consumer runs only when the call has a meter. The meter is then logged and dropped,
        // so an event arriving later for this call finds no entry.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(0));
        printAndRemoveNetMeter(call);
    }

    /**
     * Invoked when a call fails permanently. Prints and removes the call's NetMeter.
     */
    @Override
    public void callFailed(final Call call, final IOException ioe) {
        // Handled like callEnd but with a different consumer; the IOException itself is neither
        // logged nor stored.
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(1));
        printAndRemoveNetMeter(call);
    }

    /**
     * Invoked after a socket connection was attempted.
     *
     * @param inetSocketAddress the target address
     * @param proxy             the proxy selected to connect with. Proxy.NO_PROXY indicates a direct
     *                          connection.
     * @param protocol          the protocol to communicate with the target.
     */
    @Override
    public void connectEnd(final Call call, final InetSocketAddress inetSocketAddress,
                           final Proxy proxy, final Protocol protocol) {
        // Like every phase callback here, this does nothing for a call without a meter; each
        // callback applies its own consumer, chosen by class and constructor argument.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(6));
    }

    /**
     * Invoked just prior to initiating a socket connection.
     */
    @Override
    public void connectStart(final Call call, final InetSocketAddress inetSocketAddress,
                             final Proxy proxy) {
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(3));
    }

    /**
     * Called when a connection is acquired. This can be due to either a new connection being
     * established or a connection being retrieved from a pool.
     */
    @Override
    public void connectionAcquired(final Call call, final Connection connection) {
        // Reads the meter of the call as it stands; a call already ended or failed has no entry,
        // so nothing changes.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(1));
    }

    /**
     * Called immediately after a domain name lookup, with the resolved addresses.
     */
    @Override
    public void dnsEnd(final Call call, final String dnsName,
                       final List<InetAddress> inetAddressList) {
        // The meter is updated before the addresses are gathered, so building the log text does
        // not delay the stamp.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(7));
        // Addresses are logged only when the resolved list is non-null and non-empty.
        if (inetAddressList != null && !inetAddressList.isEmpty()) {
            StringBuilder ipAddressBuilder = new StringBuilder();

            // Null entries are skipped; each address is followed by a space, so two addresses log
            // as "[first second ]".
            for (InetAddress address : inetAddressList) {
                if (null == address) {
                    continue;
                }

                ipAddressBuilder.append(address.getHostAddress());
                ipAddressBuilder.append(" ");
            }

            RunLog.d(TAG,
                    "domainName = " + dnsName + " hostAddress = [" + ipAddressBuilder.toString()
                            + "]");
        }
    }

    /**
     * Called immediately before a domain name lookup. This method is not invoked if:
     * a) the client uses a pooled connection
     * b) the domain name is an IP address
     */
    @Override
    public void dnsStart(final Call call, final String dnsName) {
        // The argument alone does not pick the event: 7 appears here with NetMeterTimingConsumer
        // and in dnsEnd with NetMeterEventConsumer, so both class and argument must be changed
        // together.
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(7));
    }

    /**
     * Called immediately after a request body has been fully transmitted.
     *
     * @param byteCount length of the request body
     */
    @Override
    public void requestBodyEnd(final Call call, final long byteCount) {
        // byteCount is not kept; only the consumer is applied to the meter.
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(4));
    }

    @Override
    public void requestBodyStart(final Call call) {
        // Uses NetMeterEventConsumer, while requestBodyEnd uses NetMeterTimingConsumer; the two
        // callbacks differ by consumer class and argument.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(5));
    }

    /**
     * Called immediately after all request headers have been transmitted.
     */
    @Override
    public void requestHeadersEnd(final Call call, final Request request) {
        // The request passed in is not read; only the meter is updated.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(4));
    }

    /**
     * Called immediately before transmitting a request's headers.
     */
    @Override
    public void requestHeadersStart(final Call call) {
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(8));
    }

    /**
     * Called immediately after a response body has been fully consumed.
     *
     * @param byteCount length of the response body
     */
    @Override
    public void responseBodyEnd(final Call call, final long byteCount) {
        // As with requestBodyEnd, byteCount is dropped and only the consumer runs.
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(2));
    }

    /**
     * Called immediately before parsing the response body.
     */
    @Override
    public void responseBodyStart(final Call call) {
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(5));
    }

    /**
     * Called immediately after a response header is received.
     */
    @Override
    public void responseHeadersEnd(final Call call, final Response response) {
        // The response object is not inspected; only the timing consumer runs on the meter.
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(6));
    }

    /**
     * Called immediately before attempting to read a response header.
     */
    @Override
    public void responseHeadersStart(final Call call) {
        getNetMeter(call).ifPresent(new NetMeterTimingConsumer(0));
    }

    /**
     * Called after a secure connection has been created for HTTPS requests.
     *
     * @param handshake the TLS handshake of the connection
     */
    @Override
    public void secureConnectEnd(final Call call, final Handshake handshake) {
        // The handshake is not read; only the meter of the call is updated.
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(2));
    }

    /**
     * Called just prior to initiating a TLS connection.
     */
    @Override
    public void secureConnectStart(final Call call) {
        getNetMeter(call).ifPresent(new NetMeterEventConsumer(3));
    }

    private void startTimer(final Call call) {
    }
}
