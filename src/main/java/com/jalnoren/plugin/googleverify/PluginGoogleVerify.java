/*
 * Registers the parent-verification module. On application create it gives the "google" verify
 * form its three helpers, initialises the form and registers the age-verify config. Afterwards
 * each verify or password request builds a form through VerifyHelper and shows it. Engine requests
 * first attach listeners that report success or fail back to the game under callback names.
 * Whether the module exists and is enabled comes from PluginModuleChecker.
 */
package com.jalnoren.plugin.googleverify;

import android.app.Activity;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.managers.verify.VerifyHelper;
import com.jalnoren.plugin.googleverify.age.GoogleAgeVerifyConfig;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.VerifyDefaults;
import com.ralbetec.jalnoren.engine.OldEngineCallbackManager;
import com.ralbetec.jalnoren.verify.base.core.VerifyFormHelper;
import com.ralbetec.jalnoren.verify.ui.age.helper.AgeInputVerifyHelper;
import com.ralbetec.jalnoren.verify.ui.age.helper.AgeSelectVerifyHelper;
import com.ralbetec.jalnoren.verify.ui.multiple.activity.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.ui.multiple.helper.MultiVerifyHelper;

/**
 * The parent verification plug-in (BizVerifyHelper's module): sets up the "google" verify
 * library with its skin and check types when the app starts, then opens the check for the
 * business routes.
 */
public class PluginGoogleVerify extends AppModule<IVerify> implements IVerify {

    public PluginGoogleVerify(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Verify";
    }

    @Override
    public String desc() {
        return "家长验证组件-谷歌海外";
    }

    @Override
    protected IVerify getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // The multi, age-select and age-input helpers are handed to the "google" form before init
        // is called on it, and the age config is registered after both.
        VerifyFormHelper.get("google").injectVerify(MultiVerifyHelper.get(), AgeSelectVerifyHelper.get(),
                AgeInputVerifyHelper.get());
        VerifyFormHelper.get("google").init();
        GoogleAgeVerifyConfig.getInstance().register();
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public Class<?> getVerifyActivity() {
        return MultiVerifyActivity.class;
    }

    @Override
    public void showVerifyForEngine(Builder builder, int position, String place, String msg) {
        // The game hears the result under both callback names the route hands in.
        builder.addSuccessListener(byBack -> {
            OldEngineCallbackManager.gameCallback(place, "success");
            OldEngineCallbackManager.gameCallback(msg, "success");
        }).addFailListener(byBack -> {
            OldEngineCallbackManager.gameCallback(place, "fail");
            OldEngineCallbackManager.gameCallback(msg, "fail");
        });
        // The check opens on whichever activity AppContextHolder reports as current, since the
        // engine passes no activity.
        showVerify(AppContextHolder.getCurrentActivity(), builder);
    }

    @Override
    public void showVerify(Activity activity, Builder builder) {
        // showVerify and showSetPassword each build a new form and differ only in calling
        // showVerify or showPwdDialog on it.
        VerifyHelper.createForm().showVerify(activity, builder);
    }

    @Override
    public void showSetPassword(Activity activity, Builder builder) {
        VerifyHelper.createForm().showPwdDialog(activity, builder);
    }

    @Override
    public void showFlowRemindSetting() {
    }

    @Override
    public boolean isBizVerifyRequestVoice() {
        // Whether the voice request applies is decided by VerifyDefaults for this module.
        return VerifyDefaults.isVerifyEnabled(this);
    }
}
