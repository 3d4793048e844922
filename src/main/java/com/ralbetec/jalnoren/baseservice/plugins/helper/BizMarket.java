/*
 * Implements IBBMarket with inert behavior and hands itself to BaseManagerTemplate as the default
 * module. Both jumpMarket overloads and giveMePraise do nothing, and both support checks answer
 * false. Both getMarketTag overloads give an empty string, and module identity and presence come
 * from getModuleName and PluginModuleChecker.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBBMarket;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import org.jetbrains.annotations.Nullable;

public class BizMarket extends BaseManagerTemplate<IBBMarket> implements IBBMarket {

  private static final BizMarket INSTANCE = new BizMarket();
  public static IBBMarket getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public void jumpMarket(@Nullable String packageName) {

  }

  @Override
  public void jumpMarket(@Nullable String packageName, @Nullable String marketPackageName) {

  }

  @Override
  public void giveMePraise(@Nullable String packageName, @Nullable String marketPackageName) {

  }

  @Override
  public boolean isSupportHuaweiUnionDownload(@Nullable String packageName) {
    return false;
  }

  /**
   * Although the method is marked Nullable, it returns an empty string rather than null for any
   * packageName, including null.
   */
  @Nullable
  @Override
  public String getMarketTag(@Nullable String packageName) {
    return "";
  }

  @Nullable
  @Override
  public String getMarketTag(@Nullable String packageName, boolean mustHasGooglePlay) {
    return "";
  }

  @Override
  protected BizMarket getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_BBMarket";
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
  public boolean isSuitableAppMarketAvailable() {
    return false;
  }
}
