/*
 * Implements IPushBase as a switched-off push module and hands itself to BaseManagerTemplate as
 * the default module. Push status and notification status both read false, the setter keeps
 * nothing, and opening the push settings does nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IPushBase;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizPush extends BaseManagerTemplate<IPushBase> implements IPushBase {

  private static final BizPush INSTANCE = new BizPush();
  public static IPushBase getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public boolean isPushEnable() {
    return false;
  }

  @Override
  public void setPushEnable(boolean enable) {

  }

  @Override
  public void openPushSetting() {

  }

  @Override
  public boolean areNotificationsEnabled() {
    return false;
  }

  @Override
  protected IPushBase getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_PushBase";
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
