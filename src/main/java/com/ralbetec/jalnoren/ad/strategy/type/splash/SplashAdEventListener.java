package com.ralbetec.jalnoren.ad.strategy.type.splash;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * description ： 开屏事件回调
 */

public interface SplashAdEventListener extends CommonAdEventListener {

    /**
     * 跳过广告时的回调
     *
     * @param adInfo 广告信息
     */
    void onSkip(BAdInfo adInfo);

    /**
     * 广告计时结束时的回调
     *
     * @param adInfo 广告信息
     */
    void onTimeOver(BAdInfo adInfo);
}
