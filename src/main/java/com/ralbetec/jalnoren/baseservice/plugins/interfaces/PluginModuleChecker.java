/*
 * Looks up a plugin's module name in the AppModuleManager singleton with two different queries:
 * containModuleInApp and contain.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;

public final class PluginModuleChecker {

    public static boolean isModuleInApp(IBasePlugin plugin) {
        return AppModuleManager.get().containModuleInApp(plugin.getModuleName());
    }

    public static boolean isModuleContained(IBasePlugin plugin) {
        return AppModuleManager.get().contain(plugin.getModuleName());
    }
}
