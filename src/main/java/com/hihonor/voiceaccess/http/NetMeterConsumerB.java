package com.hihonor.voiceaccess.http;

import java.util.function.Consumer;

/**
 * Records one net meter event, chosen by index.
 */
public final class NetMeterConsumerB implements Consumer {
    /**
     * Selects which NetworkMeterEventListener record method accept calls. Any index outside 0 to 7
     * falls through to recordRequestBodyStart.
     */
    public final int index;

    public NetMeterConsumerB(int i) {
        this.index = i;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                NetworkMeterEventListener.recordConnectionAcquired((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 1:
                NetworkMeterEventListener.recordDnsEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 2:
                NetworkMeterEventListener.recordResponseBodyEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 3:
                NetworkMeterEventListener.recordResponseBodyStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 4:
                NetworkMeterEventListener.recordSecureConnectStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 5:
                NetworkMeterEventListener.recordResponseHeadersStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 6:
                NetworkMeterEventListener.recordConnectStart((NetworkMeterEventListener.NetMeter) obj);
                return;
            case 7:
                NetworkMeterEventListener.recordConnectEnd((NetworkMeterEventListener.NetMeter) obj);
                return;
            default:
                NetworkMeterEventListener.recordRequestBodyStart((NetworkMeterEventListener.NetMeter) obj);
                return;
        }
    }
}
