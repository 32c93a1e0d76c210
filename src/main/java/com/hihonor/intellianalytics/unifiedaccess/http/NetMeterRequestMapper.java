/*
 * Wraps NetworkMeterEventListener.getCallRequest as a Function so an okhttp3.Call can be mapped to
 * its request value.
 */
package com.hihonor.intellianalytics.unifiedaccess.http;

import java.util.function.Function;

public final class NetMeterRequestMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return NetworkMeterEventListener.getCallRequest((okhttp3.Call) obj);
    }
}
