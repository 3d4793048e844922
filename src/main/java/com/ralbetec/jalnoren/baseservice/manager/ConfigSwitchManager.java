/*
 * Exposes one switch, whether share login is on, read as enableShareLogin from the
 * matrix_ShareLoginConfig group through ConfigManager with true as the default.
 */
package com.ralbetec.jalnoren.baseservice.manager;

import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class ConfigSwitchManager {

    @NotNull
    public static final ConfigSwitchManager INSTANCE = new ConfigSwitchManager();

    @JvmStatic
    public static final boolean isShareLogin() {
        return ConfigManager.getInstance().getConfig("matrix_ShareLoginConfig", "enableShareLogin", true);
    }

    private ConfigSwitchManager() {
    }
}
