/*
 * Default union-store settings module for BaseManagerTemplate, in which one shared instance
 * supplies itself as the default module and reports its name. It consults PluginModuleChecker for
 * the enable and exist checks. Every union query answers false, so with this default the app
 * counts as part of none of the union stores.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IUnionConfig;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 联运商店 默认实现
 */
public class BizUnionConfig extends BaseManagerTemplate<IUnionConfig> implements IUnionConfig {

    private static final BizUnionConfig INSTANCE = new BizUnionConfig();

    public static IUnionConfig getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizUnionConfig getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_UnionConfig";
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
     * isUnion and the five store-specific checks after it all return false without any lookup.
     */
    @Override
    public boolean isUnion() {
        return false;
    }

    @Override
    public boolean isOppoUnion() {
        return false;
    }

    @Override
    public boolean isHuaweiUnion() {
        return false;
    }

    @Override
    public boolean isXiaomiUnion() {
        return false;
    }

    @Override
    public boolean isHonorUnion() {
        return false;
    }

    @Override
    public boolean isLenovoUnion() {
        return false;
    }
}
