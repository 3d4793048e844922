/*
 * Aiolos plugin entry point: getInstance resolves through the template's getImpl, with this helper
 * as a default whose deep-link switch ignores its argument.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.aiolos.IAiolos;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * Aiolos插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizAiolos extends BaseManagerTemplate<IAiolos>
        implements IAiolos {

    private static final BizAiolos INSTANCE = new BizAiolos();

    /**
     * 获取当前模块的单例
     */
    public static IAiolos getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Returns this helper, narrowed to BizAiolos by a covariant return type.
     */
    @Override
    protected BizAiolos getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Aiolos";
    }

    /**
     * Availability is decided by PluginModuleChecker, not by this class.
     */
    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    /**
     * The flag is discarded; nothing is stored or read back.
     */
    @Override
    public void setIsDeepLinkEnabled(boolean isDeepLinkEnabled) {

    }

}
