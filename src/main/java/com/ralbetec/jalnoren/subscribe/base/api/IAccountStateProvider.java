/*
 * Declares read-only queries about the current account: membership, login, support, whether login
 * must be checked, and the user's info.
 */
package com.ralbetec.jalnoren.subscribe.base.api;

import com.ralbetec.jalnoren.subscribe.base.bean.UserInfoBean;

public interface IAccountStateProvider {
    /**
     * An implementation in which every boolean query returns false and getUserInfo builds a new
     * UserInfoBean on each call, so results are never shared between callers.
     */
    IAccountStateProvider NO_OP = new IAccountStateProvider() {
        @Override
        public boolean isMember() {
            return false;
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        public boolean isSupport() {
            return false;
        }

        @Override
        public boolean needCheckLogin() {
            return false;
        }

        @Override
        public UserInfoBean getUserInfo() {
            return new UserInfoBean("", false, 0L);
        }
    };

    /**
     * 是否是会员用户
     */
    boolean isMember();

    /**
     * 是否已登录
     */
    boolean isLogin();

    boolean isSupport();

    /**
     * 是否需要检查登录
     */
    boolean needCheckLogin();

    UserInfoBean getUserInfo();
}
