/*
 * Counts ad shows in the placement_ad_impression table of the shared SQLCipher database. Each
 * placement has one row (unit id ""), and each ad unit has its own row; every row holds day and
 * hour counts, their day and hour stamps, and the last show time. saveForShow bumps the placement
 * row and, when a unit is given, the unit row, then rereads the placement so the cache holds fresh
 * counts. Readers rebuild a PlacementImpressionBean from the rows and treat a count whose stamp is
 * not today or this hour as zero. Writes and table reads are synchronized on the instance.
 */
package com.ralbetec.jalnoren.ad.strategy.manager.limit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the shows of placements and of their ad units per day and hour, with the time of the last show
 * (table placement_ad_impression; a placement's own row has unit id ""), for the show caps and intervals.
 */
public class AdLimitManager extends BaseDao {
    private static final String TABLE = "placement_ad_impression";
    private static volatile AdLimitManager instance;
    private final Map<String, PlacementImpressionBean> cache = new ConcurrentHashMap<>();

    private AdLimitManager(Context context) {
        super(BaseDBHelper.getInstance(context));
    }

    public static AdLimitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdLimitManager.class) {
                if (instance == null) {
                    instance = new AdLimitManager(context);
                }
            }
        }
        return instance;
    }

    /** One show of the unit of the placement: counts for both, and their last show time. */
    public synchronized void saveForShow(int format, String placementId, String unitId) {
        SQLiteDatabase db = getWritableDatabase();
        // Without a database or a placement id nothing is counted; a null or empty unit id counts
        // the show for the placement only.
        if (db == null || placementId == null) {
            return;
        }
        // One timestamp serves both rows, so the placement and its unit record the same last show
        // time.
        long now = System.currentTimeMillis();
        increase(db, format, placementId, "", now);
        if (!TextUtils.isEmpty(unitId)) {
            increase(db, format, placementId, unitId, now);
        }
        // Rereads the placement after both writes so that getPlacementImpressionInfoFromCache
        // reflects this show.
        getPlacementImpressionInfo(placementId);
    }

    private void increase(SQLiteDatabase db, int format, String placementId, String unitId, long now) {
        String date = AdFailManager.today();
        String hour = AdFailManager.thisHour();
        int dayCount = 0;
        int hourCount = 0;
        boolean exists = false;
        try (Cursor c = db.rawQuery("SELECT date_time, date_imp, hour_time, hour_imp FROM " + TABLE
                + " WHERE placement_id=? AND adsource_id=?", new String[]{placementId, unitId})) {
            if (c != null && c.moveToFirst()) {
                exists = true;
                // A count stamped with another day or hour restarts: with hour_time an hour old
                // and hour_imp 5, the new hour_imp is 1, while a same-day date_imp of 5 becomes 6.
                dayCount = date.equals(c.getString(0)) ? c.getInt(1) : 0;
                hourCount = hour.equals(c.getString(2)) ? c.getInt(3) : 0;
            }
        }
        ContentValues values = new ContentValues();
        values.put("format", format);
        values.put("placement_id", placementId);
        values.put("adsource_id", unitId);
        values.put("date_time", date);
        values.put("date_imp", dayCount + 1);
        values.put("hour_time", hour);
        values.put("hour_imp", hourCount + 1);
        values.put("show_time", now);
        // The earlier select decides between updating the row for this placement and unit or
        // inserting one; saveForShow holds the instance lock across both steps.
        if (exists) {
            db.update(TABLE, values, "placement_id=? AND adsource_id=?", new String[]{placementId, unitId});
        } else {
            db.insert(TABLE, null, values);
        }
    }

    /** The shows of the placement and of each of its units, as of now (read from the table). */
    public synchronized PlacementImpressionBean getPlacementImpressionInfo(String placementId) {
        PlacementImpressionBean bean = new PlacementImpressionBean();
        bean.placementId = placementId;
        SQLiteDatabase db = getReadableDatabase();
        if (db != null && placementId != null) {
            try (Cursor c = db.rawQuery("SELECT adsource_id, format, date_time, date_imp, hour_time, hour_imp, show_time FROM " + TABLE
                    + " WHERE placement_id=?", new String[]{placementId})) {
                // Query errors are printed and swallowed, leaving a bean with only the placement
                // id; that bean is cached either way, under "" when the placement id is null.
                fill(bean, c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cache.put(placementId == null ? "" : placementId, bean);
        return bean;
    }

    private static void fill(PlacementImpressionBean bean, Cursor c) {
        String date = AdFailManager.today();
        String hour = AdFailManager.thisHour();
        // A row with an empty unit id fills the placement's own fields, and any other row becomes
        // a unit entry; stale day or hour counts read as zero, but the last show time is kept at
        // any age.
        while (c != null && c.moveToNext()) {
            String unitId = c.getString(0);
            int day = date.equals(c.getString(2)) ? c.getInt(3) : 0;
            int hourCount = hour.equals(c.getString(4)) ? c.getInt(5) : 0;
            long showTime = c.getLong(6);
            if (TextUtils.isEmpty(unitId)) {
                bean.format = c.getInt(1);
                bean.dayShowCount = day;
                bean.hourShowCount = hourCount;
                bean.showTime = showTime;
            } else {
                PlacementImpressionBean.AdSourceImpressionInfo info = new PlacementImpressionBean.AdSourceImpressionInfo();
                info.unitId = unitId;
                info.dayShowCount = day;
                info.hourShowCount = hourCount;
                info.showTime = showTime;
                bean.adSourceImpressionInfoMap.put(unitId, info);
            }
        }
    }

    /** The last counts read for the placement, without reading the table again. */
    public PlacementImpressionBean getPlacementImpressionInfoFromCache(String placementId) {
        PlacementImpressionBean bean = cache.get(placementId == null ? "" : placementId);
        // A cached bean is returned as is, with no hour check, until a fresh read replaces it or
        // cleanUseLessData clears the cache; only a miss reads the table.
        return bean != null ? bean : getPlacementImpressionInfo(placementId);
    }

    public PlacementImpressionBean.AdSourceImpressionInfo getAdUnitImpressionInfo(String placementId, String unitId) {
        // Reads the table every time and so also refreshes the placement's cache entry.
        return getPlacementImpressionInfo(placementId).getAdSourceImpressInfo(unitId);
    }

    /** The shows of every placement of a format, by placement id. */
    public synchronized Map<String, PlacementImpressionBean> getFormatShowTime(int format) {
        Map<String, PlacementImpressionBean> result = new HashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return result;
        }
        // The format is bound as its string value; each distinct placement is reread through
        // getPlacementImpressionInfo, which reenters this instance's lock and refreshes the cache.
        try (Cursor c = db.rawQuery("SELECT DISTINCT placement_id FROM " + TABLE + " WHERE format=?", new String[]{String.valueOf(format)})) {
            while (c != null && c.moveToNext()) {
                String placementId = c.getString(0);
                result.put(placementId, getPlacementImpressionInfo(placementId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** Drops the rows of other days. */
    public synchronized void cleanUseLessData() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            // Deletes every row whose day stamp is not today; today's rows stay, and their old
            // hour counts read as zero through the stamp check.
            db.delete(TABLE, "date_time!=?", new String[]{AdFailManager.today()});
        }
        cache.clear();
    }
}
