package com.ralbetec.jalnoren.bbmarket.manager;

import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.interfaces.IBBMarketSDK;

/**
 * <des>市场SDK的实现类与运行配置</des>
 */
public final class MarketManagerConfig {
    /**
     * 市场SDK的实现
     */
    public static IBBMarketSDK impl = new MarketManager();
    /**
     * 业务层是否允许检查已安装的应用市场
     */
    public static volatile boolean allowToCheckInstallMarketInfo;
    /**
     * init 传入的配置
     */
    public static BBMarketConfig config;
}
