/*
 * Provides a do-nothing IGoogleDownloadSound that also serves as its own default module in
 * BaseManagerTemplate. Callers reach it through getInstance, which asks the single static instance
 * for getImpl. Here no loading view is reported and the sound path is empty.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IGoogleDownloadSound;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

public class BizGpDownloadSound extends BaseManagerTemplate<IGoogleDownloadSound> implements IGoogleDownloadSound {

  private static final BizGpDownloadSound INSTANCE = new BizGpDownloadSound();
  public static IGoogleDownloadSound getInstance() {
    return INSTANCE.getImpl();
  }

  @Override
  public boolean isShowLoadingView() {
    return false;
  }

  @Override
  public void showLoadingView(Activity activity) {
  }

  @Override
  public String gameGetSoundPath() {
    // This returns an empty string rather than null, so a caller that checks only for null would
    // treat it as a usable path.
    return "";
  }

  @Override
  protected BizGpDownloadSound getDefaultModule() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_GoogleDownloadSound";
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
