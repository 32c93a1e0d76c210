/*
 * Stamps one phase of a NetworkMeterEventListener.NetMeter with the current wall-clock time in
 * milliseconds, in the same way as NetMeterConsumerA but for other phases. These are connection
 * acquired, DNS end, response body start and end, secure connect start, response headers start,
 * connect start and end, and request body start. The index passed to the constructor picks the
 * phase for the life of the instance.
 */
package com.hihonor.voiceaccess.http;

import java.util.function.Consumer;

/**
 * Records one net meter event, chosen by index.
 */
public final class NetMeterConsumerB implements Consumer {
    /**
     * Selects which NetMeter phase accept stamps with the current time. Any index outside 0 to 7
     * falls through to requestBodyStart.
     */
    public final int index;

    /**
     * The index is stored unchecked, so a wrong value silently stamps requestBodyStart.
     */
    public NetMeterConsumerB(int i) {
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch reads System.currentTimeMillis at call time and casts the argument to
        // NetMeter; any other argument type throws ClassCastException. For example, index 6 sets
        // connectStart and index 7 sets connectEnd.
        switch (this.index) {
            case 0:
                ((NetworkMeterEventListener.NetMeter) obj).setConnectionAcquired(System.currentTimeMillis());
                return;
            case 1:
                ((NetworkMeterEventListener.NetMeter) obj).setDnsEnd(System.currentTimeMillis());
                return;
            case 2:
                ((NetworkMeterEventListener.NetMeter) obj).setResponseBodyEnd(System.currentTimeMillis());
                return;
            case 3:
                ((NetworkMeterEventListener.NetMeter) obj).setResponseBodyStart(System.currentTimeMillis());
                return;
            case 4:
                ((NetworkMeterEventListener.NetMeter) obj).setSecureConnectStart(System.currentTimeMillis());
                return;
            case 5:
                ((NetworkMeterEventListener.NetMeter) obj).setResponseHeadersStart(System.currentTimeMillis());
                return;
            case 6:
                ((NetworkMeterEventListener.NetMeter) obj).setConnectStart(System.currentTimeMillis());
                return;
            case 7:
                ((NetworkMeterEventListener.NetMeter) obj).setConnectEnd(System.currentTimeMillis());
                return;
            default:
                ((NetworkMeterEventListener.NetMeter) obj).setRequestBodyStart(System.currentTimeMillis());
                return;
        }
    }
}
