package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * 全屏视频广告事件回调
 */
public interface FullVideoAdEventListener extends CommonAdEventListener {
    /**
     * 广告缓存成功
     */
    void onVideoCached(BAdInfo bAdInfo);

    /**
     * 广告跳过
     */
    void onSkip(BAdInfo bAdInfo);
}
