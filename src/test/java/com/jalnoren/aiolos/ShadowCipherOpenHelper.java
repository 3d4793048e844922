/*
 * Opens an app helper's database lazily on the first getWritableDatabase call and caches it, so
 * every later call, readable or writable, returns the same instance. The constructor only records
 * the context, name and version. The open path creates the databases directory, builds the
 * SQLCipher database (which ShadowCipherDatabase backs with the platform's SQLite), and reads the
 * stored version through that shadow's platform handle. It then runs the real helper's onCreate,
 * onUpgrade or onDowngrade and stamps the target version.
 */
package com.jalnoren.aiolos;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * Test stand-in for SQLCipher's open helper (see ShadowCipherDatabase): opens the file with the
 * platform's SQLite and runs the app helper's own onCreate/onUpgrade/onDowngrade by version.
 */
@Implements(SQLiteOpenHelper.class)
public class ShadowCipherOpenHelper {

    @RealObject
    private SQLiteOpenHelper realHelper;
    private Context context;
    private String name;
    private int version;
    private SQLiteDatabase database;

    @Implementation
    protected void __constructor__(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    @Implementation
    protected synchronized SQLiteDatabase getWritableDatabase(String password) {
        // Returning the cached database skips the version checks, so each helper instance runs its
        // create or upgrade callback at most once.
        if (database != null) {
            return database;
        }
        java.io.File file = context.getDatabasePath(name);
        // Opening the file cannot create a missing directory, so the parent is made first; on a
        // second call mkdirs just returns false.
        file.getParentFile().mkdirs();
        // A null password fails here with a NullPointerException from toCharArray.
        database = new SQLiteDatabase(file.getPath(), password.toCharArray(), null, 0);
        ShadowCipherDatabase shadow = Shadow.extract(database);
        int current = shadow.platform.getVersion();
        // Version 0 means the file is new. For example, stored 2 and helper version 3 call
        // onUpgrade(db, 2, 3); equal versions call nothing.
        if (current == 0) {
            realHelper.onCreate(database);
        } else if (current < version) {
            realHelper.onUpgrade(database, current, version);
        } else if (current > version) {
            realHelper.onDowngrade(database, current, version);
        }
        // Stamped only after the callback returns, so a callback that throws leaves the stored
        // version as it was.
        shadow.platform.setVersion(version);
        return database;
    }

    @Implementation
    protected synchronized SQLiteDatabase getReadableDatabase(String password) {
        // Both kinds of access share the one writable handle.
        return getWritableDatabase(password);
    }
}
