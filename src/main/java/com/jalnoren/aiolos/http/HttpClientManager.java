/*
 * Builds and holds one shared OkHttp client for the SDK and sends POST requests through it
 * asynchronously. The singleton is created eagerly, so its constructor runs initClient while the
 * class loads. That first build reads timeouts from ConfigManager2, and trust managers and the
 * cookie-store Application from SessionManager, so those must be ready before getInstance is first
 * touched. Every request on the client passes through one interceptor that adds User-Agent,
 * ClientHeaderInfo from RequestHeaders, time zone, a per-request id and an optional
 * Accept-Language header, and rewrites the URL for a fixed set of ActionData endpoints. The post
 * helpers only build and enqueue requests, handing results to the caller's Callback.
 */
package com.jalnoren.aiolos.http;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.aiolos.codec.DataCodec;
import com.jalnoren.aiolos.session.ConfigManager2;
import com.jalnoren.aiolos.session.SessionManager;
import com.jalnoren.aiolos.util.ApiUrls;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.InstallTimeUtil;
import com.jalnoren.aiolos.util.LogUtil2;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：统一管理 Aiolos SDK 内部使用的 OkHttp 实例，集中处理 UA、Header 以及 SSL 配置。
 * <ul>
 * <li>负责构建 OkHttpClient，并在拦截器中组装公共 Header</li>
 * <li>提供 Post 便捷调用入口</li>
 * <li>对 ActionData 请求的 URL 重新拼装</li>
 * </ul>
 */
public class HttpClientManager {

    /**
     * Replaced on every initClient call; the post helpers use whichever client is current at call
     * time.
     */
    private OkHttpClient client;
    private static final HttpClientManager instance = new HttpClientManager();
    /**
     * Passed to RequestHeaders.buildHeaderJson on every request; while unset it is null and header
     * building falls back to the session Application.
     */
    private Context context;
    /**
     * Built lazily on first use and cached; rebuilt only while it is empty.
     */
    private String userAgent;
    /**
     * Hosts listed here are rejected even when their certificate matches; with the array empty,
     * only the platform default check applies.
     */
    private static String[] blockedHosts = {};

    /**
     * Because buildUserAgent always assigns either the encoded string or "errorAgent", the build
     * runs once and later requests reuse the cached value.
     */
    private String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            buildUserAgent();
        }
        return userAgent;
    }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // A null or empty hostname is rejected before any lookup.
                if (TextUtils.isEmpty(hostname))
                    return false;
                // A host passes only if it is absent from blockedHosts and the platform default
                // verifier accepts it for the session's certificate.
                return !Arrays.asList(blockedHosts).contains(hostname)
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }


    private PersistentCookieJar createCookieJar() {
        LogUtil2.info("设置cookiejar");
        // Cookies persist in the session Application's shared preferences, so they survive
        // restarts; the Application must be set before the client is built.
        Application app = SessionManager.getInstance().getApplication();
        return new PersistentCookieJar(app, new SetCookieCache(),
                                       new SharedPrefsCookiePersistor(app));
    }

    private SSLSocketFactory createSslSocketFactory() {
        try {
            // 创建自带信任管理器
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered; server trust is decided
            // only by SessionManager's trust managers.
            sslContext.init(null, SessionManager.getInstance().getTrustManagers(), new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            return sslSocketFactory;
        } catch (Exception e1) {
            // The wrapped exception propagates out of initClient, and on the first build out of
            // the class's static initialisation.
            throw new RuntimeException(e1);
        }
    }

    private HttpClientManager() {
        initClient();
    }

    /**
     * Assembles "appName/version(model;android release;country)" and URL-encodes it as UTF-8, e.g.
     * "App", "1.0", "Pixel 7", "14", "US" gives "App/1.0(Pixel 7;android 14;US)", sent as
     * "App%2F1.0%28Pixel+7%3Bandroid+14%3BUS%29".
     */
    private void buildUserAgent() {
        String appName = ConfigManager2.appName;
        String appVersionName = ConfigManager2.versionName;
        String phoneModel = "";
        try {
            phoneModel = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(phoneModel)) {
            phoneModel = "model";
        }
        String systemVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(systemVersion)) {
            systemVersion = "buildVersion";
        }
        // Takes the locale's country code, not its language; a locale without a country gets the
        // placeholder.
        String deviceLanguage = Locale.getDefault().getCountry();
        if (TextUtils.isEmpty(deviceLanguage)) {
            deviceLanguage = "country";
        }
        try {
            userAgent =
                    URLEncoder.encode(
                            appName + "/" + appVersionName + "(" + phoneModel + ";android " + systemVersion + ";" + deviceLanguage + ")",
                            "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A non-empty fallback keeps getUserAgent from rebuilding on every request.
            userAgent = "errorAgent";
        }
        LogUtil2.info("【请求】:User-Agent = " + userAgent);
    }

    public void initClient() {
        // Timeouts are read in seconds from the config only at build time; later config changes
        // apply only after initClient runs again.
        client = new OkHttpClient.Builder()
                .connectTimeout(ConfigManager2.getConfig().getConnectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(ConfigManager2.getConfig().getWriteTimeout(), TimeUnit.SECONDS)
                .readTimeout(ConfigManager2.getConfig().getReadTimeout(), TimeUnit.SECONDS)
                .sslSocketFactory(createSslSocketFactory(), SessionManager.getInstance().getX509TrustManager())
                .cookieJar(createCookieJar())//cookie
                .hostnameVerifier(createHostnameVerifier())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Each intercepted request gets its own random id for the Request-ID
                        // header.
                        String request_id = DeviceInfo.generateUuid();

                        Request origin = chain.request();
                        String url = origin.url().toString();
                        LogUtil2.info("【请求】:cur url = " + url);
                        String headerInfo = "";
                        // If header building throws, ClientHeaderInfo is sent as an empty string
                        // rather than failing the request.
                        try {
                            headerInfo = RequestHeaders.buildHeaderJson(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // addHeader appends rather than replaces, so a header the caller already
                        // set is sent twice.
                        Request.Builder builder = origin.newBuilder()
                                .url(url)
                                .addHeader("User-Agent", getUserAgent())
                                .addHeader("ClientHeaderInfo", headerInfo)
                                .addHeader("Accept-TimeZone", InstallTimeUtil.getTimeZone())
                                .addHeader("Request-ID", request_id);
                        String language = ServiceLocaleUtil.acceptLanguageHeader();
                        if (!TextUtils.isEmpty(language)) {
                            builder.addHeader("Accept-Language", language);
                        }
                        // Only the listed ActionData endpoints are rebuilt by ApiUrls.buildUrl
                        // from the header info and original request; that header info may already
                        // be DataCodec-encoded.
                        if (isActionDataUrl(url)) {
                            url = ApiUrls.buildUrl(headerInfo, origin);
                            LogUtil2.info("【请求】:end url = " + url);
                        }
                        // For other URLs this reassigns the unchanged original.
                        builder.url(url);
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public static synchronized HttpClientManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Null or empty params produce an empty form body; the callback runs on OkHttp's dispatcher
     * thread, not the caller's.
     */
    public void postForm(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        client.newCall(request).enqueue(callback);
    }

    public void postBody(String url, String json, Callback callback) {
        // If encoding or request building throws, the error is printed and passed to the
        // callback's onFailure without a call.
        try {
            // With encoding on, the body is the DataCodec output; otherwise raw JSON is sent under
            // the same octet-stream media type.
            if (ConfigManager2.getConfig().isEnCodeRequestData()) {
                json = DataCodec.encode(json);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"),
                    json);
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            // Callback implementations must accept a null Call here; non-IO exceptions arrive
            // wrapped in an IOException.
            callback.onFailure(null, e instanceof IOException ? (IOException) e : new IOException(e));
        }
    }

    /**
     * Same as postForm plus an "sve" header; headerInfo must be non-null, since OkHttp rejects
     * null header values, and the interceptor still adds the common headers.
     */
    public void postFormWithHeader(String url, Map<String, String> params, Callback callback, String headerInfo) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().addHeader("sve", headerInfo).url(url).post(form.build()).build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * A plain substring match anywhere in the URL, so a query string containing one of these paths
     * also matches.
     */
    private boolean isActionDataUrl(String url) {
        return url.contains("ActionData/DeviceInit")
                || url.contains("ActionData/Register")
                || url.contains("ActionData/Token")
                || url.contains("ActionData/LoginAction")
                || url.contains("ActionData/UpdateTag")
                || url.contains("ActionData/CollapseInfo");
    }

}
