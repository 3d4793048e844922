/*
 * getDownType turns the business's marketSilentData into a jump type. The two jump helpers log the
 * app id and type, then open the given market by package name; neither helper uses the type or the
 * app id for the jump itself.
 */
package com.ralbetec.jalnoren.bbmarket.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.bbmarket.common.Constants;

/**
 * <des>市场跳转方式（Constants.AutoDownloadType）</des>
 */
public final class DownTypeUtil {

    /**
     * 由业务下发的 marketSilentData 决定：其值为 AUTO 或 DIRECT 时按该方式，否则（未下发或无法识别）为 DEFAULT
     */
    public static int getDownType(String marketTag, String jumpMarketPackageName, String marketSilentData) {
        // A missing tag or package name also forces DEFAULT, whatever marketSilentData says.
        if (TextUtils.isEmpty(marketTag) || TextUtils.isEmpty(jumpMarketPackageName) || TextUtils.isEmpty(marketSilentData)) {
            return Constants.AutoDownloadType.DEFAULT;
        }
        try {
            // Surrounding spaces are trimmed first, so " 2 " parses as 2. Non-numeric text is
            // logged and gives DEFAULT, and so does any integer other than AUTO or DIRECT.
            int type = Integer.parseInt(marketSilentData.trim());
            if (type == Constants.AutoDownloadType.AUTO || type == Constants.AutoDownloadType.DIRECT) {
                return type;
            }
        } catch (NumberFormatException e) {
            LogUtil2.log("i", "BBM_CORE", "marketSilentData:" + marketSilentData);
        }
        return Constants.AutoDownloadType.DEFAULT;
    }

    public static void jumpHuaweiMarket(int autoDownType, int appID, String sourceAppJumpMarketPackageName, String jumpMarketPackageName) {
        LogUtil2.log("i", "BBM_跳转市场", "华为 appID:" + appID + " autoDownType:" + autoDownType);
        MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.huawei.appmarket");
    }

    public static void jumpXiaomiMarket(int autoDownType, int appID, String sourceAppJumpMarketPackageName, String jumpMarketPackageName) {
        LogUtil2.log("i", "BBM_跳转市场", "小米 appID:" + appID + " autoDownType:" + autoDownType);
        MarketIntentUtil.openMarketByPackage(BBMCoreUtil.getContext(), sourceAppJumpMarketPackageName, jumpMarketPackageName, "com.xiaomi.market");
    }
}
