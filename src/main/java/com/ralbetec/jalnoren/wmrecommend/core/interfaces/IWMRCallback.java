package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

import android.app.Activity;

import java.util.Map;

/**
 * Hooks supplied by the host. WMRCallbackUtil gives fixed default answers for several of them.
 */
public interface IWMRCallback {
    /**
     * Returned as a string, but NetworkImpl parses it with Integer.parseInt, so it must hold a
     * plain integer.
     */
    String getAdAge();

    Activity getCurActivity();

    /**
     * 是否开启应用市场合规开关
     *
     * @return true 开启； false 关闭
     */
    boolean isOpenMarketComplianceSwitch();

    /**
     * 是否开启非自家应用合规开关
     *
     * @return true 开启； false 关闭
     */
    boolean isOpenOtherAppComplianceSwitch();

    /**
     * 展示应用打开统一提示业务
     *
     * @param type         1 非合作应用的网页 2 非合作应用的应用商店
     * @param requestCode  请求应用打开码
     * @param url          应用市场地址
     * @param blinkState   用于标识Link类型
     * @param resultReport 打开应用结果上报回调
     */
    void showAppLaunchDialogImpl(int type, int requestCode, String url, int blinkState, IWMRDialogCallback resultReport);

    /**
     * 是否已展示应用打开统一提示
     */
    boolean isShowAppLaunchDialogImpl();

    void updateUiData(Map<String, String> data);

    /**
     * 指定应用跳转
     */
    boolean isDirectedRecommend(int adAge,String recommendName,String recommendType);

    /**
     * 是否开启定向推荐合规开关
     *
     * @return true 开启； false 关闭
     */
    @Deprecated
    boolean isComplianceSwitch();
}
