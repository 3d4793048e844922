/*
 * Static helpers that forward ad statistics to BBAdPlatformStrategy. In debug builds they first
 * write a log whose tag embeds the scene number; for example, scene 3 gives the tag
 * JalnoRenAd_3_Track.
 */
package com.jalnoren.plugin.adbase.utils;

import com.ralbetec.jalnoren.ad.strategy.api.BBAdPlatformStrategy;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class AdStatUtil {

    //广告展示结果
    public static void trackAdShowResult(int entryTime, boolean isShow, StatConst.ShowFailReason hidefailReason) {

        if (AppContextHolder.isDebug()) {
            // A null fail reason is logged as UNKNOWN but still passed on as null.
            LogUtil.d("JalnoRenAd_" + entryTime + "_Track", "展示结果：" + (isShow ? "成功" : "失败," + (hidefailReason != null ? hidefailReason.toString() : "UNKNOWN")));
        }

        BBAdPlatformStrategy.AppStatEntryAdScene(entryTime, isShow, hidefailReason);
    }

    //  记录游戏允许展示时长和广告曝光时长
    public static void trackBannerShowTime(int scence, int allowedTime, int exposureTime) {

        if (AppContextHolder.isDebug()) {
            // Logs the allowed and exposed durations in the order they are passed.
            LogUtil.d("JalnoRenAd_" + scence + "_Track", "banner时长统计：游戏允许展示时长:" + allowedTime + " ,广告曝光时长：" + exposureTime);
        }

        BBAdPlatformStrategy.AppStatAdShowTimeAccumulated(scence, allowedTime, exposureTime);

    }
}
