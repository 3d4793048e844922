/*
 * Receives the outcome of an order-sync check: bound, not bound, an error as a NameValue, or a
 * login or delete request with an optional string. DefaultImpls gives no-op bodies only for
 * onApplyDelete and onLogin.
 */
package com.ralbetec.jalnoren.overseas.account.base.callback;

import com.ralbetec.jalnoren.network.bean.NameValue;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CheckSyncOrderCallback {
    void onApplyDelete(@Nullable String str);

    void onBind();

    void onError(@NotNull NameValue nameValue);

    void onLogin(@Nullable String str);

    void onNotBind();

    final class DefaultImpls {
        public static void onApplyDelete(@NotNull CheckSyncOrderCallback checkSyncOrderCallback, @Nullable String str) {
        }

        public static void onLogin(@NotNull CheckSyncOrderCallback checkSyncOrderCallback, @Nullable String str) {
        }
    }
}
