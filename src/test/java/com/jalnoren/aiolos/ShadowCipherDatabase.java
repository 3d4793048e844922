package com.jalnoren.aiolos;

import android.content.ContentValues;
import android.content.Context;

import net.sqlcipher.CursorWrapper;
import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Test stand-in for SQLCipher's database under Robolectric, where its native library cannot load:
 * the database keeps its Java API and runs every statement on the platform's SQLite (same file, the
 * key is not applied). Every way of opening it ends in the one constructor and openDatabaseInternal
 * shadowed here, so SQLCipher's own open helper, and ShadowCipherOpenHelper, both work on it; the
 * app's helpers, DAOs and SQL run unchanged on top. src/test/resources/robolectric.properties sets it
 * (with instrumentedPackages net.sqlcipher) for every test.
 */
@Implements(SQLiteDatabase.class)
public class ShadowCipherDatabase {

    android.database.sqlite.SQLiteDatabase platform;

    @Implementation
    protected static void loadLibs(Context context) {
    }

    @Implementation
    protected static void loadLibs(Context context, File workingDir) {
    }

    @Implementation
    protected void __constructor__(String path, SQLiteDatabase.CursorFactory factory, int flags, DatabaseErrorHandler errorHandler) {
        platform = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    @Implementation
    protected void openDatabaseInternal(char[] password, SQLiteDatabaseHook hook) {
    }

    @Implementation
    protected void openDatabaseInternal(byte[] password, SQLiteDatabaseHook hook) {
    }

    @Implementation
    protected void lock() {
    }

    @Implementation
    protected void unlock() {
    }

    @Implementation
    protected boolean isReadOnly() {
        return platform.isReadOnly();
    }

    @Implementation
    protected void execSQL(String sql, Object[] args) {
        platform.execSQL(sql, args);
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
