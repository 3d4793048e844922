/*
 * Implements IParentCenter by forwarding the setting lookup, the double-child support check and
 * the double-child dialog to ParentCenterDefaults, passing this object each time. showParentCenter
 * and openFeedback do nothing. The class hands itself to BaseManagerTemplate as the default
 * module, and getInstance returns the template's getImpl for the single static instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;
import android.app.Dialog;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.IParentCenter;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.IPcSetting;
import com.ralbetec.jalnoren.baseservice.plugins.parentcenter.ParentCenterDefaults;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import kotlin.jvm.functions.Function1;

public class BizParentCenter extends BaseManagerTemplate<IParentCenter> implements IParentCenter {

  private static final BizParentCenter INSTANCE = new BizParentCenter();
  public static IParentCenter getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public IPcSetting getSetting() {
    return ParentCenterDefaults.getSetting(this);
  }

  @Override
  public boolean isSupportDoubleChild() {
    return ParentCenterDefaults.isSupportDoubleChild(this);
  }

  @Override
  public Dialog showDoubleChildDialog(Activity activity,
      Function1 callback) {
    return ParentCenterDefaults.showDoubleChildDialog(this, activity, callback);
  }

  @Override
  public void showParentCenter(Activity activity, int agreement) { }

  @Override
  public void openFeedback(String gameKey) { }
  @Override
  protected BizParentCenter getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_ParentCenter";
  }

  @Override
  public boolean isModuleEnable() {
    return PluginModuleChecker.isModuleContained(this);
  }

  @Override
  public boolean isModuleExist() {
    return PluginModuleChecker.isModuleInApp(this);
  }

}
