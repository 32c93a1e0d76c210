package com.hihonor.framework.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Stand-in for the phone maker's strict host-name verifier (SDK class, not served by any
 * registry): hands on to OkHttp's verifier, which checks the host against the certificate's
 * subject alternative names without wildcards beyond one label.
 */
public final class StrictHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession session) {
        return OkHostnameVerifier.INSTANCE.verify(host, session);
    }
}
