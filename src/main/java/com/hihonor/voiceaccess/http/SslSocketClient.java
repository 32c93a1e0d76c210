/*
 * Supplies the TLS parts an HTTP client is built with: a host name verifier, an SSL socket factory
 * and an X509 trust manager. Host name checks go from SslHostnameVerifier to verifyHostname and
 * end in the platform's default HttpsURLConnection verifier. The socket factory and trust manager
 * are built from the platform defaults. When setup throws one of the caught exceptions, they come
 * back as null after the exception class name is logged. The class holds no state and is used only
 * through its static methods.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL socket Client
 *
 */
public class SslSocketClient {

    private static final String TAG = SslSocketClient.class.getSimpleName();

    private SslSocketClient() {
    }

    /**
     * verify Hostname
     *
     * @param hostname hostname
     * @param session session
     * @return boolean
     */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        // The answer comes wholly from isHostnameAccepted; SslHostnameVerifier reaches it only through
        // this method.
        return isHostnameAccepted(hostname, session);
    }

    // a host name is accepted only when the platform default verifier accepts it
    private static boolean isHostnameAccepted(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * getHostnameVerifier
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        // A new instance is returned on each call; it holds no state, so sharing one would behave
        // the same.
        return new SslHostnameVerifier();
    }

    /**
     * getSslSocketFactory
     *
     * @return socketFactory
     */
    public static SSLSocketFactory getSslSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            // Passing null key managers and trust managers to init makes the context use the
            // platform's default ones.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException exception) {
            RunLog.e(TAG, String.format(Locale.ROOT,
                    "getSslSocketFactory: %s", exception.getClass().getSimpleName()));
        }
        // Null when getInstance or init threw, so callers must handle a missing factory.
        return socketFactory;
    }

    /**
     * getX509TrustManager
     *
     * @return X509TrustManager
     */
    public static X509TrustManager getX509TrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                RunLog.e(TAG, "getX509TrustManager: Unexpected default trust managers");
            }
            trustManager = (X509TrustManager) trustManagers[0];
        } catch (KeyStoreException | NoSuchAlgorithmException exception) {
            RunLog.e(TAG, String.format(Locale.ROOT,
                    "getX509TrustManager: %s", exception.getClass().getSimpleName()));
        }
        // Null only when one of the caught exceptions was thrown before the assignment above.
        return trustManager;
    }
}
