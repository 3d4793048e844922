package com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Base of the ad DAOs: the encrypted database of BaseDBHelper, opened with its key (null when the
 * helper could not be made).
 */
public class BaseDao {
    protected final BaseDBHelper mHelper;

    public BaseDao(BaseDBHelper helper) {
        this.mHelper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return mHelper == null ? null : mHelper.getWritableDatabase(mHelper.getDbKey());
    }

    public SQLiteDatabase getReadableDatabase() {
        return mHelper == null ? null : mHelper.getReadableDatabase(mHelper.getDbKey());
    }
}
