/*
 * Tests the washer's dashboard card, product page, settings and delay start against the shared
 * SmartCloud, mostly through the helpers openAppliance, expectAttribute, setCycle and
 * setSupplyCount. A test checks its writes in one of two ways: the attribute the cloud holds after
 * a tap, or commands(), which lists in order the value of every request writing sApplianceState.
 * Waits of up to 15 s cover state that the cloud reports back only after a command.
 */
package com.sylenia.kscontrol.products.washer

import com.google.gson.JsonPrimitive
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.products.SelectChimeActivity
import com.sylenia.kscontrol.products.SelectDelayTimeActivity
import com.sylenia.kscontrol.products.expectAttribute
import com.sylenia.kscontrol.products.expectOption
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.setCycle
import com.sylenia.kscontrol.products.setSupplyCount
import com.sylenia.kscontrol.products.useConfig
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.SmartCloud
import java.util.concurrent.TimeUnit

@RunWith(AppTestRunner::class)
class WasherPageTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /**
     * Keeps the requests whose body mentions sApplianceState and takes the first quoted "value"
     * word of each. The !! throws if such a body has no word value.
     */
    private fun commands() = cloud.requests.filter { "sApplianceState" in it.body }
        .map { Regex("\"value\":\"(\\w+)\"").find(it.body)!!.groupValues[1] }

    @Test
    fun startPauseResumeAndTurnOffFromTheCard() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        assertTrue(app.texts().toString(), "Remote start" in app.texts())
        // The dishwasher's reminders are not the washer's
        assertTrue(app.texts().toString(), listOf("Clean dishwasher reminder", "Rinse aid needs a refill").none { it in app.texts() })
        app.tap("startBtn")
        // The waitFor result is not checked; the next line asserts the text.
        app.waitFor(15_000) { "Time remaining" in app.texts() }
        assertTrue(app.texts().toString(), "Time remaining" in app.texts())
        app.tap("pause_resume_Btn")
        app.expectAttribute(washer, "gApplianceState", "PAUSED")
        app.tap("pause_resume_Btn")
        app.waitFor(15_000) { washer.attributes["gApplianceState"]?.asString == "RUNNING" }
        app.tap("offBtn")
        app.press()
        app.waitFor(15_000) { washer.attributes["gApplianceState"]?.asString == "OFF" }
        // A resume is sent as START again, so the four taps give START, PAUSE, START, OFF.
        assertEquals(listOf("START", "PAUSE", "START", "OFF"), commands())
        assertEquals("OFF", washer.attributes["gApplianceState"]!!.asString)
    }

    @Test
    fun aStartTheWasherDoesNotConfirmShowsTheFailedDialog() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        washer.attributes["gRemoteStart"] = JsonPrimitive(false) // turned off at the washer, not yet reported
        app.tap("startBtn")
        app.waitFor(15_000) { commands().isNotEmpty() }
        // Moving the main looper's clock on by 30 seconds lets the failed-start dialog appear. The
        // state stays PROGRAMMING because the washer never started.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)
        assertTrue(app.dialogTexts().toString(), app.top.getString(R.string.failed_to_start_washer) in app.dialogTexts())
        assertEquals("PROGRAMMING", washer.attributes["gApplianceState"]!!.asString)
    }

    @Test
    fun theCardsErrorBannerOpensItsAlertAndGoesWhenTheErrorClears() {
        // Loads the washer's configuration before the dashboard opens, so the card can word its
        // error.
        useConfig(cloud, "Washer")
        val washer = app.openDashboard(cloud, "washer-e", "Washer-1", mapOf(
            "scProductName" to "My Washer", "gApplianceState" to "PROGRAMMING", "wifiSteadyState" to 1, "eCode" to 5))
        assertTrue(app.waitFor { "Your washer reports error E5" in app.texts() })
        assertTrue(app.touch(app.scrollTo(app.inItem("listView", 0, "errorText1"))) is ShowAlertActivity)
        app.back()
        // Reporting eCode 0 must remove the banner without reopening the card.
        cloud.report(washer, mapOf("eCode" to 0))
        assertTrue(app.texts().toString(), app.waitFor { "Your washer reports error E5" !in app.texts() })
    }

    @Test
    fun chooseACycleAndStayFresh() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        app.touch(app.scrollTo("wdd_cycle_view"))
        app.setCycle("Delicates")
        app.expectAttribute(washer, "gCycleName", "DELICATES")
        // Back is pressed on the activity itself; the page must then show the chosen cycle's name.
        app.top.onBackPressed()
        app.waitFor(15_000) { "Delicates" in app.texts() }
        assertTrue(app.texts().toString(), "Delicates" in app.texts())
        app.touch(app.scrollTo("wdd_stay_fresh_switch"))
        app.expectOption("Stay Fresh", app.top.getString(R.string.on))
    }

    @Test
    fun chimeAndControlLockFromTheSettings() {
        // gRemoteStart is false, so nothing here relies on a remote start.
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000", "gRemoteStart" to false)
        assertTrue(app.tap("ref_more_icon") is SettingsActivity)
        assertTrue(app.tapRow("settingList", app.top.getString(R.string.chime_level)) is SelectChimeActivity)
        assertTrue(app.tapRow("settingList", app.top.getString(R.string.high)) is SettingsActivity)
        app.expectAttribute(washer, "gOperationalBuzzerLevel", "LOUD")
        app.touch(app.scrollTo(app.inItem("settingList", 1, "value"))) // Control lock's switch
        app.expectAttribute(washer, "gControlLock", true)
    }

    @Test
    fun delayStartAndPodCountFromThePage() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        assertTrue(app.touch(app.scrollTo("wdd_delay_start")) is SelectDelayTimeActivity)
        app.tap("delay_on")
        app.menu("set")
        app.waitFor(15_000) { app.top.getString(R.string.starts_at) in app.texts().joinToString() }
        assertEquals("DELAY_START", washer.attributes["gApplianceState"]!!.asString)
        // The reading is taken after the delay has started, so it may already have dropped from 10
        // to 9.
        val delay = washer.attributes["gDelayStartTime"]!!.asInt // minutes left of the 10 that the switch sets
        assertTrue("$delay", delay in 9..10)
        // Both delay and delay − 1 minutes from now are accepted, lowercased, since a minute can
        // pass between the app's text and this check.
        val startsAt = (0..1).map { "${app.top.getString(R.string.starts_at)} ${DateTimeFormat.forPattern("hh:mm a").print(LocalTime().plusMinutes(delay - it))}".lowercase() }
        assertTrue(app.texts().toString(), app.texts().any { it.lowercase() in startsAt })
        app.setSupplyCount(cloud, washer, "DetergentPods", "gPodCount", "Pacs")
    }

    @Test
    fun startAfterTheCyclePageWasOpenedAndClosed() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        app.touch(app.scrollTo("wdd_cycle_view"))
        app.back()
        // Opening and leaving the cycle page must not stop a later start from reaching RUNNING.
        app.tap("startBtn")
        app.expectAttribute(washer, "gApplianceState", "RUNNING")
    }

    @Test
    fun aHeaderOfTheCycleListSelectsNothing() {
        app.openAppliance(cloud, "Washer", "796.41980.000")
        app.touch(app.scrollTo("wdd_cycle_view"))
        assertTrue(app.readable(app.words(app.top.getString(R.string.regular_cycles)) as android.widget.TextView))
        // Tapping the regular-cycles header row must not select a cycle, so the washer's current
        // cycle time still shows.
        app.tapRow("cycle_list", app.top.getString(R.string.regular_cycles))
        assertTrue(app.texts().toString(), "0 hr 55 min" in app.texts()) // still the washer's cycle
    }
}
