/*
 * Default error-reporting module registered with BaseManagerTemplate as its own fallback. The
 * single instance names itself, leaves the enable and exist checks to PluginModuleChecker, and
 * drops the Lua and U3d error strings it is given. Callers obtain it only through getInstance,
 * which returns the result of getImpl.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ISentry;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;

/**
 * Sentry 默认实现
 */
public class BizSentry extends BaseManagerTemplate<ISentry> implements ISentry {

    private static final BizSentry INSTANCE = new BizSentry();

    public static ISentry getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizSentry getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Sentry";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * Both error hooks ignore their text, so with this default nothing is recorded.
     */
    @Override
    public void caughtLuaError(@NotNull String error) {

    }

    @Override
    public void caughtU3dError(@NotNull String error) {

    }
}
