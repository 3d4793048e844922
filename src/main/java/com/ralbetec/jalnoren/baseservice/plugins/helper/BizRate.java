/*
 * Implements IRate with a rating prompt that never appears, and registers itself with
 * BaseManagerTemplate as the default module reached through getInstance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IRate;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizRate extends BaseManagerTemplate<IRate> implements IRate {

  private static final BizRate INSTANCE = new BizRate();
  public static IRate getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public boolean showRate(String from, String type, boolean withRateAction, boolean showNetTips) {
    return false;
  }

  @Override
  protected BizRate getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_Rate";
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
