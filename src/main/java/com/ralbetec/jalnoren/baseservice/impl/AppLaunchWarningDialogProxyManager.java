/*
 * Screens the request to show a warning before another app or an app market is opened, then hands
 * it to an externally supplied IAppLaunchWarningDialog. showDialog checks, in order, the callback,
 * the installed implementation, the global switch for the kind of launch, the info object and its
 * skip flag. When a switch is off or skipping is requested, it confirms at once; only when every
 * check passes does it delegate. Switch queries go to AppLaunchWarningConfig with this proxy.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.module.AppLaunchWarningConfig;
import com.ralbetec.jalnoren.baseservice.module.IAppLaunchWarningDialog;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.utils.ToastUtil;

/**
 * <p>Description:第三方app打开提示弹窗代理类</p>
 */
@Keep
public class AppLaunchWarningDialogProxyManager implements IAppLaunchWarningDialog {
  public static String MATRIX_BUSINESS_SHOW_THIRDPARTYAPP_LAUNCH_WARNING="matrix_Business_Show_ThirdPartyApp_Launch_Warning";
  /**
   * Created on the first call to get().
   */
  private static AppLaunchWarningDialogProxyManager INSTANCE;

  public static AppLaunchWarningDialogProxyManager get(){
    if(INSTANCE == null){
      INSTANCE = new AppLaunchWarningDialogProxyManager();
    }
    return INSTANCE;
  }

  /**
   * Static, so an implementation set through any instance is the one used.
   */
  private static IAppLaunchWarningDialog impl;

  @Override
  public boolean isOpenMarketComplianceSwitch() {
   return  AppLaunchWarningConfig.isMarketSwitchEnabled(this);
  }

  @Override
  public boolean isOpenOtherAppComplianceSwitch() {
    return AppLaunchWarningConfig.isOtherAppSwitchEnabled(this);
  }

  @Override
  public boolean isShowDialogFromImpl() {
   return AppLaunchWarningConfig.isWarningSwitchEnabled(this);
  }

  public IAppLaunchWarningDialog getImpl() {
    return impl;
  }

  public static void showLog(String content,boolean showToast){
    // Always logs; a toast is shown only when showToast is true in a debug build.
    LogUtil.i("打开第三方app前提示弹窗",content);
    if(showToast&& AppContextHolder.isDebug()){
      ToastUtil.showToastShort(content);
    }
  }



  //设置外部impl接口实现
  public void setImpl(IAppLaunchWarningDialog dialogImpl) {
    impl = dialogImpl;
  }

  @Override
  public void showDialog(AppLaunchWarningDialogInfo info, IBBDialogCallback dialogCallback,boolean isStartMarket) {
    // With no callback there is no way to report a result, so the method returns.
    if(dialogCallback==null){
      showLog("dialogCallback == null！！！",true);
      return;
    }
    // With no implementation, nothing is shown and the callback gets no call at all.
    if(getImpl()==null){
      showLog("proxy == null",true);
      return;
    }
    //总控制开关，没有打开，马上跳转，忽略info的入参判定，包含市场和其他app跳转两个分控制开关
    if(isStartMarket&&!isOpenMarketComplianceSwitch()){
      showLog("全局配置打开应用市场行为不展示，直接返回同意",false);
      dialogCallback.confirm();
      return;
    }
    if(!isStartMarket&&!isOpenOtherAppComplianceSwitch()){
      showLog("全局配置跳转其他app不展示，直接返回同意",false);
      dialogCallback.confirm();
      return;
    }
    // Reached only when the relevant switch is on; a null info then returns without calling the
    // callback.
    if(info==null){
      showLog("appLaunchWarningDialogInfo == null,弹窗无法显示！！！",true);
      return;
    }
    //局部开关，直接跳转
    if(info.isSkipDialog()){
      showLog("参数设置isSkipDialog = true，直接返回同意",false);
      dialogCallback.confirm();
      return;
    }
    //全部都通过，走弹窗接口逻辑
    getImpl().showDialog(info,dialogCallback,isStartMarket);
  }

}
