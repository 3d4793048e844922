/*
 * Declares the placement for Constants.Position.VIDEO_VIP_ENTRY by giving BaseRecommendBo its
 * config key, sub-path and log tag, with no selection or download logic of its own.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

/**
 * 介绍： 视频播放页-vip入口
 */
public class VideoVipEntryBo extends BaseRecommendBo {
    @Override
    protected String getConfigKey() {
        return "matrix_Video_Vip_Pay";
    }

    @Override
    protected String getSecondPath() {
        return "bb_video_pay_entry";
    }

    @Override
    protected String getTAG() {
        return "视频播放页-vip入口";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.VIDEO_VIP_ENTRY;
    }

}
