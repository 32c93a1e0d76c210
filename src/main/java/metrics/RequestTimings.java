/*
 * Holds a fixed set of per-stage request durations as final fields, filled once from a
 * RequestTimingsBuilder whose public fields callers set directly. Nothing here computes or checks
 * one field from another, so the total and the connection sum are whatever the caller stored. Any
 * field left unset reads as 0, and toString renders every value for logging.
 */
package metrics;

/**
 * 此类用于记录每个阶段的请求耗时
 *
 */
@Deprecated
public final class RequestTimings {

    /**
     * 请求总耗时
     */
    public final long callTotalTime;

    /**
     * 排队等待耗时
     */
    public final long queueWaitingDuration;

    /**
     * DNS 解析耗时
     */
    public final long dnsResolutionDuration;

    /**
     * TCP 连接耗时
     */
    public final long tcpConnectionDuration;

    /**
     * TLS 连接耗时
     */
    public final long tlsConnectionDuration;

    /**
     * 总连接耗时
     */
    public final long totalConnectionDuration;

    /**
     * 客户端处理请求耗时
     */
    public final long clientProcessingRequestDuration;

    /**
     * 请求发送耗时
     */
    public final long requestSendingDuration;

    /**
     * 服务端处理耗时
     */
    public final long serverProcessingDuration;

    /**
     * 响应接收耗时
     */
    public final long responseReceivingDuration;

    /**
     * 响应体解析耗时
     */
    public final long responseBodyParsingDuration;

    /**
     * Copies every builder field at construction, so changing the builder afterwards does not
     * alter this object, and one builder can produce several snapshots.
     */
    public RequestTimings(RequestTimingsBuilder builder) {
        callTotalTime = builder.callTotalTime;
        queueWaitingDuration = builder.queueWaitingDuration;
        dnsResolutionDuration = builder.dnsResolutionDuration;
        tcpConnectionDuration = builder.tcpConnectionDuration;
        tlsConnectionDuration = builder.tlsConnectionDuration;
        totalConnectionDuration = builder.totalConnectionDuration;
        clientProcessingRequestDuration = builder.clientProcessingRequestDuration;
        requestSendingDuration = builder.requestSendingDuration;
        serverProcessingDuration = builder.serverProcessingDuration;
        responseReceivingDuration = builder.responseReceivingDuration;
        responseBodyParsingDuration = builder.responseBodyParsingDuration;
    }

    /**
     * The label and the proxySelectTime and isQuicResponse entries are fixed text rather than
     * fields, so they read the same for every object. Example: a builder with only callTotalTime
     * set to 120 prints callTotalTime=120 and 0 for every other value.
     */
    @Override
    public final String toString() {
        return "EvenListerInfo{" +
                "callTotalTime=" + callTotalTime +
                ", proxySelectTime=0" +
                ", queueWaitingDuration=" + queueWaitingDuration +
                ", dnsResolutionDuration=" + dnsResolutionDuration +
                ", tcpConnectionDuration=" + tcpConnectionDuration +
                ", tlsConnectionDuration=" + tlsConnectionDuration +
                ", totalConnectionDuration=" + totalConnectionDuration +
                ", clientProcessingRequestDuration=" + clientProcessingRequestDuration +
                ", requestSendingDuration=" + requestSendingDuration +
                ", serverProcessingDuration=" + serverProcessingDuration +
                ", responseReceivingDuration=" + responseReceivingDuration +
                ", responseBodyParsingDuration=" + responseBodyParsingDuration +
                ", isQuicResponse=false" +
                '}';
    }

    /**
     * A plain mutable holder with no setters or build method: callers assign the fields and pass
     * the builder to the RequestTimings constructor. Long fields start at 0, which is the value
     * any unassigned stage ends up with.
     */
    public static final class RequestTimingsBuilder {

        /**
         * 请求总耗时
         */
        public long callTotalTime;

        /**
         * 排队等待耗时
         */
        public long queueWaitingDuration;

        /**
         * DNS 解析耗时
         */
        public long dnsResolutionDuration;

        /**
         * TCP 连接耗时
         */
        public long tcpConnectionDuration;

        /**
         * TLS 连接耗时
         */
        public long tlsConnectionDuration;

        /**
         * 总连接耗时
         */
        public long totalConnectionDuration;

        /**
         * 客户端处理请求耗时
         */
        public long clientProcessingRequestDuration;

        /**
         * 请求发送耗时
         */
        public long requestSendingDuration;

        /**
         * 服务端处理耗时
         */
        public long serverProcessingDuration;

        /**
         * 响应接收耗时
         */
        public long responseReceivingDuration;

        /**
         * 响应体解析耗时
         */
        public long responseBodyParsingDuration;

        public RequestTimingsBuilder() {}
    }
}
