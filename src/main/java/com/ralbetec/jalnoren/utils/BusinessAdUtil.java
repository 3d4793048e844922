/*
 * Static helpers that classify recommendation and ad entries by their type and open-type codes,
 * check that an entry carries the target its open type needs, and test a show-time window. They
 * also open the target: the system browser, the in-app CommonWebViewActivity, or a mini program
 * reached through a confirmation dialog and the BizWeChat helper. The JSON overload of
 * openMiniProgram parses a MiniProgramBean with Gson and hands its fields to the int-typed
 * overload. synAccountDataAndRequestAd runs an account sync first and then the ad configuration
 * request, so isMembers() is read after the sync has finished. The only state involved is the
 * click timestamp kept in ClickUtils.
 */
package com.ralbetec.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.activity.CommonWebViewActivity;
import com.ralbetec.jalnoren.baseservice.bean.AppLaunchWarningDialogInfo;
import com.ralbetec.jalnoren.baseservice.bean.MiniProgramBean;
import com.ralbetec.jalnoren.baseservice.bean.RecommendBean;
import com.ralbetec.jalnoren.baseservice.business.R;
import com.ralbetec.jalnoren.baseservice.impl.AppLaunchWarningDialogProxyManager;
import com.ralbetec.jalnoren.baseservice.module.DialogCallbackUtil;
import com.ralbetec.jalnoren.baseservice.module.IBBDialogCallback;
import com.ralbetec.jalnoren.baseservice.plugins.account.AccountCallbackHelper;
import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountCallback;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizWeChat;

import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BusinessAdUtil {

    /**
     * 是否为广告
     */
    public static boolean isAd(String adType) {
        // The literal is compared against the argument, so a null adType yields false rather than
        // throwing; the other type checks below work the same way.
        return "ad".equals(adType);
    }


    /**
     * 是否为第三方广告
     */
    public static boolean isThirdAd(String adType) {
        return "thirdad".equals(adType);
    }

    /**
     * 是否无跳转动作
     */
    public static boolean isNoAction(String openType) {
        // Open types arrive as strings and only the exact text matches, so "10" is the route case
        // but "010" matches none of the checks.
        return "0".equals(openType);
    }

    /**
     * 是否网页跳转
     */
    public static boolean isOpenUrlAction(String openType) {
        return "2".equals(openType);
    }

    /**
     * 是否打开小程序
     */
    public static boolean isOpenMiniProgram(String openType) {
        return "8".equals(openType);
    }

    /**
     * 是否路由跳转
     */
    public static boolean isRoute(String openType) {
        return "10".equals(openType);
    }

    /**
     * 是否为错误的广告参数
     */
    public static <T extends RecommendBean> boolean isErrorParamsRecommend(T entity, String[] openTypes) {
        // A null entry counts as erroneous, so a result of true covers both a missing entry and a
        // missing target.
        if (entity == null) {
            return true;
        }
        // When no openTypes are given, the entry's own open type becomes the only candidate, so
        // validation follows whatever type the entry declares.
        if (openTypes == null || openTypes.length == 0) {
            openTypes = new String[]{entity.getOpenType()};
        }
        // Only a listed openType equal to the entry's type that is the mini-program, URL or route
        // case decides the result; other matching codes such as "0" fall through, and the method
        // then ends with true.
        for (String openType : openTypes) {
            if (TextUtils.equals(entity.getOpenType(), openType)) {
                //小程序参数是否为空
                if (isOpenMiniProgram(openType)) {
                    // A mini program is valid if it has either a mini id or a QR code image, and
                    // only both being empty is an error; e.g. an empty miniId with a qrCodeImage
                    // set gives false.
                    return TextUtils.isEmpty(entity.getMiniId()) && TextUtils.isEmpty(entity.getQrCodeImage());
                }
                //网页打开参数是否为空
                if (isOpenUrlAction(openType)) {
                    return TextUtils.isEmpty(entity.getOpenUrl());
                }
                //路由打开参数是否为空
                if (isRoute(openType)) {
                    return TextUtils.isEmpty(entity.getRouteOpenUrl());
                }
            }
        }
        // Reached when no listed type matches the entry, or when the match is not one of the three
        // cases that need a target, so such entries are reported as erroneous.
        return true;
    }

    /**
     * 当前时间是否为有限期内
     */
    public static boolean isInShowTime(long openTime, long endTime) {
        long nowTime = System.currentTimeMillis();
        // Zero marks an open bound, and both bounds are exclusive; e.g. openTime 1000, endTime 0
        // and now 1500 gives 1500 > 1000, true, while a now of exactly 1000 gives false.
        if (openTime == 0 && endTime == 0) {
            return true;
        } else if (openTime == 0) {
            return nowTime < endTime;
        } else if (endTime == 0) {
            return nowTime > openTime;
        } else {
            return nowTime > openTime && nowTime < endTime;
        }
    }

    /**
     * 根据应用市场包名获取渠道号
     */
    public static String getChannelWithMarketTag(String tag) {
        // Maps an app-market package name to a channel code; any package not listed gives an empty
        // string.
        switch (tag) {
            case "com.qihoo.appstore":
                return "A002";
            case "com.xiaomi.market":
                return "A004";
            case "com.bbk.appstore":
                return "A017";
            case "com.huawei.appmarket":
                return "A023";
            case "com.sec.android.app.samsungapps":
                return "A022";
            default:
                return "";
        }
    }

    /**
     * 打开广告链接
     */
    public static void openAdWebView(String title, String openUrl, String adId, String type, String openType, boolean adFlag, boolean isShowTitle) {
        long currentTime = System.currentTimeMillis();
        // ClickUtils.clickLock decides from the current time whether this click comes too soon
        // after the last accepted one; the timestamp is stored only once the lock passes, so
        // suppressed clicks do not extend the wait.
        if (ClickUtils.clickLock(currentTime)) {
            return;
        }
        ClickUtils.lastTime = currentTime;

        // Checked before anything is opened, so no browser or web view starts while offline; the
        // user gets a short toast instead.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort(StringUtil.getString(R.string.bb_network_error));
            return;
        }

        // Open type "1" sends the URL to the external browser through ApkUtil; every other value,
        // including "2", opens the in-app CommonWebViewActivity.
        if ("1".equals(openType)) {
            ApkUtil.openBrowser(openUrl, 0);
        } else {
            // When the title is hidden, the web view is given an empty string instead of the ad
            // title.
            String webTitle = isShowTitle ? title : "";
            // adFlag is passed inverted as the builder's first argument, and the activity is
            // started from the current activity held by AppContextHolder.
            CommonWebViewActivity.toActivity(!adFlag, openUrl).showTitle(isShowTitle, webTitle).startActivity(AppContextHolder.getCurrentActivity());
        }
    }

    /**
     * 小程序跳转
     */
    public static void openMiniProgram(String miniJson) {
        // Null or empty JSON is ignored, and parse errors are caught and printed, so a bad payload
        // simply does nothing; the boolean result of the typed overload is dropped.
        if (!TextUtils.isEmpty(miniJson)) {
            try {
                MiniProgramBean miniProgramBean = new Gson().fromJson(miniJson, MiniProgramBean.class);
                if (miniProgramBean != null) {
                    BusinessAdUtil.openMiniProgram(miniProgramBean.getType(), miniProgramBean.getMiniId(), miniProgramBean.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 同步账户数据后请求广告配置
     */
    public static void synAccountDataAndRequestAd(Function0<Unit> succeedFun, Function0<Unit> failedFun) {
        // When the account module is disabled, the method returns at once and neither callback
        // runs.
        if (!BizAccountHelper.getInstance().isModuleEnable()) {
            return;
        }

        BizAccountHelper.getInstance().synAccountData(new IAccountCallback() {
            @Override
            public void onStart() {
                AccountCallbackHelper.notifyStart(this);
            }

            @Override
            public void onSuccess() {
                // Success and failure run the same ad refresh: if the ad module is on, members
                // have all banners removed before the ad config is requested again, and then the
                // matching Kotlin callback is invoked if one was given.
                if (BizAdBaseHelper.getInstance().isModuleEnable()) {
                    if (BizAccountHelper.getInstance().isMembers()) {
                        BizAdBaseHelper.getInstance().banner().removeAll();
                    }
                    BizAdBaseHelper.getInstance().requestAdConfig();
                }

                if (succeedFun != null) {
                    succeedFun.invoke();
                }
            }

            @Override
            public void onFailed(String s) {
                if (BizAdBaseHelper.getInstance().isModuleEnable()) {
                    if (BizAccountHelper.getInstance().isMembers()) {
                        BizAdBaseHelper.getInstance().banner().removeAll();
                    }
                    BizAdBaseHelper.getInstance().requestAdConfig();
                }

                if (failedFun != null) {
                    failedFun.invoke();
                }
            }
        });
    }

    /**
     * 打开微信小程序
     */
    public static boolean openMiniProgram(int type, String miniId, String miniPath) {
        try {
            // The checks run in order: app installed, app id and mini id non-empty, type within 0
            // to 2. Each failure returns false with a toast or a log entry and shows no dialog.
            if (!ApkUtil.isInstalledWeiXin()) {
                ToastUtil.showToastLong("未安装微信");
                return false;
            }
            // The app id is read from manifest data through ManifestUtil with the key "A31".
            String wxAppId = ManifestUtil.getValueWithSubString("A31");
            if (TextUtils.isEmpty(wxAppId) || TextUtils.isEmpty(miniId)) {
                LogUtil.e("打开小程序失败：" + "wxAppId:" + wxAppId + ",miniId:" + miniId);
                return false;
            }
            if (type > 2 || type < 0) {
                LogUtil.e("打开小程序失败：type:" + type);
                return false;
            }

            AppLaunchWarningDialogInfo appLaunchWarningDialogInfo = new AppLaunchWarningDialogInfo();
            appLaunchWarningDialogInfo.setPrefix("是否允许跳转至");
            appLaunchWarningDialogInfo.setKeyword("微信");
            appLaunchWarningDialogInfo.setSuffix("继续操作？");
            // The method returns true as soon as the dialog is requested; the mini program opens
            // only later, when the user confirms.
            AppLaunchWarningDialogProxyManager.get().showDialog(appLaunchWarningDialogInfo, new IBBDialogCallback() {
                @Override
                public void show() {
                    DialogCallbackUtil.notifyDialogShown(this);
                }

                @Override
                public void confirm() {
                    try {
                        PackageManager packageManager = AppContextHolder.getAppContext().getPackageManager();
                        // On confirm, the app is launched first through its PackageManager launch
                        // intent, started from the current activity.
                        Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
                        AppContextHolder.getCurrentActivity().startActivity(it);

                        LogUtil.e("打开小程序:", "type:" + type);
                        LogUtil.e("打开小程序:", "wxAppId:" + wxAppId);
                        LogUtil.e("打开小程序:", "miniId:" + miniId);
                        // Null or empty paths are passed on unchanged, and any other path is
                        // URL-decoded as UTF-8, e.g. "pages%2Findex" becomes "pages/index".
                        String path = TextUtils.isEmpty(miniPath) ? miniPath : URLDecoder.decode(miniPath, "UTF-8");
                        LogUtil.e("打开小程序:", "path:" + path);
                        // The mini-program request is posted 500 ms after the app launch and is
                        // skipped if the BizWeChat module is disabled; its exceptions are caught
                        // inside the task, because they happen after confirm has returned.
                        HandlerUtil.postTaskDelay(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (BizWeChat.getInstance().isModuleEnable()) {
                                        BizWeChat.getInstance().openMiniProgram(AppContextHolder.getAppContext(), type, wxAppId, miniId, path);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Cancelling takes no action, and nothing is opened.
                @Override
                public void cancel() {

                }

                @Override
                public void dismiss() {
                    DialogCallbackUtil.notifyDialogDismissed(this);
                }
            }, false);

            return true;
        } catch (Exception e) {
            // Any exception thrown before the dialog is requested is turned into a false result.
            e.printStackTrace();
            return false;
        }
    }
}
