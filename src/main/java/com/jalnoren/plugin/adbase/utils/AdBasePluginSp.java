/*
 * Singleton preferences store for the ad-base plugin, backed by the file named in getSpName; it
 * holds the key for the app's first activation time.
 */
package com.jalnoren.plugin.adbase.utils;

import com.ralbetec.jalnoren.base.sp.BaseSp;

import org.jetbrains.annotations.NotNull;

/**
 * AdBase插件Sp
 */
public final class AdBasePluginSp extends BaseSp {
    /** App首次激活时间 */
    public static final @NotNull String KEY_APP_FIRST_ACTIVATE_TIME = "SP_KEY_APP_FIRST_ACTIVATE_TIME";

    private AdBasePluginSp() {

    }

    public static final @NotNull AdBasePluginSp INSTANCE = new AdBasePluginSp();

    @Override
    protected @NotNull String getSpName() {
        return "AdBasePluginSpFile";
    }

}
