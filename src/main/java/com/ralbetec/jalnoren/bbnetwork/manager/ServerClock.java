/*
 * Estimates current server time from a response Date header, anchored to
 * SystemClock.elapsedRealtime so later readings ignore changes to the device's wall clock.
 * syncFromHeader parses the header and passes a sample to updateSync, which decides whether to
 * store it; getServerTime moves the stored server time forward by the elapsed time since the
 * sample.
 */
package com.ralbetec.jalnoren.bbnetwork.manager;

import android.os.SystemClock;
import android.text.TextUtils;



import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 根据被调用接口返回的Date
 */
public class ServerClock {
    /**
     * 服务器的时间戳（毫秒时间戳）单位:毫秒
     */
    private static long serverTime;

    /**
     * 同步服务器时间，记录接口返回的时间，这里用接口回调的时间，是为了尽可能缩小客户端计算服务器的时间的偏差
     * <p>
     * SystemClock.elapsedRealtime():
     * 返回从设备开机到现在的时间。包含系统休眠的时间。返回的值是毫秒
     * 只要设备是开机状态就会保持计数，不受时区变化和系统时间更改的影响。但如果重启了他就会随着系统的重启而重置
     */
    private static long syncElapsed;

    /**
     * Set from the currentTimeMillis argument of syncFromHeader and used only through its
     * difference from syncElapsed.
     */
    private static long syncDelay;

    /**
     * 从请求头中Date更新同步的服务器时间 根据网络请求前和请求后的客户端时间中间值作为客户端时间点
     *
     * @param dateStampFormatted 请求里的dateStamp
     * @param currentTimeMillis
     */
    public static void syncFromHeader(String dateStampFormatted, long currentTimeMillis) {
        if (!TextUtils.isEmpty(dateStampFormatted)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The pattern has no zone field, so the zone comes from the last space-separated token
            // such as GMT; TimeZone.getTimeZone yields GMT for unknown ids, and parse ignores the
            // trailing text it does not consume.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US);
            String[] strs = dateStampFormatted.split(" ");
            if (strs.length > 1) {
                String timeZoneId = strs[strs.length - 1];
                if (!TextUtils.isEmpty(timeZoneId)) {
                    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
                    format.setTimeZone(timeZone);
                }
            }
            Date date = null;
            try {
                date = format.parse(dateStampFormatted.trim());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // A header that fails to parse leaves the previous sample in place.
            if (date != null) {
                updateSync(date.getTime(), elapsedRealtime, currentTimeMillis);
            }
        }
    }

    /**
     * 从服务器时间上获取时间戳 当前毫秒时间戳
     *
     * @return（毫秒）
     */
    public static synchronized long getServerTime() {
        if (serverTime == 0) {
            return 0;
        }
        // Example: syncElapsed 10,000 and syncDelay 9,800 give a half-difference of 100 and a
        // reference point of 9,900; at elapsedRealtime 12,900 the offset is 3,000, so serverTime +
        // 3,000 is returned.
        long elapsedRealtimeDiff = (syncElapsed - syncDelay) / 2;
        long elapsedRealtimeOffset = SystemClock.elapsedRealtime() - (syncElapsed - elapsedRealtimeDiff);
        return serverTime + elapsedRealtimeOffset;
    }

    /**
     * 更新同步数据，非第一次更新时比较时间差决定是否覆盖
     *
     * @param serverTime
     * @param syncElapsed
     * @param syncDelay
     */
    private static synchronized void updateSync(long serverTime, long syncElapsed, long syncDelay) {
        //非第一次更新
        if (ServerClock.serverTime != 0) {
            //比较网络请求时间差
            if (syncElapsed - syncDelay > ServerClock.syncElapsed - ServerClock.syncDelay) {
                // Keeps the stored sample when the new syncElapsed - syncDelay difference is
                // larger, e.g. a stored 200 stays against a new 250 but is replaced by 150.
                return;
            }
        }
        ServerClock.serverTime = serverTime;
        ServerClock.syncDelay = syncDelay;
        ServerClock.syncElapsed = syncElapsed;
    }


}
