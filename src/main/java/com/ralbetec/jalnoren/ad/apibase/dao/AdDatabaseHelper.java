package com.ralbetec.jalnoren.ad.apibase.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The old, unencrypted download database (file named after its table, see OldDownloadDao.exists),
 * opened read-only for the rows it still holds.
 */
public class AdDatabaseHelper {
    private static AdDatabaseHelper instance;
    private final SQLiteDatabase database;

    private AdDatabaseHelper(Context context) {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(OldDownloadDao.Table.TABLE_NAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
    }

    public static synchronized AdDatabaseHelper getDefault(Context context) {
        if (instance == null) {
            instance = new AdDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public Cursor query(String table, String[] columns, String selection) {
        return database.query(table, columns, selection, null, null, null, null);
    }
}
