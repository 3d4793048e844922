/*
 * Singleton that forwards debug, error and info messages of any nullable object to LogUtil, always
 * under the fixed tag "BBParentCenter".
 */
package com.ralbetec.jalnoren.pc.core.helper;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogHelper {
    @NotNull
    private static final String TAG = "BBParentCenter";
    @NotNull
    public static final LogHelper INSTANCE = new LogHelper();

    private LogHelper() {
    }

    public final void d(@Nullable Object message) {
        LogUtil.d("BBParentCenter", message);
    }

    public final void e(@Nullable Object message) {
        LogUtil.e("BBParentCenter", message);
    }

    public final void i(@Nullable Object message) {
        LogUtil.i("BBParentCenter", message);
    }
}
