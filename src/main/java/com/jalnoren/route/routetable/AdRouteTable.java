/*
 * Registers "ad" module actions through BBRoute.addAction, the non-IPC variant, and forwards each
 * one to PlatformSystem or AdPlugin. Two action names differ from their handlers:
 * "isInterstitialLoad" runs isNativeLoaded and "adFirstPreLoad" runs preloadFirstAd. Only
 * showContinueRewardDialog can fail; the others always report success with or without data.
 */
package com.jalnoren.route.routetable;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.AdPlugin;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;

public class AdRouteTable {

    public static void registerRoutes() {
        // 展示插屏/原生
        addAdAction("showInterstitial", AdRouteTable::showInterstitial);
        // 插屏/原生是否加载完成
        addAdAction("isInterstitialLoad", AdRouteTable::isNativeLoaded);
        // 启动预加载
        addAdAction("adFirstPreLoad", AdRouteTable::preloadFirstAd);
        // 获取沉浸式广告信息
        addAdAction("getImmersiveAdInfo", AdRouteTable::getImmersiveAdInfo);
        // 判断奖励广告是否可展示
        addAdAction("showContinueRewardDialog", AdRouteTable::showContinueRewardDialog);
    }


    /**
     * 插屏/原生是否加载完成
     */
    public static BBRouteResponse isNativeLoaded(BBRouteRequest request) {
        String from = request.getStringParam("from", "");
        // The optional "from" value, empty by default, is passed through as the placement to
        // check.
        boolean nativeLoaded = PlatformSystem.isNativeLoaded(from);
        return BBRoute.getRequestSuccess(nativeLoaded);
    }

    public static BBRouteResponse showContinueRewardDialog(BBRouteRequest request) {
        // The status has three states. null gives one failure message, true gives success and
        // false gives a different failure message. The null check must come first, because testing
        // status directly would unbox a null and throw.
        Boolean status = AdPlugin.INSTANCE.getRewardStatus();
        if (status == null) {
            return BBRoute.getRequestFailed("无ad组件");
        } else if (status) {
            return BBRoute.getRequestSuccess();
        } else {
            return BBRoute.getRequestFailed("广告不可展示");
        }
    }


    /**
     * 注册 AD 模块接口。
     */
    private static void addAdAction(String actionName, BBRouteFunction function) {
        BBRoute.addAction("ad", actionName, function);
    }

    /**
     * 展示插屏/原生
     */
    public static BBRouteResponse showInterstitial(BBRouteRequest request) {
        LogUtil.e("BBAd", "showInterstitial() called");
        boolean isLoading = request.getBooleanParam("isLoading", false);
        String from = request.getStringParam("from", "");
        // The timestamp for "from" is recorded before the ad is shown.
        PlatformSystem.marketNativeTime(from);
        PlatformSystem.showNative(isLoading);
        return BBRoute.getRequestSuccess();
    }

    /**
     * 启动预加载
     */
    public static BBRouteResponse preloadFirstAd(BBRouteRequest request) {
        AdPlugin.INSTANCE.preloadFirst();
        return BBRoute.getRequestSuccess();
    }

    /**
     * 获取沉浸式广告信息
     */
    public static BBRouteResponse getImmersiveAdInfo(BBRouteRequest request) {
        // Whatever AdPlugin returns is passed back unchanged as the success data.
        return BBRoute.getRequestSuccess(AdPlugin.INSTANCE.getImmersiveInfo());
    }

}
