/*
 * Accepts a TLS session only if its first peer certificate passes HostnameChecker.check for the
 * requested host; any SSLException is logged and becomes a false result.
 */
package tls;

import android.util.Log;

import app.cache.AppLogger;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String req_host, SSLSession session) {
        try {
            // The first entry is the peer's own certificate; an unverified peer makes
            // getPeerCertificates throw SSLPeerUnverifiedException, an SSLException caught below.
            X509Certificate x509Cert = (X509Certificate) session.getPeerCertificates()[0];
            if (Log.isLoggable("f", Log.DEBUG)) {
                x509Cert.getSubjectDN().getName();
            }
            HostnameChecker.check(req_host, x509Cert);
            return true;
        } catch (SSLException e) {
            AppLogger.error("", "SSLException : " + e.getMessage());
            return false;
        }
    }
}
