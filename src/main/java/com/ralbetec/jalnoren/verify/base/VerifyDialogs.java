/*
 * Static dialog helpers for verification forms; IVerifyForm.Default.showPwdDialog hands its
 * password dialog to showDefaultPwdDialog here.
 */
package com.ralbetec.jalnoren.verify.base;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;

/**
 * 验证相关的弹窗创建工具类
 *
 */
public final class VerifyDialogs {

    public static void showDefaultPwdDialog(IVerifyForm form, Activity activity, IVerify.Builder builder) {
    }
}
