package com.ralbetec.jalnoren.baseservice.module.verify;

/**
 * 用户点击广告后反馈是否出现验证的回调接口<br>
 */
public interface IVerifyClickFeedback {

    /**
     * 广告解锁校验完成回调
     * @param isVerify 是否出现了解锁校验弹窗
     */
    void onFeedback(boolean isVerify);

}
