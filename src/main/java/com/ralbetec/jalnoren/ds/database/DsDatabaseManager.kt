/*
 * Builds the debug database once, on the first getDatabase call, using the app context from
 * AppContextHolder. When the file is first created, the callback runs each migration in MIGRATIONS
 * against the new database. If the stored version has no migration path, Room's destructive
 * fallback drops and recreates the tables, so older log rows are lost.
 */
package com.ralbetec.jalnoren.ds.database

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralbetec.jalnoren.base.AppContextHolder

object DsDatabaseManager {

    private val databaseLazy = lazy {
        val context = AppContextHolder.getAppContext()
        Room.databaseBuilder(context, DsDatabase::class.java, DB_NAME)
            .addCallback(CreateCallback)
            .fallbackToDestructiveMigration()
            .build()
    }

    private object CreateCallback : RoomDatabase.Callback() {
        /**
         * Room calls this only when the database file is first created, not on later opens.
         */
        override fun onCreate(db: SupportSQLiteDatabase) {
            MIGRATIONS.forEach {
                it.migrate(db)
            }
        }
    }

    fun getDatabase(): DsDatabase = databaseLazy.value

    private const val DB_NAME = "debugSystem.db"

    private val MIGRATIONS = arrayOf(InitialMigration)

    private object InitialMigration : Migration(1, 2) {

        override fun migrate(database: SupportSQLiteDatabase) {
            // No schema changes between these versions
        }
    }
}
