/*
 * Checks the dryer's card, page and settings against the shared cloud. It covers start, pause and
 * wrinkle guard, cycle choice, resume and off, static shield and sheet count, error alerts, chime
 * level and control lock. Each action is followed by a wait or by expectAttribute on the device's
 * attributes before values are compared.
 */
package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.products.SelectChimeActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.products.expectAttribute
import com.sylenia.kscontrol.products.expectOption
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.setCycle
import com.sylenia.kscontrol.products.setSupplyCount
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class DryerPageTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @Test
    fun startPauseAndWrinkleGuardFromTheCard() {
        // The seeded 50 is expected to show as "0:50" once the dryer is running.
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000", "gEstimatedTimeRemaining" to 50)
        app.tap("startBtn")
        app.waitFor(15_000) { dryer.attributes["gApplianceState"]?.asString == "RUNNING" }
        app.waitFor(15_000) { "0:50" in app.texts() }
        assertEquals("RUNNING", dryer.attributes["gApplianceState"]!!.asString)
        assertTrue(app.texts().toString(), "0:50" in app.texts())
        app.tap("pause_resume_Btn")
        app.expectAttribute(dryer, "gApplianceState", "PAUSED")
        cloud.report(dryer, mapOf("gCycleState" to "WRINKLE_GUARD")) // the page shows its switch in that state only
        // The wait lets the reported state reach the page before its switch is touched.
        app.waitFor { app.find("wdd_wrinkle_guard_view").isShown }
        app.touch(app.scrollTo("wdd_wrinkle_guard_switch"))
        // expectOption is given the localized On string, not a literal.
        app.expectOption("Wrinkle Guard", app.top.getString(R.string.on))
    }

    @Test
    fun chooseACycleFromThePage() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000")
        app.touch(app.scrollTo("wdd_cycle_view"))
        app.setCycle("Towels")
        app.expectAttribute(dryer, "gCycleName", "TOWELS")
    }

    @Test
    fun resumeAndTurnOffFromTheCard() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000", "gApplianceState" to "PAUSED")
        // The device is seeded PAUSED, so the card shows the paused text and its start button
        // resumes.
        assertTrue(app.texts().toString(), app.top.getString(R.string.paused) in app.texts())
        app.tap("startBtn")
        app.expectAttribute(dryer, "gApplianceState", "RUNNING")
        app.tap("offBtn")
        // offBtn is followed by app.press() before the state is expected to be OFF.
        app.press()
        app.expectAttribute(dryer, "gApplianceState", "OFF")
    }

    @Test
    fun staticShieldAndSheetCountFromThePage() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000")
        app.touch(app.scrollTo("wdd_static_shield_switch"))
        app.expectOption("Static Shield", app.top.getString(R.string.on))
        app.back()
        app.setSupplyCount(cloud, dryer, "DryerSheets", "gDryerSheetCount", "Sheets")
    }

    @Test
    fun anErrorShowsItsAlert() {
        // The seeded code THERMISTOR_ERROR_1 is expected in the alert under the short code E1.
        app.openAppliance(cloud, "Dryer", "796.81980.000", "gErrorCode" to "THERMISTOR_ERROR_1")
        assertTrue(app.tap("error1") is ShowAlertActivity)
        assertTrue(app.texts().toString(), "E1: Temperature sensor fault" in app.texts())
    }

    @Test
    fun chimeAndControlLockFromTheSettings() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000", "gRemoteStart" to false)
        assertTrue(app.tap("ref_more_icon") is SettingsActivity)
        // Choosing Low on the chime screen returns to settings and is expected as SOFT in
        // gOperationalBuzzerLevel.
        assertTrue(app.tapRow("settingList", app.top.getString(R.string.chime_level)) is SelectChimeActivity)
        assertTrue(app.tapRow("settingList", app.top.getString(R.string.low)) is SettingsActivity)
        app.touch(app.scrollTo(app.inItem("settingList", 1, "value"))) // Control lock's switch
        // The wait ends only once both attributes exist; then both written values are checked.
        app.waitFor(15_000) { dryer.attributes["gControlLock"] != null && dryer.attributes["gOperationalBuzzerLevel"] != null }
        assertEquals("SOFT", dryer.attributes["gOperationalBuzzerLevel"]!!.asString)
        assertEquals(true, dryer.attributes["gControlLock"]!!.asBoolean)
    }
}
