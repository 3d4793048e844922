/*
 * Reports whether an order sync succeeded or failed with an optional message. DefaultImpls holds
 * static no-op versions of both methods.
 */
package com.ralbetec.jalnoren.overseas.account.base.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SyncOrderCallback {
    void onFail(@Nullable String str);

    void onSuccess();

    final class DefaultImpls {
        public static void onFail(@NotNull SyncOrderCallback syncOrderCallback, @Nullable String str) {
        }

        public static void onSuccess(@NotNull SyncOrderCallback syncOrderCallback) {
        }
    }
}
