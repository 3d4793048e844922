/*
 * Content provider over an encrypted SQLCipher database with report and download tables. onCreate
 * registers three paths under an authority built from the package name. Each data method maps the
 * URI match to a table name, returns null, the input URI or 0 when no table fits, and catches its
 * own exceptions. The database handle is opened once into WmrDatabaseManager's static field under
 * that class's lock, and then cached per provider instance. report_multi_data is accepted by
 * insert and delete, both on report_data, but not by query or update.
 */
package com.ralbetec.jalnoren.wmrecommend.core.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.core.data.db.WmrDatabaseManager;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class WMRContentProvider extends ContentProvider {

    /**
     * Static, so the paths added in onCreate go into one matcher shared by every provider
     * instance; an unregistered URI matches NO_MATCH (-1).
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * 报告数据
     */
    private static final int REPORT_DATA = 1;
    /**
     * 多报告数据
     */
    private static final int REPORT_MULTI_DATA = 2;
    /**
     * 下载数据
     */
    private static final int DOWNLOAD_DATA = 100;

    /**
     * Cached handle; it stays null while opening fails, so getDatabase tries again on the next
     * call.
     */
    public SQLiteDatabase database;

    public final SQLiteDatabase getDatabase() {
        // The handle opens at most once per process: the first caller opens the shared database
        // with a key derived from the package name, and later callers copy the static field.
        if (database == null) {
            Context context = this.getContext();
            SQLiteDatabase sharedDatabase;
            synchronized (WmrDatabaseManager.class) {
                // The check and the open share WmrDatabaseManager's class lock, so two providers
                // or threads cannot both open the database.
                if (WmrDatabaseManager.database == null && WmrDatabaseManager.getHelper(context) != null) {
                    try {
                        // 数据库密码由包名生成
                        String password;
                        try {
                            password = context.getPackageName() + ".wmr";
                        } catch (Exception e) {
                            e.printStackTrace();
                            password = "";
                        }
                        if (!TextUtils.isEmpty(password)) {
                            SQLiteOpenHelper helper = WmrDatabaseManager.getHelper(context);
                            String key;
                            try {
                                key = context.getPackageName() + ".wmr";
                            } catch (Exception e) {
                                e.printStackTrace();
                                key = "";
                            }
                            // Any Throwable from opening is caught below and leaves the shared
                            // field null, so getDatabase returns null.
                            WmrDatabaseManager.database = helper.getWritableDatabase(key);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // The shared field is read inside the lock, so this thread sees the handle
                // published by whichever thread opened it.
                sharedDatabase = WmrDatabaseManager.database;
            }
            database = sharedDatabase;
        }
        return database;
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        // With a null context no paths are registered, so every later URI misses, yet the provider
        // still reports success.
        if (context != null) {
            WMRLog.t("WMR_数据库", "ContentProvider Create");
            // For package a.b the authority is "a.b.WMRContentProvider"; the paths match only
            // under that authority.
            String authority = context.getApplicationContext().getPackageName() + ".WMRContentProvider";
            uriMatcher.addURI(authority, "report_data", REPORT_DATA);
            uriMatcher.addURI(authority, "report_multi_data", REPORT_MULTI_DATA);
            uriMatcher.addURI(authority, "download_data", DOWNLOAD_DATA);
        }
        return true;
    }


    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            int match = uriMatcher.match(uri);
            String tableName = "";
            // 根据类型选用表名
            if (match == REPORT_DATA) {
                tableName = "report_data";
            } else if (match == DOWNLOAD_DATA) {
                tableName = "download_data";
            }
            if (TextUtils.isEmpty(tableName)) {
                WMRLog.i("WMR_数据库", "查询数据失败，tableName 为空");
                return null;
            }
            // projection and sortOrder are ignored, so all columns come back in no set order; a
            // null database raises an exception that is caught, and the query returns null.
            return getDatabase().query(tableName, null, selection, selectionArgs, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Null or empty values return the input URI unchanged, and nothing is inserted.
        if (values == null || values.size() == 0) {
            return uri;
        }
        try {
            int match = uriMatcher.match(uri);
            String tableName = "";
            // 根据类型选用表名
            if (match == REPORT_DATA || match == REPORT_MULTI_DATA) {
                tableName = "report_data";
            } else if (match == DOWNLOAD_DATA) {
                tableName = "download_data";
            }
            if (TextUtils.isEmpty(tableName)) {
                WMRLog.i("WMR_数据库", "插入数据失败，tableName 为空");
                return uri;
            }
            // SQLite insert returns -1 on failure, and that -1 would then be appended as the row
            // id.
            long id = getDatabase().insert(tableName, "", values);
            return ContentUris.withAppendedId(uri, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public final int bulkInsert(Uri uri, ContentValues[] values) {
        // Wraps the default bulkInsert, which calls insert once per value and returns the array
        // length, in one transaction so the rows commit together.
        int num = 0;
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return num;
        }
        try {
            db.beginTransaction();
            // insert catches its own exceptions, so a failing row does not roll back the others
            // and still counts in num.
            num = super.bulkInsert(uri, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        return num;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        // The match is computed outside the try; report_multi_data maps to no table here, so an
        // update through it returns 0.
        int match = uriMatcher.match(uri);
        String tableName = "";
        // 根据类型选用表名
        if (match == REPORT_DATA) {
            tableName = "report_data";
        } else if (match == DOWNLOAD_DATA) {
            tableName = "download_data";
        }
        try {
            if (TextUtils.isEmpty(tableName)) {
                WMRLog.i("WMR_数据库", "更新数据失败，tableName 为空");
                return 0;
            }
            // A null database raises an exception that is caught below, so update returns 0.
            return getDatabase().update(tableName, values, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final int delete(Uri uri, String where, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        String tableName = "";
        // 根据类型选用表名
        if (match == REPORT_DATA || match == REPORT_MULTI_DATA) {
            tableName = "report_data";
        } else if (match == DOWNLOAD_DATA) {
            tableName = "download_data";
        }
        try {
            if (TextUtils.isEmpty(tableName)) {
                WMRLog.i("WMR_数据库", "删除数据失败，tableName 为空");
                return 0;
            }
            // A null where deletes every row of the table, and the return value is the number of
            // deleted rows.
            return getDatabase().delete(tableName, where, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }
}
