package com.hihonor.voiceaccess.http;

import java.util.function.Function;

import okhttp3.Call;

/**
 * Maps a Call to its Request; any other input throws ClassCastException.
 */
public final class NetCallToMeterFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Call) obj).request();
    }
}
