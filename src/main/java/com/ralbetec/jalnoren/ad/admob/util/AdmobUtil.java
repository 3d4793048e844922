/*
 * Turns AdMob error codes into readable labels and forwards ad impression revenue to the ad unit,
 * to the request-limit manager and to an optional listener. The listener is held in one static
 * field, so the latest registerShowRevenueCallback call decides who receives later revenue events.
 */
package com.ralbetec.jalnoren.ad.admob.util;

import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.showrevenue.IShowRevenueCallback;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdSourceRequestManager;

/**
 * admob工具类
 */
public class AdmobUtil {

    private static IShowRevenueCallback iShowRevenueCallback;

    /**
     * Codes 0 to 3 map to fixed labels. Any other message comes back unchanged unless it contains
     * the connection-failure phrase, in which case only that phrase is returned. Null or empty
     * messages fall through and are returned as given.
     */
    public static String handleErrorMessage(int errorCode, String errorMessage) {
        switch (errorCode) {
            // INTERNAL ERROR
            case 0:
                return "INTERNAL_ERROR";
            // INVALID REQUEST
            case 1:
                return "INVALID_REQUEST";
            // NETWORK ERROR
            case 2:
                return "NETWORK_ERROR";
            // NO FILL
            case 3:
                return "NO_FILL";
            default:
                if (!TextUtils.isEmpty(errorMessage)) {
                    if (errorMessage.contains("Error while connecting to ad server")) {
                        return "Error while connecting to ad server";
                    }
                }
                break;
        }

        return errorMessage;
    }

    public static void registerShowRevenueCallback(IShowRevenueCallback iShowRevenueCallback) {
        AdmobUtil.iShowRevenueCallback = iShowRevenueCallback;
    }

    public static void setShowRevenue(AdPlacement.AdUnit adUnit, long value, String currencyCode) {

        // A null unit does nothing, and the listener is not called either.
        if (adUnit != null) {
            if (value > 0) {
                // The value is treated as micros: 2500000 becomes 2.5 on the unit and 2500 in the
                // recorded price.
                adUnit.setShowRevenue(value / 1000000f);

                AdSourceRequestManager.getInstance().recordAdPrice(adUnit,value / 1000f);
            } else {
                LogUtil.i("SourceEcpm", () -> {
                    return "展示级别价格为0，数据无效";
                });
            }
            if (null != iShowRevenueCallback) {
                iShowRevenueCallback.trackAdExposeRevenue(adUnit.getUnitId(), (int) value, currencyCode);
            }
        }
    }
}
