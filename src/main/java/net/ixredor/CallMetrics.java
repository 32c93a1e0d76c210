package net.ixredor;

/**
 * Metrics collected for a single call, from its start to its end (response, failure or
 * cancel).
 */
public final class CallMetrics {
    public final Timings timings;
    public final String url;
    public final String protocol;
    public final String method;
    public final String networkType;
    /**
     * Stays 0 when no response headers were received.
     */
    public final int code;

    public CallMetrics(MetricsBuilder builder) {
        this.timings = builder.timings;
        this.url = builder.url;
        this.protocol = builder.protocol;
        this.method = builder.method;
        this.networkType = builder.networkType;
        this.code = builder.code;
    }

    /**
     * A timestamp of 0 means the event never happened. Every duration involving that timestamp
     * then becomes 0.
     */
    public static final class MetricsBuilder {
        public Timings timings;
        public String url;
        public String protocol;
        public String method;
        public String networkType;
        public int code;
        public long callStartTime;
        public long callEndTime;
        public long connectStartTime;
        public long connectEndTime;
        public long dnsStartTime;
        public long dnsEndTime;
        public long secureConnectStartTime;
        public long secureConnectEndTime;
        public long requestHeadersStartTime;
        public long requestEndTime;
        public long responseHeadersStartTime;
        public long responseEndTime;

        /**
         * Calculates duration between two timestamps, guaranteeing a non-negative
         * result.
         * 
         * @param start The start timestamp in milliseconds.
         * @param end   The end timestamp in milliseconds.
         * @return The duration in milliseconds. Returns 0 if either timestamp is 0 or
         *         if end < start.
         */
        public static long durationBetween(long start, long end) {
            if (start == 0 || end == 0) {
                return 0;
            }
            return Math.max(end - start, 0);
        }

        /**
         * Returns the first positive value from the given timestamps, or 0 if there is
         * none.
         * 
         * @param timestamps Variable number of timestamps to check in order.
         * @return The first positive timestamp found, or 0 if there is none.
         */
        public static long firstPositive(long... timestamps) {
            for (long timestamp : timestamps) {
                if (timestamp > 0) {
                    return timestamp;
                }
            }
            return 0;
        }

        /**
         * Example: start 1000, dns 1010–1030, connect 1030–1090, TLS 1050–1090, request headers
         * 1095, request end 1100, response headers 1180, response end 1200, call end 1205. This
         * gives queue 10, dns 20, tcp 20, tls 40, connection 60, client 5, sending 5, server 80,
         * receiving 20, parsing 5 and total 205.
         */
        public final CallMetrics build() {
            Timings timings = new Timings();
            timings.callTotalTime = durationBetween(callStartTime, callEndTime);
            // The queue time ends at the first phase that actually ran. On a reused connection,
            // that is the start of the request headers.
            timings.queueWaitingDuration = durationBetween(callStartTime,
                    firstPositive(dnsStartTime, connectStartTime,
                            secureConnectStartTime, requestHeadersStartTime));
            timings.dnsResolutionDuration = durationBetween(dnsStartTime, dnsEndTime);
            // The TCP phase ends where TLS begins, if TLS ran.
            timings.tcpConnectionDuration = durationBetween(connectStartTime,
                    firstPositive(secureConnectStartTime, connectEndTime));
            timings.tlsConnectionDuration = durationBetween(secureConnectStartTime,
                    secureConnectEndTime);
            timings.totalConnectionDuration = durationBetween(connectStartTime,
                    connectEndTime);
            // On a reused connection connectEndTime is 0, so both ends are requestHeadersStartTime
            // and the result is 0.
            timings.clientProcessingRequestDuration = durationBetween(
                    firstPositive(connectEndTime, requestHeadersStartTime),
                    requestHeadersStartTime);
            timings.requestSendingDuration = durationBetween(requestHeadersStartTime,
                    requestEndTime);
            timings.serverProcessingDuration = durationBetween(requestEndTime,
                    responseHeadersStartTime);
            timings.responseReceivingDuration = durationBetween(responseHeadersStartTime,
                    responseEndTime);
            timings.responseBodyParsingDuration = durationBetween(responseEndTime,
                    callEndTime);
            // build can be called again, and it recomputes the timings from the current timestamps
            // each time.
            this.timings = timings;
            return new CallMetrics(this);
        }
    }

    public static final class Timings {
        public long callTotalTime;
        public long queueWaitingDuration;
        public long dnsResolutionDuration;
        public long tcpConnectionDuration;
        public long tlsConnectionDuration;
        public long totalConnectionDuration;
        public long clientProcessingRequestDuration;
        public long requestSendingDuration;
        public long serverProcessingDuration;
        public long responseReceivingDuration;
        public long responseBodyParsingDuration;
    }
}
