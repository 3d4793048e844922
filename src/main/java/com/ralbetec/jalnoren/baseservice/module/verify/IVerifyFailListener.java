package com.ralbetec.jalnoren.baseservice.module.verify;

/**
 * 验证页面的验证动作完成后回调<br>
 */
public interface IVerifyFailListener {

    /**
     * 验证失败
     *
     * @param isUserClickBack 是否是用户点击返回
     */
    void onVerifyFail(boolean isUserClickBack);

}
