/*
 * Static readers for three boolean switches stored under one launch-warning config id in
 * ConfigManager, keyed other_app_switch, switch and open_market_switch. Each falls back to true,
 * so a missing config means the dialog is shown.
 */
package com.ralbetec.jalnoren.baseservice.module;

import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

public final class AppLaunchWarningConfig {
    /***
     * 获取拉起其他应用弹窗的动态配置开关值
     * true = 展示；false = 不展示
     */
    public static boolean isOtherAppSwitchEnabled(IAppLaunchWarningDialog dialog){
        return ConfigManager.getInstance().getConfig(AppLaunchWarningDialogProxyManager.MATRIX_BUSINESS_SHOW_THIRDPARTYAPP_LAUNCH_WARNING, "other_app_switch",true);
    }

    /***
     * 获取弹窗配置开关值
     * true = 展示；false = 不展示
     */
    public static boolean isWarningSwitchEnabled(IAppLaunchWarningDialog dialog){
        // The general "switch" key is read separately from the two specific keys, so combining
        // them is left to the caller.
        return ConfigManager.getInstance().getConfig(AppLaunchWarningDialogProxyManager.MATRIX_BUSINESS_SHOW_THIRDPARTYAPP_LAUNCH_WARNING, "switch",true);
    }

    /***
     * 获取拉起应用商店弹窗的动态配置开关值
     * true = 展示；false = 不展示
     */
    public static boolean isMarketSwitchEnabled(IAppLaunchWarningDialog dialog){
        return ConfigManager.getInstance().getConfig(AppLaunchWarningDialogProxyManager.MATRIX_BUSINESS_SHOW_THIRDPARTYAPP_LAUNCH_WARNING, "open_market_switch",true);
    }
}
