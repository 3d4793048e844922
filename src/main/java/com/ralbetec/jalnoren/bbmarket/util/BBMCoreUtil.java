/*
 * Static accessors that take the host context from AppContextHolder and the settings from
 * MarketManagerConfig.config. Each has a fixed answer when init has stored no config: empty
 * channel, domestic environment, and no default open method.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.bbmarket.bean.BBMarketConfig;
import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.manager.MarketManagerConfig;

/**
 * <des>市场SDK读取宿主与配置信息</des>
 */
public final class BBMCoreUtil {

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getChannel() {
        BBMarketConfig config = MarketManagerConfig.config;
        return config == null ? "" : config.getChannel();
    }

    /**
     * 未初始化时按国内环境处理（配置的默认值）
     */
    public static boolean isDomestic() {
        BBMarketConfig config = MarketManagerConfig.config;
        return config == null || config.getRunEnvironment() == Constants.RunEnvironment.DOMESTIC;
    }

    public static boolean isSupportToUseDefaultMethodToOpenMarket() {
        BBMarketConfig config = MarketManagerConfig.config;
        return config != null && config.isSupportToUseDefaultMethodToOpenMarket();
    }

    /**
     * 非默认跳转方式需要向服务端请求市场的DeepLink
     */
    public static boolean isRequestDeepLink(int autoDownType) {
        // Any value other than DEFAULT, such as AUTO or DIRECT from DownTypeUtil.getDownType,
        // means a deep link is requested.
        return autoDownType != Constants.AutoDownloadType.DEFAULT;
    }
}
