/*
 * Holds the process-wide SQLCipher open helper for wmr.db. The helper is created lazily on the
 * first getHelper call that passes a non-null context, and its onCreate makes the report_data and
 * download_data tables. getHelper is synchronized, so concurrent first calls build only one
 * helper. The static database field is not assigned in this class.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data.db;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The SDK's encrypted database (wmr.db): report_data holds buffered stats reports, download_data the app
 * downloads handed to DownloadManager. One helper and one open database per process.
 */
public class WmrDatabaseManager {

    private static final String DB_NAME = "wmr.db";
    private static final int DB_VERSION = 1;

    public static SQLiteDatabase database;
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteOpenHelper getHelper(Context context) {
        // If the helper does not exist yet and the context is null, this returns null; once the
        // helper is built, later calls ignore the context.
        if (helper == null && context != null) {
            // Uses the application context because the helper is kept in a static field and
            // outlives any Activity.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // IF NOT EXISTS keeps the create statements harmless if a table is already
                    // present.
                    db.execSQL("CREATE TABLE IF NOT EXISTS report_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " identifier TEXT, data TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS download_data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                            + " type INTEGER, uniqueId TEXT, downloadId INTEGER, downloadUrl TEXT, path TEXT,"
                            + " statsKey TEXT, downloadTime INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper;
    }
}
