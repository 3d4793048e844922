/*
 * Implements IMsa with no behavior and gives itself to BaseManagerTemplate as the default module.
 * getInstance returns the template's getImpl for the single static instance.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IMsa;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizMsa extends BaseManagerTemplate<IMsa> implements IMsa {

  private static final BizMsa INSTANCE = new BizMsa();
  public static IMsa getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public void setAlwaysReinitializeSdk(boolean shouldReinit) {

  }

  @Override
  protected BizMsa getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_Msa";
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
