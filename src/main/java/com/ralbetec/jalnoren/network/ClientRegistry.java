package com.ralbetec.jalnoren.network;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/**
 * 网络配置注册表
 * <p>
 * 主要功能： 1.提供默认的网络配置 2.允许创建租户相关的网络配置 3.统一入口，用于获取网络配置信息
 */
public class ClientRegistry {

    /**
     * 默认对应的 tag 标识
     */
    private static final String defaultTag = "default_tag_none";

    /**
     * 用于来存放 tag和网络配置的映射关系
     */
    private static ConcurrentHashMap<String, BBNetworkImpl> instances = new ConcurrentHashMap<>();

    // 防止实例化
    private ClientRegistry() {
    }

    /**
     * 清空总表
     */
    public static void clearAll() {
        instances.clear();
    }

    /**
     * 获取默认对象并返回
     *
     * @return 默认配置对象
     */
    public static NetworkConfig getDefault() {
        // Only path that yields the default-tag entry; find, findOrNull and getOrCreate return
        // null for that tag.
        return obtain(defaultTag, null);
    }

    private static void remove(String tag) {
        instances.remove(tag);
    }

    /**
     * 根据 tag 获取配置对象，如果没有则创建；默认 tag 返回 null
     *
     * @param tag 标签，工程唯一不能重复
     * @return 获取到的网络配置，默认 tag 返回 null
     */
    public static NetworkConfig find(String tag) {
        return isDefaultTag(tag) ? null : obtain(tag, null);
    }

    /**
     * 根据 tag 获取配置对象，如果没有，则创建并返回
     *
     * @param tag 标签，工程唯一不能重复
     * @return 获取到的网络配置，如果创建，则返回新建的
     */
    public static NetworkConfig getOrCreateForTag(String tag, String baseUrl) {
        return getOrCreate(tag, baseUrl);
    }

    /**
     * 根据 tag 获取配置对象，如果没有，则创建并返回，支持 Null，则创建是不支持
     *
     * @param tag 标签，工程唯一不能重复
     * @return 获取到的网络配置，如果创建，则返回新建的
     */
    public static NetworkConfig getOrCreate(String tag, String baseUrl) {
        return isDefaultTag(tag) ? null : obtain(tag, baseUrl);
    }

    /**
     * 根据 tag 获取配置对象，如果没有则创建；默认 tag 返回 null
     *
     * @param tag 标签，工程唯一不能重复
     * @return 返回标签对应的网络配置，默认 tag 返回 Null
     */
    public static NetworkConfig findOrNull(String tag) {
        return find(tag);
    }

    /**
     * 具体获取配置对象的实际方法
     *
     * @param tag 标签，工程唯一不能重复
     * @return 返回标签对应的网络配置，没有则创建
     */
    private static NetworkConfig obtain(String tag, String baseUrl) {
        // A null tag is not allowed, because ConcurrentHashMap rejects null keys and get throws
        // NullPointerException. This first lookup runs without the lock, so calls for existing
        // tags end here.
        BBNetworkImpl networkConfig = instances.get(tag);
        if (networkConfig == null) {
            synchronized (ClientRegistry.class) {
                // Re-read under the class lock so that two threads asking for the same new tag
                // build and store only one instance.
                networkConfig = instances.get(tag);
                if (networkConfig == null) {
                    if (defaultTag.equals(tag)) {
                        networkConfig = new BBNetworkImpl();
                    } else {
                        // Without a baseUrl the config is seeded from the shared Retrofit setup.
                        // With one, it starts from an empty factory bound to that URL.
                        networkConfig = (baseUrl != null) ? new BBNetworkImpl(tag, baseUrl) : new BBNetworkImpl(tag);
                    }
                    instances.put(tag, networkConfig);
                }
            }
        }
        // An existing entry is returned as it is. A baseUrl passed for a tag that is already
        // stored is ignored.
        return networkConfig;
    }

    /**
     * 验证当前是否是默认状态
     *
     * @param tag 需要判断的标签
     * @return true：符合默认条件；false：不符合默认条件
     */
    private static boolean isDefaultTag(String tag) {
        return defaultTag.equals(tag);
    }

    public static OkHttpClient getHttpClient() {
        return OkHttpClientFactory.getInstance().createClient();
    }
}
