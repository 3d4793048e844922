/*
 * Configures the shared recommendation logic for the pay-success slot: it caches under
 * "pay_success", reads the "matrix_VIP_Pay_Success_Operation" config and reports PAY_SUCCESS. All
 * hooks return constants, which matters because the base constructor calls getSecondPath.
 */
package com.ralbetec.jalnoren.baseservice.business.operationrecommend.bo;

import com.ralbetec.jalnoren.baseservice.business.operationrecommend.base.Constants;

/**
 * @desc: 支付成功的 bo
 */

public class PaySuccessBo extends BaseRecommendBo {

    @Override
    protected String getSecondPath() {
        return "pay_success";
    }

    @Override
    protected String getConfigKey() {
        return "matrix_VIP_Pay_Success_Operation";
    }

    @Override
    protected String getTAG() {
        return "支付成功";
    }

    @Override
    protected Constants.Position getPosition() {
        return Constants.Position.PAY_SUCCESS;
    }
}
