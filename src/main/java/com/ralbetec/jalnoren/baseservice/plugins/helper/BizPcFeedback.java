/*
 * Implements IPcFeedback with a single operation that does nothing and returns false. It gives
 * itself to BaseManagerTemplate as the default module, reached through getInstance and getImpl.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.IPcFeedback;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizPcFeedback extends BaseManagerTemplate<IPcFeedback> implements IPcFeedback {

    private static final BizPcFeedback INSTANCE = new BizPcFeedback();

    public static IPcFeedback getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    public boolean openQQGroup(String groupId, String groupKey, String from) {
        return false;
    }

    @Override
    protected BizPcFeedback getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_PcFeedback";
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

}
