/*
 * Registers ad actions under the "ad" module with BBRoute.addAction and implements them against
 * BizAdBaseHelper's singleton. The interstitial, banner and standby handlers first check that the
 * ad module is enabled, answering a failure otherwise, and then call the matching sub-helper. The
 * three download-ad handlers skip that check. Responses carry a plain success, a fixed true, or a
 * loaded flag read from the helper.
 */
package com.ralbetec.jalnoren.baseservice.route;

import android.app.Activity;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;

public class AdRouteTable {

    public static void initRouteTable() {
        AdRouteTable.addAction("showInterstitial", AdRouteTable::showInterstitial);
        AdRouteTable.addAction("isInterstitialLoad", AdRouteTable::isInterstitialLoad);
        AdRouteTable.addAction("showBanner", AdRouteTable::showBanner);
        AdRouteTable.addAction("removeBanner", AdRouteTable::removeBanner);
        AdRouteTable.addAction("isAllowStandbyAd", AdRouteTable::isAllowStandbyAd);

        AdRouteTable.addAction("showDownloadAd", AdRouteTable::showDownloadAd);
        AdRouteTable.addAction("closeDownloadAd", AdRouteTable::closeDownloadAd);
        AdRouteTable.addAction("isDownloadAdLoad", AdRouteTable::isDownloadAdLoad);
    }

    /**
     * Uses addAction, unlike APKRouteTable, which registers through addIPCAction.
     */
    private static void addAction(String action, BBRouteFunction function) {
        BBRoute.addAction("ad", action, function);
    }

    public static BBRouteResponse showInterstitial(BBRouteRequest request) {

        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        BizAdBaseHelper.getInstance().interstitial().show(false);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isInterstitialLoad(BBRouteRequest request) {

        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        return BBRoute.getRequestSuccess(BizAdBaseHelper.getInstance().interstitial().isLoaded());
    }

    public static BBRouteResponse showBanner(BBRouteRequest request) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        Activity activity;
        // The target is BBAppHelper's main activity when AppContextHolder asks for it and the
        // current activity otherwise; a null activity fails before the banner flag is set.
        if (AppContextHolder.shouldUseMainActivity()) {
            activity = BBAppHelper.getMainActivity();
        } else {
            activity = AppContextHolder.getCurrentActivity();
        }
        if (activity == null) {
            return BBRoute.getRequestFailed("Activity 为空");
        }
        // Sets the game banner flag before showing, and removeBanner clears it before removing all
        // banners, keeping the flag in step with what the route asked for.
        BizAdBaseHelper.getInstance().banner().setGameAddBanner(true);
        BizAdBaseHelper.getInstance().banner().show(activity);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse removeBanner(BBRouteRequest request) {

        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        BizAdBaseHelper.getInstance().banner().setGameAddBanner(false);
        BizAdBaseHelper.getInstance().banner().removeAll();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isAllowStandbyAd(BBRouteRequest request) {
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        // A missing isAllow defaults to false and is passed on as such; the response is true
        // whatever the helper does.
        Boolean isAllow = request.getBooleanParam("isAllow", false);
        BizAdBaseHelper.getInstance().standbyInsert().isAllowStandbyAd(isAllow);
        return BBRoute.getRequestSuccess(true);

    }

    /**
     * 显示下屏广告
     */
    public static BBRouteResponse showDownloadAd(BBRouteRequest request) {
        // Has no module-enabled check, unlike the handlers above, and the response is true
        // regardless.
        BizAdBaseHelper.getInstance().downloadAd().showAdView();
        return BBRoute.getRequestSuccess(true);
    }

    /**
     * 关闭下屏广告
     */
    public static BBRouteResponse closeDownloadAd(BBRouteRequest request) {
        BizAdBaseHelper.getInstance().downloadAd().closeDownloadAd();
        return BBRoute.getRequestSuccess(true);
    }

    /**
     * 下屏广告是否已加载
     */
    public static BBRouteResponse isDownloadAdLoad(BBRouteRequest request) {
        // Returns the helper's loaded flag directly, also without the module check.
        return BBRoute.getRequestSuccess(BizAdBaseHelper.getInstance().downloadAd().isDownloadAdLoaded());
    }
}
