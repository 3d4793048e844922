/*
 * A process-wide singleton that loads, shows, pauses, resumes and closes native ads, each keyed by
 * placement id. Per-placement state is kept in HashMaps: the BNative instance, the first
 * AdNativeBean from the last load, the caller's IAdCallback, and UI text data. loadAd must come
 * first. It replaces any earlier ad for the placement, configures AdParam.Native for that
 * placement, and registers a listener that stores the loaded bean and forwards events to the
 * cached callback. showAd, pauseAd, resumeAd and closeAd act only when both an ad and a loaded
 * bean exist for the placement. The class also builds fixed WeMediaAdParam objects for the
 * welcome, exit, interstitial and parent-center placements.
 */
package com.jalnoren.plugin.adbase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IAdCallback;
import com.jalnoren.utils.DebugLog;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.WeMediaAdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.ad.strategy.api.BNativeListener;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.WeMediaProxyParam;
import com.ralbetec.jalnoren.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 信息流广告管理类
 */
public class NativeAdManager {
    /**
     * 英文版配置文件路径
     */
    @Nullable
    public String getEnglishConfigPath() {
        return "res/android_en.json";
    }

    /**
     * 推荐图片资源路径
     */
    @Nullable
    public String getRecommendResPath() {
        return "res/img/xx/g/recommend";
    }

    /**
     * 返回空的自媒体参数列表
     */
    @Nullable
    public List<WeMediaAdParam> getEmptyParamList() {
        return new ArrayList<>();
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder on the first getInstance call, and class
     * initialization is thread-safe, so exactly one instance is created.
     */
    private static class InstanceHolder {
        private static NativeAdManager instance = new NativeAdManager();

        static NativeAdManager getInstance() {
            return instance;
        }
    }

    public static NativeAdManager getInstance() {
        return NativeAdManager.InstanceHolder.getInstance();
    }

    /**
     * Both are created on first request by their getters and reused afterwards.
     */
    private WeMediaAdParam exitAdParam;
    private WeMediaAdParam welcomeAdParam;

    /**
     * 各广告位的 UI 文案数据
     */
    private Map<Integer, Map<String, String>> utmDataByPlace = new HashMap<>();
    /**
     * 各广告位的信息流广告
     */
    private Map<Integer, BNative> nativeAds = new HashMap<>();
    /**
     * getExtraParams returns this map itself, so callers read and change the manager's own state.
     */
    private Map<String, String> extraParams = new HashMap<>();
    /**
     * 广告回调
     */
    private Map<Integer, IAdCallback> adCallbacks = new HashMap<>();
    /**
     * 广告bean
     */
    private Map<Integer, AdNativeBean> adBeans = new HashMap<>();

    /**
     * 欢迎页插屏的自媒体参数，首次调用时创建并缓存
     *
     * @return 欢迎页插屏参数
     */
    public WeMediaAdParam getWelcomeAdParam() {
        // Later calls return the same object, so changes a caller makes to it are seen by every
        // other caller.
        if (welcomeAdParam != null) {
            return welcomeAdParam;
        }
        welcomeAdParam = new WeMediaAdParam();

        List<Integer> imageTypeList = new ArrayList<>();
        imageTypeList.add(1);
        imageTypeList.add(3);
        welcomeAdParam.setImageTypeList(imageTypeList);
        welcomeAdParam.setPageCodeStr("欢迎页插屏");
        welcomeAdParam.setPlaceId(4);
        welcomeAdParam.setProcessNumber(1);

        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "欢迎页插屏");
        welcomeAdParam.setUtmData(utmData);
        return welcomeAdParam;
    }

    /**
     * 退屏信息流广告的自媒体参数，首次调用时创建并缓存
     *
     * @return 退屏参数
     */
    public WeMediaAdParam getExitAdParam() {
        // Returns the cached instance; it is filled on the first call that builds a proxy param.
        if (exitAdParam != null) {
            return exitAdParam;
        }
        WeMediaProxyParam weMediaProxyParam = buildExitProxyParam();
        if (weMediaProxyParam == null) {
            return null;
        }
        // exitAdParam is assigned only after the proxy exists, and copies five fields from it:
        // page code, image type, placement id, default data path and audio mode.
        exitAdParam = new WeMediaAdParam();
        exitAdParam.setPageCodeStr(weMediaProxyParam.getPageCodeStr());
        exitAdParam.setImageType(weMediaProxyParam.getImageType());
        exitAdParam.setPlaceId(weMediaProxyParam.getPlaceId());
        exitAdParam.setDefaultDataPath(weMediaProxyParam.getDefaultDataPath());
        exitAdParam.setAudioMode(weMediaProxyParam.getAudioMode());
        return exitAdParam;
    }

    /**
     * 加载广告
     *
     * @param placeId             广告位id
     * @param iAdCallback         广告回调
     */
    public void loadAd(final int placeId, IAdCallback iAdCallback) {
        // Destroying and removing the previous BNative first keeps at most one live ad per
        // placement. Dropping the old bean stops showAd from presenting the old ad while the new
        // one loads.
        BNative oldNative = nativeAds.remove(placeId);
        if (oldNative != null) {
            oldNative.destroy(App.get());
        }
        adBeans.remove(placeId);
        BNative bNative = new BNative();
        nativeAds.put(placeId, bNative);

        AdParam.Native nativeParam = new AdParam.Native();
        // Only placement 24 gets an explicit size, so width and height are set only for it.
        Pair<Integer, Integer> adSize = buildAdSize(placeId);
        if (adSize != null) {
            nativeParam.setWidth(adSize.first);
            nativeParam.setHeight(adSize.second);
        }
        // Orientation is read once, here at load time; the ad is not told about a later rotation.
        nativeParam.setLandscape(!App.get().isPortrait);

        // 以下都是针对不同的位置，设置不同的属性
        if (10 == placeId) {
            nativeParam.setPreloadRes(true);
            nativeParam.setForcePreloadResReady(true);
            // 自行加载图片
            nativeParam.setSelfLoadImage(true);
        } else if (16 == placeId) {
            nativeParam.setPreloadRes(true);
            nativeParam.setForcePreloadResReady(true);
            WeMediaAdParam adParam = buildParentCenterAdParam();
            nativeParam.setWeMediaAdParam(adParam);
        }

        BaseNativeView baseNativeView = createCustomView(placeId);
        if (baseNativeView != null) {
            nativeParam.setDefaultBaseNativeView(baseNativeView);
        }
        bNative.setParam(nativeParam);
        bNative.setAdPlacementId(placeId);

        // 缓存回调，供下面的广告事件使用
        putCallback(placeId, iAdCallback);

        bNative.setListener(new BNativeListener() {
            @Override
            public void onFail(AdError adError) {
                log("onFail");
                IAdCallback adCallback = getCallback(placeId);
                if (adCallback != null && adError != null) {
                    adCallback.onFail(adError.printStackTrace());
                }
            }

            @Override
            public void onLoad(BAdInfo baseAdInfo) {
                log("onLoad");
                // Only the first bean is kept. A null or empty list stores nothing but still fires
                // onLoad, so a caller may get onLoad while showAd does nothing.
                List<AdNativeBean> list = baseAdInfo.getAdNativeList();
                if (list != null && !list.isEmpty()) {
                    AdNativeBean bean = list.get(0);
                    adBeans.put(placeId, bean);
                }
                IAdCallback adCallback = getCallback(placeId);
                if (adCallback != null) {
                    adCallback.onLoad();
                }
            }

            @Override
            public void onShow(BAdInfo baseAdInfo) {
                log("onShow");
                List<AdNativeBean> list = baseAdInfo.getAdNativeList();
                if (list != null && !list.isEmpty()) {
                    AdNativeBean bean = list.get(0);
                }
                IAdCallback adCallback = getCallback(placeId);
                if (adCallback != null) {
                    adCallback.onShow();
                }
            }

            @Override
            public void onClick(BAdInfo baseAdInfo) {
                log("onClick");
                List<AdNativeBean> list = baseAdInfo.getAdNativeList();
                if (list != null && !list.isEmpty()) {
                    AdNativeBean bean = list.get(0);
                }
                IAdCallback adCallback = getCallback(placeId);
                if (adCallback != null) {
                    adCallback.onClick();
                }
            }

            @Override
            public void onClose(BAdInfo baseAdInfo) {
                log("onClose");
                List<AdNativeBean> list = baseAdInfo.getAdNativeList();
                if (list != null && !list.isEmpty()) {
                    AdNativeBean bean = list.get(0);
                }
                IAdCallback adCallback = getCallback(placeId);
                if (adCallback != null) {
                    adCallback.onClose();
                }
            }
        });
        // onReward is delivered here, synchronously, before bNative.load starts the request.
        IAdCallback adCallback = getCallback(placeId);
        if (adCallback != null) {
            adCallback.onReward();
        }
        // The load uses the application context, not an activity, so it does not depend on which
        // screen is showing.
        bNative.load(App.get().getApplicationContext());
    }

    /**
     * 找到回调接口
     * @param placeId 广告位置id
     * @return IAdCallback
     */
    private IAdCallback getCallback(int placeId) {
        // Returns null when no callback is stored for the placement.
        if (!adCallbacks.containsKey(placeId)) {
            return null;
        }
        return adCallbacks.get(placeId);
    }

    /**
     * 删除回调接口
     * @param placeId 广告位置id
     */
    private void removeCallback(int placeId) {
        if (!adCallbacks.containsKey(placeId)) {
            return;
        }
        adCallbacks.remove(placeId);
    }

    /**
     * 缓存广告回调，回调为空时不做处理
     *
     * @param placeId     广告位置id
     * @param iAdCallback 广告回调
     */
    private void putCallback(int placeId, IAdCallback iAdCallback) {
        // A null callback is ignored, so any callback already stored for the placement stays.
        if (iAdCallback == null) {
            return;
        }
        adCallbacks.put(placeId, iAdCallback);
    }

    /**
     * 显示广告
     *
     * @param placeId     广告位
     * @param adContainer 广告容器
     */
    public void showAd(int placeId, ViewGroup adContainer) {
        // All three conditions must hold: an ad object, a loaded bean and a current activity.
        // Otherwise the call silently does nothing.
        if (nativeAds.containsKey(placeId) && adBeans.containsKey(placeId)) {
            Activity activity = App.get().getCurrentActivity();
            if (activity != null) {
                nativeAds.get(placeId).show(activity, adContainer, adBeans.get(placeId));
            }
        }
    }

    /**
     * 关闭广告
     *
     * @param placeId    广告位
     * @param closeFalg 关闭标记，仅广告位 10 时传给 SDK
     */
    public void closeAd(Context context, int placeId, boolean closeFalg) {
        log("close");
        // Returns early when either map is empty, before the per-placement lookup below.
        if (isIdle()) {
            return;
        }
        if (nativeAds.containsKey(placeId) && adBeans.containsKey(placeId)) {
            log("close 调用sdk方法");
            // Only placement 10 gets the SDK close call with the flag. Every matching placement is
            // then destroyed and its callback, ad and bean are removed, so showAd does nothing
            // until loadAd runs again. An ad with no loaded bean is left untouched.
            if (10 == placeId) {
                nativeAds.get(placeId).close(context, closeFalg);
            }
            nativeAds.get(placeId).destroy(App.get());
            removeCallback(placeId);
            nativeAds.remove(placeId);
            adBeans.remove(placeId);
        }
    }

    /**
     * 是否空闲中
     *
     * @return 是否空闲中
     */
    private boolean isIdle() {
        // Counts as idle when either map is null or empty.
        if (nativeAds == null || nativeAds.isEmpty() || adBeans == null || adBeans.isEmpty()) {
            return true;
        }
        return false;
    }

    public void pauseAd(int placeId, Activity activity) {
        log("onPause");
        if (isIdle()) {
            return;
        }

        // The pause is forwarded to the SDK only for a placement that has both an ad and a loaded
        // bean.
        if (nativeAds.containsKey(placeId) && adBeans.containsKey(placeId)) {
            log("onPause 调用sdk方法");
            nativeAds.get(placeId).pause(activity);
        }
    }

    public void resumeAd(int placeId, Activity activity) {
        log("onResume");
        if (isIdle()) {
            return;
        }

        // The resume is forwarded to the SDK only for a placement that has both an ad and a loaded
        // bean.
        if (nativeAds.containsKey(placeId) && adBeans.containsKey(placeId)) {
            log("onResume 调用sdk方法");
            nativeAds.get(placeId).resume(activity);
        }
    }

    /**
     * 保存广告位的 UI 文案数据
     *
     * @param placeId 广告位
     * @param utmData 信息流广告的自带UI文案数据
     */
    public void updateUtmData(int placeId, Map<String, String> utmData) {
        // A null or empty map is ignored, so text stored earlier for the placement is kept.
        if (CollectionUtil.isEmpty(utmData)) {
            return;
        }
        if (utmDataByPlace == null) {
            utmDataByPlace = new HashMap<>();
        }
        utmDataByPlace.put(placeId, utmData);
    }

    public String getUtmData(int placeId, String key) {
        if (CollectionUtil.isEmpty(utmDataByPlace)) {
            return "";
        }
        // An empty key or an unknown placement yields "". A known placement without the key yields
        // whatever Map.get returns, which is null.
        if (TextUtils.isEmpty(key) || !utmDataByPlace.containsKey(placeId)) {
            return "";
        }
        return utmDataByPlace.get(placeId).get(key);
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * 根据广告位，返回不同的自定义广告View
     *
     * @param placeId 广告位
     * @return 自定义广告View
     */
    private BaseNativeView createCustomView(int placeId) {
        BaseNativeView baseNativeView = null;

        return baseNativeView;
    }

    /**
     * 构建退屏广告数据对象
     *
     * @return WeMediaProxyParam
     */
    public WeMediaProxyParam buildExitProxyParam() {
        // A new object with fixed values is built on every call: image type 4, placement 2,
        // default data path "zh/shutdown" and audio mode 2.
        WeMediaProxyParam weMediaProxyParam = new WeMediaProxyParam();
        weMediaProxyParam.setImageType(4);
        weMediaProxyParam.setPageCodeStr("退屏");
        weMediaProxyParam.setPlaceId(2);
        weMediaProxyParam.setDefaultDataPath("zh/shutdown");
        weMediaProxyParam.setAudioMode(2);
        return weMediaProxyParam;
    }

    /**
     * 构建插屏数据
     * @return WeMediaAdParam
     */
    public WeMediaAdParam buildInterstitialAdParam() {
        // A new object is built on every call, unlike the cached welcome param, even though the
        // field values are fixed and the placement is 21.
        WeMediaAdParam exitAdParam = new WeMediaAdParam();

        List<Integer> imageTypes = new ArrayList<>();
        imageTypes.add(1);
        imageTypes.add(3);
        exitAdParam.setImageTypeList(imageTypes);
        exitAdParam.setPageCodeStr("插屏");
        exitAdParam.setPlaceId(21);
        exitAdParam.setProcessNumber(1);

        Map<String, String> utmData = new HashMap<>();
        utmData.put("utm_source", "插屏");
        exitAdParam.setUtmData(utmData);
        return exitAdParam;
    }

    /**
     * 父中心插屏的自媒体参数
     * @return 父中心插屏参数
     */
    public WeMediaAdParam buildParentCenterAdParam() {
        WeMediaAdParam adParam = new WeMediaAdParam();
        adParam.setImageType(1);
        adParam.setPageCodeStr("家长中心插屏");
        adParam.setPlaceId(16);
        adParam.setProcessNumber(1);
        adParam.setAudioMode(1);
        // The callback routes UI text updates into utmDataByPlace under placement 16, so
        // getUtmData(16, key) can read them.
        adParam.setIPlaceUiCallback(new WeMediaAdParam.IPlaceUiCallback() {
            @Override
            public void updateUiData(Map<String, String> map) {
                updateUtmData(16, map);
            }
        });
        return adParam;
    }

    /**
     * 打印日志输出
     *
     * @param text 日志文本
     */
    public void log(String text) {
        DebugLog.infoWithTag("PluginAdBase", text);
    }

    /**
     * 不同的广告位，创建不同的占位size
     * @param placeId 广告ID
     * @return Pair
     */
    private Pair<Integer, Integer> buildAdSize(int placeId) {
        // Only placement 24 yields a size, built from UIUtil2.pxToDip(360) and
        // UIUtil2.pxToDip(210). Every other placement gets null, and loadAd then leaves width and
        // height unset.
        Pair<Integer, Integer> adSize = null;
        switch (placeId) {
            case 24:
                adSize = new Pair<>(UIUtil2.pxToDip(360), UIUtil2.pxToDip(210));
                break;
            default:
                break;
        }

        return adSize;
    }
}
