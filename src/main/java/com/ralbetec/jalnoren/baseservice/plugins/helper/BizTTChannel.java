/*
 * Default channel module for BaseManagerTemplate, in which one shared instance names itself and
 * offers itself as the default module. It asks PluginModuleChecker whether it is enabled and
 * present. Its one feature, getChannel, yields an empty channel.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.ITTChannel;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.NotNull;

/**
 * TT渠道 默认实现
 */
public class BizTTChannel extends BaseManagerTemplate<ITTChannel> implements ITTChannel {

    private static final BizTTChannel INSTANCE = new BizTTChannel();

    public static ITTChannel getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizTTChannel getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_TTChannel";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @NotNull
    @Override
    public String getChannel() {
        return "";
    }
}
