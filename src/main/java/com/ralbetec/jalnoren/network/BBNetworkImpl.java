/*
 * Holds one network configuration and hands each setting to one of three collaborators: an
 * OkHttpClientFactory for transport (DNS, TLS, timeouts, interceptors, cookies, proxy, redirects),
 * a RetrofitFactory for base URL, converter and call-adapter factories, and a CacheClient for
 * cache directory, mode, version and converter. Every setter returns this, so calls can be
 * chained. A few setters write to static helpers (DeviceInfo, HeaderUtils, TrackIDGenerator,
 * CachedPreferences) rather than to this object. create and createServiceWithClient check the
 * service interface and then build a new Retrofit from the Retrofit factory and the http factory
 * on each call.
 */
package com.ralbetec.jalnoren.network;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.jalnoren.network.cache.converter.CacheConverter;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.encrypt.EncryptType;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.interceptor.HeaderInterceptor;
import com.ralbetec.jalnoren.network.persistentcookiejar.PersistentCookieJar;
import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;
import com.ralbetec.jalnoren.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ralbetec.jalnoren.network.util.DeviceInfo;
import com.ralbetec.jalnoren.network.util.HeaderUtils;
import com.ralbetec.jalnoren.network.util.SslUtils;
import com.ralbetec.jalnoren.network.util.TrackIDGenerator;

import java.io.File;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.io.FileSystem;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 网络服务配置
 */
public class BBNetworkImpl implements NetworkConfig {

    /**
     * 用于标记加密的类型
     */
    private EncryptType encryptType = EncryptType.XXTEA;

    /**
     * 用于控制是否打印日志的类型
     */
    private boolean showLog = false;

    /**
     * 用于公共请求头参数
     */
    private BaseHeader header;

    /**
     * Transport settings go here. The no-argument constructor uses the shared factory instance,
     * and both tagged constructors use a factory from createFromCloned.
     */
    private OkHttpClientFactory httpClient;

    /**
     * Base URL and converter/call-adapter factories go here. Only the no-argument constructor uses
     * the shared instance; the tagged constructors derive their own.
     */
    private RetrofitFactory retrofitClient;

    /**
     * Every constructor takes this from CacheClient.getInstance() rather than creating one per
     * tag.
     */
    private CacheClient cacheClient;

    /**
     * Read only by toString in this class. It is "default" for the no-argument constructor,
     * otherwise the caller's tag.
     */
    private String tag;

    /**
     * ClientRegistry uses this constructor for its default tag. All three collaborators come from
     * their getInstance methods.
     */
    public BBNetworkImpl() {
        this.tag = "default";
        this.httpClient = OkHttpClientFactory.getInstance();
        this.retrofitClient = RetrofitFactory.getInstance();
        cacheClient = CacheClient.getInstance();
    }

    private Retrofit defaultRetrofit() {
        return buildRetrofit(null);
    }

    /**
     * A null client is passed through to build together with this config's http factory. create()
     * always passes null.
     */
    private Retrofit buildRetrofit(OkHttpClient okHttpClient) {
        // This runs anew for every create call, so each service proxy comes from a freshly built
        // Retrofit that reflects the factory state at that moment.
        return retrofitClient.build(okHttpClient, httpClient);
    }

    private void checkConverters(Retrofit retrofit) {
        if (null == retrofit || !showLog) return;
        List<Converter.Factory> converterFactories = retrofit.converterFactories();
        List<String> names = new ArrayList<>();
        for (Converter.Factory factory : converterFactories) {
            String name = factory.getClass().getName();
            if (names.contains(name)) {
                LogUtil2.logArgs("bbnetwork", "converter【" + name + "】已存在");
                break;
            }
            names.add(name);
        }
        if (!"retrofit2.converter.gson.GsonConverterFactory".equals(names.get(names.size() - 1))) {
            LogUtil2.logArgs("bbnetwork", "兜底converter【retrofit2.converter.gson.GsonConverterFactory】必须最后加！！！");
        }
    }

    private void checkInterceptors() {
        if (!showLog) return;
        OkHttpClient okHttpClient = httpClient.createClient();
        List<Interceptor> interceptors = okHttpClient.interceptors();
        for (Interceptor interceptor : interceptors) {
            if (HeaderInterceptor.class.getCanonicalName().equals(interceptor.getClass().getCanonicalName())) {
                return;
            }
        }
        LogUtil2.logArgs("bbnetwork", "必须添加CommonHeaderInterceptor拦截器");
    }

    private <T> void checkApiClass(Class<T> service) {
        // These checks reject null, concrete classes and interfaces that extend another interface,
        // each with an IllegalArgumentException, before any Retrofit is built. For example, ApiB
        // extends ApiA fails the third check.
        if (service == null) {
            throw new IllegalArgumentException("API class can not be null.");
        }
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /**
     * 设置 {@link okhttp3.internal.io.FileSystem}，用于操作文件
     *
     * @param fileSystem 文件管理实现类
     * @return 网络配置
     */
    @Override
    public NetworkConfig setFileSystem(FileSystem fileSystem) {
        // Forwarded unchanged to the cache client.
        cacheClient.setFileSystem(fileSystem);
        return this;
    }

    @Override
    public NetworkConfig setCacheKey(String key) {
        // A null or empty key is ignored and leaves the current open id in place. Any other key is
        // written through DeviceInfo's static setter rather than stored on this instance.
        if (TextUtils.isEmpty(key)) {
            return this;
        }
        DeviceInfo.setOpenId(key);
        return this;
    }

    /**
     * 设置DNS解析
     *
     * @param dns DNS解析
     * @return 网络配置
     */
    @Override
    public NetworkConfig setDns(Dns dns) {
        // Forwarded to the http factory.
        httpClient.setDns(dns);
        return this;
    }

    /**
     * 设置缓存的过期时长
     *
     * @param cacheExpiry 缓存的过期时长
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCacheExpiry(long cacheExpiry) {
        // The value goes to the cache client's setCacheSize. getCacheExpiry reads it back through
        // getCacheSize.
        cacheClient.setCacheSize(cacheExpiry);
        return this;
    }

    /**
     * 获取当前使用的缓存策略
     *
     * @return 缓存策略
     */
    public CacheMode getCacheStrategy() {
        // Returns whatever setCacheMode last stored on the cache client.
        return cacheClient.getCacheMode();
    }

    /**
     * 设置是否开启日志输出
     *
     * @param enabled true：开启，false：关闭
     */
    @Override
    public NetworkConfig setPrivacyRestricted(boolean enabled) {
        // Passing true tells HeaderUtils to skip device info. This is a static switch, not a
        // per-instance one.
        HeaderUtils.setSkipDeviceInfo(enabled);
        return this;
    }

    /**
     * 设置缓存版本号
     *
     * @param cacheVersion 缓存版本号
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCacheVersion(int cacheVersion) {
        // Forwarded to the cache client.
        cacheClient.setCacheVersion(cacheVersion);
        return this;
    }

    /**
     * 设置主机名验证机制
     *
     * @param hostnameVerifier 验证机制实现类
     * @return 网络配置
     */
    @Override
    public NetworkConfig setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        // Forwarded to the http factory.
        httpClient.setHostnameVerifier(hostnameVerifier);
        return this;
    }

    /**
     * 使用SSL段进行HTTPS请求
     */
    @Override
    public NetworkConfig useDefaultSsl() {
        // useDefaultSsl, setCertificates and setClientCertificate each hand a full socket factory and
        // trust manager to the same setSslSocketFactory call.
        SslUtils.SslConfig sslConfig = SslUtils.withDefaults();
        httpClient.setSslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        return this;
    }

    /**
     * 获取当前配置使用的请求头
     *
     * @return 网络配置
     */
    @Override
    public BaseHeader getHeader() {
        // Returns the value stored by setHeader, or null if it was never called. Nothing else in
        // this class reads it.
        return header;
    }

    @Override
    public <T> T create(Class<T> service) {
        // The interface is checked in createServiceWithClient before any Retrofit is built.
        return createServiceWithClient(service, null);
    }

    /**
     * 获取 OKHttpClient 实例
     *
     * @return OKHttpClient 实例
     */
    public OkHttpClient getOkHttpClient() {
        // Asks the http factory for a client on every call instead of caching one here.
        return httpClient.createClient();
    }

    /**
     * 添加支持不同请求返回结果转换工厂的实现类
     *
     * @param factory 实现了 RxJava 处理程序的工厂
     * @return 网络配置
     */
    @Override
    public NetworkConfig addCallAdapterFactory(CallAdapter.Factory factory) {
        // Forwarded to the Retrofit factory. It takes effect for services created after this call.
        retrofitClient.addCallAdapterFactory(factory);
        return this;
    }

    /**
     * 设置是否需要缓存 Cookies
     *
     * @param enabled true启用，false禁用
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCacheEnabled(boolean enabled) {
        if (enabled) {
            // Passing false leaves the current cookie jar untouched. Passing true installs a new
            // PersistentCookieJar on every call, using an in-memory SetCookieCache and a persistor
            // built on the application context.
            CookieJar cookieJar = new PersistentCookieJar(ModuleManager.getContext(), new SetCookieCache(),
                    new SharedPrefsCookiePersistor(ModuleManager.getContext()));
            this.httpClient.setCookieJar(cookieJar);
        }
        return this;
    }

    /**
     * 返回具有指定证书的工厂
     *
     * @param certificates 证书输入流列表
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCertificates(InputStream... certificates) {
        // Builds a socket factory and trust manager from the given certificate streams and
        // installs both together.
        SslUtils.SslConfig sslConfig = SslUtils.withCertificates(certificates);
        httpClient.setSslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        return this;
    }

    /**
     * 获取当前缓存大小
     *
     * @return 缓存大小
     */
    @Override
    public long getCacheSize() {
        // Reads the cache client's default expiry, which is the value written by setWriteTimeout.
        return cacheClient.getDefaultExpiry();
    }

    /**
     * 添加全局拦截器，用于设置公共参数，头信息，请求缓存等
     *
     * @param interceptor 网络拦截器
     */
    @Override
    public NetworkConfig addInterceptor(Interceptor interceptor) {
        // Adds an application-level interceptor. setHeaders also routes its HeaderInterceptor
        // through here.
        httpClient.addInterceptor(interceptor);
        return this;
    }

    /**
     * 添加业务拦截器
     *
     * @param interceptor 业务拦截器
     */
    @Override
    public NetworkConfig addNetworkInterceptor(Interceptor interceptor) {
        // Null interceptors are dropped, and so is any HeaderInterceptor, matched by exact class
        // name (so subclasses still pass). A HeaderInterceptor can therefore only be added through
        // addInterceptor or setHeaders.
        if (interceptor != null && !interceptor.getClass().getName().equals(HeaderInterceptor.class.getName())) {
            httpClient.addNetworkInterceptor(interceptor);
        }
        return this;
    }

    /**
     * 获取缓存目录
     *
     * @return 缓存目录
     */
    @Override
    public File getCacheDirectory() {
        // Returns the directory last set through setCacheDirectory on the shared cache client.
        return cacheClient.getCacheDir();
    }

    @Override
    public long getCacheExpiry() {
        // Reads the value written by setCacheExpiry.
        return cacheClient.getCacheSize();
    }

    /**
     * 设置是否调试
     *
     * @param isDebug 是否调试
     * @return 网络配置
     */
    @Override
    public NetworkConfig setDebug(boolean isDebug) {
        // Persists the flag as 1 or 0 under "isDebug" in the "uid" preferences. It does not live
        // on this instance, and isDebug reads it back from there.
        CachedPreferences.getInstance("uid").putInt("isDebug", isDebug ? 1 : 0);
        return this;
    }

    /**
     * 设置代理
     *
     * @param proxy 代理方式
     * @return 网络配置
     */
    @Override
    public NetworkConfig setProxy(Proxy proxy) {
        // Forwarded to the http factory.
        httpClient.setProxy(proxy);
        return this;
    }

    /**
     * 设置是否需要缓存 Cookies
     *
     * @param enabled     true启用，false禁用
     * @param sharedPrefs SharedPreferences用于存储来自传入流的cookie
     */
    @Override
    public NetworkConfig setPreferences(boolean enabled, SharedPreferences sharedPrefs) {
        if (enabled) {
            // Same as setCacheEnabled, except the persistor stores cookies in the caller's
            // SharedPreferences instead of ones derived from the application context.
            CookieJar cookieJar = new PersistentCookieJar(ModuleManager.getContext(), new SetCookieCache(),
                    new SharedPrefsCookiePersistor(sharedPrefs));
            this.httpClient.setCookieJar(cookieJar);
        }
        return this;
    }

    /**
     * 用于观察网络请求时的各种情况，上传请求、请求开始、请求结束、请求超时，代理开始等。
     */
    @Override
    public NetworkConfig setEventListenerFactory(EventListener.Factory listenerFactory) {
        // Forwarded to the http factory.
        httpClient.setEventListenerFactory(listenerFactory);
        return this;
    }

    @Override
    public NetworkConfig setConverter(CacheConverter cacheConverter) {
        // Installs the converter on the cache client.
        cacheClient.setConverter(cacheConverter);
        return this;
    }

    /**
     * 当前是否调试
     *
     * @return 是否调试
     */
    @Override
    public boolean isDebug() {
        // Reads the flag stored by setDebug. A missing value defaults to 0, which gives false.
        return CachedPreferences.getInstance("uid").getInt("isDebug", 0) != 0;
    }

    /**
     * 设置当前服务的服务地址
     *
     * @param baseUrl baseUrl
     * @return 网络配置
     */
    @Override
    public NetworkConfig setBaseUrl(String baseUrl) {
        // Forwarded to the Retrofit factory. Tagged configs created with a base URL already set it
        // in their constructor.
        retrofitClient.baseUrl(baseUrl);
        return this;
    }

    /**
     * 当前实现不做处理，直接返回网络配置
     */
    @Override
    public NetworkConfig setFollowSslRedirects(boolean followSslRedirects) {
        return this;
    }

    /**
     * 配置此客户端是否跟随重定向。
     *
     * @param followRedirects true:自动定向, false:不自动定向
     */
    @Override
    public NetworkConfig setFollowRedirects(boolean followRedirects) {
        // Forwarded to the http factory.
        httpClient.setFollowRedirects(followRedirects);
        return this;
    }

    /**
     * 设置缓存策略
     *
     * @param cacheMode 缓存策略
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCacheMode(CacheMode cacheMode) {
        // The value is read back by getCacheStrategy.
        cacheClient.setCacheMode(cacheMode);
        return this;
    }

    /**
     * 标记当前网络独立的id
     *
     * @return 网络配置
     */
    @Override
    public NetworkConfig setProductId(String productId) {
        // Passes the id to TrackIDGenerator's static setter rather than storing it on this
        // instance.
        TrackIDGenerator.setTrackId(productId);
        return this;
    }

    /**
     * 设置证书信息
     *
     * @param bks                证书输入流
     * @param password           证书密码
     * @param certificateBundles 证书输入流列表
     * @return 网络配置
     */
    @Override
    public NetworkConfig setClientCertificate(InputStream bks, String password, InputStream... certificateBundles) {
        // Builds the SSL config from a keystore stream, its password and the certificate bundles,
        // then installs the socket factory and trust manager together.
        SslUtils.SslConfig sslConfig = SslUtils.withKeyStoreAndCertificates(bks, password, certificateBundles);
        httpClient.setSslSocketFactory(sslConfig.socketFactory, sslConfig.trustManager);
        return this;
    }

    /**
     * 设置缓存客户端的时长
     *
     * @param writeTimeout 时长
     * @return 网络配置
     */
    @Override
    public NetworkConfig setWriteTimeout(long writeTimeout) {
        // The value goes to the cache client as its default expiry, not to the http factory.
        // getCacheSize reads it back.
        cacheClient.setDefaultExpiry(writeTimeout);
        return this;
    }

    /**
     * 添加数据的转换器实现
     *
     * @param factory 数据转换器
     * @return 网络配置
     */
    @Override
    public NetworkConfig addConverterFactory(Converter.Factory factory) {
        // Retrofit consults converter factories in the order they were added, so a catch-all
        // converter such as Gson should be added after the more specific ones.
        retrofitClient.addConverterFactory(factory);
        return this;
    }

    /**
     * 是否重试
     */
    @Override
    public NetworkConfig setVerboseLogging(boolean retryOnConnectionFailure) {
        // The flag controls OkHttp's retry-on-connection-failure setting.
        httpClient.setRetryOnConnectionFailure(retryOnConnectionFailure);
        return this;
    }

    /**
     * 设置公共请求参数
     *
     * @param headerMap 公共参数
     * @return 网络配置
     */
    @Override
    public NetworkConfig setHeaders(Map<String, String> headerMap) {
        // Each call builds a new HeaderInterceptor from the whole map and adds it as an
        // application interceptor. It does not replace interceptors added by earlier calls.
        HeaderInterceptor header = new HeaderInterceptor.Builder()
                .putAll(headerMap)
                .build();
        addInterceptor(header);
        return this;
    }

    /**
     * 设置超时时间，单位为秒
     *
     * @param connectTimeout 超时时间
     * @return 网络配置
     */
    @Override
    public NetworkConfig setConnectTimeout(long connectTimeout) {
        // The value is taken in seconds. For example, 15 means a 15-second connect timeout.
        httpClient.setConnectTimeout(connectTimeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 获取当前使用的加密方式
     *
     * @return 加密方式
     */
    @Override
    public EncryptType getEncryptType() {
        // Defaults to XXTEA until setEncryptType is called. This class only stores the value.
        return encryptType;
    }

    /**
     * 设置内部缓存目录
     *
     * @param directory 缓存目录
     * @return 网络配置
     */
    @Override
    public NetworkConfig setCacheDirectory(File directory) {
        // Stored on the cache client that every constructor obtains from
        // CacheClient.getInstance().
        cacheClient.setCacheDir(directory);
        return this;
    }

    /**
     * 设置请求头
     *
     * @param header 请求头
     * @return 网络配置
     */
    @Override
    public NetworkConfig setHeader(BaseHeader header) {
        // Only stored here, for getHeader to return.
        this.header = header;
        return this;
    }

    /**
     * 设置超时时间，单位为秒
     *
     * @param readTimeout 超时时间
     * @return 网络配置
     */
    @Override
    public NetworkConfig setReadTimeout(long readTimeout) {
        // The value is taken in seconds.
        httpClient.setReadTimeout(readTimeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * 设置加密方式
     *
     * @param encryptType 加密方式
     * @return 网络配置
     */
    @Override
    public NetworkConfig setEncryptType(EncryptType encryptType) {
        // Only stored here, for getEncryptType to return.
        this.encryptType = encryptType;
        return this;
    }

    @Override
    public String toString() {
        return "BBNetworkImpl{" +
                "mEncrypt=" + encryptType +
                ", isShowLog=" + showLog +
                ", httpClient=" + httpClient +
                ", retrofitClient=" + retrofitClient +
                ", cacheClient=" + cacheClient +
                ", mTag='" + tag + '\'' +
                '}';
    }

    @Override
    public NetworkConfig setCacheSize(long duration) {
        // Passes the value to TrackIDGenerator.setCacheTimeMillis, a static setter, not to the
        // cache client.
        TrackIDGenerator.setCacheTimeMillis(duration);
        return this;
    }

    @Override
    public NetworkConfig setDefaultExpiry(long expiry) {
        // Sets the http factory's connect timeout in seconds, the same call setConnectTimeout
        // makes.
        httpClient.setConnectTimeout(expiry, TimeUnit.SECONDS);
        return this;
    }

    @Override
    public <T> T createServiceWithClient(Class<T> service, OkHttpClient client) {
        // The service is checked first, so an invalid interface throws before the factories are
        // used. A non-null client is passed to the Retrofit factory together with the http
        // factory.
        checkApiClass(service);
        Retrofit retrofit = buildRetrofit(client);
        return retrofit.create(service);
    }

    /**
     * 自定义的网络初始化
     *
     * @param tag 使当前的网络独立配置，不于其他网络异步影响
     */
    public BBNetworkImpl(String tag) {
        // Clones the http factory. The Retrofit factory is built from a Retrofit made from the
        // shared factory's builder and factory names, so it starts with whatever the default
        // configuration held at construction time.
        this.tag = tag;
        this.httpClient = OkHttpClientFactory.createFromCloned();
        this.retrofitClient = RetrofitFactory.fromRetrofit(RetrofitFactory.getInstance().getBuilder().build(), RetrofitFactory.getInstance().getFactoryNames());
        cacheClient = CacheClient.getInstance();
    }

    /**
     * 自定义的网络初始化
     *
     * @param tag     使当前的网络独立配置，不于其他网络异步影响
     * @param baseUrl 绑定到当前配置的服务地址
     */
    public BBNetworkImpl(String tag, String baseUrl) {
        // ClientRegistry uses this constructor when a base URL is supplied. The Retrofit factory
        // starts empty except for the base URL, so it inherits none of the default's converter or
        // call-adapter factories.
        this.tag = tag;
        this.httpClient = OkHttpClientFactory.createFromCloned();
        this.retrofitClient = RetrofitFactory.createEmpty();
        this.retrofitClient.baseUrl(baseUrl);
        cacheClient = CacheClient.getInstance();
    }


}
