/*
 * Room database for the events table at schema version 3. Each instance name opens its own
 * database file, and step-by-step migrations bring older files up to date.
 */
package com.zenvitec.bi.data.repository.event.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zenvitec.bi.data.model.EventData

/* **********************************************************
 *
 * If you modify spec of database including this class,
 * Write migration codes which are annotated with Migration.
 *
 * **********************************************************
 */
@Database(entities = [EventData::class], version = 3)
abstract class BIDatabase: RoomDatabase() {
    abstract fun eventDao() : EventsDao

    companion object {
        @JvmStatic
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The new column is nullable, so existing rows keep NULL there.
                database.execSQL("ALTER TABLE events ADD COLUMN unit_id INTEGER")
            }
        }

        @JvmStatic
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Index used by the created_at range filters and the ORDER BY in EventsDao.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_events_created_at ON events(created_at)")
            }
        }

        /**
         * A version 1 file runs 1→2 and then 2→3. Where no migration path exists, the tables are
         * dropped and recreated, and any stored events are lost.
         */
        @JvmStatic
        fun createInstance(context: Context, instanceName: String) =
            Room.databaseBuilder(context, BIDatabase::class.java, "bi-database${suffix(instanceName)}")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build()

        @JvmStatic
        private fun suffix(instanceName: String) = if(instanceName.isNotEmpty()) "_${instanceName.toLowerCase()}" else ""
    }
}
