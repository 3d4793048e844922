/*
 * Default verification module for BaseManagerTemplate, in which one shared instance supplies
 * itself as the default module and names itself. The enable and exist checks are routed through
 * PluginModuleChecker. Three members delegate to VerifyDefaults: the voice-request check, the
 * set-password screen and the verify activity class. showVerify, the flow reminder and the engine
 * variant are empty.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.VerifyDefaults;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizVerifyHelper extends BaseManagerTemplate<IVerify> implements IVerify {

    private static BizVerifyHelper INSTANCE = new BizVerifyHelper();

    public static IVerify getInstance() {
        return INSTANCE.getImpl();
    }

    /**
     * Each call returns a fresh Builder; showVerify, showSetPassword and showVerifyForEngine each
     * take a Builder as an argument.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected IVerify getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Verify";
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
    public void showVerify(Activity activity, Builder builder) {

    }

    @Override
    public void showFlowRemindSetting() {

    }

    @Override
    public boolean isBizVerifyRequestVoice() {
        return VerifyDefaults.isVerifyEnabled(this);
    }

    /**
     * Hands this module, the activity and the builder to VerifyDefaults.startVerify; nothing is
     * checked here first, so null arguments reach it as given.
     */
    @Override
    public void showSetPassword(Activity activity, Builder builder) {
        VerifyDefaults.startVerify(this, activity, builder);
    }

    @Override
    public Class getVerifyActivity() {
        return VerifyDefaults.getVerifyClass(this);
    }

    @Override
    public void showVerifyForEngine(Builder builder, int orientation, String pin_id, String qn) {

    }
}
