/*
 * Room database holding the RemoteLog table, handed out as one process-wide instance built from
 * the application context so that no activity is retained.
 */
package com.sylenia.kscontrol.remotelogger

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [RemoteLog::class], version = 1, exportSchema = true)
abstract class LogDatabase : RoomDatabase() {
    abstract fun remoteLogDao(): RemoteLogDao

    companion object {
        @Volatile
        private var INSTANCE: LogDatabase? = null

        fun getDatabase(context: Context): LogDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    LogDatabase::class.java,
                    "log_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
