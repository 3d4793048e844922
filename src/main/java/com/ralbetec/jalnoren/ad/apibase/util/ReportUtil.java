/*
 * Fills ad tracking URL templates by replacing placeholder macros with runtime values, and fires
 * report requests for them. reportAd splits a comma-separated list and runs each entry through
 * getAdUrl, which applies getXMAdUrl and then getXWUAdUrl with a size of 0x0. It then issues the
 * request and ignores the response. getShuChuanAdUrl handles a larger macro set using playback
 * progress, battery, network, carrier and device identifiers. getXMAppAdUrl fills click ids into a
 * list in place. All methods are static and share no state, and each substitution replaces every
 * occurrence of a macro while leaving absent macros untouched.
 */
package com.ralbetec.jalnoren.ad.apibase.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.apibase.net.ApiBaseModel;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bridge.NetManagerBridge;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.network.util.DeviceInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Describe: 上报Ad工具类
 */
public class ReportUtil {

    /**
     * Chains the two fillers, so a URL gets both the double-underscore macros and the braced
     * REQWIDTH/REQHEIGHT ones. For example, "a?w=__WIDTH__&r={REQWIDTH}" at 320x50 becomes
     * "a?w=320&r=320". Empty input returns "" from the first step, and the second step keeps that
     * "".
     */
    public static String getAdUrl(String adUrl, int width, int height) {
        String adUrl2 = getXMAdUrl(adUrl, width, height);
        return getXWUAdUrl(adUrl2, width, height);
    }

    //广告上报 使用get url上报
    @SuppressLint("CheckResult")
    public static void reportAd(String urls) {
        // Null and empty input both end here, so no request is made.
        if (TextUtils.isEmpty(urls)) {
            LogUtil.i("API", () ->"下载上报Null");
            return;
        }
        // Splitting on commas keeps empty entries between separators. "u1,,u2" yields three items,
        // and the empty middle one is skipped by the check below.
        String[] split = urls.split(",");
        LogUtil.i("API", () ->"下载上报size: " + split.length);
        for (String ad : split) {
            if (!TextUtils.isEmpty(ad)) {
                // Width and height are passed as 0, so any size macro in a report URL becomes "0".
                String adUrl = ReportUtil.getAdUrl(ad, 0, 0);
                // The filled URL is sent through the network bridge here and also through the
                // reactive request built just below.
                NetManagerBridge.getInstance().getUrl(adUrl);
                // The request runs on a new thread and delivers to the main thread. Both consumers
                // are empty, so the result is discarded and an error is absorbed here rather than
                // reaching RxJava's global error handler.
                new ApiBaseModel().reportAd(adUrl)
                        .subscribeOn(Schedulers.newThread())
                        .unsubscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String result) throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
            }
        }
    }

    /**
     * Substitutes macros in a fixed order and returns the filled URL, or "" for empty input. cur
     * feeds __VD__ and __END_TIME__, totalTime feeds __VIDEO_TIME__, and width and height feed
     * both __SW__/__SH__ and __RW__/__RH__. Each timestamp macro reads the clock separately, so
     * two of them in one URL can differ by a few milliseconds.
     */
    public static String getShuChuanAdUrl(Context mContext, String url, int width, int height, String clickId, int cur, int totalTime) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("__TS__")) {
            url = url.replace("__TS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__AUX__")) {
            url = url.replace("__AUX__", "0");
        }
        if (url.contains("__AUY__")) {
            url = url.replace("__AUY__", "0");
        }
        if (url.contains("__ADX__")) {
            url = url.replace("__ADX__", "0");
        }
        if (url.contains("__ADY__")) {
            url = url.replace("__ADY__", "0");
        }
        if (url.contains("__SDX__")) {
            url = url.replace("__SDX__", "0");
        }
        if (url.contains("__SDY__")) {
            url = url.replace("__SDY__", "0");
        }
        if (url.contains("__SUX__")) {
            url = url.replace("__SUX__", "0");
        }
        if (url.contains("__SUY__")) {
            url = url.replace("__SUY__", "0");
        }
        if (url.contains("__VD__")) {
            url = url.replace("__VD__", String.valueOf(cur));
        }
        if (url.contains("__UTS__")) {
            url = url.replace("__UTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__SW__")) {
            url = url.replace("__SW__", String.valueOf(width));
        }
        if (url.contains("__SH__")) {
            url = url.replace("__SH__", String.valueOf(height));
        }
        if (url.contains("__DTS__")) {
            url = url.replace("__DTS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__STS__")) {
            url = url.replace("__STS__", String.valueOf(System.currentTimeMillis()));
        }
        if (url.contains("__ETS__")) {
            url = url.replace("__ETS__", String.valueOf(System.currentTimeMillis()));
        }

        // The battery level is read even when the URL has no __BL__ macro. It stays 0 if the
        // lookup fails.
        int batteryLevel = 0;  // 默认电池电量
        try {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver only returns the current sticky battery intent. If that
            // intent is null, getIntExtra throws, the catch below handles it, and the level stays
            // 0. The raw EXTRA_LEVEL value is used as is.
            Intent batteryStatus = mContext.getApplicationContext().registerReceiver(null, ifilter);
            batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (url.contains("__BL__")) {
            url = url.replace("__BL__", String.valueOf(batteryLevel));
        }
        if (url.contains("__NT__")) {
            url = url.replace("__NT__", String.valueOf(NetworkUtil.getNetworkType(mContext)));
        }
        if (url.contains("__CA__")) {
            url = url.replace("__CA__", String.valueOf(NetworkUtil.getProvider(mContext)));
        }
        if (url.contains("__DX__")) {
            url = url.replace("__DX__", "0");
        }
        if (url.contains("__DY__")) {
            url = url.replace("__DY__", "0");
        }
        if (url.contains("__UX__")) {
            url = url.replace("__UX__", "0");
        }
        if (url.contains("__UY__")) {
            url = url.replace("__UY__", "0");
        }
        if (url.contains("__RW__")) {
            url = url.replace("__RW__", String.valueOf(width));
        }
        if (url.contains("__RH__")) {
            url = url.replace("__RH__", String.valueOf(height));
        }
        if (url.contains("__CID__")) {
            // clickId must be non-null when the URL contains __CID__, because String.replace
            // throws NullPointerException on a null replacement.
            url = url.replace("__CID__", clickId);
        }

        // The coordinate and location macros in this method are replaced with empty text instead
        // of "0".
        if (url.contains("__ABCOORD__")) {
            url = url.replace("__ABCOORD__", "");
        }
        if (url.contains("__RECOORD__")) {
            url = url.replace("__RECOORD__", "");
        }
        if (url.contains("__UUID__")) {
            // The identifier is the IMEI when non-empty, otherwise the OAID from the configured
            // callback, otherwise "". For example, an empty IMEI with OAID "x1" puts "x1" in the
            // URL.
            AdConfig.IOaidCallBack oaidCallBack = BBAdPlatform.getInstance().getAdConfig().getOaidCallBack();
            String oaid = "";
            if (oaidCallBack != null) {
                String tempOaid = oaidCallBack.getOaid();
                if (!TextUtils.isEmpty(tempOaid)) {
                    oaid = tempOaid;
                }
            }
            String imei = DeviceInfo.getImei();
            String uuid = TextUtils.isEmpty(imei) ? oaid : imei;
            url = url.replace("__UUID__", uuid);
        }
        if (url.contains("__LONGITUDE__")) {
            url = url.replace("__LONGITUDE__", "");
        }
        if (url.contains("__LATITUDE__")) {
            url = url.replace("__LATITUDE__", "");
        }
        if (url.contains("__DTSEC__")) {
            url = url.replace("__DTSEC__", String.valueOf(System.currentTimeMillis()));
        }

        if (url.contains("__VIDEO_TIME__")) {
            url = url.replace("__VIDEO_TIME__", String.valueOf(totalTime));
        }
        if (url.contains("__BEGIN_TIME__")) {
            url = url.replace("__BEGIN_TIME__", "0");
        }
        if (url.contains("__END_TIME__")) {
            url = url.replace("__END_TIME__", String.valueOf(cur));
        }

        if (url.contains("__PLAY_FIRST_FRAME__")) {
            url = url.replace("__PLAY_FIRST_FRAME__", "1");
        }
        if (url.contains("__PLAY_LAST_FRAME__")) {
            // This is "1" only when totalTime is positive and cur has reached it. With cur 15000
            // and totalTime 15000 the result is "1", and with totalTime 0 it is always "0".
            url = url.replace("__PLAY_LAST_FRAME__", totalTime == 0 || cur < totalTime ? "0" : "1");
        }
        if (url.contains("__PLAY_SCENE__")) {
            url = url.replace("__PLAY_SCENE__", "1");
        }
        if (url.contains("__PLAY_TYPE__")) {
            url = url.replace("__PLAY_TYPE__", "1");
        }
        if (url.contains("__PLAY_BEAVIOR__")) {
            url = url.replace("__PLAY_BEAVIOR__", "1");
        }
        if (url.contains("__PLAY_STATUS__")) {
            url = url.replace("__PLAY_STATUS__", "0");
        }
        return url;
    }

    /**
     * Handles the size, touch-point and event-time macros. Touch points are always "0", and empty
     * input returns "".
     */
    public static String getXMAdUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("__WIDTH__")) { //"__WIDTH__", "__HEIGHT__", "__DOWN_X__", "__DOWN_Y__", "__UP_X__", "__UP_Y__", "__EVENT_TIME_START__",  "__EVENT_TIME_END__"
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }
        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", "0");
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", "0");
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", "0");
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", "0");
        }

        // A single clock reading feeds both event-time macros, so start and end are always equal.
        String time = String.valueOf(System.currentTimeMillis());
        if (url.contains("__EVENT_TIME_START__")) {
            url = url.replace("__EVENT_TIME_START__", time);    //单位ms,时间戳
        }
        if (url.contains("__EVENT_TIME_END__")) {
            url = url.replace("__EVENT_TIME_END__", time);      //单位ms,时间戳
        }
        return url;
    }

    /**
     * Mutates the given list in place and returns that same list, or null for a null or empty
     * list. A null clickId becomes "". Elements must be non-null, since contains is called on each
     * one.
     */
    public static List<String> getXMAppAdUrl(List<String> trackUrl, String clickId) {
        if (trackUrl == null || trackUrl.isEmpty()) {
            return null;
        }

        for (int i = 0; i < trackUrl.size(); i++) {
            String app = trackUrl.get(i);
            if (app.contains("__CLICK_ID__")) {
                app = app.replace("__CLICK_ID__", TextUtils.isEmpty(clickId)?"":clickId);
                trackUrl.set(i,app);
            }
        }
        return trackUrl;
    }

    /**
     * Fills the braced request-size macros and then the same size and touch macros as getXMAdUrl.
     * When called from getAdUrl, those shared macros are already replaced, so only the braced ones
     * change.
     */
    public static String getXWUAdUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("{REQWIDTH}")) {
            url = url.replace("{REQWIDTH}", String.valueOf(width));
        }
        if (url.contains("{REQHEIGHT}")) {
            url = url.replace("{REQHEIGHT}", String.valueOf(height));
        }

        if (url.contains("__WIDTH__")) {
            url = url.replace("__WIDTH__", String.valueOf(width));
        }
        if (url.contains("__HEIGHT__")) {
            url = url.replace("__HEIGHT__", String.valueOf(height));
        }

        if (url.contains("__DOWN_X__")) {
            url = url.replace("__DOWN_X__", "0");
        }
        if (url.contains("__DOWN_Y__")) {
            url = url.replace("__DOWN_Y__", "0");
        }
        if (url.contains("__UP_X__")) {
            url = url.replace("__UP_X__", "0");
        }
        if (url.contains("__UP_Y__")) {
            url = url.replace("__UP_Y__", "0");
        }
        return url;

    }
}
