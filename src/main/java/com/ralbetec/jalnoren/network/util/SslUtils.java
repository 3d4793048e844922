/*
 * Builds SslConfig pairs of an SSLSocketFactory and the X509TrustManager installed in it; each
 * public with method goes through buildSslConfig. Trust comes from an explicitly passed trust
 * manager, else from the first X509 manager built from the supplied certificate streams, else from
 * the platform's default CA store. A client identity is added only when a BKS key store stream and
 * its password are both given. The with methods differ only in which of these inputs they pass.
 */
package com.ralbetec.jalnoren.network.util;

import com.ralbetec.android.base.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
  private static X509TrustManager platformTrustManager()
      throws NoSuchAlgorithmException, KeyStoreException {
    TrustManagerFactory trustManagerFactory
        = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory use the platform's default trusted CA certificates.
    trustManagerFactory.init((KeyStore) null);
    return findX509TrustManager(trustManagerFactory.getTrustManagers());
  }

  /**
   * buildSslConfig fills both fields from the same trust manager, so the socket factory and trust
   * manager handed on always match.
   */
  public static class SslConfig {
    public SSLSocketFactory socketFactory;
    public X509TrustManager trustManager;
  }

  /**
   * Each stream is parsed as an X.509 certificate, stored under alias "0", "1", ... in an
   * in-memory key store, and then closed. Any failure, including a null stream, throws
   * IllegalArgumentException, so a caller that names certificates never gets platform trust
   * instead. No certificates at all returns null.
   */
  public static TrustManager[] createTrustManagers(InputStream... certificates) {
    if (certificates != null && certificates.length > 0) {
      try {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) initialises an empty store; without it, setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
          keyStore.setCertificateEntry(Integer.toString(index++),
              certificateFactory.generateCertificate(certificate));
        }
        //创建一个默认类型的 TrustManagerFactory
        TrustManagerFactory trustManagerFactory
            = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        //用 KeyStore 实例化 TrustManagerFactory，这样 tmf 就会信任 keyStore 中的证书
        trustManagerFactory.init(keyStore);
        return trustManagerFactory.getTrustManagers();
      } catch (Exception e) {
        LogUtil2.logFormatted("ssl", e.getMessage());
        throw new IllegalArgumentException("certificate could not be loaded", e);
      } finally {
        // Closes every non-null stream after success and failure alike, so callers must not reuse
        // the streams.
        for (InputStream certificate : certificates) {
          if (certificate != null) {
            try {
              certificate.close();
            } catch (IOException e) {
              LogUtil2.logFormatted("ssl", e.getMessage());
            }
          }
        }
      }
    } else {
      return null;
    }
  }

  /**
   * Returns an SSL socket factory that uses the given trust manager.
   */
  public static SslConfig withTrustManager(X509TrustManager trustManager) {
    // Passes no certificates, so createTrustManagers returns null. If trustManager is also null,
    // the platform default is used.
    return buildSslConfig(trustManager, null, null);
  }

  /**
   * Returns an SSL socket factory and an X509 trust manager that use the platform's default trusted
   * certificates.
   */
  public static SslConfig withDefaults() {
    return buildSslConfig(null, null, null);
  }

  /**
   * Returns an secure SSL socket factory determined by some certificates.
   */
  public static SslConfig withCertificates(InputStream... certificates) {
    // Only the given certificates become trust anchors. The platform store is used only when
    // certificates is null or empty.
    return buildSslConfig(null, null, null, certificates);
  }

  private static SslConfig buildSslConfig(X509TrustManager x509TrustManager
      , InputStream keyManagerStream, String password, InputStream... certificates) {
    SslConfig sslConfig = new SslConfig();

    try {
      // Null key managers mean no client certificate is offered during the handshake.
      KeyManager[] keyManagers = createKeyManagers(keyManagerStream, password);
      TrustManager[] trustManagers = createTrustManagers(certificates);

      // Trust precedence: the explicit manager, then the certificates' X509 manager, then the
      // platform default.
      X509TrustManager trustManager = x509TrustManager;
      if (trustManager == null) {
        trustManager = null != trustManagers ? findX509TrustManager(trustManagers) : null;
      }
      if (trustManager == null) {
        trustManager = platformTrustManager();
      }

      SSLContext sslContext = SSLContext.getInstance("TLS");
      // A null SecureRandom lets SSLContext choose its default randomness source.
      sslContext.init(keyManagers, new TrustManager[] { trustManager }, null);

      sslConfig.socketFactory = sslContext.getSocketFactory();
      sslConfig.trustManager = trustManager;
    } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
      throw new AssertionError(e);
    }
    return sslConfig;
  }

  /**
   * Returns the first X509TrustManager in array order, or null if the array has none.
   */
  private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
    X509TrustManager x509TrustManager = null;
    for (TrustManager trustManager : trustManagers) {
      if (trustManager instanceof X509TrustManager) {
        x509TrustManager = (X509TrustManager) trustManager;
        break;
      }
    }
    return x509TrustManager;
  }

  /**
   * Returns an secure SSL socket factory determined by some client certificates.
   */
  public static SslConfig withClientCertificate(InputStream inputStream, String password
      , X509TrustManager trustManager) {
    // No certificates are passed, so trust is the given manager or, when it is null, the platform
    // default.
    return buildSslConfig(trustManager, inputStream, password);
  }

  private static KeyManager[] createKeyManagers(InputStream inputStream, String password) {
    // Both stream and password are required. If either is missing, or loading fails (wrong
    // password or not a BKS store), the error is logged and null returned, so the connection
    // proceeds without a client certificate. The stream is not closed here.
    if (inputStream != null && password != null) {
      try {
        // 密钥管理器
        KeyManagerFactory keyManagerFactory;
        // 初始化密钥管理器, 获取证书文件(KeyStore)
        KeyStore bks = KeyStore.getInstance("BKS");
        // 加载证书
        bks.load(inputStream, password.toCharArray());
        keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks both the store and its private keys.
        keyManagerFactory.init(bks, password.toCharArray());
        //调用工厂类的getKeyManagers()方法创建KeyManager对象
        return keyManagerFactory.getKeyManagers();
      } catch (Exception e) {
        LogUtil2.logFormatted("ssl", e.getMessage());
        return null;
      }
    } else {
      return null;
    }
  }

  public static SslConfig withKeyStoreAndCertificates(InputStream keyManagerStream, String password
      , InputStream... certificates) {
    // Client identity comes from the BKS store and trust from the certificates; each input is
    // optional independently of the other.
    return buildSslConfig(null, keyManagerStream, password, certificates);
  }

}
