/*
 * Supplies default resource settings, ignoring the config passed in: no password UI config, a new
 * drawable bean and an empty text.
 */
package com.ralbetec.jalnoren.verify.base.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.verify.base.config.password.IPwdUiConfig;
import com.ralbetec.jalnoren.verify.base.data.VerifyImageDrawableBean;

/**
 * 创建内部默认的 ConfigBean 的工具类
 *
 */
public final class VerifyResConfigs {

    /**
     * Callers must handle the null result.
     */
    @Nullable
    public static IPwdUiConfig createPwdUiConfig(IVerifyResConfig resConfig) {
        return null;
    }

    @NonNull
    public static VerifyImageDrawableBean createDrawableBean(IVerifyResConfig resConfig) {
        return new VerifyImageDrawableBean();
    }

    public static String createResText(IVerifyResConfig resConfig) {
        return "";
    }
}
