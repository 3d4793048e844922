/*
 * Default exit module for BaseManagerTemplate, in which one shared instance offers itself as the
 * default module and reports its name. The enable and exist checks go to PluginModuleChecker. Its
 * exit dialog, exit-for-app, media-next and exit analytics calls all do nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShutdown;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizShutdown extends BaseManagerTemplate<IShutdown> implements IShutdown {

    private static final BizShutdown INSTANCE = new BizShutdown();

    public static IShutdown getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizShutdown getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Shutdown";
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
     * Empty, so calling either exit method leaves the game running under this default.
     */
    @Override
    public void exitGameForSuperApp() {

    }

    @Override
    public void showExitGameDialog() {

    }

    @Override
    public void weMediaNext(WeMediaData data) {

    }

    @Override
    public void setExitGameAnalysis(int targetPage, String event, String pinId, String eventName) {

    }
}
