/*
 * Registers the parent center as an app module that is its own IParentCenter implementation, and
 * forwards its calls. Application start-up initialises ParentCenterImpl. The double-child and
 * setting queries go to ParentCenterDefaults with this module. Opening the center goes to
 * ParentCenterManager, and feedback goes to FeedbackPlugin.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.pao.FeedbackPlugin;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.IParentCenter;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.IPcSetting;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.ParentCenterDefaults;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.base.ParentCenterManager;
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The parent center plug-in: registers the parent center SDK when the app starts and opens it
 * for the business routes (BizParentCenter).
 */
public class PluginParentCenter extends AppModule<IParentCenter> implements IParentCenter {

    public PluginParentCenter(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_ParentCenter";
    }

    @Override
    public String desc() {
        return "家长中心组件";
    }

    @Override
    protected IParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        // If init finds the module already added, the exception is logged and not rethrown, so
        // application start-up goes on.
        try {
            ParentCenterImpl.INSTANCE.init();
        } catch (ModuleAlreadyAddedException e) {
            LogUtil.e("PluginParentCenter", e.getMessage());
        }
    }

    @Override
    public boolean isModuleExist() {
        return true;
    }

    @Override
    public boolean isModuleEnable() {
        return true;
    }

    @Override
    public boolean isSupportDoubleChild() {
        return ParentCenterDefaults.isSupportDoubleChild(this);
    }

    @Override
    public IPcSetting getSetting() {
        return ParentCenterDefaults.getSetting(this);
    }

    @Override
    public Dialog showDoubleChildDialog(Activity activity, Function1<Integer, Unit> onClickListener) {
        return ParentCenterDefaults.showDoubleChildDialog(this, activity, onClickListener);
    }

    @Override
    public void showParentCenter(Activity activity, int from) {
        // The from code is wrapped in an EnterInfo as given, with no check on its value.
        ParentCenterManager.INSTANCE.showParentCenter(activity, new EnterInfo(from));
    }

    @Override
    public void openFeedback(String feedbackType) {
        FeedbackPlugin.openFeedback(feedbackType);
    }
}
