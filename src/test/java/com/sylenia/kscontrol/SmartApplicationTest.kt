/*
 * Checks what SmartApplication sets up when it starts: preferences, the log database, the app
 * context and the Timber tree that sends log lines to Bugfender. The tests log through Timber and
 * read the results from Bugfender.entries. That list is cleared before each test, so last() and
 * size refer only to that test's lines. The application is terminated after each test.
 */
package com.sylenia.kscontrol

import android.content.Context
import android.util.Log
import com.bugfender.sdk.Bugfender
import com.bugfender.sdk.LogLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import timber.log.Timber
import java.util.concurrent.Executors

@RunWith(AppTestRunner::class)
class SmartApplicationTest {
    private lateinit var app: SmartApplication

    @Before
    fun setUp() {
        // The runner creates the application, so it is taken from the runtime rather than
        // constructed here.
        app = RuntimeEnvironment.getApplication() as SmartApplication
        // Clearing the list keeps log lines from earlier tests or from start-up out of the
        // assertions.
        Bugfender.entries.clear()
    }

    @After
    fun tearDown() {
        app.onTerminate()
    }

    @Test
    fun startOpensPreferencesAndLogDatabaseAndPlantsTree() {
        SecSharedPrefs.putString("authToken", "t1")
        SecSharedPrefs.putSet("removedBleDevices", setOf("AA:BB"))
        assertEquals("t1", SecSharedPrefs.getString("authToken", ""))
        assertEquals(setOf("AA:BB"), SecSharedPrefs.getSet("removedBleDevices"))
        // The count is queried on a separate single-thread executor, and get() blocks until the
        // result is ready. An empty log table gives 0.
        val count = Executors.newSingleThreadExecutor().submit<Long> { SmartApplication.db!!.remoteLogDao().getLogsCount() }
        assertEquals(0L, count.get())
        assertEquals(app.applicationContext, SmartApplication.appContext)
        // Timber.forest() lists the planted trees, and the app's CrashlyticsTree must be among
        // them.
        assertTrue(Timber.forest().any { it is SmartApplication.CrashlyticsTree })
    }

    @Test
    fun unreadablePreferenceMakesStartReinitialiseStore() {
        // buildNum stored as text: the start's getInt check fails and starts the store over
        app.getSharedPreferences("kscontrol_prefs", Context.MODE_PRIVATE).edit()
            .putString("buildNum", "seven").putString("authToken", "t1").commit()
        // Running onCreate again reads the corrupted preferences. getInt on a value stored as a
        // string throws ClassCastException, which sends start-up down its reset path.
        app.onCreate()
        // The token stored earlier as "t1" is gone, which shows the whole store was cleared, not
        // just the bad key.
        assertEquals("", SecSharedPrefs.getString("authToken", ""))
        assertEquals(0, SecSharedPrefs.getInt("buildNum", 0))
    }

    @Test
    fun treeMasksCredentials() {
        Timber.tag("Api").i("{\"password\":\"p1\",\"authToken\":\"a1\",\"refresh_token\":\"r1\"," +
                "\"sessionId\":\"s1\"} ?key=k1&x=1 Authorization: Bearer abc")
        // Each masked value becomes a fixed seven asterisks whatever its length ("p1" becomes
        // "*******"). The key query parameter becomes five asterisks, and the unrelated x=1 is
        // left alone.
        assertEquals("{\"password\":\"*******\",\"authToken\":\"*******\",\"refresh_token\":\"*******\"," +
                "\"sessionId\":\"*******\"} ?key=*****&x=1 Authorization: *******", Bugfender.entries.last().message)
        // a header line inside a longer message is masked to its line's end
        Timber.tag("Api").i("Authorization: Bearer abc\nAccept: */*")
        assertEquals("Authorization: *******\nAccept: */*", Bugfender.entries.last().message)
        // only the compact "name":"value" form is masked
        Timber.tag("Api").i("\"password\": \"p1\"")
        // The space after the colon keeps this line out of the mask pattern, so it is logged
        // unchanged.
        assertEquals("\"password\": \"p1\"", Bugfender.entries.last().message)
    }

    @Test
    fun treeMapsPrioritiesToBugfenderLevels() {
        val priorities = listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT)
        val levels = listOf(LogLevel.Trace, LogLevel.Debug, LogLevel.Info, LogLevel.Warning, LogLevel.Error, LogLevel.Fatal)
        for (priority in priorities) Timber.tag("Plain").log(priority, "m")
        // The levels map in order: VERBOSE to Trace, DEBUG to Debug, INFO to Info, WARN to
        // Warning, ERROR to Error and ASSERT to Fatal.
        assertEquals(levels, Bugfender.entries.map { it.level })
        // a four-part tag from createStackElementTag carries the call site
        Timber.tag("Foo/bar/42/Foo.kt").w("m")
        assertEquals(Bugfender.Entry(LogLevel.Warning, "Foo", "m", 42, "bar", "Foo.kt"), Bugfender.entries.last())
        // a priority outside Android's levels: Debug with a call site, dropped without one
        Timber.tag("Foo/bar/42/Foo.kt").log(99, "m")
        assertEquals(LogLevel.Debug, Bugfender.entries.last().level)
        val count = Bugfender.entries.size
        Timber.tag("Plain").log(99, "m")
        // With a plain tag, priority 99 adds no entry, so the size stays the same.
        assertEquals(count, Bugfender.entries.size)
    }

    @Test
    fun timberTagsCarryTheCallSite() {
        Timber.w("from the test")
        val entry = Bugfender.entries.last()
        // Without an explicit tag, the tag comes from the calling class and the method from the
        // calling test method.
        assertEquals("SmartApplicationTest", entry.tag)
        assertEquals("timberTagsCarryTheCallSite", entry.method)
        assertNotNull(entry.file)
    }
}
