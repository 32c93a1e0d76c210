package net.ralmero;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.w_2;

public interface TlsSocketPlatform {
    boolean isSupported(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean supportsAlpn();

    /**
     * The wildcard type lets callers pass a list of any w_2 subtype.
     */
    void configureTls(SSLSocket sslSocket, String str, List<? extends w_2> list);
}
