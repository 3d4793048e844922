/*
 * Plugs the in-app update helper into the module lifecycle. The helper is initialised after the
 * SDK and checked on every home-page resume. IAppUpdate queries and launches are answered by the
 * same helper.
 */
package com.jalnoren.plugin.googleupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ModuleNames;
import com.jalnoren.plugin.googleupdate.common.AppUpdateHelper;
import com.jalnoren.plugins.interfaces.IAppUpdate;

/**
 * 描述：谷歌应用内更新. Play's in-app update: forced by config, otherwise offered at most once a day.
 */
public class PluginGoogleUpdate extends AppModule<IAppUpdate> implements IAppUpdate {

    public PluginGoogleUpdate(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        AppUpdateHelper.INSTANCE.init();
    }

    @Override
    public void onHomePageResume(Activity homeActivity) {
        super.onHomePageResume(homeActivity);
        // Both checks run on each resume, the flexible one first; which one acts is decided inside
        // AppUpdateHelper.
        AppUpdateHelper.INSTANCE.checkFlexibleUpdate();
        AppUpdateHelper.INSTANCE.checkImmediateUpdate();
    }

    @Override
    public boolean isUpdate() {
        return AppUpdateHelper.INSTANCE.needsUpdate();
    }

    @Override
    public boolean launchJalnorenUpdate() throws IntentSender.SendIntentException {
        // A SendIntentException from starting the flow is passed on to the caller.
        return AppUpdateHelper.INSTANCE.startUpdateFlow();
    }

    @Override
    public String desc() {
        return "谷歌应用内更新";
    }

    @Override
    protected IAppUpdate getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return ModuleNames.googleUpdate;
    }
}
