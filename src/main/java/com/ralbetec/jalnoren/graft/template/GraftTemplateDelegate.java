package com.ralbetec.jalnoren.graft.template;

import android.app.Activity;
import android.app.Application;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.overseas.account.base.callback.ResultCallback;

import java.util.Map;

/** 外部模板提供者 */
public interface GraftTemplateDelegate {
  GraftTemplate getTemplateConfig();

  /**
   * Takes a template name, not the templateId carried by GraftTemplate.
   */
  void selectTemplate(String templateName);

  void init();

  boolean enable();

  /**
   * 判断当前环境是否为测试环境。
   *
   * @return {@code true} 表示测试环境
   */
  boolean isTestMode();

  void attachApplication(Application application);

  /**
   * 判断是否启用原生广告。
   *
   * @return {@code true} 代表启用
   */
  boolean isNativeAdEnabled();

  /**
   * 判断用户是否已经登录。
   *
   * @return {@code true} 表示当前用户登录
   */
  boolean isLogin();

  /** 触发登录逻辑。 */
  void login();

  /**
   * 判断用户是否已购买 VIP 权益。
   *
   * @return {@code true} 表示处于 VIP 状态
   */
  boolean isVip();

  boolean isAdFree();

  void showBannerAd(String placement, RelativeLayout container);

  void showNativeAd(String placement, RelativeLayout container);

  /**
   * 判断是否允许显示开屏广告。
   *
   * @param context 当前 Activity
   * @return {@code true} 表示允许展示
   */
  boolean canShowSplash(Activity context);

  /**
   * 查询指定广告位是否被禁止展示。
   *
   * @param placementId 广告位标识
   * @return {@code true} 表示该位置被禁
   */
  boolean isPlacementBlocked(String placementId);

  /**
   * 查询缓存时长。
   *
   * @param key 缓存键
   * @return 缓存时长
   */
  long getCacheDuration(String key);

  /**
   * 上报事件。
   *
   * @param eventName 事件名
   * @param params 事件参数
   * @return 上报结果
   */
  boolean reportEvent(String eventName, Map<String, String> params);

  /**
   * 获取扩展参数。
   *
   * @return 扩展参数映射
   */
  Map<String, String> getExtraParams();

  String getConfigValue(String key);

  /**
   * 触发跨模块协议。
   *
   * @param deepLink 统一格式的业务协议
   * @return 处理结果
   */
  String dispatchProtocol(String deepLink);

  /**
   * 请求登录校验。
   *
   * @param activity 当前 Activity
   * @param callback 校验结果回调
   */
  void requestLoginCheck(Activity activity, ResultCallback<Boolean> callback);

  /**
   * 请求会员校验。
   *
   * @param activity 当前 Activity
   * @param callback 校验结果回调
   */
  void requestVipCheck(Activity activity, ResultCallback<Boolean> callback);

  /**
   * 查询是否允许使用指定功能。
   *
   * @param feature 功能标识
   * @return {@code true} 表示开启
   */
  boolean isFeatureEnabled(String feature);

  /**
   * isPlacementBlocked returns true to forbid, the opposite sense of isAllowed and
   * isFeatureEnabled.
   */
  boolean isAllowed(String key);

  /**
   * The returned entry is the type that TemplateResourceHelper.getTemplateResources accepts.
   */
  GraftPluginEntry getTemplateEntry(String name);

  boolean hasTemplate(String processName);

  void release();
}
