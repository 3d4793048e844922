/*
 * Rate module that plugs into the app's module framework and serves as its own IRateDialog
 * implementation. Its methods forward to the rate managers. RateGuide shows the guide dialog,
 * RateChecker handles visibility checks and link scheduling, and a new RateHelper handles each
 * review or feedback request. After SDK init, the module ties the guide's finish to config
 * requests and schedules the rate link. The debug page is registered when the home page is
 * created.
 */
package com.jalnoren.plugin.rate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.plugin.rate.manager.RateChecker;
import com.jalnoren.plugin.rate.manager.RateDebugPage;
import com.jalnoren.plugin.rate.manager.RateGuide;
import com.jalnoren.plugin.rate.manager.RateHelper;
import com.jalnoren.plugins.interfaces.IRateDialog;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 描述：评分组件
 */
public class PluginRate extends BaseAppModule<IRateDialog> implements IRateDialog {
  public static final String TAG = "评分组件";

  public PluginRate(Context context) {
    super(context);
  }

  public static void showLog(String showLog) {
    LogUtil.i(TAG, showLog);
  }

  @Override
  public void afterSDKInit() {
    super.afterSDKInit();
    // Setup only runs once the app context is ready. Otherwise neither the config callback nor the
    // link schedule is registered.
    if (AppContextHolder.isReady()) {
      // The callback ignores isSuccess, so the guide finishes after every config request, whether
      // it succeeded or failed.
      ConfigManager.getInstance().addRequestCallback(isSuccess -> {
        RateGuide.getInstance().onFinish();
      });
      RateChecker.getInstance().scheduleRateLink();
    }
  }

  @Override
  public boolean canShowRateDialog() {
    return RateGuide.getInstance().isRateGuideActive();
  }

  @Override
  public boolean canShowRateDialogInWindowLinks() {
    return RateChecker.getInstance().canShowWindowLink();
  }

  @Override
  public boolean canShowRateInWelcomePage() {
    return RateChecker.getInstance().canShowRateButton();
  }

  @Override
  public String desc() {
    return TAG;
  }

  /**
   * The module returns itself, so callers of the module interface reach these same methods.
   */
  @Override
  protected IRateDialog getModuleImpl() {
    return this;
  }

  @Override
  public String getModuleName() {
    return "BB_BUSINESS_Rate";
  }

  @Override
  public void googleRateInApp(String source, String scene) {
    RateHelper rateHelper = new RateHelper();
    // The activity currently held by the app's activity holder hosts the review request.
    rateHelper.requestReview(source, scene, App.getActivityHolder().currentActivity);
  }

  /**
   * Enabled and exists are separate checks: one asks whether the module is contained, the other
   * whether it is in the app.
   */
  @Override
  public boolean isModuleEnable() {
    return PluginModuleChecker.isModuleContained(this);
  }

  @Override
  public boolean isModuleExist() {
    return PluginModuleChecker.isModuleInApp(this);
  }

  @Override
  public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
    super.onHomePageCreate(activity, savedInstanceState);
    RateDebugPage.register();
  }

  @Override
  public void onHomePageResume(Activity activity) {
    super.onHomePageResume(activity);
  }

  @Override
  public void postFeedback(String content, String phone, String onlinePath) {
    RateHelper rateHelper = new RateHelper();
    rateHelper.submitFeedback(content, phone, onlinePath);
  }


  @Override
  public boolean showRate(String type, String eventName, boolean isShowInfo, boolean isInBg) {
    // Always returns false after logging that this call is not implemented here.
    showLog("调整businessSDK的时候发现此api是国内专有业务，谷歌不用实现");
    return false;
  }

  @Override
  public void showRateDialog(String fromPage) {
    RateGuide.getInstance().openGuideFrom(fromPage);
  }

  @Override
  public void showRateDialogFromRoute(String fromPage, String toPage, String key) {
    RateGuide.getInstance().showFromRoute(fromPage, toPage, key);
  }

}
