package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * 插屏广告事件回调
 */
public interface InterstitialAdEventListener extends CommonAdEventListener {
}
