/*
 * Registers Google UMP consent as an app module that is its own IConsentManager, passing the real
 * work to UmpManager. initSDK, the privacy calls and the background and foreground hooks first
 * check UmpRegionHelper.isUmpRegion and do nothing outside those regions. canRequestAds and
 * onHomePageCreate skip that check. Inside the region, initSDK sets up consent info and adds a
 * startup step that requests a consent update and may hold startup for age verification and the
 * consent form. The lifecycle hooks pause and resume sound only while UmpManager is loading.
 */
package com.jalnoren.plugin.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.base.AppModule;
import com.jalnoren.base.constants.ResultCodes;
import com.jalnoren.helper.UmpRegionHelper;
import com.jalnoren.plugin.ump.manager.UmpDebugManager;
import com.jalnoren.plugin.ump.manager.UmpManager;
import com.jalnoren.plugins.interfaces.IConsentManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;
import com.ralbetec.jalnoren.baseservice.template.IStartProcess;
import com.ralbetec.jalnoren.utils.SoundUtil;

public class PluginUmp extends AppModule<IConsentManager> implements IConsentManager {

    public PluginUmp(Context context) {
        super(context);
    }

    /**
     * 打印日志
     */
    public static void showLog(String message) {
        LogUtil.d("UmpManager", message);
    }

    @Override
    public boolean canRequestAds() {
        return UmpManager.getInstance().canRequestAds();
    }

    @Override
    public String desc() {
        return "谷歌UMP";
    }

    @Override
    protected IConsentManager getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "Ump";
    }

    @Override
    public void initSDK() {
        // The base init runs first, even outside the region.
        super.initSDK();
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        showLog("添加ump至启动流程");
        // Consent info is set up before the startup step is added, so the step's update request
        // has it ready.
        UmpManager.getInstance().initConsentInfo();
        StartProcessManager.getInstance().addProcess(new IStartProcess() {
            @Override
            public boolean startProcess(Activity activity, Bundle bundle) {
                // The region is checked again when the step runs; false does not hold startup.
                if (!UmpRegionHelper.isUmpRegion()) {
                    return false;
                }
                // This goes through the module's own method, which repeats the region check before
                // asking UmpManager.
                requestConsentInfoUpdate();

                showLog("初始化UMP");
                // With consent required (status of the last update) and the verify allowed, the
                // age verify and then the consent form hold the flow until they mark it done.
                if (UmpManager.getInstance().shouldShowConsentForm()) {
                    // The show count goes up each time the form path is taken, before the
                    // verification is retried.
                    UmpManager.getInstance().incrementShowCount();
                    UmpManager.getInstance().retryVerify();
                    return true;
                }
                return false;
            }

            @Override
            public void stopProcess() {

            }

            @Override
            public int getPriority() {
                // Priority value StartProcessManager receives for this step.
                return ResultCodes.codeNinetyNine;
            }

            @Override
            public String getTag() {
                return "UmpManager";
            }
        });
    }

    @Override
    public boolean isPrivacySettingsButtonEnabled() {
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return false;
        }
        // The settings button appears only inside the region and only when UmpManager reports
        // privacy options as required.
        return UmpManager.getInstance().isPrivacyOptionsRequired();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        // Sound pauses only while UmpManager is loading, which matches the resume in
        // onAppForeground.
        if (UmpManager.getInstance().isLoading()) {
            SoundUtil.get().onPause();
        }
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        if (UmpManager.getInstance().isLoading()) {
            SoundUtil.get().onResume();
        }
    }

    @Override
    public void onHomePageCreate(Activity context, final Bundle savedInstanceState) {
        super.onHomePageCreate(context, savedInstanceState);

        // Debug widgets are added on every home page creation, whatever the region.
        UmpDebugManager.addDebugWidgets();
    }

    @Override
    public void requestConsentInfoUpdate() {
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().requestConsentInfoUpdate();
    }

    @Override
    public void showPrivacyOptionsForm() {
        if (!UmpRegionHelper.isUmpRegion()) {
            showLog("不支持UMP功能的国家");
            return;
        }
        UmpManager.getInstance().showPrivacyOptions();
    }
}
