/*
 * Configures the shared recommendation logic for the MV left slot: it caches under "mv_left",
 * reads the "matrix_MV_Recommended_Position" config, logs with its own tag and reports MV_LEFT.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

public class MvLeftBo extends BaseRecommendBo {

    @Override
    protected String getSecondPath() {
        return "mv_left";
    }

    @Override
    protected String getConfigKey() {
        return "matrix_MV_Recommended_Position";
    }

    @Override
    protected String getTAG() {
        return "mv左侧运营推荐";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.MV_LEFT;
    }
}
