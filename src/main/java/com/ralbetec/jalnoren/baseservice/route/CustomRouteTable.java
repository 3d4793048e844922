/*
 * Groups miscellaneous IPC actions under the custom category: a check on whether an ad banner can
 * load, an analytics event that depends on whether a fixed package is installed, and three
 * native-ad actions. The three native-ad handlers return BBRoute's undefined response, so callers
 * receive that instead of a result.
 */
package com.ralbetec.jalnoren.baseservice.route;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.manager.AiolosAnalytics;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAdBaseHelper;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBInstallUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomRouteTable {

    private static void addIPCAction(String actionId, BBRouteFunction bbRouteFunction) {
        BBRoute.addIPCAction(BBRouteHelper.CLASSIFY_CUSTOM, actionId, bbRouteFunction);
    }

    public static void initRouteTable() {
        addIPCAction("startTrackWith3DLittleGame", CustomRouteTable::startTrackWith3DLittleGame);
        addIPCAction("isGameNativeAdLoad", CustomRouteTable::isGameNativeAdLoad);
        addIPCAction("showGameNativeAd", CustomRouteTable::showGameNativeAd);
        addIPCAction("removeGameNativeAd", CustomRouteTable::removeGameNativeAd);
        addIPCAction("checkBanner", CustomRouteTable::checkBanner);
    }

    /**
     * The checks run in order. A domestic-channel app running in an international environment
     * answers false without consulting the ad module. A disabled ad module answers with a failure.
     * Otherwise the banner's isCanLoad result is returned as the payload.
     */
    public static BBRouteResponse checkBanner(BBRouteRequest request) {
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            LogUtil.d("JalnoRenAd", "Banner_TAG, checkBanner:国内包海外环境");
            return BBRoute.getRequestSuccess(false);
        }
        if (!BizAdBaseHelper.getInstance().isModuleEnable()) {
            return BBRoute.getRequestFailed("不支持广告功能");
        }
        boolean canLoad = BizAdBaseHelper.getInstance().banner().isCanLoad();
        if (!canLoad) {
            return BBRoute.getRequestSuccess(false);
        } else {
            LogUtil.d("JalnoRenAd", "Banner_TAG, checkBanner:有广告");
            return BBRoute.getRequestSuccess(true);
        }
    }

    /**
     * Records event ZMT017 with a one-entry map keyed by the package name. The value is "打开" when
     * that package is installed, and "跳转渠道" otherwise.
     */
    public static BBRouteResponse startTrackWith3DLittleGame(final BBRouteRequest bbRouteRequest) {
        String kikiPkgName = "com.ralbetec.jalnoren.talk2kiki";
        String trackName = "跳转渠道";
        if (BBInstallUtil.get().isInstalled(kikiPkgName)) {
            trackName = "打开";
        }
        Map<String, String> extra = new HashMap<>();
        extra.put(kikiPkgName, trackName);
        AiolosAnalytics.get().startTrack("ZMT017", extra);
        return BBRoute.getRequestSuccess();
    }

    /**
     * This handler and the two after it are registered but answer only with BBRoute's undefined
     * response.
     */
    public static BBRouteResponse isGameNativeAdLoad(BBRouteRequest request) {
        return BBRoute.getRequestUnDefine();
    }

    public static BBRouteResponse showGameNativeAd(BBRouteRequest request) {
        return BBRoute.getRequestUnDefine();
    }

    public static BBRouteResponse removeGameNativeAd(BBRouteRequest request) {
        return BBRoute.getRequestUnDefine();
    }
}
