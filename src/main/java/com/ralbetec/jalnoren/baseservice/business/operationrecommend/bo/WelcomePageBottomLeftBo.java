/*
 * Declares the placement for Constants.Position.WELCOME_PAGE_BOTTOM_LEFT by giving BaseRecommendBo
 * its config key, sub-path and log tag, with no selection or download logic of its own.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

/**
 * 介绍： 欢迎页左下角
 */
public class WelcomePageBottomLeftBo extends BaseRecommendBo {
    @Override
    protected String getConfigKey() {
        return "matrix_Welcome_Page_Bottom_Left_Operations";
    }

    @Override
    protected String getSecondPath() {
        return "welcomePageBottomLeft";
    }

    @Override
    protected String getTAG() {
        return "欢迎页左下角";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.WELCOME_PAGE_BOTTOM_LEFT;
    }
}
