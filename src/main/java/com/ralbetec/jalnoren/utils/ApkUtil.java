package com.ralbetec.jalnoren.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Use:应用信息与安装应用相关工具类
 */
public class ApkUtil {

    private static final String PACKAGE_PREFIX = "com.ralbetec.jalnoren";
    private static final String GAME_WORLD_PACKAGE = "com.ralbetec.jalnoren.world";
    /** Products published outside the com.ralbetec.jalnoren prefix. */
    private static final String[] OTHER_PACKAGES = {"com.kid58.tiyong.characters", "com.ailiyong.world.course"};

    private static Context context() {
        return AppContextHolder.getAppContext();
    }

    private static Bundle metaData() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            return new Bundle();
        }
    }

    private static String metaString(String key) {
        Object value = metaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    // ************************ 应用版本 ************************

    /** The Google build (meta-data IS_GOOGLE) is the international app. */
    public static boolean isInternationalApp() {
        return metaData().getBoolean("IS_GOOGLE", false);
    }

    /**
     * A build for domestic channels that supports more than two languages (meta-data
     * APP_SUPPORT_LANGUAGE, "|"-separated).
     */
    public static boolean isDomesticChannelInternationalApp() {
        if (isInternationalApp()) {
            return false;
        }
        int count = 0;
        for (String language : metaString("APP_SUPPORT_LANGUAGE").split("\\|")) {
            if (!TextUtils.isEmpty(language.trim())) {
                count++;
            }
        }
        return count > 2;
    }

    /** The domestic (mainland) build. */
    public static boolean isHomeland() {
        return !isInternationalApp() && !isDomesticChannelInternationalApp();
    }

    public static boolean isTvApp() {
        return metaData().getBoolean("IS_TV", false);
    }

    public static boolean isGameWorldApp() {
        return GAME_WORLD_PACKAGE.equals(AppContextHolder.getPackageName());
    }

    /**
     * The analytics product id of this build: the TV or Google id where the build is one and it
     * is set, else the default one.
     */
    public static String getAiolosProductId() {
        String id = "";
        if (isTvApp()) {
            id = metaString("and_aiolos_tv_productid");
        } else if (isInternationalApp()) {
            id = metaString("and_aiolos_google_productid");
        }
        return TextUtils.isEmpty(id) ? metaString("and_aiolos_productid") : id;
    }

    public static boolean isTalk2kiki() {
        return "com.ralbetec.jalnoren.talk2kiki".equals(AppContextHolder.getPackageName());
    }

    public static boolean isJalnoRenPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (packageName.startsWith(PACKAGE_PREFIX)) {
            return true;
        }
        for (String other : OTHER_PACKAGES) {
            if (other.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /** The package name as reported to the servers: never null. */
    public static String dealPackageName(String packageName) {
        return packageName == null ? "" : packageName;
    }

    public static String getAppName() {
        try {
            Context context = context();
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    /** True while this version has never been updated since it was installed. */
    public static boolean isFirstInstall() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return true;
        }
    }

    // ************************ 联运支付 ************************

    /** A union payment is supported when its vendor SDK is part of the app. */
    private static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isSupportHuaweiPay() {
        return hasClass("com.huawei.hms.iap.Iap");
    }

    public static boolean isSupportXiaoPay() {
        return hasClass("com.xiaomi.gamecenter.sdk.MiCommplatform");
    }

    public static boolean isSupportOppoPay() {
        return hasClass("com.nearme.game.sdk.GameCenterSDK");
    }

    public static boolean isSupportVivoPay() {
        return hasClass("com.vivo.unionsdk.open.VivoUnionSDK");
    }

    public static boolean isSupportLenovoPay() {
        return hasClass("com.lenovo.lsf.gamesdk.LenovoGameApi");
    }

    public static boolean isSupportHonorPay() {
        return hasClass("com.hihonor.iap.sdk.Iap");
    }

    // ************************ 其他应用 ************************

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Each package with whether it is installed, in the given order. */
    public static Map<String, Boolean> isInstalleds(List<String> packageNames) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        for (String packageName : packageNames) {
            result.put(packageName, isInstalled(packageName));
        }
        return result;
    }

    public static boolean isInstalledWeiXin() {
        return isInstalled("com.tencent.mm");
    }

    /** The installed version code, or -1 when the package is not installed. */
    public static long getApkVersionCode(String packageName) {
        try {
            return context().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Starts the package's launcher activity; false when it has none. */
    public static boolean launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e("ApkUtil", "launchApp", packageName, e);
            return false;
        }
    }

    public static void uninstallApp(String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("ApkUtil", "uninstallApp", packageName, e);
        }
    }

    /** Opens url in the system browser, with the given extra intent flags. */
    public static void openBrowser(String url, int flags) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
        try {
            context().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("ApkUtil", "openBrowser", url, e);
        }
    }

    /** Restarts the app from its launcher activity in a fresh task. */
    public static void startSplashAct(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void showContinueCancelDialog(Activity activity, int iconId, String title, String message,
                                                DialogInterface.OnClickListener continueListener,
                                                DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setIcon(iconId)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, continueListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
