/*
 * Generic callback for a request that ends in success with a value of type T, failure with an
 * optional message, or cancellation. ERROR_SKIP_RESULT carries the same text on both the interface
 * and Companion, and DefaultImpls supplies a no-op onCancel.
 */
package com.ralbetec.jalnoren.overseas.account.base.callback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestCallback<T> {
    @NotNull static final String ERROR_SKIP_RESULT = "SKIP_RESULT";
    @NotNull static final Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        @NotNull public static final String ERROR_SKIP_RESULT = "SKIP_RESULT";
        public static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    void onCancel();

    void onFail(@Nullable String str);

    void onSuccess(T t);

    final class DefaultImpls {
        public static <T> void onCancel(@NotNull RequestCallback<T> requestCallback) {
        }
    }

}
