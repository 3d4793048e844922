package com.ralbetec.android.db;

import com.ralbetec.android.db.crud.DBSupport;

import java.util.List;

/**
 * A database holding DBSupport records, one table per record class.
 */
public interface IDatabase {
    <T extends DBSupport> List<T> find(Class<T> clazz, String where, String... args);

    long save(DBSupport record);

    int deleteAll(Class<? extends DBSupport> clazz, String where, String... args);
}
