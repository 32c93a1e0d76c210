/*
 * Passes host name checks from any API that takes a HostnameVerifier on to
 * SslSocketClient.verifyHostname, and returns its answer as is.
 */
package com.hihonor.voiceaccess.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that delegates to SslSocketClient.
 *
 */
public final class SslHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return SslSocketClient.verifyHostname(hostname, session);
    }
}
