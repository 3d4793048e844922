/*
 * Room database for a single log table. It creates and checks that table's schema at version 5,
 * hands out one shared LogDao, and can delete every row. Room calls createOpenHelper when the
 * database is first needed. The delegate then runs createAllTables and onCreate for a new file,
 * onValidateSchema to compare the stored table with the expected columns, and onOpen each time the
 * file opens. The identity hash written into room_master_table at creation is the same one passed
 * to RoomOpenHelper, so an existing file can be matched against this schema.
 */
package com.ralbetec.jalnoren.ds.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ralbetec.jalnoren.ds.database.dao.LogDao;
import com.ralbetec.jalnoren.ds.database.dao.LogDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DsDatabase_Impl extends DsDatabase {
    /**
     * Volatile so that the unlocked read in createDao sees a fully built LogDaoImpl once another
     * thread has published it.
     */
    private volatile LogDao logDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread, because the delete, checkpoint and VACUUM
        // below can block for a long time.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction, so it either removes every row or, if it throws,
            // none.
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `log`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // This runs after endTransaction, so the WAL checkpoint can copy the committed delete
            // into the main file before VACUUM shrinks it.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction
            // is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only the log table, so observers of that table are told when rows change. The
        // empty maps mean there are no shadow tables and no views.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "log");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 5 passed to the delegate is the schema version that Room compares with the version
        // stored in the file when deciding whether to migrate.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // These columns must match the expected TableInfo built in onValidateSchema, or
                // validation fails on open.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `type` TEXT NOT NULL, `tag` TEXT NOT NULL, `subTags` TEXT NOT NULL, `msgs` TEXT NOT NULL, `isUnfold` INTEGER NOT NULL, `isDecryptionDisplay` INTEGER NOT NULL, `isFormatting` INTEGER NOT NULL, `netData` TEXT NOT NULL, `netId` TEXT NOT NULL, `routeUrl` TEXT NOT NULL, `routeValue` TEXT NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0fe092ef73de9dd617c74d6c04da8b26')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `log`");
                // After a destructive drop, each registered callback is told, in list order, that
                // the old data is gone.
                if (DsDatabase_Impl.this.mCallbacks != null) {
                    int size = DsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (DsDatabase_Impl.this.mCallbacks != null) {
                    int size = DsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DsDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set before the tracker and callbacks run, so they already see the
                // open database.
                DsDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                DsDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (DsDatabase_Impl.this.mCallbacks != null) {
                    int size = DsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) DsDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops the full-text search sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Each column records its name, SQL type, NOT NULL, position in the primary key (1
                // for id, 0 for the others), no default value, and a created-from value of 1. Only
                // id takes part in the primary key.
                HashMap hashMap = new HashMap(13);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("time", new TableInfo.Column("time", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, (String) null, 1));
                hashMap.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, (String) null, 1));
                hashMap.put("subTags", new TableInfo.Column("subTags", "TEXT", true, 0, (String) null, 1));
                hashMap.put("msgs", new TableInfo.Column("msgs", "TEXT", true, 0, (String) null, 1));
                hashMap.put("isUnfold", new TableInfo.Column("isUnfold", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("isDecryptionDisplay", new TableInfo.Column("isDecryptionDisplay", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("isFormatting", new TableInfo.Column("isFormatting", "INTEGER", true, 0, (String) null, 1));
                hashMap.put("netData", new TableInfo.Column("netData", "TEXT", true, 0, (String) null, 1));
                hashMap.put("netId", new TableInfo.Column("netId", "TEXT", true, 0, (String) null, 1));
                hashMap.put("routeUrl", new TableInfo.Column("routeUrl", "TEXT", true, 0, (String) null, 1));
                hashMap.put("routeValue", new TableInfo.Column("routeValue", "TEXT", true, 0, (String) null, 1));
                // The empty sets mean the expected table has no foreign keys and no indices, so a
                // file with any extra index fails validation.
                TableInfo tableInfo = new TableInfo("log", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "log");
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                // On a mismatch, the message prints the expected and the found table side by side,
                // so the differing column can be found.
                return new RoomOpenHelper.ValidationResult(false, "log(com.ralbetec.jalnoren.ds.database.data.LogData).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "0fe092ef73de9dd617c74d6c04da8b26", "5d3687d598c01408b5bac2a103354cfb");
        // Builds the SQLite open helper with the configured context and file name, using the
        // RoomOpenHelper as its callback so that the delegate above handles create, migrate and
        // open.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name).callback(roomOpenHelper);
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations are defined, so any version change must be handled by migrations
        // supplied elsewhere.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Room reads this map as the converter classes each DAO needs. For LogDao the list comes
        // from LogDaoImpl.emptyLogs().
        hashMap.put(LogDao.class, LogDaoImpl.emptyLogs());
        return hashMap;
    }

    @Override
    public LogDao createDao() {
        LogDao dao;
        // Double-checked locking: the fast path returns the published DAO without locking, and the
        // synchronized block checks again so that two racing threads still create only one
        // LogDaoImpl.
        if (this.logDao != null) {
            return this.logDao;
        }
        synchronized (this) {
            if (this.logDao == null) {
                this.logDao = new LogDaoImpl(this);
            }
            dao = this.logDao;
        }
        return dao;
    }
}
