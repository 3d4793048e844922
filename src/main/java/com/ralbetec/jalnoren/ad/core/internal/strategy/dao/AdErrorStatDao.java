/*
 * Keeps one key-value row per error already reported, so a caller can check a key with exists
 * before uploading and record it with insert afterwards; all methods are synchronized on the
 * single instance.
 */
package com.ralbetec.jalnoren.ad.core.internal.strategy.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDao;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The error messages already reported (table ad_error), so each is uploaded once.
 */
public class AdErrorStatDao extends BaseDao {
    private static final String TABLE = "ad_error";
    private static AdErrorStatDao instance;

    private AdErrorStatDao(BaseDBHelper helper) {
        super(helper);
    }

    /**
     * Later calls return the first instance and ignore the helper they pass.
     */
    public static synchronized AdErrorStatDao getInstance(BaseDBHelper helper) {
        if (instance == null) {
            instance = new AdErrorStatDao(helper);
        }
        return instance;
    }

    /**
     * No database, a null key or a failed query all give false, so the error counts as not yet
     * reported.
     */
    public synchronized boolean exists(String key) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null || key == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery("SELECT key FROM " + TABLE + " WHERE key=?", new String[]{key})) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Nothing is written when the database can't be opened.
     */
    public synchronized void insert(String key, String value) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db.insert(TABLE, null, values);
    }
}
