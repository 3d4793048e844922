/*
 * Room data access interface for the log table: single and bulk inserts, deletes by entity, all
 * rows, or time, reads by type, route prefix or raw SQL, and a network data update. Room generates
 * the implementation.
 */
package com.ralbetec.jalnoren.ds.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.ralbetec.jalnoren.ds.database.data.LogEntry;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface LogDao {
    @Delete
    void delete(@NotNull LogEntry... logEntries);

    @Query("DELETE FROM log")
    void deleteAll();

    /**
     * Deletes the rows logged at or after time, e.g. since the current launch started.
     */
    @Query("DELETE FROM log WHERE time >= :time")
    void deleteSince(long time);

    @NotNull
    @Query("SELECT * FROM log")
    List<LogEntry> getAll();

    @NotNull
    @Query("SELECT * FROM log WHERE routeUrl like :url || '%'")
    List<LogEntry> getByRouteUrlPrefix(@NotNull String url);

    @NotNull
    @Query("SELECT * FROM log WHERE type = :type")
    List<LogEntry> getByType(@NotNull String type);

    @Insert
    long insert(@NotNull LogEntry logEntry);

    @Insert
    @NotNull
    List<Long> insertAll(@NotNull LogEntry... logEntries);

    @NotNull
    @RawQuery
    List<LogEntry> rawQuery(@NotNull SupportSQLiteQuery query);

    /**
     * Only rows whose netId, time and type all match are updated. Parameters bind by name, so
     * their order in the method differs from the query without harm.
     */
    @Query("UPDATE log SET netData = :netData WHERE netId = :netId AND time = :time AND type = :type")
    void updateNetData(@NotNull String netData, long time, @NotNull String netId, @NotNull String type);
}
