/*
 * Stores pending stats beans as JSON rows keyed by the bean's id. insertOrUpdate writes or
 * replaces a bean, queryAll reads them all back for upload, and delete or clean remove rows once
 * they are handled. Every method is synchronized on the one instance, so no other call on it runs
 * between the exists check and the write in insertOrUpdate.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdStatBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stats waiting for upload (table ad_stat): one row per stats bean, its JSON by its id.
 */
public class AdStatDao extends BaseDao {
    private static final String TABLE = "ad_stat";
    private static AdStatDao instance;

    private AdStatDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * Later calls return the first instance and ignore the helper they pass.
     */
    public static synchronized AdStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new AdStatDao(helper);
        }
        return instance;
    }

    /**
     * Saving the same id twice leaves one row holding the latest JSON; a null bean, an unopened
     * database or a failing write leave the table as it was.
     */
    public synchronized void insertOrUpdate(AdStatBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || bean == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("id", bean.id);
            values.put("content", JsonUtil.toJson(bean));
            // exists is synchronized on this same instance, which the current thread already
            // holds, so this nested call doesn't block.
            if (exists(bean.id)) {
                db.update(TABLE, values, "id=?", new String[]{bean.id});
            } else {
                db.insert(TABLE, null, values);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come back in no set order; a row whose JSON doesn't parse is skipped, and an error
     * partway through returns the beans read so far.
     */
    public synchronized List<AdStatBean> queryAll() {
        List<AdStatBean> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return list;
        }
        try (Cursor cursor = db.rawQuery("SELECT content FROM " + TABLE, null)) {
            while (cursor != null && cursor.moveToNext()) {
                AdStatBean bean = JsonUtil.fromJson(cursor.getString(0), AdStatBean.class);
                if (bean != null) {
                    list.add(bean);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A null id, no database or a failed query all answer false, which makes insertOrUpdate insert
     * a new row.
     */
    public synchronized boolean exists(String id) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null || id == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT id FROM " + TABLE + " WHERE id=?", new String[]{id})) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The number of rows deleted. */
    public synchronized int delete(AdStatBean bean) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || bean == null) {
            return 0;
        }
        return db.delete(TABLE, "id=?", new String[]{bean.id});
    }

    /** Drops every stored stats row. */
    public synchronized void clean() {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            db.delete(TABLE, null, null);
        }
    }
}
