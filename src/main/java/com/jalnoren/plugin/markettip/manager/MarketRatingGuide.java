/*
 * Decides whether the store rating guide may be shown, and records when it was last shown.
 * shouldShow applies the rules in a fixed order and returns at the first one that decides.
 * saveShowTime must be called separately after a real display, because shouldShow never writes the
 * timestamp. The timestamp lives in shared preferences, so the limit holds across app restarts.
 */
package com.jalnoren.plugin.markettip.manager;

import android.text.TextUtils;

import com.jalnoren.bean.HalfSheetGoogleMarket;
import com.jalnoren.utils.SharedPrefsHelper;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.TimeUtil;

import java.util.concurrent.TimeUnit;

/**
 * 描    述：谷歌应用商店评分引导
 */
public class MarketRatingGuide {
    /**
     * 设置使用的log标签
     */
    private final static String logTag = "谷歌评分引导";

    /**
     * 本地弹窗展示时间的存储键
     */
    private static final String showTimeKey = "MARKET_SHOW_TIME";


    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MarketRatingGuide instance = null;

    /**
     * 输出调试日志
     */
    public static void logDebug(String log) {
        LogUtil.addTags(logTag).writeTagged("调试日志", log);
    }

    public static MarketRatingGuide getInstance() {
        if (instance == null) {
            synchronized (MarketRatingGuide.class) {
                if (instance == null) {
                    instance = new MarketRatingGuide();
                }
            }
        }
        return instance;
    }

    /**
     * 保存弹窗展示时间
     */
    public void saveShowTime() {
        // Stores wall-clock milliseconds. shouldShow compares this value against the current time,
        // so the two must use the same clock.
        SharedPrefsHelper.putLong(showTimeKey, System.currentTimeMillis());
    }

    /**
     * 是否应该弹窗展示
     */
    public boolean shouldShow(String packageName) {
        // packageName is only checked for emptiness here and is not used anywhere else in the
        // method.
        if (TextUtils.isEmpty(packageName)) {
            logDebug("包名为空，不走引导");
            return false;
        }
        //低端设备不跳转
        if (UIUtil2.isLowEndDevice()) {
            logDebug("低端设备，不走引导");
            return false;
        }
        //半页面内嵌安装开关
        if (HalfSheetGoogleMarket.Companion.create().isOpenHalfSheetGoogleMarket()) {
            logDebug("后台开启谷歌半页面内嵌安装，不走引导");
            return false;
        }

        long nowTime = System.currentTimeMillis();
        long showTime = SharedPrefsHelper.getLong(showTimeKey, -1L);
        // The default of -1, or any stored value of 0 or less, counts as never shown.
        if (showTime <= 0) {
            logDebug("未展示过，可以展示");
            return true;
        }
        // Checked before the hour rule, so any result of one or more days allows showing even when
        // the hour rule alone would not.
        if (TimeUtil.calculateDifferenceInDays(showTime, nowTime) >= 1) {
            logDebug("距离上次展示时长超过一天，可以展示");
            return true;
        }
        // The debug switch bypasses only the 4-hour rule. The empty package, low-end device and
        // half-sheet checks above still apply.
        if (AppContextHolder.isDebug() && GoogleJumpGuide.unlimitedShow) {
            return true;
        }
        // toHours truncates. Example: a gap of 3h59m gives 3, which returns false, while 4h00m
        // gives 4, which returns true. If the clock moved back, the negative gap stays below 4 and
        // the method returns false.
        long offsetTime = TimeUnit.MILLISECONDS.toHours(nowTime - showTime);
        logDebug("距离上次展示间隔为：" + offsetTime + "小时");
        return offsetTime >= 4;
    }


}
