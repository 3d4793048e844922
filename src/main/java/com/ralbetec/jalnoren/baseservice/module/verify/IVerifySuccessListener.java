package com.ralbetec.jalnoren.baseservice.module.verify;

/**
 * 验证页面的验证动作完成后回调<br>
 */
public interface IVerifySuccessListener {

    /**
     * 验证成功
     *
     * @param isUserClickBack 是否是用户点击返回
     */
    void onVerifySuccess(boolean isUserClickBack);

}
