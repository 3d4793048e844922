/*
 * Declares the SDK's public operations: setup with a BBMarketConfig, and jumps to a market by
 * package name or by a prepared JumpMarketData. It also covers lookups of the market tag and
 * auto-download type, and the check for an installed suitable market.
 */
package com.ralbetec.jalnoren.bbmarket.interfaces;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.bean.JumpMarketData;

/**
 * <des>SDK主功能逻辑接口</des>
 **/

public interface IBBMarketSDK {

    /**
     * 初始化应用市场配置
     */
    void init(BBMarketConfig config);

    /**
     * Takes only the target package, unlike the overload below, which carries the tag, source
     * package and download data.
     */
    void jumpMarket(String jumpMktPkgName);

    /**
     * 使用JumpMarketData跳转应用市场
     */
    void jumpMarket(JumpMarketData data);

    /**
     * 获取应用市场Tag
     */
    String getMarketTag(String showGuideStrategyType);

    /**
     * 获取应用市场Tag
     */
    String getMarketTag(String showGuideStrategyType, boolean showGuide);

    /**
     * 获取当前应用的自动下载方式
     *
     * @param marketTag             应用市场打标Tag
     * @param jumpMarketPackageName 跳转应用市场的目标应用包名
     */
    int getAutoDownType(String marketTag, String jumpMarketPackageName, String marketSilentData, String showGuideStrategyType);

    /**
     * 以默认获取的方式跳转应用市场
     */
    void jumpMarketWithDefaultMethod(String jumpMktPkgName);

    void giveMePraise(String jumpMktPkgName, String showGuideStrategyType);

    boolean isShowWeMediaWithInstalledRightMarket();

    void setAllowToCheckInstallMarketInfo(boolean isAllowed);

    /**
     * 需在 suitableAppMarketAvailableLogic 执行完成后调用
     */
    boolean isSuitableAppMarketAvailable();

    /**
     * 检测设备上是否安装了合适的应用市场
     */
    void suitableAppMarketAvailableLogic();
}
