package com.ralbetec.android.config.library;

import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultListener;
import com.ralbetec.android.config.library.mode.UpdateModes;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 配置服务支撑父类：所有需要接入配置的模块必须实现该接口以实现相应逻辑处理
 *
 */
public interface ConfigService<R> {
    /**
     * 根据 配置名 请求配置并解析，请求结果注册后统一返回
     * @param configName 配置名
     * @param isReport 是否需要上报
     */
    void requestConfig(String configName, boolean isReport, DataCallback<R> callback);

    /**
     * 请求缓存 由模块初始化的时候就需进行请求，缓存历史的请求结果
     */
    void requestConfigs(DataCallback<R> callback);

    /**
     * 根据key从缓存的请求结果中获取数据并解析，不进行服务端请求
     * @param cacheKey
     */
    void queryByKey(String cacheKey, DataCallback<R> callback);

    /**
     * 处理并返回数据
     *
     * @param param 数据实体
     * @param configName 配置名
     * @param callback 回调
     */
    void requestNestedProduct(NestedProductParam param, String configName, DataCallback<R> callback);

    /**
     * 请求数据进行缓存
     * @param txtList 需要保存的缓存数据
     * @param callback 数据
     */
    void requestDataCallback(DataCallback<R> callback, String txtList);

    /**
     * 根据数据，使用请求标示或者文件请求本地，远程数据；
     * @param txtList 数据
     * @param cacheKey 如果数据不为空则赋值给了当前service
     * @param requestTag 用于请求远程接口和本地标志
     * @param callback 回调
     */
    void requestWithFlag(String txtList, String cacheKey, boolean requestTag, DataCallback<R> callback);

    /**
     * 根据数据，使用标志是否请求远程接口，本地进行Json转换；
     *
     * @param txtList     数据
     * @param cacheKey    缓存key
     * @param callback    回调
     */
    void requestRemoteConfig(String txtList, String cacheKey, DataCallback<R> callback);

    /**
     * 根据key请求配置并解析，不进行缓存记录；
     *
     * @param cacheKey    对应的key
     * @param configName  请求参数
     * @param isReport    是否上报
     * @param callback        回调
     */
    void requestNestedProductConfig(NestedProductParam param, String cacheKey, String configName, boolean isReport, DataCallback<R> callback);

    /**
     * 配置初始化，设置是pad还是手机
     *
     * @param packageType 包类型， 1-czwpack,2-uuprestg,3-pre,4-pro,5-qa,6-ui,7-dev
     * @param baseUrl     配置基地址，不同环境下有所不同
     * @param isDebug     是否调试模式
     * @param isPad       是否pad模式
     */
    void initPackageInfo(@UpdateModes.UpdateMode int packageType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch);

    /**
     * 配置初始化，默认手机环境
     *
     * @param packageType 包类型， 1-czwpack,2-uuprestg,3-pre,4-pro,5-qa,6-ui,7-dev
     * @param baseUrl     配置基地址，不同环境下有所不同
     * @param isDebug     是否调试模式
     */
    void initSimple(@UpdateModes.UpdateMode int packageType, String baseUrl, boolean isDebug, boolean configDataProcessSwitch);

    /**
     * 根据cacheKey获取服务端缓存配置，如果存在多个则合并处理
     *
     * @param cacheKey 缓存key
     */
    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfigByName(String cacheKey);

    /**
     * 存取服务端缓存配置
     */
    Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig();

    /**
     * 设置请求结果监听
     */
    void setResultListener(RequestResultListener listener);

    /**
     * 设置cacheKey
     */
    void setConfigName(String cacheKey);

    /**
     * 获取灰度发布配置
     */
    GrayReleaseConfigBean getGrayReleaseConfig();

    /**
     * 获取评论配置
     */
    CommentConfigBean getCommentConfig();

    /**
     * 获取升级配置
     */
    UpdateConfigBean getUpdateConfig();

    /**
     * 获取更新包所需参数
     * @return 基础信息
     */
    BasicPackageInfoBean getBasicPackageInfo();

    /**
     * 获取推送配置
     */
    PushConfigBean getPushConfig();

    /**
     * 设置配置数据处理开关
     *
     * @param isOpen
     */
    void setConfigDataProcessSwitch(boolean isOpen);
}
