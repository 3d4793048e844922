/*
 * Contract for one configurable network task: most setters return the same INetwork so calls can
 * be chained, and create or createWithClient then builds Retrofit service objects from that
 * configuration. NetworkImpl backs it with a shared client and records the class name of each
 * service it creates; hasCreatedService and NetworkManager.getBaseUrl use these names to map a
 * service back to its base URL. The stub returned by NetworkManager.getStringInstance accepts
 * every call and returns itself, null, zero or false.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;

import com.ralbetec.jalnoren.bbnetwork.logging.LogSink;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

public interface INetwork {
    void initWebData(WebData webData);

    INetwork setCacheSize(long cacheSize);

    INetwork setPrivacyRestricted(boolean restricted);

    INetwork setCacheVersion(int cacheVersion);

    INetwork setHostnameVerifier(HostnameVerifier hostnameVerifier);

    INetwork useDefaultSsl();

    INetwork addHttpsRedirectInterceptor();

    /**
     * 创建API
     *
     * @param clazz Api的类型
     * @return
     */
    <T> T create(Class<T> clazz);

    /**
     * In NetworkImpl this is the server time when it is known, and the device clock when the
     * server time is zero.
     */
    long currentTimeMillis();

    INetwork addCallAdapterFactory(CallAdapter.Factory factory);

    INetwork setRetryOnConnectionFailure(boolean isCacheEnable);

    INetwork setCertificates(InputStream... certificates);

    long getCacheSize();

    INetwork addNetworkInterceptor(Interceptor interceptor);

    INetwork addInterceptor(Interceptor interceptor);

    File getCacheDirectory();

    long getCacheMaxAge();

    INetwork setDebug(boolean isDebug);

    Map<String, String> getHeadersByKeys(String[] keys);

    INetwork loadSettings(boolean isDefaultExpiry, SharedPreferences preferences);

    INetwork addHeaderInterceptor();

    LogSink getLogger();

    boolean isDebug();

    INetwork setBaseUrl(String baseUrl);

    INetwork setFollowRedirects(boolean followRedirects);

    /**
     * Matches against the fully qualified class name recorded by create or createWithClient.
     */
    boolean hasCreatedService(String name);

    HttpUrl getBaseUrl();

    INetwork useDefaultHostnameVerifier();

    INetwork setClientCertificate(InputStream keyInputStream, String keyPassword, InputStream... trustedInputStream);

    INetwork setCacheMaxAge(long maxAge);

    INetwork addConverterFactory(Converter.Factory factory);

    INetwork setHeaders(Map<String, String> headers);

    INetwork setConnectTimeout(long timeout);

    INetwork addAnnotatedRequestInterceptor();

    INetwork setCacheDirectory(File directory);

    INetwork setHeader(BaseHeader header);

    INetwork setWriteTimeout(long timeout);

    /**
     * NetworkImpl returns itself without doing anything, so calling it is optional.
     */
    INetwork finish();

    INetwork setReadTimeout(long timeout);

    <T> T createWithClient(Class<T> clazz, OkHttpClient client);

    // XXTea
    Map<String, String> getWebHeaders();

    // 返回服务器的时间戳
    long getServerTime();
}
