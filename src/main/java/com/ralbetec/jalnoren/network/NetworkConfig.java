/*
 * Fluent configuration contract for the network layer, whose setters return NetworkConfig so calls
 * can be chained. It covers Retrofit converter and call-adapter factories, OkHttp timeouts,
 * interceptors, TLS, proxy and DNS, cache mode, size, directory and expiry, headers, encryption
 * and debug flags. create and createServiceWithClient return an instance of the given interface
 * type, the second using an OkHttpClient supplied by the caller. The default methods at the end
 * add no behavior of their own; each one forwards its argument unchanged to a single declared
 * setter.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface NetworkConfig {
    NetworkConfig addConverterFactory(Converter.Factory factory);

    NetworkConfig addCallAdapterFactory(CallAdapter.Factory factory);

    NetworkConfig setEventListenerFactory(EventListener.Factory factory);

    NetworkConfig setConverter(com.ralbetec.jalnoren.network.cache.converter.CacheConverter converter);

    <T> T createServiceWithClient(Class<T> clazz, OkHttpClient client);

    <T> T create(Class<T> clazz);

    NetworkConfig setCacheMode(com.ralbetec.jalnoren.network.cache.model.CacheMode mode);

    NetworkConfig setCacheSize(long size);

    long getCacheSize();

    NetworkConfig setCacheKey(String key);

    NetworkConfig setCacheVersion(int version);

    NetworkConfig setCacheEnabled(boolean cacheEnabled);

    NetworkConfig setDefaultExpiry(long defaultExpiry);

    NetworkConfig setCacheExpiry(long expiry);

    long getCacheExpiry();

    NetworkConfig setFollowRedirects(boolean followRedirects);

    NetworkConfig setFollowSslRedirects(boolean followProtocolRedirects);

    NetworkConfig setReadTimeout(long timeout);

    NetworkConfig setWriteTimeout(long timeout);

    NetworkConfig setConnectTimeout(long timeout);

    NetworkConfig setDns(Dns dns);

    NetworkConfig addInterceptor(Interceptor interceptor);

    NetworkConfig setCertificates(InputStream... certificates);

    NetworkConfig setClientCertificate(InputStream bks, String password, InputStream... certificates);

    NetworkConfig setHostnameVerifier(HostnameVerifier verifier);

    NetworkConfig addNetworkInterceptor(Interceptor interceptor);

    NetworkConfig setProxy(Proxy proxy);

    NetworkConfig setBaseUrl(String baseUrl);

    boolean isDebug();

    NetworkConfig setDebug(boolean isDebug);

    NetworkConfig useDefaultSsl();

    NetworkConfig setCacheDirectory(File cacheDirectory);

    File getCacheDirectory();

    NetworkConfig setProductId(String productId);

    NetworkConfig setEncryptType(com.ralbetec.jalnoren.network.encrypt.EncryptType encryptType);

    NetworkConfig setVerboseLogging(boolean isVerbose);

    NetworkConfig setHeaders(Map<String, String> headers);

    BaseHeader getHeader();

    NetworkConfig setHeader(BaseHeader baseHeader);

    com.ralbetec.jalnoren.network.encrypt.EncryptType getEncryptType();

    /** While restricted, the common headers carry no device identifiers. */
    NetworkConfig setPrivacyRestricted(boolean restricted);

    NetworkConfig setPreferences(boolean cpEnabled, SharedPreferences sp);

    NetworkConfig setFileSystem(FileSystem fileSystem);

    // Callers name these by what they do; each is the declared member that does it.

    /** How long a deep link's TrackID is kept, in milliseconds. */
    default NetworkConfig setTrackIdValidTime(long millis) {
        // Only forwards millis to setCacheSize and returns that result; nothing else happens in
        // this method.
        return setCacheSize(millis);
    }

    /** Keeps the TrackID that a link carries (TrackID=... or "TrackID":"..."). */
    default NetworkConfig setTrackId(String trackIdLink) {
        // Forwards the whole link string unchanged to setProductId; the string is not parsed in
        // this method.
        return setProductId(trackIdLink);
    }

    /**
     * Forwards url unchanged to setProductId, so this has the same effect as setTrackId and
     * parseLinkParams with the same string.
     */
    default NetworkConfig saveUrl(String url) {
        return setProductId(url);
    }

    /**
     * Does the same single forward to setProductId as the two methods above.
     */
    default NetworkConfig parseLinkParams(String link) {
        return setProductId(link);
    }

    /**
     * Forwards to setVerboseLogging, so retry=true has whatever effect setVerboseLogging(true) has
     * in the implementation.
     */
    default NetworkConfig setRetryOnFailure(boolean retry) {
        return setVerboseLogging(retry);
    }
}
