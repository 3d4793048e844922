/*
 * Extends CoreModuleAccessor with getters for feature modules, looked up by ModuleNames or
 * ModuleKeys constants through ModuleManager. Unlike the core getters, these cast the registered
 * module object itself to the requested interface instead of calling getIModuleImpl. The
 * registered module must therefore implement that interface, or the cast throws
 * ClassCastException. Each getter returns null when nothing is registered under its name.
 */
package com.ralbetec.android.base;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.module.Analytics2;
import com.ralbetec.android.base.module.Availability;
import com.ralbetec.android.base.module.BundleCallback;
import com.ralbetec.android.base.module.BundleHandler;
import com.ralbetec.android.base.module.ChannelIds;
import com.ralbetec.android.base.module.ConfigBuilder;
import com.ralbetec.android.base.module.DeviceConfig;
import com.ralbetec.android.base.module.KeywordEventSink;
import com.ralbetec.android.base.module.Navigator;
import com.ralbetec.android.base.module.ResultSink;
import com.ralbetec.android.base.module.TaskDispatcher;

/**
 * 模块访问类
 */
public class ModuleAccessor extends CoreModuleAccessor {

    /**
     * Throwing makes any instantiation fail, including by reflection; all access goes through the
     * static getters.
     */
    private ModuleAccessor() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }



    @Nullable
    public static DeviceConfig getDeveloperModule() {
        // DEVELOPER is a ModuleKeys constant, while the others come from ModuleNames, which
        // inherits ModuleKeys, so either class can name it.
        return (DeviceConfig) ModuleManager.getModule(ModuleKeys.DEVELOPER);
    }

    @Nullable
    public static BundleCallback getAppDetailModule() {
        return (BundleCallback) ModuleManager.getModule(ModuleNames.APP_DETAIL);
    }

    @Nullable
    public static ChannelIds getDeviceModule() {
        // The dependency check inside ModuleManager.getModule runs before the cast, so missing
        // dependencies throw ModuleDependencyException rather than returning null.
        return (ChannelIds) ModuleManager.getModule(ModuleNames.DEVICE);
    }

    @Nullable
    public static ConfigBuilder getDomainModule() {
        return (ConfigBuilder) ModuleManager.getModule(ModuleNames.DOMAIN);
    }

    @Nullable
    public static Navigator getNavigationModule() {
        return (Navigator) ModuleManager.getModule(ModuleNames.NAVIGATION);
    }

    @Nullable
    public static BundleHandler getAppManagerModule() {
        return (BundleHandler) ModuleManager.getModule(ModuleNames.APP_MANAGER);
    }

    @Nullable
    public static ResultSink getNetworkChangeModule() {
        return (ResultSink) ModuleManager.getModule(ModuleNames.NETWORK_CHANGE);
    }

    @Nullable
    public static KeywordEventSink getBrowserModule() {
        return (KeywordEventSink) ModuleManager.getModule(ModuleNames.BROWSER);
    }

    @Nullable
    public static Availability getPrivacyModule() {
        return (Availability) ModuleManager.getModule(ModuleNames.PRIVACY);
    }

    @Nullable
    public static Analytics2 getBuglyModule() {
        return (Analytics2) ModuleManager.getModule(ModuleNames.BUGLY);
    }

    @Nullable
    public static TaskDispatcher getShareModule() {
        return (TaskDispatcher) ModuleManager.getModule(ModuleNames.SHARE);
    }

}
