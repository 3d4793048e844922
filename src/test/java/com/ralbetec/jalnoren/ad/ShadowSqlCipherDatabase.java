package com.ralbetec.jalnoren.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;

/**
 * Test shadow: SQLCipher's native library does not load on the JVM, so its database keeps its Java
 * API and runs every statement on Robolectric's SQLite (same file, no encryption). The app's helpers,
 * DAOs and SQL run unchanged on it. Use with
 * {@code @Config(shadows = ShadowSqlCipherDatabase.class, instrumentedPackages = "net.sqlcipher")}.
 */
@Implements(className = "net.sqlcipher.database.SQLiteDatabase", isInAndroidSdk = false)
public class ShadowSqlCipherDatabase {
    @RealObject
    private SQLiteDatabase realObject;
    private android.database.sqlite.SQLiteDatabase db;

    @Implementation
    protected static void loadLibs(Context context) {
    }

    @Implementation
    protected static void loadLibs(Context context, File workingDir) {
    }

    @Implementation
    protected void __constructor__(String path, SQLiteDatabase.CursorFactory factory, int flags,
            DatabaseErrorHandler errorHandler) {
        db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
    }

    @Implementation
    protected void openDatabaseInternal(byte[] password, SQLiteDatabaseHook hook) {
    }

    @Implementation
    protected void openDatabaseInternal(char[] password, SQLiteDatabaseHook hook) {
    }

    @Implementation
    protected void lock() {
    }

    @Implementation
    protected void unlock() {
    }

    @Implementation
    protected boolean isOpen() {
        return db.isOpen();
    }

    @Implementation
    protected boolean isReadOnly() {
        return db.isReadOnly();
    }

    @Implementation
    protected void close() {
        db.close();
    }

    @Implementation
    protected int getVersion() {
        return db.getVersion();
    }

    @Implementation
    protected void setVersion(int version) {
        db.setVersion(version);
    }

    @Implementation
    protected void beginTransaction() {
        db.beginTransaction();
    }

    @Implementation
    protected void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Implementation
    protected void endTransaction() {
        db.endTransaction();
    }

    @Implementation
    protected void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Implementation
    protected void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    @Implementation
    protected net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
        return new Cursor(db.rawQuery(sql, args));
    }

    @Implementation
    protected net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] args,
            String groupBy, String having, String orderBy) {
        return new Cursor(db.query(table, columns, selection, args, groupBy, having, orderBy));
    }

    @Implementation
    protected long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    @Implementation
    protected int update(String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    @Implementation
    protected int delete(String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    /** An Android cursor as SQLCipher's cursor type (which adds no method of its own). */
    private static class Cursor extends CursorWrapper implements net.sqlcipher.Cursor {
        Cursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
