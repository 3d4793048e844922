/*
 * Serves as the built-in parent-center settings module. It extends the base manager template with
 * itself as the default module, and getInstance resolves the implementation through getImpl on one
 * shared instance. The fallback answers are fixed: the media and ad personalization states and the
 * eye-care query report false. The page, exposure and withdraw-policy calls do nothing, and the
 * eye-care calls pass through to PcSettingDefaults.
 */
package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizPcSetting extends BaseManagerTemplate<IPcSetting> implements IPcSetting {
    @Override
    protected IPcSetting getDefaultModule() {
        // The object itself is the fallback, so getDefaultImpl hands back this same shared
        // instance.
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_PcSetting";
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
     * Created eagerly when the class loads, so both static accessors always work on this single
     * object.
     */
    private static final BizPcSetting INSTANCE = new BizPcSetting();

    public static IPcSetting getInstance() {
        return INSTANCE.getImpl();
    }

    public static IPcSetting getDefaultImpl() {
        return INSTANCE.getDefaultModule();
    }

    @Override
    public boolean getMediaPersonalizedState() {
        return false;
    }

    @Override
    public boolean getAdPersonalizedState() {
        return false;
    }

    @Override
    public void showPersonalizedRecommendationsPage(@NonNull Activity activity, @NonNull String moduleName) {

    }

    @Override
    public void onPersonalizedRecommendationsPageExplore() {

    }

    @Override
    public void hideEyeCareModel() {
        // Passes itself along so the shared defaults decide the behaviour; with PcSettingDefaults
        // this call does nothing.
        PcSettingDefaults.hideEyeCareModel(this);
    }

    @Override
    public void showEyeCareModel(String title) {
        PcSettingDefaults.showEyeCareModel(this, title);
    }

    @Override
    public boolean isShowEyeCareModel() {
        return PcSettingDefaults.isShowEyeCareModel(this);
    }

    @Override
    public void showWithdrawPolicyDialog() {

    }
}
