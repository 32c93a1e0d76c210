/*
 * Serves one lazily built SSLSocketFactory whose sockets come from a TLS SSLContext that uses
 * ContextTrustManager. Every socket-creation and cipher-suite method passes its arguments
 * unchanged to that context's factory. The strict hostname verifier constants are for callers to
 * pair with these sockets, since nothing in this class applies them.
 */
package app.holder2;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

/**
 * The TLS socket factory of the cloud clients: TLS with the platform's trusted CAs
 * (ContextTrustManager), and the strict host-name check for it.
 */
public final class SecureSslFactory extends SSLSocketFactory {
    /**
     * The three verifier fields all point to this single instance.
     */
    public static final StrictHostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();
    public static final StrictHostnameVerifier HOSTNAME_VERIFIER = STRICT_HOSTNAME_VERIFIER;
    public static final StrictHostnameVerifier hostnameVerifier = STRICT_HOSTNAME_VERIFIER;

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * factory.
     */
    private static volatile SecureSslFactory instance;

    private final SSLSocketFactory delegate;

    private SecureSslFactory(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null SecureRandom selects the
        // default source.
        sslContext.init(null, new TrustManager[] {new ContextTrustManager(context)}, null);
        delegate = sslContext.getSocketFactory();
    }

    /**
     * Only the context of the first successful call is passed on, and later calls return the same
     * instance whatever context they pass. If construction throws, instance stays null and the
     * next call tries again.
     */
    public static SecureSslFactory getInstance(Context context) throws IOException, NoSuchAlgorithmException,
            CertificateException, KeyStoreException, IllegalAccessException, KeyManagementException {
        if (instance == null) {
            synchronized (SecureSslFactory.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building a factory.
                if (instance == null) {
                    instance = new SecureSslFactory(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket. With autoClose true, closing the returned
        // socket also closes the underlying one.
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
