package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener;

/**
 * 激励视频 回调接口
 */
public interface RewardVideoAdEventListener extends CommonAdEventListener {

    /**
     * 广告跳过
     *
     * @param bAdInfo
     */
    void onSkip(BAdInfo bAdInfo);

    /**
     * 视频播放完成
     *
     * @param bAdInfo
     */
    void onVideoComplete(BAdInfo bAdInfo);

    /**
     * 奖励
     *
     * @param bAdInfo
     */
    void onReward(BAdInfo bAdInfo);

    /**
     * 视频缓存成功.
     */
    void onVideoCached(BAdInfo bAdInfo);
}
