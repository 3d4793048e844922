package com.ralbetec.jalnoren.ad.strategy.type.banner;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * BannerAd的事件监听
 */
public interface BannerAdEventListener extends CommonAdEventListener {

}
