/*
 * Estimates server time from a single sync that later user clock changes cannot shift. The first
 * non-zero server time is stored with the elapsed-realtime value at that moment, and getServerTime
 * adds the elapsed time since then. For example, a sync of 1,000,000 at elapsed 5,000, read at
 * elapsed 65,000, gives 1,060,000. If the wall clock then reads 1,100,000, the 40,000 difference
 * exceeds the 30 s limit and isClockTampered returns true.
 */
package com.ralbetec.jalnoren.base.manager;

import android.os.SystemClock;

import com.ralbetec.jalnoren.base.proxy.LogUtil;

public final class TimeChecker {
    static TimeChecker INSTANCE = new TimeChecker();

    public static TimeChecker getInstance() {
        return INSTANCE;
    }

    /**
     * 时间误差相差
     */
    private static final int TIME_ERROR_DURATION = 30 * 1000;

    public TimeChecker() {
        this.appStartWallMillis = System.currentTimeMillis();
        this.appStartElapsedMillis = SystemClock.elapsedRealtime();
    }

    final long appStartWallMillis;
    long syncElapsedMillis;
    long serverTimeMillis;
    final long appStartElapsedMillis;

    public boolean isClockTampered() {
        // Before any sync, getServerTime returns the current wall clock, so this returns false.
        return Math.abs(System.currentTimeMillis() - getServerTime()) > TIME_ERROR_DURATION;
    }

    public void reset() {

    }

    public void syncServerTime(long serverTime) {
        // Only the first non-zero server time is kept; later syncs are ignored.
        if (this.serverTimeMillis != 0 || serverTime == 0) {
            return;
        }
        this.serverTimeMillis = serverTime;
        syncElapsedMillis = SystemClock.elapsedRealtime();
        final long duration = Math.abs(this.serverTimeMillis - appStartWallMillis);
        if (duration >= TIME_ERROR_DURATION) {
            LogUtil.printBorder().logWarn("BBHelper", "时间状态检测", "设备时间异常", "应用启动时的时间和服务端时间相差：" + duration);
        }
    }

    public long getServerTime() {
        if (serverTimeMillis == 0) {
            /*如果一次都没有同步过，返回当前时间*/
            return System.currentTimeMillis();
        }
        return serverTimeMillis + SystemClock.elapsedRealtime() - syncElapsedMillis;
    }

    protected void logClockCheck() {
        long wallTime = System.currentTimeMillis();
        long elapsedTime = SystemClock.elapsedRealtime();
        final int error = 1000;/*1s 的误差*/
        // Wall time and elapsed time should advance by the same amount. If the wall clock moved
        // 10,000 ms while elapsed time moved 4,000 ms, the gap of 6,000 exceeds 1,000, meaning the
        // clock was changed after startup.
        boolean tampered = Math.abs(wallTime - appStartWallMillis - elapsedTime + appStartElapsedMillis) > error;
        LogUtil.printBorder().logWarn("BBHelper", "时间状态检测", "当前时间和服务端时间误差：" + (System.currentTimeMillis() - getServerTime()), tampered ? "启动后用户修改过设备时间！！！" : "启动后设备时间没有被修改过");
    }

}
