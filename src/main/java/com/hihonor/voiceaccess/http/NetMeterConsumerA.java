package com.hihonor.voiceaccess.http;

import java.util.function.Consumer;

/**
 * Records one net meter event, chosen by index.
 */
public final class NetMeterConsumerA implements Consumer {
    /**
     * Selects which NetworkMeterEventListener record method accept calls. Any index outside 0 to 6
     * falls through to recordRequestHeadersStart.
     */
    public final int index;

    public NetMeterConsumerA(int i) {
        this.index = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                NetworkMeterEventListener.recordDnsStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 1:
                NetworkMeterEventListener.recordCallEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 2:
                NetworkMeterEventListener.recordResponseHeadersEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 3:
                NetworkMeterEventListener.recordRequestBodyEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 4:
                NetworkMeterEventListener.recordSecureConnectEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 5:
                NetworkMeterEventListener.recordCallFailed((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 6:
                NetworkMeterEventListener.recordRequestHeadersEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            default:
                NetworkMeterEventListener.recordRequestHeadersStart((NetworkMeterEventListener.NetMeter) obj);
                return;
        }
    }
}
