package com.ralbetec.jalnoren.baseservice.module.verify;

/**
 * 验证完成的回调接口<br>
 */
public interface IVerifyCompleteListener {

    /**
     * 完成校验
     */
    void onVerifyComplete();

}
