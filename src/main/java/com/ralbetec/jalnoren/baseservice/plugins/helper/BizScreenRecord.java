/*
 * Default screen-recording module that acts as its own fallback in BaseManagerTemplate. One shared
 * instance reports its module name and answers the enable and exist checks through
 * PluginModuleChecker. Every recording call does nothing. Callers reach it only through
 * getInstance, which returns whatever getImpl yields.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Service;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IScreenRecord;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;

/**
 * 屏幕录制 默认实现
 */
public class BizScreenRecord extends BaseManagerTemplate<IScreenRecord> implements IScreenRecord {

    /**
     * Single shared instance created when the class loads; getInstance asks this object, never a
     * new one, for the implementation.
     */
    private static final BizScreenRecord INSTANCE = new BizScreenRecord();

    public static IScreenRecord getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Hands the template this object as the default module, so the empty methods below are the
     * default behaviour.
     */
    @Override
    protected BizScreenRecord getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_ScreenRecord";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public void startRecord(boolean isModel) {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void setServiceClass(@NotNull Class<? extends Service> clazz) {

    }
}
