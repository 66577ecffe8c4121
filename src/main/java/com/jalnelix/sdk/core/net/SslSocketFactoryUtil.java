/*
 * Looks up the platform's X509 trust manager once, caches it, and builds TLS socket factories on
 * top of it. getTrustManager searches and caches under the class lock, so concurrent first calls
 * search only once. createSSLSocketFactory goes through getTrustManager and builds a fresh TLS
 * context on each call, so a client can be handed both the factory and the same manager.
 */
package com.jalnelix.sdk.core.net;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the platform clients: the system's trusted certificates, nothing else.
 */
public class SslSocketFactoryUtil {
    private static X509TrustManager sTrustManager;

    public static synchronized X509TrustManager getTrustManager() {
        if (sTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Passing a null KeyStore makes the factory load the platform's default trust
                // store.
                factory.init((KeyStore) null);
                // If more than one X509 manager comes back, the loop keeps the last one it sees.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        sTrustManager = (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sTrustManager;
    }

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
