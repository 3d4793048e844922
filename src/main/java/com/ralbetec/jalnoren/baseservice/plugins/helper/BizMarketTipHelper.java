/*
 * Implements IMarketTip as a no-op and registers itself with BaseManagerTemplate as the default
 * module. Both show overloads do nothing, and both visibility checks answer false for any scene
 * and key, so no tip is displayed through this object.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IMarketTip;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizMarketTipHelper extends BaseManagerTemplate<IMarketTip> implements IMarketTip {

  private static final BizMarketTipHelper INSTANCE = new BizMarketTipHelper();
  public static IMarketTip getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public void show(@NonNull String scene, @NonNull String key, String packageName) {

  }

  @Override
  public void show(@NonNull String scene, @NonNull String key, @NonNull String marketPackageName, String packageName) {

  }

  @Override
  public boolean isShow(@NonNull String scene, String key) {
    return false;
  }

  @Override
  public boolean isShowForNewWeMediaLogic(@NonNull String scene, String key) {
    return false;
  }

  @Override
  protected IMarketTip getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_MarketTip";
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
