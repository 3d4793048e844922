package com.ralbetec.jalnoren.baseservice.plugins.account;

/**
 * 登录状态监听器
 */
public interface IAccountStateListener {

    /**
     * 登录状态变化回调
     *
     * @param isLogin   当前是否登录
     * @param isMembers 当前是否是会员
     */
    void loginStateChange(boolean isLogin, boolean isMembers);
}
