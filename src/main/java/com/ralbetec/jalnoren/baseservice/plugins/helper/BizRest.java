/*
 * Implements IRest with inert behavior and registers itself with BaseManagerTemplate as the
 * default module. Showing rest, the first switch to rest and the story download do nothing, and
 * isInRest reports false.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.rest.IRest;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizRest extends BaseManagerTemplate<IRest> implements IRest {

  private static final BizRest INSTANCE = new BizRest();
  public static IRest getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public void showRest() {

  }

  @Override
  public void firstToRest() {

  }

  @Override
  public boolean isInRest() {
    return false;
  }

  @Override
  public void downloadRestStory() {

  }

  @Override
  protected BizRest getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_Rest";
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
