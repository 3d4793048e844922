/*
 * Implements LogDao with Room's helper classes over the log table. The constructor builds an
 * insertion adapter, a delete-by-id adapter and three shared statements for clearing the table,
 * deleting by time and updating netData; reads use pooled RoomSQLiteQuery objects. Each write runs
 * in its own transaction, which commits only when the statement finishes without throwing. Every
 * read goes through read, which maps each row onto a LogEntry by column name, so a result must
 * carry all thirteen columns. Every call blocks the calling thread.
 */
package com.ralbetec.jalnoren.ds.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * LogDao over the `log` table (written by hand like DsDatabase_Impl, whose DDL gives the columns).
 * Column to LogEntry field: time=timestamp, type=category, tag=title, subTags=messagesJson,
 * msgs=content, isUnfold=enabled, isDecryptionDisplay=shown, isFormatting=uploaded,
 * routeUrl=accessProtocol, routeValue=returnResult; id, netData and netId keep their names.
 */
public final class LogDaoImpl implements LogDao {
    /**
     * The shared column list after id; its order must match bind indexes 2 to 13 in the insertion
     * adapter.
     */
    private static final String COLUMNS = "`time`,`type`,`tag`,`subTags`,`msgs`,`isUnfold`,`isDecryptionDisplay`,"
            + "`isFormatting`,`netData`,`netId`,`routeUrl`,`routeValue`";

    private final RoomDatabase db;
    private final EntityInsertionAdapter<LogEntry> insertion;
    private final EntityDeletionOrUpdateAdapter<LogEntry> deletion;
    /**
     * Each shared statement is compiled on first acquire and reused; every acquire is paired with
     * a release in a finally block.
     */
    private final SharedSQLiteStatement deleteAll;
    private final SharedSQLiteStatement deleteSince;
    private final SharedSQLiteStatement updateNetData;

    public LogDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertion = new EntityInsertionAdapter<LogEntry>(db) {
            @Override
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so a new entry with an unset id is not
                // inserted with id 0. Under OR ABORT, a conflicting row throws instead of
                // replacing the existing one.
                return "INSERT OR ABORT INTO `log` (`id`," + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LogEntry entry) {
                // Index 1 is id, and indexes 2 to 13 follow COLUMNS in order; moving a column in
                // COLUMNS means moving its bind here too.
                statement.bindLong(1, entry.getId());
                statement.bindLong(2, entry.getTimestamp());
                statement.bindString(3, entry.getCategory());
                statement.bindString(4, entry.getTitle());
                statement.bindString(5, entry.getMessagesJson());
                statement.bindString(6, entry.getContent());
                // Booleans are stored as 1 or 0, and read turns any nonzero value back into true.
                statement.bindLong(7, entry.isEnabled() ? 1 : 0);
                statement.bindLong(8, entry.isShown() ? 1 : 0);
                statement.bindLong(9, entry.getUploaded() ? 1 : 0);
                statement.bindString(10, entry.getNetData());
                statement.bindString(11, entry.getNetId());
                statement.bindString(12, entry.getAccessProtocol());
                statement.bindString(13, entry.getReturnResult());
            }
        };
        this.deletion = new EntityDeletionOrUpdateAdapter<LogEntry>(db) {
            @Override
            protected String createQuery() {
                // Only the id is bound, so every other field of the passed entry is ignored.
                return "DELETE FROM `log` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, LogEntry entry) {
                statement.bindLong(1, entry.getId());
            }
        };
        this.deleteAll = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM log";
            }
        };
        this.deleteSince = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                // The bound time is inclusive: deleteSince(1000) removes rows at 1000 and 1500 and
                // keeps one at 999.
                return "DELETE FROM log WHERE time >= ?";
            }
        };
        this.updateNetData = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                // A row changes only when netId, time and type all match; no match changes
                // nothing, and several matches all change.
                return "UPDATE log SET netData = ? WHERE netId = ? AND time = ? AND type = ?";
            }
        };
    }

    /** No type converters are needed. */
    public static List<Class<?>> emptyLogs() {
        return Collections.emptyList();
    }

    @Override
    public void delete(@NotNull LogEntry... logEntries) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // All entries are deleted in one transaction, so an exception on any of them rolls
            // back the whole batch; an entry whose id has no row removes nothing.
            deletion.handleMultiple(logEntries);
            db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful, endTransaction rolls back, so a thrown exception
            // leaves the table as it was.
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released in finally, after
        // the transaction ends, so the next call can reuse it.
        SupportSQLiteStatement statement = deleteAll.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAll.release(statement);
        }
    }

    @Override
    public void deleteSince(long time) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteSince.acquire();
        // Binding happens before the transaction begins; the statement is only run inside it.
        statement.bindLong(1, time);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteSince.release(statement);
        }
    }

    @NotNull
    @Override
    public List<LogEntry> getAll() {
        // The 0 tells the pool the query has no arguments.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM log", 0));
    }

    @NotNull
    @Override
    public List<LogEntry> getByRouteUrlPrefix(@NotNull String url) {
        // A prefix match: url followed by any text. A % or _ inside url also acts as a LIKE
        // wildcard, and SQLite's LIKE ignores ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM log WHERE routeUrl like ? || '%'", 1);
        query.bindString(1, url);
        return query(query);
    }

    @NotNull
    @Override
    public List<LogEntry> getByType(@NotNull String type) {
        // An exact match on the type column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM log WHERE type = ?", 1);
        query.bindString(1, type);
        return query(query);
    }

    @Override
    public long insert(@NotNull LogEntry logEntry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Returns the new row's id. A constraint failure throws before
            // setTransactionSuccessful, so the insert is rolled back.
            long id = insertion.insertAndReturnId(logEntry);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    @NotNull
    @Override
    public List<Long> insertAll(@NotNull LogEntry... logEntries) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The ids come back in the order of the entries; one failed insert rolls back every
            // earlier insert of the batch.
            List<Long> ids = insertion.insertAndReturnIdsList(logEntries);
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
        }
    }

    @NotNull
    @Override
    public List<LogEntry> rawQuery(@NotNull SupportSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        // The caller owns this query, so unlike query below it is not released here.
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return read(cursor);
        } finally {
            // The cursor closes even when read throws, for example on a missing column.
            cursor.close();
        }
    }

    @Override
    public void updateNetData(@NotNull String netData, long time, @NotNull String netId, @NotNull String type) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = updateNetData.acquire();
        statement.bindString(1, netData);
        statement.bindString(2, netId);
        // Binding follows the placeholder order in the SQL (netData, netId, time, type), not the
        // parameter order of this method.
        statement.bindLong(3, time);
        statement.bindString(4, type);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            updateNetData.release(statement);
        }
    }

    private List<LogEntry> query(RoomSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return read(cursor);
        } finally {
            cursor.close();
            // The query goes back to Room's pool only after its cursor is closed, and must not be
            // used afterwards.
            query.release();
        }
    }

    private static List<LogEntry> read(Cursor cursor) {
        // The row count only sizes the list ahead of time.
        List<LogEntry> list = new ArrayList<>(cursor.getCount());
        // A fresh cursor sits before the first row, so the first moveToNext lands on row one, and
        // an empty result gives an empty list.
        while (cursor.moveToNext()) {
            LogEntry entry = new LogEntry();
            // Columns are looked up by name on every row; a result without one of the thirteen
            // columns, such as a narrower rawQuery select, throws IllegalArgumentException.
            entry.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            entry.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            entry.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            entry.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("tag")));
            entry.setMessagesJson(cursor.getString(cursor.getColumnIndexOrThrow("subTags")));
            entry.setContent(cursor.getString(cursor.getColumnIndexOrThrow("msgs")));
            entry.setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("isUnfold")) != 0);
            entry.setShown(cursor.getInt(cursor.getColumnIndexOrThrow("isDecryptionDisplay")) != 0);
            entry.setUploaded(cursor.getInt(cursor.getColumnIndexOrThrow("isFormatting")) != 0);
            entry.setNetData(cursor.getString(cursor.getColumnIndexOrThrow("netData")));
            entry.setNetId(cursor.getString(cursor.getColumnIndexOrThrow("netId")));
            entry.setAccessProtocol(cursor.getString(cursor.getColumnIndexOrThrow("routeUrl")));
            entry.setReturnResult(cursor.getString(cursor.getColumnIndexOrThrow("routeValue")));
            list.add(entry);
        }
        return list;
    }
}
