/*
 * Looks up core modules by their ModuleKeys name through ModuleManager and returns the object each
 * module exposes from getIModuleImpl, cast to the interface the caller needs. Every getter returns
 * null when the key is not registered. ModuleManager.getModule runs the dependency check first, so
 * an unregistered dependency surfaces here as a ModuleDependencyException.
 */
package com.ralbetec.android.base;

import com.ralbetec.android.base.module.ChannelProvider;
import com.ralbetec.android.base.module.KeyValueStore;
import com.ralbetec.android.base.module.Logger;
import com.ralbetec.android.base.module.PreferenceStore;

/**
 * 核心模块访问类
 */
public class CoreModuleAccessor {

    /**
     * 获取持久化存储模块
     */
    public static KeyValueStore getPersistModule() {
        DebugSettings module = ModuleManager.getModule(ModuleKeys.PERSIST);
        if (module != null) {
            // The cast applies to getIModuleImpl's result, not to the module; a null result passes
            // the cast, while a wrong type throws ClassCastException.
            return (KeyValueStore) module.getIModuleImpl();
        }
        return null;
    }


    /**
     * 日志模块
     */
    public static Logger getLogModule() {
        DebugSettings module = ModuleManager.getModule(ModuleKeys.LOG);
        if (module != null) {
            return (Logger) module.getIModuleImpl();
        }
        return null;
    }


    /**
     * 获取头像存储模块
     */
    public static PreferenceStore getPersistAvatarsModule() {
        DebugSettings module = ModuleManager.getModule(ModuleKeys.PERSIST_AVATARS);
        if (module != null) {
            return (PreferenceStore) module.getIModuleImpl();
        }
        return null;
    }

    /**
     * 获取签名模块
     */
    public static ChannelProvider getSignatureModule() {
        DebugSettings module = ModuleManager.getModule(ModuleKeys.SIGNATURE);
        if (module != null) {
            return (ChannelProvider) module.getIModuleImpl();
        }
        return null;
    }

}
