package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * IWMRCallback 的默认实现
 */
public final class WMRCallbackUtil {

    /**
     * 是否开启应用市场合规开关
     *
     * @return true 开启； false 关闭
     */
    public static boolean isOpenMarketComplianceSwitch(IWMRCallback iwmrCallback) {
        // Fixed default that ignores the argument, so this switch always reads as on.
        return true;
    }

    /**
     * 是否开启非自家应用合规开关
     *
     * @return true 开启； false 关闭
     */
    public static boolean isOpenOtherAppComplianceSwitch(IWMRCallback iwmrCallback) {
        return true;
    }

    /**
     * 是否已展示应用打开统一提示
     */
    public static boolean isShowAppLaunchDialog(IWMRCallback iwmrCallback) {
        // Default always reports that the dialog has not been shown.
        return false;
    }

    /**
     * 是否开启定向推荐合规开关
     *
     * @return true 开启； false 关闭
     */
    @Deprecated
    public static boolean isComplianceSwitch(IWMRCallback iwmrCallback) {
        // Deprecated default, also fixed at on.
        return true;
    }

    /**
     * Default does nothing, so resultReport is never called back.
     */
    public static void showAppLaunchDialog(final IWMRCallback iwmrCallback, final int type, final int style, final String url, final int requestCode, final IWMRDialogCallback resultReport){
    }
}
