package com.ralbetec.jalnoren.ad.strategy.type.videopatch;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * description ： 贴片事件回调
 */

public interface VideoPatchAdEventListener extends CommonAdEventListener {

    /**
     * 跳过广告时的回调
     *
     * @param adInfo 广告信息
     */
    void onSkip(BAdInfo adInfo);

}
