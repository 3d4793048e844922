/*
 * Default startup-screen module for BaseManagerTemplate, in which one shared instance provides
 * itself as the default module and reports its name. The enable and exist checks are routed
 * through PluginModuleChecker. Adding, removing and showing startup views are ignored, and so are
 * the hot-loading switches and the custom view factory. Both boolean state queries report false.
 * Callers get it through getInstance, which returns getImpl of that instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IStartupView;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;
import com.ralbetec.jalnoren.baseservice.template.startupview.BaseStartupView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * 启动页 默认实现
 */
public class BizStartupView extends BaseManagerTemplate<IStartupView> implements IStartupView {

    private static final BizStartupView INSTANCE = new BizStartupView();

    public static IStartupView getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizStartupView getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_StartupView";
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
    public void addStartupView() {

    }

    @Override
    public void removeStartupView() {

    }

    @Override
    public void showHotStartupActivity() {

    }

    @Override
    public void setDisableHotLoading(boolean set) {

    }

    @Override
    public void setDisableHotLoadingInPay(boolean set) {

    }

    /**
     * The flag passed in is not stored, so isNeedRefreshData stays false whatever was set.
     */
    @Override
    public void setNeedRefreshData(boolean set) {

    }

    @Override
    public boolean isNeedRefreshData() {
        return false;
    }

    @Override
    public boolean isInActivityStartup() {
        return false;
    }

    @Override
    public void showStartupActivity() {

    }

    /**
     * The factory is discarded and never called, so no custom startup view is created from it.
     */
    @Override
    public void setCreateCustomAction(@NotNull Function1<? super Context, ? extends BaseStartupView> func) {

    }

    @Override
    public void updateHotLoadSplashIntervalTime(long intervalTime) {

    }

    @Override
    public void reportEventAppHotLoadingTimes(int type) {

    }
}
