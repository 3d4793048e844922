/*
 * Contract for app-market features: finding a suitable market, reading market tags, jumping to a
 * store, asking for a rating and checking a download option. Every string parameter is annotated
 * nullable, so implementations must accept null for each of them.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import org.jetbrains.annotations.Nullable;

/**
 * 描述：应用市场相关api，提供应用商店相关业务能力
 */
public interface IBBMarket extends IBasePlugin {

    boolean isSuitableAppMarketAvailable();

    /**
     * 获取市场标识
     *
     * @return 市场标识
     */
    @Nullable
    String getMarketTag(@Nullable String key);

    /**
     * 获取市场标识
     *
     * @return 市场标识
     */
    @Nullable
    String getMarketTag(@Nullable String key, boolean useDef);

    /**
     * 跳转应用商店
     */
    void jumpMarket(@Nullable String key);

    void jumpMarket(@Nullable String marketPackage, @Nullable String key);

    /**
     * 邀请用户评价
     *
     * @param packageName  评价应用包名
     * @param marketName   评价应用所属商店名称
     */
    void giveMePraise(@Nullable String packageName, @Nullable String marketName);

    /**
     * 是否支持华为联盟下载
     */
    boolean isSupportHuaweiUnionDownload(@Nullable String packageName);
}
