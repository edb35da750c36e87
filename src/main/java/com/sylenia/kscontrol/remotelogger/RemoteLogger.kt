/*
 * Buffers log entries in the Room table and drains them with a periodic WorkManager job. log
 * inserts each entry on an IO coroutine, purges the oldest rows once the table is full, and
 * enqueues the unique job. The worker deletes the oldest chunk and cancels the job when the table
 * is empty afterwards, or when it reads no rows at all.
 */
package com.sylenia.kscontrol.remotelogger

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.sylenia.kscontrol.SmartApplication

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.joda.time.DateTime

object RemoteLogger {
    private const val PURGE_THRESHOLD = 500
    private const val PURGE_SIZE = 500
    private const val FLUSH_CHUNK_SIZE = 500
    private const val CHUNK_SENDING_TIMEOUT_MINUTES = 1L
    private val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
    private const val REMOTE_LOG_WORK_ID = "remoteLog"
    /**
     * WorkManager raises periodic intervals below its 15-minute minimum to that minimum, and the
     * job runs only while a network is connected.
     */
    private val request = PeriodicWorkRequestBuilder<FlushLogsWorker>(1, TimeUnit.MINUTES)
        .setConstraints(constraints)
        .setInitialDelay(1, TimeUnit.MINUTES)
        .build()

    fun log(message: String, tag: String, logLevel: Int, line: Int? = null, file: String? = null) {
        val timestamp = DateTime.now().millis
        val log = RemoteLog(0, tag = tag, logLevel = logLevel, timestamp, message, line, file)

        CoroutineScope(Dispatchers.IO).launch {
            SmartApplication.db?.remoteLogDao()?.insertLog(log)
            var logsCount: Long = SmartApplication.db?.remoteLogDao()?.getLogsCount() ?: 0
            // Example: the 500th insert brings the count to 500, and deleteOldLogs(500) then
            // empties the table, the new entry included.
            if (logsCount >= PURGE_THRESHOLD) {
                // purge
                SmartApplication.db?.remoteLogDao()?.deleteOldLogs(PURGE_SIZE)
            }
            scheduleWorker()
        }
    }

    private fun scheduleWorker() {
        // KEEP leaves an already enqueued job untouched, so frequent log calls do not restart its
        // schedule; appContext must be set before the first log call, or this throws.
        WorkManager.getInstance(SmartApplication.appContext!!).enqueueUniquePeriodicWork(
            REMOTE_LOG_WORK_ID,
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }

    class FlushLogsWorker(val context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {
        override fun doWork(): Result {
            val rows = SmartApplication.db?.remoteLogDao()?.getLogs(FLUSH_CHUNK_SIZE)
            if (!rows.isNullOrEmpty()) {
                Log.d("RemoteLogger", "Flush ${rows[0]} ...")
                SmartApplication.db?.remoteLogDao()?.deleteOldLogs(purgeSize = FLUSH_CHUNK_SIZE)

                var hasMoreLogs: Boolean = SmartApplication.db?.remoteLogDao()?.getLogsCount() == 0L

                if (hasMoreLogs) {
                    WorkManager.getInstance(context).cancelUniqueWork(REMOTE_LOG_WORK_ID)
                }

            } else {
                WorkManager.getInstance(context).cancelUniqueWork(REMOTE_LOG_WORK_ID)
            }

            return Result.success()
        }
    }
}
