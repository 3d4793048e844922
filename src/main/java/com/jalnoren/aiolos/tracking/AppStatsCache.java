/*
 * Singleton whose reset writes -1 into the shared static AppStats.operationDays. AppStats decides
 * what -1 triggers.
 */
package com.jalnoren.aiolos.tracking;

import com.jalnoren.aiolos.util.AppStats;

/**
 * 描述：上报成功后清除本次运行缓存的运营天数，下次上报重新计算
 */
public class AppStatsCache {

    private static final AppStatsCache INSTANCE = new AppStatsCache();

    public static AppStatsCache getInstance() {
        return INSTANCE;
    }

    public void reset() {
        AppStats.operationDays = -1;
    }
}
