/*
 * Consumer that records one timing mark on each accepted NetMeter, chosen by the actionId set at
 * construction; it handles DNS start, connect start, request body end, the response phases and
 * call failure, none of which NetMeterEventConsumer records.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import java.util.function.Consumer;

public final class NetMeterTimingConsumer implements Consumer {
    /**
     * Fixed per instance, so a given instance records the same mark on every call.
     */
    public final int actionId;

    public NetMeterTimingConsumer(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.actionId) {
            case 0:
                NetworkMeterEventListener.markResponseHeadersStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 1:
                NetworkMeterEventListener.markCallFailed((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 2:
                NetworkMeterEventListener.markResponseBodyEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 3:
                NetworkMeterEventListener.markConnectStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 4:
                NetworkMeterEventListener.markRequestBodyEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 5:
                NetworkMeterEventListener.markResponseBodyStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 6:
                NetworkMeterEventListener.markResponseHeadersEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            // Every actionId other than 0 to 6, for example 7 or -1, records the DNS start.
            default:
                NetworkMeterEventListener.markDnsStart((NetworkMeterEventListener.NetMeter) obj);
                return;
        }
    }
}
