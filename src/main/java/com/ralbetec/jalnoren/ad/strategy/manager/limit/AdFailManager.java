/*
 * Keeps hourly failure counters per placement and per ad unit in the ad_fail table through
 * FailDao, with an in-memory cache of the last bean read or written. Counting and reset methods
 * share one read, change, write path. read loads the row for today and this hour, or starts a
 * fresh bean. The caller changes one counter. write saves the bean and refreshes the cache. These
 * methods are synchronized, so two increments cannot both read the same count. AdLimitManager also
 * uses the day and hour strings.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.FailBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.FailDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts failed requests of placements and of ad units, and failed shows of ad units, per hour (table
 * ad_fail), for the request-failure caps of the config. A placement's own row has unit id "".
 */
public class AdFailManager {
    private static volatile AdFailManager instance;
    private final FailDao failDao;
    private final Map<String, FailBean> cache = new ConcurrentHashMap<>();

    private AdFailManager(Context context) {
        failDao = FailDao.getInstance(BaseDBHelper.getInstance(context));
    }

    public static AdFailManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdFailManager.class) {
                if (instance == null) {
                    instance = new AdFailManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Local day as an eight-digit yyyyMMdd string, package-private so AdLimitManager stamps its
     * rows the same way; each call makes its own formatter because SimpleDateFormat is not
     * thread-safe.
     */
    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Local hour as ten-digit yyyyMMddHH; a cached bean whose hour stamp differs from this value
     * is treated as stale.
     */
    static String thisHour() {
        return new SimpleDateFormat("yyyyMMddHH", Locale.US).format(new Date());
    }

    /**
     * A null unit id becomes "", so the placement's own entry ends in "_", and placement "p1" with
     * unit "u2" gives "p1_u2".
     */
    private static String key(String placementId, String unitId) {
        return placementId + "_" + (unitId == null ? "" : unitId);
    }

    private FailBean read(int format, String placementId, String unitId) {
        String id = unitId == null ? "" : unitId;
        FailBean bean = failDao.queryFailBean(placementId, id, today(), thisHour());
        if (bean == null) {
            bean = new FailBean();
            bean.format = format;
            bean.placementId = placementId;
            bean.unitId = id;
        }
        // The stamps are overwritten even on a found row, so the bean written back carries the
        // current day and hour.
        bean.dateTimeFormat = today();
        bean.hourTimeFormat = thisHour();
        cache.put(key(placementId, id), bean);
        return bean;
    }

    private void write(int format, String placementId, FailBean bean) {
        failDao.insertOrUpdate(format, placementId, bean);
        cache.put(key(placementId, bean.unitId), bean);
    }

    public synchronized void saveForPlacementRequestFail(int format, String placementId) {
        FailBean bean = read(format, placementId, "");
        bean.hourPlacementRequestCount++;
        write(format, placementId, bean);
    }

    public synchronized void saveForAdSourceRequestFail(int format, String placementId, String unitId) {
        FailBean bean = read(format, placementId, unitId);
        bean.hourSourceRequestCount++;
        write(format, placementId, bean);
    }

    public synchronized void saveForSourceShowFail(int format, String placementId, String unitId) {
        FailBean bean = read(format, placementId, unitId);
        bean.hourSourceShowCount++;
        write(format, placementId, bean);
    }

    public synchronized void resetPlacementRequestFail(String placementId) {
        // Unlike the unit resets, this hands the placement to FailDao.cleanPlacementId instead of
        // zeroing a counter, and drops only the placement's own cache entry.
        failDao.cleanPlacementId(placementId);
        cache.remove(key(placementId, ""));
    }

    public synchronized void resetSourceRequestFail(String placementId, String unitId) {
        // Format 0 is passed because read uses it only when no row exists; write then saves
        // whatever format the bean carries.
        FailBean bean = read(0, placementId, unitId);
        bean.hourSourceRequestCount = 0;
        write(bean.format, placementId, bean);
    }

    public synchronized void resetSourceShowFail(String placementId, String unitId) {
        FailBean bean = read(0, placementId, unitId);
        bean.hourSourceShowCount = 0;
        write(bean.format, placementId, bean);
    }

    /** The counts of one format, keyed "placementId_unitId" ("placementId_" for the placement). */
    public Map<String, FailBean> getFormatFailBean(int format) {
        // Goes straight to the DAO; it neither reads nor fills the cache.
        return failDao.queryFailInfoByFormat(format, today(), thisHour());
    }

    public synchronized FailBean getFailBeanWithPlacementId(String placementId) {
        return read(0, placementId, "");
    }

    /** The last counts read or written for the placement, without reading the database again. */
    public FailBean getFailBeanWithPlacementIdFromCache(String placementId) {
        FailBean bean = cache.get(key(placementId, ""));
        // A cached bean is used only while its hour stamp equals the current hour; on a miss or a
        // stale hour the synchronized path rereads the database and refreshes the cache.
        return bean != null && thisHour().equals(bean.hourTimeFormat) ? bean : getFailBeanWithPlacementId(placementId);
    }

    public FailBean getFailBeanWithPlacementIdAndAdSourceId(String placementId, String unitId) {
        return read(0, placementId, unitId);
    }

    /** Drops the rows of other days. */
    public void cleanUseLessData() {
        // The whole cache is cleared as well, so the next cached lookup goes back to the database.
        failDao.clean(today());
        cache.clear();
    }
}
