/*
 * Holds process-wide helpers for timing an app run, picking session and retry thresholds by debug
 * mode and channel, counting operation days, and checking locale and manifest meta-data. All state
 * is static. The start timestamp is set once per process, and the operation-day count is worked
 * out once and then reused. That count comes from a timestamp kept through PrefsUtil, which is
 * overwritten on every calculation.
 */
package com.jalnoren.aiolos.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalnoren.aiolos.session.ConfigManager2;

import java.util.Calendar;
import java.util.Locale;

/**
 * 描述: 应用生命周期统计工具类
 */
public class AppStats {

    // 每次运行只需要说一次操作日期
    public static int operationDays = -1;

    /**
     * Stays zero until markStartTime runs; later calls leave the first value in place.
     */
    private static long startTimeMillis;

    // 应用生命周期开始
    public static void markStartTime() {
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
    }

    // 从应用生命周期开始至此时消耗的时间
    public static long elapsedSinceStart() {
        long now = System.currentTimeMillis();
        // Call markStartTime first: while the start time is still 0, the result is the full
        // current epoch time.
        return now - startTimeMillis;
    }

    // 会话门槛时间（调试取 180，其他取配置值）
    public static long getThresholdMillis() {
        // Debug mode takes priority over any configured value.
        if (ConfigManager2.getConfig().isDebug()) {
            return 180;
        }
        return ConfigManager2.sessionTimeoutSeconds;
    }

    // 调试取 10，测试渠道取 maxSessionSeconds，其他取 batchSize
    public static long getRetryIntervalMillis() {
        if (ConfigManager2.getConfig().isDebug()) {
            return 10;
        }
        // The order matters: debug wins over the test channel, which wins over the default batch
        // size.
        if (isTestChannel()) {
            return ConfigManager2.maxSessionSeconds;
        }
        return ConfigManager2.batchSize;
    }

    // 获取运营天数（带缓存）
    public static String getOperationDaysText(Context context) {
        // A failed calculation returns -1, which leaves the cache unset, so the next call tries
        // again.
        if (operationDays == -1) {
            operationDays = calcOperationDays(context);
            return operationDays + "";
        }
        return operationDays + "";
    }

    // 判断是否是测试渠道
    public static boolean isTestChannel() {
        // Both platform fields must match; if either one differs, the result is false.
        return TextUtils.equals("60", ConfigManager2.platform)
                && TextUtils.equals("3", ConfigManager2.secondaryPlatform);
    }

    // 应该特殊处理
    public static boolean isSpecialMode() {
        return isTestChannel() || isNonChineseLocale();
    }

    // 非汉字系统
    public static boolean isNonChineseLocale() {
        return !TextUtils.equals(Locale.getDefault().getLanguage(), "zh");
    }

    public static boolean hasAdSdkMeta(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key, and a missing meta-data bundle throws into
            // the catch, so both cases yield false.
            int value = appInfo.metaData.getInt("BABYBUSADSDK");
            if (1 == value) {
                return true;
            } else {
                return false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 计算运营天数，并记录本次时间
    private static int calcOperationDays(Context context) {
        if (context == null) {
            return -1;
        }
        long installTime = PrefsUtil.getLong(context, "operation_days_time", -1);
        long nowTime = System.currentTimeMillis();
        // The stored time is replaced before the comparison, so the next calculation measures from
        // this call.
        PrefsUtil.putLong(context, "operation_days_time", nowTime);
        if (installTime == 0) {
            return 0;
        }
        // A clock set back behind the stored time yields -1.
        if (nowTime < installTime) {
            return -1;
        }
        // The +1 makes the same calendar day count as day 1: 10:00 to 12:00 on one day gives 0
        // from daysBetween, so the result is 1.
        return daysBetween(installTime, nowTime) + 1;
    }

    public static int daysBetween(long smdate, long bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(smdate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(bdate);
        // Counts whole 24-hour periods. The day-of-month check then adds one when a date boundary
        // was crossed on top of them. Example: 10:00 on the 1st to 09:00 on the 3rd is 47 hours,
        // so between_days is 1. Stepping back two days lands on the 1st, the days match, and the
        // result is 2. From 10:00 to 12:00 on the same day, stepping back lands on the previous
        // day, so the result stays 0.
        int between_days = (int) ((bdate - smdate) / (1000L * 3600 * 24));
        cal2.add(Calendar.DAY_OF_MONTH, -between_days);
        cal2.add(Calendar.DAY_OF_MONTH, -1);
        // Only the day-of-month numbers are compared, not the month or the year.
        boolean isSameDay = cal.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return isSameDay ? between_days + 1 : between_days;
    }

}
