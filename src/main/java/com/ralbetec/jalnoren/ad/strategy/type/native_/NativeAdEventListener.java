package com.ralbetec.jalnoren.ad.strategy.type.native_;

import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * 原生广告 回调接口
 */
public interface NativeAdEventListener extends CommonAdEventListener {

}
