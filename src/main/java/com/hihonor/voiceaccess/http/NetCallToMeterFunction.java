package com.hihonor.voiceaccess.http;

import java.util.function.Function;

import okhttp3.Call;

/**
 * Passes a Call to extractUrlHolder; any other input throws ClassCastException.
 */
public final class NetCallToMeterFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return NetworkMeterEventListener.extractUrlHolder((Call) obj);
    }
}
