/*
 * Listener for account events: changes to in-app orders, changes to user data and changes in login
 * state. DefaultImpls has static no-op versions of each method that take the callback as their
 * first argument.
 */
package com.ralbetec.jalnoren.overseas.account.base.callback;

import org.jetbrains.annotations.NotNull;

public interface AccountCallback {
    void onChangeInAppOrder();

    void onChangeUserData();

    void onLoginStateChange(boolean isLogin);

    final class DefaultImpls {
        public static void onChangeInAppOrder(@NotNull AccountCallback accountCallback) {
        }

        public static void onChangeUserData(@NotNull AccountCallback accountCallback) {
        }

        public static void onLoginStateChange(@NotNull AccountCallback accountCallback, boolean isLogin) {
        }
    }
}
