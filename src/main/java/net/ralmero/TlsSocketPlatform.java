package net.ralmero;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

public interface TlsSocketPlatform {
    boolean isSupported(SSLSocket sslSocket);

    String getSelectedProtocol(SSLSocket sslSocket);

    boolean supportsAlpn();

    /**
     * The wildcard type lets callers pass a list of any Protocol subtype.
     */
    void configureTls(SSLSocket sslSocket, String str, List<? extends Protocol> list);
}
