/*
 * Builds a TLS socket factory whose trust comes from the platform's default trust manager. Both
 * methods print the exception and return null on failure instead of throwing.
 */
package com.ralbetec.jalnoren.ad.strategy.server;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the demo mode's client: the system's trusted certificates.
 */
public class NetSSLSocketClient {
    public static X509TrustManager getX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trusted
            // certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's list is returned; if there is none, the
            // loop ends and the method returns null.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // lets the provider choose its default source.
            context.init(null, new TrustManager[]{getX509TrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
