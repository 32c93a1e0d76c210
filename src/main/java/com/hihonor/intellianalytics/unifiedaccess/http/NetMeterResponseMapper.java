/*
 * Wraps NetworkMeterEventListener.extractHttpUrl as a Function; every input must be an OkHttp
 * Request or the cast fails.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import java.util.function.Function;

import okhttp3.Request;

public final class NetMeterResponseMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return NetworkMeterEventListener.extractHttpUrl((Request) obj);
    }
}
