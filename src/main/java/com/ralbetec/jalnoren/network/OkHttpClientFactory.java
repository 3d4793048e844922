/*
 * Builds OkHttp clients and caches one client per cache-mode group. A single shared builder holds
 * the base settings; each setter that changes it also empties the client cache, so the next
 * createClient rebuilds from it. createClient reads CacheClient's mode, maps it to a group key,
 * and builds from a copy of the base builder with that group's interceptors, adding a shared HTTP
 * disk cache for the DEFAULT group. getInstance returns a process-wide factory with 10-second
 * timeouts, while createFromCloned returns a separate factory over a builder obtained from
 * OkHttpClientByCloned.
 */
package com.ralbetec.jalnoren.network;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.OkHttpClientByCloned;
import okhttp3.internal.io.FileSystem;

class OkHttpClientFactory {
    private static final int READ_TIMEOUT_SECONDS = 10;
    private static final int WRITE_TIMEOUT_SECONDS = 10;
    private static final int CONNECT_TIMEOUT_SECONDS = 10;
    /**
     * Volatile for the double-checked locking in getInstance; createFromCloned never reads or sets
     * it.
     */
    private static volatile com.ralbetec.jalnoren.network.OkHttpClientFactory instance;
    /**
     * Base configuration shared by all cached clients; createClient never adds to it, but works on
     * a copy taken from build().newBuilder().
     */
    private final OkHttpClient.Builder clientBuilder;
    /**
     * Keyed by the group number from createClient and emptied by each setter that changes the
     * builder, so a rebuilt client picks up the new settings.
     */
    private final Map<Integer, OkHttpClient> clientCache;
    /**
     * HTTP disk cache created by the first DEFAULT-group build of this factory and reused after
     * clearClientCache, so later file-system changes in CacheClient do not replace it.
     */
    private okhttp3.Cache cache;

    /**
     * Used by createFromCloned; keeps the given builder's timeouts and does not apply the
     * 10-second defaults.
     */
    private OkHttpClientFactory(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
        clientCache = new ConcurrentHashMap<>();
    }

    private OkHttpClientFactory() {
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS); //默认10秒
        clientBuilder.writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        clientCache = new ConcurrentHashMap<>();
    }

    /**
     * Synchronized on this, the same lock createClient holds while it re-checks, builds and stores
     * a client, so a clear cannot land in the middle of that sequence.
     */
    private synchronized void clearClientCache() {
        clientCache.clear();
    }

    public static com.ralbetec.jalnoren.network.OkHttpClientFactory getInstance() {
        if (instance == null) {
            synchronized (com.ralbetec.jalnoren.network.OkHttpClientFactory.class) {
                if (instance == null) {
                    instance = new com.ralbetec.jalnoren.network.OkHttpClientFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Skips null, the same instance, and any interceptor whose class name is already present.
     * Example: if okBuilder already holds a HeaderInterceptor copied from the base builder, the
     * new HeaderInterceptor() is dropped and the existing one stays.
     */
    private void addInterceptorIfAbsent(OkHttpClient.Builder builder, Interceptor interceptor) {
        if (interceptor != null && !builder.interceptors().contains(interceptor)) {
            for (Interceptor item : builder.interceptors()) {
                if (item.getClass().getName().equals(interceptor.getClass().getName())) {
                    return;
                }
            }

            builder.addInterceptor(interceptor);
        }
    }

    /**
     * Each call returns a new factory that is not the singleton, with its own clients and its own
     * HTTP cache. A null builder from OkHttpClientByCloned falls back to a plain OkHttp builder,
     * without the timeouts set by the no-argument constructor.
     */
    public static com.ralbetec.jalnoren.network.OkHttpClientFactory createFromCloned() {
        OkHttpClient.Builder cloneBuilder = OkHttpClientByCloned.getBuilder();
        if (cloneBuilder == null) {
            cloneBuilder = new OkHttpClient.Builder();
        }
        return new com.ralbetec.jalnoren.network.OkHttpClientFactory(cloneBuilder);
    }

    /**
     * Same rules as addInterceptorIfAbsent, applied to the network interceptor list.
     */
    private void addNetworkInterceptorIfAbsent(OkHttpClient.Builder builder, Interceptor interceptor) {
        if (interceptor != null && !builder.networkInterceptors().contains(interceptor)) {
            for (Interceptor item : builder.networkInterceptors()) {
                if (item.getClass().getName().equals(interceptor.getClass().getName())) {
                    return;
                }
            }

            builder.addNetworkInterceptor(interceptor);
        }
    }

    /**
     * Like the other setters, this changes the shared builder and then drops all cached clients;
     * clients already handed out keep their old settings.
     */
    public com.ralbetec.jalnoren.network.OkHttpClientFactory setDns(Dns dns) {
        clientBuilder.dns(dns);
        clearClientCache();
        return this;
    }

    /**
     * For DEFAULT-group clients, createClient replaces this cache with the factory's own cache
     * field; it stays in effect for the other groups.
     */
    public com.ralbetec.jalnoren.network.OkHttpClientFactory setCache(okhttp3.Cache cache) {
        clientBuilder.cache(cache);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setEventListenerFactory(EventListener.Factory factory) {
        // A null factory is ignored, and the cached clients stay in place.
        if (factory == null) {
            return this;
        }
        clientBuilder.eventListenerFactory(factory);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setFollowRedirects(boolean followRedirects) {
        clientBuilder.followRedirects(followRedirects);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setFollowSslRedirects(boolean followProtocolRedirects) {
        clientBuilder.followSslRedirects(followProtocolRedirects);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
        clientBuilder.retryOnConnectionFailure(retryOnConnectionFailure);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setConnectTimeout(long timeout, TimeUnit unit) {
        clientBuilder.connectTimeout(timeout, unit);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setProxy(Proxy proxy) {
        clientBuilder.proxy(proxy);
        clearClientCache();
        return this;
    }

    /**
     * Synchronized so the duplicate checks and the add happen as one step; a duplicate by identity
     * or by class name returns early without clearing the cache.
     */
    public synchronized com.ralbetec.jalnoren.network.OkHttpClientFactory addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }

        if (clientBuilder.interceptors().contains(interceptor)) {
            return this;
        }

        for (Interceptor item : clientBuilder.interceptors()) {
            if (item.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        clientBuilder.addInterceptor(interceptor);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setReadTimeout(long timeout, TimeUnit unit) {
        clientBuilder.readTimeout(timeout, unit);
        clearClientCache();
        return this;
    }

    /**
     * Same duplicate rules as addInterceptor, applied to the network interceptor list.
     */
    public synchronized com.ralbetec.jalnoren.network.OkHttpClientFactory addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }

        if (clientBuilder.networkInterceptors().contains(interceptor)) {
            return this;
        }

        for (Interceptor item : clientBuilder.networkInterceptors()) {
            if (item.getClass().getName().equals(interceptor.getClass().getName())) {
                return this;
            }
        }
        clientBuilder.addNetworkInterceptor(interceptor);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setSslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setWriteTimeout(long timeout, TimeUnit unit) {
        clientBuilder.writeTimeout(timeout, unit);
        clearClientCache();
        return this;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setCookieJar(CookieJar cookieJar) {
        clientBuilder.cookieJar(cookieJar);
        clearClientCache();
        return this;
    }

    /**
     * Example: mode FIRSTCACHE gives key 3, so the client gets NoCacheInterceptor as a network
     * interceptor and SpecialCacheHeaderInterceptor as an application interceptor. The mode is
     * read on every call, so changing it in CacheClient switches clients without clearing this
     * cache.
     */
    public OkHttpClient createClient() {
        int key = 0;
        com.ralbetec.jalnoren.network.cache.model.CacheMode cacheMode = com.ralbetec.jalnoren.network.CacheClient.getInstance().getCacheMode();
        // A null mode throws NullPointerException from the enum switch; a mode not listed leaves
        // key 0, whose client gets only the HeaderInterceptor.
        switch (cacheMode) {
            case DEFAULT:
                key = 1;
                break;
            case NO_CACHE:
                key = 2;
                break;
            case FIRSTREMOTE:
            case FIRSTREMOTEWITHCACHECHECK:
            case FIRSTCACHE:
            case ONLYREMOTE:
            case ONLYCACHE:
            case CACHEANDREMOTE:
            case CACHEANDREMOTEDISTINCT:
            case SPECIALCACHE:
                key = 3;
                break;
        }

        // Fast path without a lock; the map is concurrent, so reads are safe without
        // synchronization.
        OkHttpClient client = clientCache.get(key);
        if (client != null) {
            return client;
        }

        // Re-checks under the lock, so two threads that both missed the fast path build only one
        // client for the key.
        synchronized (com.ralbetec.jalnoren.network.OkHttpClientFactory.this) {
            client = clientCache.get(key);
            if (client != null) {
            } else {
                // Builds the base builder and copies it, so group-specific interceptors and the
                // cache go only into this client and the shared builder is left unchanged.
                OkHttpClient.Builder okBuilder = clientBuilder.build().newBuilder();
                switch (key) {
                    case 1:
                        if (cache == null) {
                            // The first DEFAULT-group build uses the directory rxHttpCacheData
                            // under the app cache directory and creates it if it is missing.
                            File rxCacheDir = new File(com.ralbetec.android.base.ModuleManager.getContext().getCacheDir(), "rxHttpCacheData");
                            if (!rxCacheDir.exists()) {
                                rxCacheDir.mkdirs();
                            }
                            FileSystem fileSystem = com.ralbetec.jalnoren.network.CacheClient.getInstance().getFileSystem();
                            if (fileSystem == null) {
                                // The maximum size is the larger of 5242880 bytes (5 MiB) and the
                                // default registry's getCacheExpiry value.
                                cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                            } else {
                                // the constructor taking a FileSystem is not public, so it is called by reflection
                                try {
                                    Constructor<okhttp3.Cache> constructor = Cache.class.getDeclaredConstructor(File.class, long.class, FileSystem.class);
                                    constructor.setAccessible(true);
                                    cache = constructor.newInstance(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()), fileSystem);
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                } catch (InstantiationException e) {
                                    e.printStackTrace();
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                } finally {
                                    // Runs even when an exception not caught above escapes, so
                                    // cache is set before that exception leaves createClient, and
                                    // the next call reuses it.
                                    if (cache == null) {
                                        cache = new Cache(rxCacheDir, Math.max(5242880L, ClientRegistry.getDefault().getCacheExpiry()));
                                    }
                                }
                            }
                        }

                        // CacheInterceptor receives CacheClient's default expiry as it reads at
                        // this moment; later changes reach only clients built after the next
                        // clear.
                        addNetworkInterceptorIfAbsent(okBuilder, new com.ralbetec.jalnoren.network.interceptor.CacheInterceptor(com.ralbetec.jalnoren.network.CacheClient.getInstance().getDefaultExpiry()));
                        // Replaces any cache set on the base builder through setCache.
                        okBuilder.cache(cache);
                        break;
                    case 2:
                        // NO_CACHE group: only NoCacheInterceptor is added, and no disk cache is
                        // set beyond whatever the base builder carries.
                        addNetworkInterceptorIfAbsent(okBuilder, new com.ralbetec.jalnoren.network.interceptor.NoCacheInterceptor());
                        break;
                    case 3:
                        addNetworkInterceptorIfAbsent(okBuilder, new com.ralbetec.jalnoren.network.interceptor.NoCacheInterceptor());
                        addInterceptorIfAbsent(okBuilder, new com.ralbetec.jalnoren.network.interceptor.SpecialCacheHeaderInterceptor());
                        break;
                }
                // Added last in every group, so in the application chain it runs after
                // SpecialCacheHeaderInterceptor, unless the base builder already holds a
                // HeaderInterceptor.
                addInterceptorIfAbsent(okBuilder, new com.ralbetec.jalnoren.network.interceptor.HeaderInterceptor());
                client = okBuilder.build();
                // Stored under the group key, so later calls in the same group return this
                // instance until a setter clears the map.
                clientCache.put(key, client);
            }
        }

        return client;
    }

    public com.ralbetec.jalnoren.network.OkHttpClientFactory setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        clientBuilder.hostnameVerifier(hostnameVerifier);
        clearClientCache();
        return this;
    }
}
