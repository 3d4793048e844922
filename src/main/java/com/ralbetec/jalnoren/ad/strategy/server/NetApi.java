/*
 * Builds and caches the single AdProtocol service used for all ad server calls, and builds the
 * endpoint URLs those calls target. On the first get(), the shared ClientRegistry.getDefault()
 * gets a converter for AdHeader, a gzip interceptor and an error-data interceptor. In demo mode
 * get() also sets encryption, caching, timeout and base URL on the registry, and a custom SSL
 * socket factory on the OkHttp builder. The service is then created from the registry and the
 * built client. The URL helpers pick development or production hosts from the AdConfig debug flags
 * and switch to plain http when LogUtil.isEnableHttp() is true.
 */
package com.ralbetec.jalnoren.ad.strategy.server;


import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.util.EncryptUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdGsonConverterFactory;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.interceptor.GzipRequestInterceptor;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;

/**
 * 服务器远程访问AD配置管理类
 */
public class NetApi {
    /**
     * 广告服务器AES密钥的base64编码字符串
     */
    public static final String encodedAesKey = "VTXFox6uA9VAzDuICUxtGr==";

    /**
     * 广告服务器SECRET密钥的base64编码字符串
     */
    public static final String encodedSecretKey = "MDvuQbkjQLg5SsA9WCG9CkbrHQDgZXA6KNHdUUwoPFE=";

    /**
     * Volatile so that the double-checked locking in get() lets other threads see the fully built
     * service once it is assigned.
     */
    private static volatile AdProtocol mProtocolInstance;

    /**
     * Filled by the static initializer from the base64 constants above; stays an empty string if
     * decoding throws.
     */
    public static String aes_key = "";
    public static String secret_key = "";

    static {
        try {
            // Turns the constant into UTF-8 bytes, base64-decodes them and reads the decoded bytes
            // back as UTF-8 text.
            aes_key = new String(EncryptUtils.base64Decode(encodedAesKey.getBytes("UTF-8")), "UTF-8");
            secret_key = new String(EncryptUtils.base64Decode(encodedSecretKey.getBytes("UTF-8")), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registry setup and service creation run only while no instance exists. Later calls return
     * the cached object without touching the registry again.
     */
    public static AdProtocol get() {
        if (mProtocolInstance == null) {
            synchronized (NetApi.class) {
                if (mProtocolInstance == null) {
                    AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
                    // A missing AdConfig is treated as non-demo, so none of the demo registry
                    // settings below are applied.
                    boolean isDemoMode = adConfig != null ? adConfig.isDemoMode() : false;
                    if (isDemoMode) {
                        // Demo settings use a cache size of 10 * 1024 * 1024 = 10,485,760 bytes
                        // and a cache expiry value of 60 * 60 * 24 * 30 = 2,592,000.
                        ClientRegistry.getDefault().setEncryptType(EncryptType.AES)
                                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                                .setRetryOnFailure(true)
                                .setCacheMode(CacheMode.DEFAULT)
                                .setCacheSize(10 * 1024 * 1024L)
                                .setCacheExpiry(60 * 60 * 24 * 30L)
                                .setConnectTimeout(2041100)
                                .setBaseUrl("http://apishow.adserver.example");
                    }
                    // These registrations run in both modes, after any demo settings, so the
                    // created service carries the AdHeader converter and the gzip interceptor.
                    ClientRegistry.getDefault().addConverterFactory(AdGsonConverterFactory.create(AdHeader.class));
                    LogUtil.isDebug();
                    ClientRegistry.getDefault().addInterceptor(new GzipRequestInterceptor());

                    VipDataCheckProcess.getInstance().addErrorDataInterceptor();

                    new OkHttpClientByCloned();
                    // The static getBuilder() can return null, which is handled by the fallback
                    // below.
                    OkHttpClient.Builder builder = OkHttpClientByCloned.getBuilder();

                    //获取不到克隆的 Builder 时，自行创建 Builder 对象
                    if(builder == null){
                        builder = new OkHttpClient.Builder();
                    }


                    try {
                        // Demo mode is checked again on adConfig directly, so the custom socket
                        // factory and trust manager are set only when a config exists and reports
                        // demo mode.
                        if (adConfig != null && adConfig.isDemoMode()) {
                            builder.sslSocketFactory(NetSSLSocketClient.getSSLSocketFactory(), NetSSLSocketClient.getX509TrustManager());
                        }

                        mProtocolInstance = ClientRegistry.getDefault().createServiceWithClient(AdProtocol.class, builder.build());
                    } catch (IllegalStateException e) {
                        // If creation throws IllegalStateException, the base URL is set and
                        // creation is tried once more. A second failure leaves get() by exception
                        // with the instance still null.
                        ClientRegistry.getDefault().setBaseUrl("http://apishow.adserver.example");
                        mProtocolInstance = ClientRegistry.getDefault().createServiceWithClient(AdProtocol.class, builder.build());
                        e.printStackTrace();
                    }
                }
            }
        }
        return mProtocolInstance;
    }

    public static String getAdConfigDomain() {
        String urlBuilder;
        if (isUseDebugUrl()) {
            urlBuilder = "https://apishow.development.platform.adserver.example/";
        } else {
            urlBuilder = "https://apishow.adserver.example/";
        }
        return LogUtil.isEnableHttp() ? urlBuilder.replace("https:", "http:") : urlBuilder;
    }

    /**
     * Chooses hosts the same way as getAdConfigDomain(), but for the stats server that the crash
     * and stats URLs below are built on.
     */
    public static String getAdStatDomain() {
        String urlBuilder;
        if (isUseDebugUrl()) {
            urlBuilder = "https://apishowstats.development.platform.adserver.example/";
        } else {
            urlBuilder = "https://apishowstats.adserver.example/";
        }
        return LogUtil.isEnableHttp() ? urlBuilder.replace("https:", "http:") : urlBuilder;
    }

    public static String getUploadStatsUrl() {
        return getAdStatDomain() + "Ad/Stats";
    }

    public static String getCrashRecordReportUrl() {
        return getAdStatDomain() + "Ad/CrashRecord";
    }

    public static String getPlacesUrl() {
        return getAdConfigDomain() + "ad/GetPlacesData";
    }

    public static boolean isUseDebugUrl() {
        // The expression reduces to isDebug() || isServerDebug(). getAdConfig() is dereferenced
        // without a check, so a config must be set before any URL helper is called.
        return (BBAdPlatform.getInstance().getAdConfig().isDebug()) ||
                (!BBAdPlatform.getInstance().getAdConfig().isDebug()
                        && BBAdPlatform.getInstance().getAdConfig().isServerDebug());
    }

    public static boolean isUseBase64() {
        // The base64 flag is "true" only when production hosts are used, and is sent as a string
        // by the crash and stats uploads.
        return !isUseDebugUrl();
    }
}
