package com.ralbetec.jalnoren.bbmarket.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * <des>打开应用市场详情页；无法打开时提示不支持的市场</des>
 */
public final class MarketIntentUtil {

    /**
     * 不指定市场，由系统选择能处理 market:// 的应用
     */
    public static void openMarketByDefault(Context context, String jumpMarketPackageName) {
        // With no package on the intent, any installed app that handles the market scheme may open
        // it; the package name is appended unencoded.
        openMarketUri(Uri.parse("market://details?id=" + jumpMarketPackageName), context);
    }

    /**
     * 在指定的市场中打开目标应用的详情页
     */
    public static void openMarketByPackage(Context context, String sourceAppJumpMarketPackageName, String jumpMarketPackageName, String marketPackageName) {
        LogUtil2.log("i", "BBM_跳转市场", sourceAppJumpMarketPackageName + " -> " + marketPackageName + ":" + jumpMarketPackageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + jumpMarketPackageName));
        // Pinning the package limits the intent to that store; if it is not installed,
        // startActivity throws and start falls back to the toast.
        intent.setPackage(marketPackageName);
        start(context, intent);
    }

    public static void openVivoMarket(Context context, String sourceAppJumpMarketPackageName, String jumpMarketPackageName) {
        openMarketByPackage(context, sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.bbk.appstore");
    }

    public static void openEebbkMarket(Context context, String sourceAppJumpMarketPackageName, String jumpMarketPackageName) {
        openMarketByPackage(context, sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.eebbk.bbkmiddlemarket");
    }

    public static void openMarketUri(Uri uri, Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void start(Context context, Intent intent) {
        try {
            // The flag lets a non-Activity context, such as the application context, start an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MarketToastUtil.showNoSupportMarketToast();
        }
    }
}
