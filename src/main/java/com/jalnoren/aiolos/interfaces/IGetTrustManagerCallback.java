/*
 * Callback interface that supplies trust managers: the full array and a single X509TrustManager.
 */
package com.jalnoren.aiolos.interfaces;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public interface IGetTrustManagerCallback {
    TrustManager[] getTrustManager();

    X509TrustManager getX509TrustManager();
}
