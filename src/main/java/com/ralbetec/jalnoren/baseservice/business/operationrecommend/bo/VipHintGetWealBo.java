/*
 * Declares the placement for Constants.Position.VIP_HINT_GET_WEAL by giving BaseRecommendBo its
 * config key, sub-path and log tag, with no selection or download logic of its own.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

/**
 * 介绍： 会员中心底部提示领取福利
 */
public class VipHintGetWealBo extends BaseRecommendBo {
    @Override
    protected String getConfigKey() {
        return "matrix_VIP_Tip_Bottom_Welfare";
    }

    @Override
    protected String getSecondPath() {
        return "vip_hint";
    }

    @Override
    protected String getTAG() {
        return "会员中心领取福利";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.VIP_HINT_GET_WEAL;
    }
}
