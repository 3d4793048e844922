/*
 * Service contract for a remote configuration store. Callers start a fetch with requestData or
 * requestCategoryData and learn the outcome through RequestCallback listeners. They then read
 * values by config id and key through typed getConfig overloads that each take a default. It also
 * offers list and JSON views, A/B values, per-id time windows, and recording of click and show
 * events.
 */
package com.ralbetec.jalnoren.baseservice.module;

import java.util.List;

/**
 * ConfigManager服务层接口定义
 */
public interface IConfigManager {
    /**
     * 请求数据接口
     */
    void requestData();

    /**
     * Reports only success or failure and carries no data, so values must be read through the
     * getters afterwards.
     */
    interface RequestCallback {
        /**
         * @param isSuccess 是否请求成功
         */
        void onResult(boolean isSuccess);
    }

    /**
     * 配置请求结果回调添加接口
     */
    void addRequestCallback(RequestCallback callback);

    /**
     * 配置请求结果回调移除接口
     */
    void removeRequestCallback(RequestCallback callback);

    /**
     * 请求分类的配置数据的接口
     *
     * @param key      矩阵进来的key
     * @param callback 结果回调
     */
    void requestCategoryData(String key, RequestCallback callback);

    /**
     * 请求分类的配置数据的接口
     *
     * @param key         矩阵进来的key
     * @param refreshData 是否请求新的配置
     * @param callback    结果回调
     */
    void requestCategoryData(String key, boolean refreshData, RequestCallback callback);

    /**
     * 根据id和key获取配置
     */
    String getConfig(String configId, String key, String defaultValue);

    /**
     * 根据id和key获取配置
     */
    <T> T getConfig(String configId, String key, T defaultValue, Class<T> typeClass);

    /**
     * The overload is picked at compile time by the type of the default: 1 selects the int form,
     * 1L the long form, 1f the float form, and a literal true the boolean form, which
     * AppLaunchWarningConfig relies on.
     */
    float getConfig(String configId, String key, float defaultValue);

    long getConfig(String configId, String key, long defaultValue);

    int getConfig(String configId, String key, int defaultValue);

    boolean getConfig(String configId, String key, boolean defaultValue);

    <T> List<T> getAllConfig(String configId, Class<T> typeClass);

    /**
     * Takes only a key, unlike the config-id-plus-key getters above.
     */
    String getJsonConfig(String key, String default_value);

    /**
     * 根据key获取配置
     */
    <T> T getConfig(String key, Class<T> typeClass);

    String getFullConfig(String key);

    String getFullConfigList(String key);

    /**
     * 获取key类型数据为List类型的配置 可根据实际类型指定泛型
     */
    <T> List<T> getConfigList(String key, Class<T> typeClass);

    /**
     * 获取key类型数据为List类型的配置 可根据实际类型指定泛型
     *
     * @param businessName 业务名
     * @param key          JSONObject中的key
     */
    <T> List<T> getConfigList(String businessName, String key, Class<T> typeClass);

    /**
     * 获取key类型数据为List类型的配置
     */
    List<String> getAllJsonConfig(String key, List<String> default_value);

    /**
     * 根据key获取配置
     */
    <T> T getConfig(String key, T defaultValue, Class<T> typeClass);

    /***
     * 指定配置中是否包含传入key
     */
    boolean containKey(String key);

    /***
     * 获取key对应的id值
     */
    int getConfigId(String key);

    /***
     * 获取AB测试的值
     */
    String getABValue(String key);

    long getStartTime(String id);

    long getEndTime(String id);

    boolean isEffectiveTime(String id, long scheduleSecond);

    // 处理点击事件
    void recordClickEvent(String text);

    // 处理展示事件
    void recordShowEvent(String text);
}
