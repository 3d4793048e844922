/*
 * Module that ties the exit countdown to app visibility. Going to the background starts
 * ExitAppWork, and returning to the foreground cancels it, so the app exits only after staying in
 * the background for ExitAppWork's limit.
 */
package com.jalnoren.plugin.backgroundmanager;

import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNames;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class PluginBackgroundManager extends AppModule {

    public PluginBackgroundManager(Context context) {
        super(context);
        LogUtil.e(desc(), "重新编译");
    }

    @Override
    public String desc() {
        return "后台管理";
    }

    @Override
    protected Object getModuleImpl() {
        // The module acts as its own implementation object.
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNames.backgroundManager;
    }

    @Override
    public void onAppBackground() {
        // Starts the countdown before the base class handles the event.
        ExitAppWork.start();
        super.onAppBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        // Cancels after the base class handles the event; a countdown that is still running is
        // dropped, so the next background period starts from zero.
        ExitAppWork.cancel();
    }

}
