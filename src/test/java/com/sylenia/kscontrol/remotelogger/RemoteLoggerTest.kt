/*
 * Tests RemoteLogger's Room-backed log store and its FlushLogsWorker. log writes a row, and the
 * test checks that a flush removes the oldest rows it sends. Every DAO call and the worker's
 * doWork run through io, on one background thread, and the test blocks for each result. The worker
 * is built directly with hand-made WorkerParameters instead of being scheduled through
 * WorkManager.
 */
package com.sylenia.kscontrol.remotelogger

import android.util.Log
import androidx.work.Data
import com.google.common.util.concurrent.Futures
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.sylenia.kscontrol.SmartApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.sylenia.kscontrol.AppTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID
import java.util.concurrent.Executors

@RunWith(AppTestRunner::class)
class RemoteLoggerTest {
    private val dao get() = SmartApplication.db!!.remoteLogDao()
    /**
     * One thread for all DAO calls, so the calls run in the order the test makes them.
     */
    private val background = Executors.newSingleThreadExecutor()

    /** Room refuses the main thread, where the test runs. */
    private fun <T> io(block: () -> T): T = background.submit<T> { block() }.get()

    /**
     * Polls every 20 ms for up to 5000 ms, because the row may not be stored yet when log returns.
     * It then asserts, so a timeout fails with the count actually found.
     */
    private fun awaitCount(count: Long) {
        val end = System.currentTimeMillis() + 5000
        while (io { dao.getLogsCount() } != count && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(count, io { dao.getLogsCount() })
    }

    private fun flush(): ListenableWorker.Result {
        // The parameters get an executor of their own, and the progress and foreground updaters
        // answer at once with completed futures.
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(),
            1, 0, executor, WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() })
        // doWork runs through io, because the worker reaches the same Room database, which refuses
        // the main thread.
        return io { RemoteLogger.FlushLogsWorker(RuntimeEnvironment.getApplication(), params).doWork() }
    }

    @Test
    fun logStoresRowAndFlushWorkerRemovesFlushedRows() {
        RemoteLogger.log("hello", "Tag", Log.INFO, 7, "File.kt")
        awaitCount(1)
        val row = io { dao.getLogs(10) }.single()
        assertEquals(listOf("hello", "Tag", Log.INFO, 7, "File.kt"),
            listOf(row.message, row.tag, row.logLevel, row.lineNumber, row.fileName))
        assertEquals(ListenableWorker.Result.success(), flush())
        assertEquals(0L, io { dao.getLogsCount() })
    }

    @Test
    fun flushTakesOldestChunkOnly() {
        // 520 rows, m0 to m519, inserted oldest first.
        io { for (i in 0 until 520) dao.insertLog(RemoteLog(0, "T", Log.DEBUG, i.toLong(), "m$i")) }
        flush()
        // After one flush, the oldest row left is m500 and 20 rows remain, so a single flush sends
        // and removes the 500 oldest rows.
        assertEquals(listOf("m500"), io { dao.getLogs(1) }.map { it.message })
        assertEquals(20L, io { dao.getLogsCount() })
    }
}
