package com.hihonor.voiceaccess.http;

import java.util.function.Function;

import okhttp3.Request;

/**
 * Maps a Request to its HttpUrl; any other input throws ClassCastException.
 */
public final class RequestToMeterFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ((Request) obj).url();
    }
}
