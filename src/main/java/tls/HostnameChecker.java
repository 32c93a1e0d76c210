package tls;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * Matches a host against a certificate's subject alternative names (OkHttp's rules).
 */
public final class HostnameChecker {
    /** Returns when the certificate names the host; throws SSLException when it does not. */
    public static void check(String host, X509Certificate certificate) throws SSLException {
        if (!OkHostnameVerifier.INSTANCE.verify(host, certificate)) {
            throw new SSLPeerUnverifiedException("certificate does not name host " + host);
        }
    }
}
