/*
 * Builds an SSLSocketFactory whose sockets trust the system's CA certificates and have TLS 1.1 and
 * 1.2 switched on wherever the socket supports them. The constructor picks an X509TrustManager
 * from the AndroidCAStore key store and builds a TLS SSLContext around it. Every createSocket
 * overload goes to that context's factory and then passes the new socket through
 * enableTLSOnSocket. The same trust manager is handed out by getTrustManager, so callers can pair
 * it with this factory.
 */
package com.eldato.app;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Enables TLS 1.1 and 1.2 on the sockets it makes; Android 4.1 to 5.0 support them but leave them
 * off. Used with OkHttp on Lollipop and older only, together with getTrustManager.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Only these two protocols are ever added; whatever the socket already has enabled stays
     * enabled.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    /**
     * The context's own factory; every socket and cipher-suite list comes from it.
     */
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    /**
     * Trusts the system's CA certificates (the AndroidCAStore key store).
     */
    public TLSSocketFactory() throws KeyStoreException, KeyManagementException, NoSuchAlgorithmException,
            CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
        // Loading with no stream and no password fills AndroidCAStore with the device's installed
        // CA certificates.
        keyStore.load(null, null);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        X509TrustManager x509TrustManager = null;
        // Only the first X509TrustManager found is kept; any later ones are ignored.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) manager;
                break;
            }
        }
        // Without an X509 manager no factory is built, so construction fails here instead of
        // yielding sockets with no trust manager.
        if (x509TrustManager == null)
            throw new KeyStoreException("No X509TrustManager in " + Arrays.toString(trustManagerFactory.getTrustManagers()));
        trustManager = x509TrustManager;

        SSLContext context = SSLContext.getInstance("TLS");
        // The null key managers mean no client certificate is offered, and the null random source
        // selects the platform default.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    /**
     * The trust manager the sockets of this factory use; never null.
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are passed through unchanged; only the protocols are altered.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set now, before it connects and handshakes.
        return enableTLSOnSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This is the layered form, where TLS wraps an already connected plain socket.
        return enableTLSOnSocket(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds TLS 1.1 and 1.2, where the socket supports them, to the protocols it has enabled.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        // Sockets that are not SSLSockets are returned as they are.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            List<String> supported = Arrays.asList(sslSocket.getSupportedProtocols());
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : TLS_PROTOCOLS) {
                // A protocol is added only when the socket supports it and has not enabled it yet.
                // For example, enabled [TLSv1] with both versions supported becomes [TLSv1,
                // TLSv1.1, TLSv1.2].
                if (supported.contains(protocol) && !enabled.contains(protocol))
                    enabled.add(protocol);
            }
            sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
        }
        return socket;
    }
}
