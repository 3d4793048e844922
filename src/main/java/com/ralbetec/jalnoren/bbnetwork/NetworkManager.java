/*
 * Static entry point to the network layer. getInstance(taskName) keeps INetwork instances in
 * NetWorkTaskPool under a task name and creates each one on first request; the no-argument
 * overloads and create use the "platform" task. init copies channel, product and project settings
 * into ProjectHelper, registers the InitCallback, then gives the default task the RxJava call
 * adapter, the XXTea converter and the XXTea business header. getBaseUrl walks every pooled task
 * to find the one that created a given service, and getStringInstance hands out a standalone stub
 * that ignores all configuration.
 */
package com.ralbetec.jalnoren.bbnetwork;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.bbnetwork.factory.XXTeaConverterFactory;
import com.ralbetec.jalnoren.bbnetwork.header.AppBusinessXXTeaHeader;
import com.ralbetec.jalnoren.bbnetwork.logging.LogSink;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkCallbacks;
import com.ralbetec.jalnoren.bbnetwork.util.NetworkConfig;
import com.ralbetec.jalnoren.network.header.BaseHeader;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class NetworkManager {

    /**
     * Pool key of the default task, used by create, init, addCustomHeader and the no-argument
     * getInstance.
     */
    public static final String NETWORK_TASK_COMMON_RX_JSON = "platform";

    public static void addCustomHeader() {
        // Installs the AppBusinessXXTeaHeader singleton on the default task; init calls this as
        // its last step, after the factories are added.
        NetworkManager.getInstance(NETWORK_TASK_COMMON_RX_JSON).setHeader(AppBusinessXXTeaHeader.getInstance());
    }

    /**
     * 创建api服务
     *
     * @param server 服务接口
     */
    public static <T> T create(Class<T> server) {
        // Creates the default task on first use, which also runs NetworkImpl's one-time setup if
        // no instance existed yet.
        return getInstance(NETWORK_TASK_COMMON_RX_JSON)
                .create(server);
    }

    public static HttpUrl getBaseUrl(String key){
        // Scans the live pool; ConcurrentHashMap iteration order is unspecified, so if two tasks
        // created the same service, either task's base URL may be returned.
        Map<String, INetwork> all = NetWorkTaskPool.getInstance().getAll();
        Collection<INetwork> networks = all.values();

        Iterator<INetwork> iterator = networks.iterator();
        while(iterator.hasNext()){
            INetwork network = iterator.next();
            // The key must be the service's fully qualified class name as recorded by create. Null
            // is returned when no task matches, or when the matching task never had setBaseUrl
            // called.
            if(network != null && network.hasCreatedService(key)){
                return network.getBaseUrl();
            }
        }
        return null;
    }

    @NonNull
    public static INetwork getInstance(){
        return getInstance(NETWORK_TASK_COMMON_RX_JSON);
    }

    @Deprecated
    @NonNull
    public static INetwork getStringInstance(){
        // Returns a new stub on each call, which is not pooled: setters return the stub itself,
        // object getters return null, numbers return 0 and booleans false, so create yields null.
        return new INetwork(){

            @Override
            public void initWebData(WebData webData) {

            }

            @Override
            public <T> T create(Class<T> clazz) {
                return null;
            }

            @Override
            public long currentTimeMillis() {
                return 0;
            }

            @Override
            public INetwork setBaseUrl(String baseUrl) {
                return this;
            }

            @Override
            public INetwork setHeaders(Map<String, String> headers) {
                return this;
            }

            @Override
            public INetwork setConnectTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork addInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork addCallAdapterFactory(CallAdapter.Factory factory) {
                return this;
            }

            @Override
            public INetwork addConverterFactory(Converter.Factory factory) {
                return this;
            }

            @Override
            public INetwork setCacheDirectory(File directory) {
                return this;
            }

            @Override
            public INetwork setHeader(BaseHeader header) {
                return this;
            }

            @Override
            public INetwork setWriteTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork setReadTimeout(long timeout) {
                return this;
            }

            @Override
            public INetwork finish() {
                return this;
            }

            @Override
            public Map<String, String> getWebHeaders() {
                return null;
            }

            @Override
            public <T> T createWithClient(Class<T> clazz, OkHttpClient client) {
                return null;
            }

            @Override
            public INetwork setCertificates(InputStream... certificates) {
                return this;
            }

            @Override
            public INetwork setClientCertificate(InputStream keyInputStream, String keyPassword, InputStream... trustedInputStream) {
                return this;
            }

            @Override
            public INetwork setHostnameVerifier(HostnameVerifier hostnameVerifier) {
                return this;
            }

            @Override
            public INetwork useDefaultHostnameVerifier() {
                return this;
            }

            @Override
            public INetwork setRetryOnConnectionFailure(boolean isCacheEnable) {
                return this;
            }

            @Override
            public INetwork setCacheVersion(int cacheVersion) {
                return this;
            }

            @Override
            public INetwork addAnnotatedRequestInterceptor() {
                return this;
            }

            @Override
            public INetwork addNetworkInterceptor(Interceptor interceptor) {
                return this;
            }

            @Override
            public INetwork addHeaderInterceptor() {
                return this;
            }

            @Override
            public INetwork addHttpsRedirectInterceptor() {
                return this;
            }

            @Override
            public INetwork setCacheSize(long cacheSize) {
                return this;
            }

            @Override
            public INetwork setCacheMaxAge(long maxAge) {
                return this;
            }

            @Override
            public INetwork setPrivacyRestricted(boolean useGlobalPreference) {
                return this;
            }

            @Override
            public INetwork setFollowRedirects(boolean followRedirects) {
                return this;
            }

            @Override
            public INetwork setDebug(boolean debug) {
                return this;
            }

            @Override
            public boolean isDebug() {
                return false;
            }

            @Override
            public long getCacheMaxAge() {
                return 0;
            }

            @Override
            public File getCacheDirectory() {
                return null;
            }

            @Override
            public long getCacheSize() {
                return 0;
            }

            @Override
            public INetwork useDefaultSsl() {
                return this;
            }

            @Override
            public INetwork loadSettings(boolean useGlobalPreference, SharedPreferences preferences) {
                return this;
            }

            @Override
            public boolean hasCreatedService(String name) {
                return false;
            }

            @Override
            public LogSink getLogger() {
                return null;
            }

            @Override
            public HttpUrl getBaseUrl() {
                return null;
            }

            @Override
            public Map<String, String> getHeadersByKeys(String[] keys) {
                return null;
            }

            @Override
            public long getServerTime() {
                return 0;
            }
        };
    }

    /**
     * 获取当前bbNetwork对应的版本号
     *
     * @return 版本号
     */
    public static int getVersion() {
        // The value comes from this module's generated BuildConfig.
        return BuildConfig.sdkVersionCode;
    }

    /**
     * 初始化网络
     *
     * @param projectId 协议ID
     * @param listener  协议回调
     */
    public static void init(String projectId, InitCallback listener) {
        // Each setting is copied to ProjectHelper only when it is present: an empty channel code,
        // or a product or project ID of 0, is skipped and ProjectHelper keeps whatever value it
        // already had.
        String channelCode = NetworkConfig.getChannel();
        if (!TextUtils.isEmpty(channelCode)) {
            ProjectHelper.setChannelCode(channelCode);
        }

        if (!TextUtils.isEmpty(projectId)) {
            // A non-empty projectId argument is stored through NetworkConfig.setVersion; the
            // numeric project ID read below comes from NetworkConfig.getProjectId.
            NetworkConfig.setVersion(projectId);
        }

        int businessId = NetworkConfig.getProductId();
        if (businessId != 0) {
            ProjectHelper.setBusinessProductId(businessId);
        }

        int projectIdInt = NetworkConfig.getProjectId();
        if (projectIdInt != 0) {
            ProjectHelper.setProjectId(projectIdInt);
        }

        // This is registered before the default task is created below, so if that task does not
        // exist yet, NetworkImpl's one-time setup calls NetworkCallbacks.getInputStreams with the
        // listener already in place.
        NetworkCallbacks.setCallback(listener);

        // The factories go onto the shared client through the default task; the closing finish()
        // does nothing in NetworkImpl.
        getInstance(NETWORK_TASK_COMMON_RX_JSON)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(XXTeaConverterFactory.create())
                .finish();

        addCustomHeader();
    }


    @NonNull
    public static INetwork getInstance(String taskName){
        // An existing task is returned unchanged; otherwise a new NetworkImpl is pooled under
        // taskName.
        INetwork iNetwork = NetWorkTaskPool.getInstance().get(taskName);
        if (iNetwork != null) {
            return iNetwork;
        }
        // Only the first NetworkImpl in the process runs the one-time setup; instances for later
        // task names share that already configured client.
        iNetwork = new NetworkImpl(taskName);
        NetWorkTaskPool.getInstance().put(taskName, iNetwork);
        return iNetwork;
    }
}
