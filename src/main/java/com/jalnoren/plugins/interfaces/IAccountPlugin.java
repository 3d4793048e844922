/*
 * Account login module contract: init and release hooks, a description, and requestLogin reporting
 * success or cancel through LoginCallback.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBasePlugin;

/**
 * 账号登录模块
 *
 */
public interface IAccountPlugin extends IBasePlugin {
    void onInit();
    String getPluginDesc();
    void requestLogin(Context context, LoginCallback callback);
    void onRelease();

    interface LoginCallback {
        void onSuccess();
        void onCancel();
    }
}
