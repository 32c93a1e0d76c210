/*
 * Stamps one phase of a NetworkMeterEventListener.NetMeter with the current wall-clock time in
 * milliseconds. The index given to the constructor fixes that phase, so each instance always
 * records the same kind of event. The phases here are DNS start, call end and call failure,
 * response headers end, request body end, secure connect end, and request headers end and start.
 * NetMeterConsumerB records a further set of phases in the same way.
 */
package com.hihonor.voiceaccess.http;

import java.util.function.Consumer;

/**
 * Records one net meter event, chosen by index.
 */
public final class NetMeterConsumerA implements Consumer {
    /**
     * Selects which NetMeter phase accept stamps with the current time. Any index outside 0 to 6
     * falls through to requestHeadersStart.
     */
    public final int index;

    /**
     * No range check is made here, so an unexpected index only shows up later as a stamp on
     * requestHeadersStart.
     */
    public NetMeterConsumerA(int i) {
        this.index = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The time is read when accept runs, not when the event happened. The argument must be a
        // NetMeter, or the cast throws ClassCastException. For example, index 2 sets
        // responseHeadersEnd.
        switch (this.index) {
            case 0:
                ((NetworkMeterEventListener.NetMeter) obj).setDnsStart(System.currentTimeMillis());
                return;
            case 1:
                ((NetworkMeterEventListener.NetMeter) obj).setCallEnd(System.currentTimeMillis());
                return;
            case 2:
                ((NetworkMeterEventListener.NetMeter) obj).setResponseHeadersEnd(System.currentTimeMillis());
                return;
            case 3:
                ((NetworkMeterEventListener.NetMeter) obj).setRequestBodyEnd(System.currentTimeMillis());
                return;
            case 4:
                ((NetworkMeterEventListener.NetMeter) obj).setSecureConnectEnd(System.currentTimeMillis());
                return;
            case 5:
                ((NetworkMeterEventListener.NetMeter) obj).setCallFailed(System.currentTimeMillis());
                return;
            case 6:
                ((NetworkMeterEventListener.NetMeter) obj).setRequestHeadersEnd(System.currentTimeMillis());
                return;
            default:
                ((NetworkMeterEventListener.NetMeter) obj).setRequestHeadersStart(System.currentTimeMillis());
                return;
        }
    }
}
