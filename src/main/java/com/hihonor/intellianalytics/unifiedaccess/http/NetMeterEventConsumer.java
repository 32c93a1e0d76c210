/*
 * Consumer that records one network timing mark on each accepted NetMeter, the mark being fixed by
 * the actionId passed at construction. Nine marks share this class through the switch below, and
 * NetMeterTimingConsumer covers the other marks in the same way, so the two classes never record
 * the same event.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import java.util.function.Consumer;

public final class NetMeterEventConsumer implements Consumer {
    /**
     * Chooses the mark to record; it is read only in accept and never changes after construction.
     */
    public final int actionId;

    public NetMeterEventConsumer(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.actionId) {
            case 0:
                NetworkMeterEventListener.markCallEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 1:
                NetworkMeterEventListener.markConnectionAcquired((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 2:
                NetworkMeterEventListener.markSecureConnectEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 3:
                NetworkMeterEventListener.markSecureConnectStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 4:
                NetworkMeterEventListener.markRequestHeadersEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 5:
                NetworkMeterEventListener.markRequestBodyStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 6:
                NetworkMeterEventListener.markConnectEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 7:
                NetworkMeterEventListener.markDnsEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            // Any actionId outside 0 to 7, such as 8 or -1, records the request headers start, so
            // an unknown id never fails but silently marks that event.
            default:
                NetworkMeterEventListener.markRequestHeadersStart((NetworkMeterEventListener.NetMeter) obj);
                return;
        }
    }
}
