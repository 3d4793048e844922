/*
 * WeChat entry point built on BaseManagerTemplate with one shared instance: getInstance returns
 * whatever that instance's getImpl yields, and getDefaultModule offers the instance itself as the
 * default module. Module presence and enablement are delegated to PluginModuleChecker with this
 * object. The mini-program method implemented here does no work and reports false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWeChat;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 描述：微信相关Api
 *
 */
public class BizWeChat extends BaseManagerTemplate<IWeChat> implements IWeChat {

    private static final BizWeChat INSTANCE = new BizWeChat();

    public static IWeChat getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizWeChat getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_WeChat";
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    /**
     * Ignores every argument, including a null context, and returns false whatever is passed.
     */
    @Override
    public boolean openMiniProgram(Context context, int type,
                                   String smallProgramUserName, String path, String versionCode) {
        return false;
    }
}
