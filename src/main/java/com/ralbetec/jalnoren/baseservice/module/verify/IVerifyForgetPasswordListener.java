package com.ralbetec.jalnoren.baseservice.module.verify;

import androidx.core.util.Consumer;

/**
 * 忘记密码时显示校验的接口<br>
 */
public interface IVerifyForgetPasswordListener {

    /**
     * 显示校验窗口
     * @param verifyCallback 验证完成后的回调
     */
    void showVerify(Consumer<Boolean> verifyCallback);

}
