/*
 * Ties the exit flow to the module system. showExitGameDialog asks ShutdownDialogManager for the
 * exit screen and falls back to its double-press handling. The static isDismiss flag and the
 * stored analysis bean are shared with other classes. The game sets the analysis event through
 * setExitGameAnalysis, and we-media events and super-app exits are passed on.
 */
package com.jalnoren.plugin.shutdown;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.plugin.shutdown.analysis.ExitGameAnalysisBean;
import com.jalnoren.plugin.shutdown.manager.ShutdownDialogManager;
import com.jalnoren.plugin.shutdown.wemedia.WeMediaManager;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaData;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IShutdown;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 描述：退屏组件。Leaving the game shows the exit ad screen; without one a second press within
 * 1.5 s exits.
 */
public class PluginShutdown extends BaseAppModule<IShutdown> implements IShutdown {

    /** True while no exit screen is up. */
    public static boolean isDismiss = true;

    /**
     * Static, so one analysis event is kept for the whole process. Each setter or
     * setExitGameAnalysis call replaces it, and it is null until the first one.
     */
    private static ExitGameAnalysisBean exitGameAnalysisBean;

    public PluginShutdown(Context context) {
        super(context);
    }

    public static ExitGameAnalysisBean getExitGameAnalysisBean() {
        return exitGameAnalysisBean;
    }

    public static void setExitGameAnalysisBean(ExitGameAnalysisBean bean) {
        exitGameAnalysisBean = bean;
    }

    @Override
    public String desc() {
        return "退屏组件";
    }

    @Override
    protected IShutdown getModuleImpl() {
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

    @Override
    public void showExitGameDialog() {
        // A true return means the exit screen went up, so isDismiss turns false; on false the
        // double-press exit runs instead.
        if (ShutdownDialogManager.getInstance().showExitGameDialog()) {
            isDismiss = false;
        } else {
            ShutdownDialogManager.getInstance().handleDoubleClickExit();
        }
    }

    @Override
    public void setExitGameAnalysis(int sendType, String eventId, String eventLabel, String eventValue) {
        // A new bean is built each time, so a bean already handed out by getExitGameAnalysisBean
        // is not changed by a later call.
        ExitGameAnalysisBean bean = new ExitGameAnalysisBean();
        bean.sendType = sendType;
        bean.eventId = eventId;
        bean.eventLabel = eventLabel;
        bean.eventValue = eventValue;
        exitGameAnalysisBean = bean;
    }

    @Override
    public void weMediaNext(WeMediaData weMediaData) {
        // The we-media data is handed to WeMediaManager as received.
        WeMediaManager.getInstance().onWeMediaEvent(weMediaData);
    }

    @Override
    public void exitGameForSuperApp() {
        App.get().handleGameExit();
    }
}
