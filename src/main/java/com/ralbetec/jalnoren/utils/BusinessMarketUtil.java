/*
 * Wraps the BizMarket helper for app-market work: reading a market tag, checking for installed
 * market apps, and opening a market page, a praise page or an installed app. Actions that leave
 * this app go through AppLaunchWarningDialogProxyManager, and the jump itself happens in the
 * dialog's confirm callback, so nothing is opened before the user accepts. The class has the
 * Kotlin object layout: a private constructor, a single INSTANCE, and @JvmStatic methods that Java
 * calls as statics.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;

import com.ralbetec.android.util.InstallUtil;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.module.DialogCallbackUtil;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarket;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BusinessMarketUtil {
    /**
     * Sole instance; only isSupportHuaweiUnionDownload needs it, because every other method is
     * static.
     */
    @NotNull
    public static final BusinessMarketUtil INSTANCE = new BusinessMarketUtil();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private BusinessMarketUtil() {

    }

    /**
     * 是否支持华为联运下载
     */
    public final boolean isSupportHuaweiUnionDownload(@Nullable String productMId) {
        // Delegates straight to BizMarket with the product id unchanged.
        return BizMarket.getInstance().isSupportHuaweiUnionDownload(productMId);
    }

    @JvmStatic
    @NotNull
    public static final String getMarketTag(@Nullable String productMId, boolean appUpdate) {
        // BizMarket may return null, which is mapped to "" so the @NotNull return holds.
        String marketTag = BizMarket.getInstance().getMarketTag(productMId, appUpdate);
        return marketTag == null ? "" : marketTag;
    }

    @JvmStatic
    @NotNull
    public static final String getMarketTag() {
        // The no-argument form asks BizMarket with an empty product id and gets the same
        // null-to-empty treatment.
        String marketTag = BizMarket.getInstance().getMarketTag("");
        return marketTag == null ? "" : marketTag;
    }

    /**
     * 检测应用市场
     *
     * @return 是否存在应用市场安装
     */
    @JvmStatic
    public static final boolean checkDownloadMarket() {
        return true;
    }

    /**
     * 检测小米市场
     *
     * @return 是否存在小米应用市场安装
     */
    @JvmStatic
    public static final boolean checkXiaoMiMarket() {
        // Looks up the market app by its package name through ApkUtil.isInstalled, the same as the
        // check below.
        return ApkUtil.isInstalled("com.xiaomi.market");
    }

    /**
     * 检测三星市场
     *
     * @return 是否存在三星应用市场安装
     */
    @JvmStatic
    public static final boolean checkSamsungMarket() {
        return ApkUtil.isInstalled("com.sec.android.app.samsungapps");
    }

    /**
     * 跳转到市场应用页面
     *
     * @param packageName 应用包名
     */
    @JvmStatic
    public static final void jumpMarket(@Nullable String packageName) {
        // BizMarket picks the market here; the two-argument overload below passes an explicit
        // marketTag instead.
        BizMarket.getInstance().jumpMarket(packageName);
    }

    @JvmStatic
    public static final void jumpMarket(@Nullable String packageName, @Nullable String marketTag) {
        BizMarket.getInstance().jumpMarket(packageName, marketTag);
    }

    /**
     * 跳转应用市场好评
     */
    @JvmStatic
    public static final void giveMePraise(@Nullable String packageName, @Nullable String marketTag, final @Nullable IBBDialogCallback callback, boolean useDialog, boolean showChooseMarket) {
        // useDialog feeds setSkipDialog and showChooseMarket feeds setUseActivity, and the proxy
        // manager decides from these flags how the prompt appears.
        AppLaunchWarningDialogProxyManager manager = AppLaunchWarningDialogProxyManager.get();
        AppLaunchWarningDialogInfo appLaunchWarningDialogInfo = new AppLaunchWarningDialogInfo();
        appLaunchWarningDialogInfo.setPrefix("是否允许打开");
        appLaunchWarningDialogInfo.setKeyword("应用市场");
        appLaunchWarningDialogInfo.setSuffix("为我们好评？");
        appLaunchWarningDialogInfo.setSkipDialog(useDialog);
        appLaunchWarningDialogInfo.setUseActivity(showChooseMarket);
        // The wrapper forwards every dialog event to the caller's callback when it is non-null.
        // Only confirm also calls BizMarket.giveMePraise, and it does so before the caller's
        // confirm, so the caller is told after the jump has been requested.
        manager.showDialog(appLaunchWarningDialogInfo, new IBBDialogCallback() {
            @Override
            public void show() {
                IBBDialogCallback iBBDialogCallback = callback;
                if (iBBDialogCallback != null) {
                    iBBDialogCallback.show();
                }
            }

            @Override
            public void confirm() {
                BizMarket.getInstance().giveMePraise(packageName, marketTag);
                IBBDialogCallback iBBDialogCallback = callback;
                if (iBBDialogCallback != null) {
                    iBBDialogCallback.confirm();
                }
            }

            @Override
            public void cancel() {
                IBBDialogCallback iBBDialogCallback = callback;
                if (iBBDialogCallback != null) {
                    iBBDialogCallback.cancel();
                }
            }

            @Override
            public void dismiss() {
                IBBDialogCallback iBBDialogCallback = callback;
                if (iBBDialogCallback != null) {
                    iBBDialogCallback.dismiss();
                }
            }
        }, true);
    }

    /**
     * 打开应用
     *
     * @param packageName 应用包名
     */
    @JvmStatic
    public static final void openApp(final @Nullable String packageName, final @Nullable String appName, boolean useDialog, boolean showChooseMarket) {
        // A null or empty package name returns before any status update or dialog.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean installed = ApkUtil.isInstalled(packageName);
        // The freshly checked install state is recorded in InstallUtil before the dialog, whatever
        // the user later chooses.
        InstallUtil.get().setAppInstallStatus(packageName, installed);
        // An installed app gets a launch prompt naming it, with an empty keyword when appName is
        // null; otherwise the prompt offers the market page for the package.
        if (installed) {
            AppLaunchWarningDialogProxyManager manager = AppLaunchWarningDialogProxyManager.get();
            AppLaunchWarningDialogInfo appLaunchWarningDialogInfo = new AppLaunchWarningDialogInfo();
            appLaunchWarningDialogInfo.setPrefix(StringUtil.getString(R.string.bb_warning_dialog_content_openapp_start));
            appLaunchWarningDialogInfo.setKeyword(appName == null ? "" : appName);
            appLaunchWarningDialogInfo.setSuffix(StringUtil.getString(R.string.bb_warning_dialog_content_openapp_end));
            appLaunchWarningDialogInfo.setSkipDialog(useDialog);
            appLaunchWarningDialogInfo.setUseActivity(showChooseMarket);
            manager.showDialog(appLaunchWarningDialogInfo, new IBBDialogCallback() {
                @Override
                public void show() {
                    // notifyDialogShown and notifyDialogDismissed report this callback to
                    // DialogCallbackUtil; confirm is the only event that acts, and cancel does
                    // nothing.
                    DialogCallbackUtil.notifyDialogShown(this);
                }

                @Override
                public void confirm() {
                    // Launches the package through ApkUtil.
                    ApkUtil.launchApp(packageName);
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                    DialogCallbackUtil.notifyDialogDismissed(this);
                }
            }, false);
        } else {
            AppLaunchWarningDialogProxyManager manager = AppLaunchWarningDialogProxyManager.get();
            AppLaunchWarningDialogInfo appLaunchWarningDialogInfo = new AppLaunchWarningDialogInfo();
            appLaunchWarningDialogInfo.setPrefix(StringUtil.getString(R.string.bb_warning_dialog_content_market_start));
            appLaunchWarningDialogInfo.setKeyword(StringUtil.getString(R.string.bb_warning_dialog_content_market_middle));
            appLaunchWarningDialogInfo.setSuffix(StringUtil.getString(R.string.bb_warning_dialog_content_market_end));
            appLaunchWarningDialogInfo.setSkipDialog(useDialog);
            appLaunchWarningDialogInfo.setUseActivity(showChooseMarket);
            manager.showDialog(appLaunchWarningDialogInfo, new IBBDialogCallback() {
                @Override
                public void show() {
                    DialogCallbackUtil.notifyDialogShown(this);
                }

                @Override
                public void confirm() {
                    // The market jump uses BizMarket's default market choice for the package.
                    BizMarket.getInstance().jumpMarket(packageName);
                }

                @Override
                public void cancel() {
                }

                @Override
                public void dismiss() {
                    DialogCallbackUtil.notifyDialogDismissed(this);
                }
            }, true);
        }
    }
}
