/*
 * INetwork implementation that forwards almost every setting to the process-wide client from
 * ClientRegistry.getDefault() and returns itself for chaining. The first instance created in the
 * process runs a one-time setup: AES encryption, the header, annotated-request and HTTPS-redirect
 * interceptors, cache and timeout settings, a base URL on the client, certificates from
 * NetworkCallbacks, and a log interceptor in debug builds. Each instance keeps its own baseUrl and
 * its own list of created service class names, which NetworkManager.getBaseUrl uses to find the
 * task that built a given service. Work on XXTea web headers goes to a new AppBusinessXXTeaHeader
 * object on each call.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.interceptor.AnnotatedRequestInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.BusinessHeaderInterceptor;
import com.ralbetec.jalnoren.bbnetwork.interceptor.HttpsRedirectInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.LogInterceptor;
import com.ralbetec.jalnoren.bbnetwork.logging.LogSink;
import com.ralbetec.jalnoren.bbnetwork.manager.ServerClock;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkCallbacks;
import com.ralbetec.jalnoren.network.ClientRegistry;
import com.ralbetec.jalnoren.network.NetworkConfig;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;

class NetworkImpl implements INetwork {

    // 是否已经初始化
    private static boolean initialized = false;

    /**
     * Set on the first addHeaderInterceptor call, so each instance adds the business header
     * interceptor at most once.
     */
    private BusinessHeaderInterceptor headerInterceptor;

    /**
     * Copy-on-write list, so hasCreatedService can read while create adds from another thread
     * without locking; duplicate names are kept.
     */
    private final CopyOnWriteArrayList<String> createdServices = new CopyOnWriteArrayList<>();

    /**
     * Setup in init runs only for the first instance in the process, because its guard flag is
     * static.
     */
    public NetworkImpl(String taskName) {
        init();
    }

    private final NetworkConfig client;
    private HttpUrl baseUrl;

    {
        // The instance initializer runs before the constructor body, so client is already set when
        // init uses it.
        client = ClientRegistry.getDefault();
    }

    private void init() {
        if (!initialized) {
            // Static flag: later instances skip all of this and use the shared client as it was
            // configured here.
            initialized = true;
            client.setEncryptType(EncryptType.AES);
                      // The cache size is 100 * 1024 * 1024 = 104,857,600. Each call in this chain
                      // returns this, so they all apply, in order, to the same shared client.
                      addHeaderInterceptor()
                    .addAnnotatedRequestInterceptor()
                    .addHttpsRedirectInterceptor()
                    .useDefaultHostnameVerifier()
                    .setRetryOnConnectionFailure(true)
                    .setCacheDirectory(new File(ModuleManager.getContext().getCacheDir(), "HttpCache"))
                    .setCacheSize(100 * 1024 * 1024) //MB
                    .setCacheMaxAge(2592000)
                    .setCacheVersion(AppContextHolder.getVersionCode())
                    .setConnectTimeout(30)
                    .setReadTimeout(8);

            // Sets the base URL on the client only; the baseUrl field that getBaseUrl returns
            // stays unset until setBaseUrl is called.
            client.setBaseUrl("https://www.123.com/");

            InputStream[] certificates = NetworkCallbacks.getInputStreams();
            // Null means no certificates were supplied, so default SSL is used; otherwise the
            // supplied streams are applied as certificates.
            if (certificates == null) {
                useDefaultSsl();
            } else {
                setCertificates(certificates);
            }

            if (AppContextHolder.isDebug()) {
                addInterceptor(LogInterceptor.getInstance());
            }
        }
    }

    @Override
    public long getServerTime() {
        // Returns the raw ServerClock value; currentTimeMillis adds a fallback for when this is
        // zero.
        return ServerClock.getServerTime();
    }

    @Override
    public INetwork setCacheSize(long cacheSize) {
        client.setCacheExpiry(cacheSize);
        return this;
    }

    @Override
    public INetwork setPrivacyRestricted(boolean useGlobalPreference) {
        client.setPrivacyRestricted(useGlobalPreference);
        return this;
    }

    @Override
    public INetwork setCacheVersion(int cacheVersion) {
        client.setCacheVersion(cacheVersion);
        return this;
    }

    @Override
    public INetwork setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        client.setHostnameVerifier(hostnameVerifier);
        return this;
    }

    @Override
    public INetwork useDefaultSsl() {
        client.setCertificates();
        return this;
    }

    @Override
    public INetwork addHttpsRedirectInterceptor() {
        addInterceptor(new HttpsRedirectInterceptor());
        return this;
    }

    @Override
    public <T> T create(Class<T> clazz) {
        // In debug builds the shared log interceptor is added before the service is built; the
        // class name is recorded so that hasCreatedService and NetworkManager.getBaseUrl can find
        // this task later.
        if (AppContextHolder.isDebug()) {
            addInterceptor(LogInterceptor.getInstance());
        }
        createdServices.add(clazz.getName());
        return client.create(clazz);
    }

    @Override
    public long currentTimeMillis() {
        long serverTime = ServerClock.getServerTime();
        // A server time of zero is treated as unknown and the device clock is used instead; any
        // non-zero value is returned unchanged.
        return serverTime == 0 ? System.currentTimeMillis() : serverTime;
    }

    @Override
    public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
        client.addCallAdapterFactory(factory);
        return this;
    }

    @Override
    public INetwork setRetryOnConnectionFailure(boolean isCacheEnable) {
        client.setVerboseLogging(isCacheEnable);
        return this;
    }

    @Override
    public INetwork setCertificates(InputStream... certificates) {
        client.setCertificates(certificates);
        return this;
    }

    @Override
    public long getCacheSize() {
        return client.getCacheExpiry();
    }

    @Override
    public INetwork addNetworkInterceptor(Interceptor interceptor) {
        client.addNetworkInterceptor(interceptor);
        return this;
    }

    @Override
    public INetwork addInterceptor(Interceptor interceptor) {
        client.addInterceptor(interceptor);
        return this;
    }

    @Override
    public File getCacheDirectory() {
        return client.getCacheDirectory();
    }

    @Override
    public long getCacheMaxAge() {
        return client.getCacheExpiry();
    }

    @Override
    public INetwork setDebug(boolean debug) {
        client.setDebug(debug);
        return this;
    }

    @Override
    public Map<String, String> getHeadersByKeys(String[] keys) {
        AppBusinessXXTeaHeader xxTeaHeader = new AppBusinessXXTeaHeader();
        Map<String, String> webMergeHeaderMap = xxTeaHeader.getWebMergeHeaderMap();

        Map<String, String> currentHeaders = new HashMap<>(8);

        // Keeps only keys whose merged value is non-null and non-empty once converted to a string:
        // for keys {"a","b"} with a mapped to "x" and b to "", the result is {a=x}. A null keys
        // array throws NullPointerException.
        for (String k:keys) {
            Object o = webMergeHeaderMap.get(k);
            if(o != null){
                String s = String.valueOf(o);
                if(!TextUtils.isEmpty(s)){
                    currentHeaders.put(k,s);
                }
            }
        }

        return currentHeaders;
    }

    @Override
    public INetwork loadSettings(boolean useGlobalPreference, SharedPreferences preferences) {
        client.setPreferences(useGlobalPreference, preferences);
        return this;
    }

    @Override
    public INetwork addHeaderInterceptor() {
        // Because of this guard, repeated calls, including the one from init, add the interceptor
        // only once per instance.
        if (headerInterceptor != null) return this;
        headerInterceptor = new BusinessHeaderInterceptor();
        addInterceptor(headerInterceptor);
        return this;
    }

    @Override
    public LogSink getLogger() {
        // Returns the shared LogInterceptor singleton, the same one that is added in debug builds.
        return LogInterceptor.getInstance();
    }

    @Override
    public boolean isDebug() {
        return client.isDebug();
    }

    @Override
    public INetwork setBaseUrl(String baseUrl) {
        // HttpUrl.parse returns null for a malformed URL, and getBaseUrl then returns null; the
        // client itself is not reconfigured here.
        this.baseUrl = HttpUrl.parse(baseUrl);
        return this;
    }

    @Override
    public INetwork setFollowRedirects(boolean followRedirects) {
        client.setFollowRedirects(followRedirects);
        return this;
    }

    @Override
    public boolean hasCreatedService(String name) {
        // Null or empty names return false without scanning the list.
        if(TextUtils.isEmpty(name)){
            return false;
        }
        return createdServices.contains(name);
    }

    @Override
    public HttpUrl getBaseUrl() {
        return baseUrl;
    }

    @Override
    public INetwork useDefaultHostnameVerifier() {
        // Uses the platform's default HttpsURLConnection verifier; init calls this during setup.
        setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        return this;
    }

    @Override
    public INetwork setClientCertificate(InputStream keyInputStream, String keyPassword, InputStream... trustedInputStream) {
        client.setClientCertificate(keyInputStream, keyPassword, trustedInputStream);
        return this;
    }

    @Override
    public INetwork setCacheMaxAge(long maxAge) {
        client.setCacheExpiry(maxAge);
        return this;
    }

    @Override
    public INetwork addConverterFactory(Converter.Factory factory) {
        client.addConverterFactory(factory);
        return this;
    }

    // XXTea
    @Override
    public void initWebData(WebData webData) {
        // The web data is handed to a new AppBusinessXXTeaHeader; this instance keeps no reference
        // to it.
        AppBusinessXXTeaHeader xxTeaHeader = new AppBusinessXXTeaHeader();
        xxTeaHeader.initWebData(webData);
    }

    @Override
    public INetwork setHeaders(Map<String, String> headers) {
        client.setHeaders(headers);
        return this;
    }

    @Override
    public INetwork setConnectTimeout(long timeout) {
        client.setConnectTimeout(timeout);
        return this;
    }

    @Override
    public INetwork addAnnotatedRequestInterceptor() {
        addInterceptor(new AnnotatedRequestInterceptor());
        return this;
    }

    @Override
    public INetwork setCacheDirectory(File directory) {
        client.setCacheDirectory(directory);
        return this;
    }

    @Override
    public INetwork setHeader(BaseHeader header) {
        client.setHeader(header);
        return this;
    }

    @Override
    public INetwork setWriteTimeout(long timeout) {
        client.setWriteTimeout(timeout);
        return this;
    }

    @Override
    public INetwork setReadTimeout(long timeout) {
        client.setReadTimeout(timeout);
        return this;
    }

    @Override
    @Deprecated
    public INetwork finish() {
        // Does nothing and returns this, so chains that end in finish(), such as the one in
        // NetworkManager.init, keep working.
        return this;
    }

    @Override
    public Map<String, String> getWebHeaders() {
        AppBusinessXXTeaHeader xxTeaHeader = new AppBusinessXXTeaHeader();
        Map<String, String> headerMap = xxTeaHeader.getWebHeaderMap();
        return headerMap;
    }

    @Override
    public <T> T createWithClient(Class<T> clazz, OkHttpClient client) {
        // Same steps as create, but the given OkHttpClient is passed through to
        // createServiceWithClient.
        if (AppContextHolder.isDebug()) {
            addInterceptor(LogInterceptor.getInstance());
        }
        createdServices.add(clazz.getName());
        return this.client.createServiceWithClient(clazz, client);
    }
}
