/*
 * Room database for the log table; logDao returns one DAO instance, created by createDao on its
 * first call and reused afterwards.
 */
package com.ralbetec.jalnoren.ds.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.ralbetec.jalnoren.ds.database.dao.LogDao
import com.ralbetec.jalnoren.ds.database.data.LogEntry

@Database(entities = [LogEntry::class], version = 5, exportSchema = false)
abstract class DsDatabase : RoomDatabase() {

    private val daoLazy = lazy { createDao() }
    abstract fun createDao(): LogDao
    fun logDao(): LogDao = daoLazy.value
}
