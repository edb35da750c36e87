/*
 * Room row for one queued log entry, with an optional line number and file name.
 */
package com.sylenia.kscontrol.remotelogger

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "RemoteLog")  // Define table name
data class RemoteLog(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val tag: String,
    val logLevel: Int,
    val timestamp: Long,
    val message: String,
    val lineNumber: Int? = null,
    val fileName: String? = null
)
