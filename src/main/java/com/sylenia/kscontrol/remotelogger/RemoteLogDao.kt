/*
 * Room queries that treat the RemoteLog table as a queue ordered by timestamp: rows are inserted
 * at the back and read and deleted from the front.
 */
package com.sylenia.kscontrol.remotelogger

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

private const val REMOTE_LOGS_TABLE_NAME = "RemoteLog"

@Dao
interface RemoteLogDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLog(log: RemoteLog)

    @Query("SELECT COUNT(*) FROM $REMOTE_LOGS_TABLE_NAME")
    fun getLogsCount(): Long

    @Query("SELECT * FROM $REMOTE_LOGS_TABLE_NAME ORDER BY timestamp ASC LIMIT :size")
    fun getLogs(size: Int): List<RemoteLog>

    /**
     * Removes up to purgeSize rows with the oldest timestamps, which are the rows getLogs returns
     * for the same size.
     */
    @Query("DELETE FROM $REMOTE_LOGS_TABLE_NAME WHERE id IN (SELECT id FROM $REMOTE_LOGS_TABLE_NAME ORDER BY timestamp ASC LIMIT :purgeSize)\n")
    fun deleteOldLogs(purgeSize: Int)
}
