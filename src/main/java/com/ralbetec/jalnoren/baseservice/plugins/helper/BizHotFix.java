/*
 * Offers a do-nothing IHotFix that doubles as its own default module for BaseManagerTemplate,
 * reached through getInstance and the template's getImpl. The patch path is empty for every game
 * id, and the hot-fix request does nothing.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IHotFix;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizHotFix extends BaseManagerTemplate<IHotFix> implements IHotFix {

  private static final BizHotFix INSTANCE = new BizHotFix();
  public static IHotFix getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public String getGamePatchPath(int gameId) {
    // The gameId argument is ignored, so zero, negative and unknown ids all give an empty string.
    return "";
  }

  @Override
  public void startRequestServiceHotFixInfo() {

  }

  @Override
  protected BizHotFix getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_HotFix";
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
