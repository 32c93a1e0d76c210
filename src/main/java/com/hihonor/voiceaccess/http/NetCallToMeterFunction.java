package com.hihonor.voiceaccess.http;

import java.util.function.Function;

import okhttp3.d_2;

/**
 * Passes a d_2 to extractUrlHolder; any other input throws ClassCastException.
 */
public final class NetCallToMeterFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return NetworkMeterEventListener.extractUrlHolder((d_2) obj);
    }
}
