/*
 * Declares the account actions callers use: watching for login changes, refreshing the login state
 * and starting a login, optionally with a consumer for an Integer state.
 */
package com.ralbetec.jalnoren.subscribe.base.api;

import androidx.core.util.Consumer;

public interface IAccountAction {
    /**
     * An implementation in which every method returns without doing anything.
     */
    IAccountAction NO_OP = new IAccountAction() {

        @Override
        public void addLoginChangeCallback(Runnable callback) {

        }

        @Override
        public void removeLoginChangeCallback() {

        }

        @Override
        public void refreshLogin(Runnable success) {

        }

        @Override
        public void login() {

        }

        @Override
        public void login(Consumer<Integer> state) {

        }
    };

    /**
     * 设置登录态变化回调
     */
    void addLoginChangeCallback(Runnable runnable);

    void removeLoginChangeCallback();

    /**
     * 刷新登录态
     */
    void refreshLogin(Runnable success);

    /**
     * 账号登录
     */
    void login();

    void login(Consumer<Integer> state);
}
