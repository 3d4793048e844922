/*
 * Static account hooks whose bodies are all empty, so each call returns at once without invoking
 * the callback it is given or reading the login flags passed with it.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

/**
 * Describe: 账号回调的空实现
 */
public final class BizAccountCallbacks {

    public static void onAccountRegister(BizAccountHelper.Callback callback) {
    }

    public static void onAccountLoginFlags(BizAccountHelper.Callback callback,
                                           boolean loginSuccess,
                                           boolean loginQq,
                                           boolean loginWeChat,
                                           boolean loginJPush) {
    }

    public static void onAccountLogout(BizAccountHelper.Callback callback) {

    }
}
