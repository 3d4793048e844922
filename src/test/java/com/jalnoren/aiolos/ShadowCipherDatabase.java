package com.jalnoren.aiolos;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.CursorWrapper;
import net.sqlcipher.database.SQLiteDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for SQLCipher's database under Robolectric, where its native library cannot load:
 * the calls the SDK makes go to the platform's SQLite (the key is not applied). The SDK's own
 * code (UserActiveDatabase, CipherDbHelper, the provider) runs unchanged on top.
 */
@Implements(SQLiteDatabase.class)
public class ShadowCipherDatabase {

    android.database.sqlite.SQLiteDatabase platform;

    @Implementation
    protected static void loadLibs(Context context) {
    }

    @Implementation
    protected void __constructor__(String path, char[] password, SQLiteDatabase.CursorFactory factory, int flags) {
        platform = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    @Implementation
    protected int getVersion() {
        return platform.getVersion();
    }

    @Implementation
    protected void setVersion(int version) {
        platform.setVersion(version);
    }

    @Implementation
    protected void execSQL(String sql) {
        platform.execSQL(sql);
    }

    @Implementation
    protected void beginTransaction() {
        platform.beginTransaction();
    }

    @Implementation
    protected void setTransactionSuccessful() {
        platform.setTransactionSuccessful();
    }

    @Implementation
    protected void endTransaction() {
        platform.endTransaction();
    }

    @Implementation
    protected boolean inTransaction() {
        return platform.inTransaction();
    }

    @Implementation
    protected boolean isOpen() {
        return platform.isOpen();
    }

    @Implementation
    protected net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                                         String groupBy, String having, String orderBy) {
        return new CursorWrapper(new PlatformCursor(platform.query(table, columns, selection, selectionArgs, groupBy, having, orderBy)));
    }

    @Implementation
    protected net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorWrapper(new PlatformCursor(platform.rawQuery(sql, selectionArgs)));
    }

    @Implementation
    protected long insert(String table, String nullColumnHack, ContentValues values) {
        return platform.insert(table, nullColumnHack, values);
    }

    @Implementation
    protected int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return platform.update(table, values, whereClause, whereArgs);
    }

    @Implementation
    protected int delete(String table, String whereClause, String[] whereArgs) {
        return platform.delete(table, whereClause, whereArgs);
    }

    @Implementation
    protected void close() {
        platform.close();
    }

    /** A platform cursor seen as SQLCipher's cursor type. */
    static class PlatformCursor extends android.database.CursorWrapper implements net.sqlcipher.Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
