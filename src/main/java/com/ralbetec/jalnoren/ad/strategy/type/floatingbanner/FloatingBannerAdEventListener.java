package com.ralbetec.jalnoren.ad.strategy.type.floatingbanner;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * 浮动banner 广告事件回调
 */
public interface FloatingBannerAdEventListener extends CommonAdEventListener {
}
