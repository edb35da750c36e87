package com.sylenia.kscontrol.products.watersoftener

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.widget.NumberPicker
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.SmartCloud
import standin.use

@RunWith(AppTestRunner::class)
class WaterSoftenerTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /**
     * Defaults are merged under attributes, so a test's entry replaces the default with the same
     * key, as gApplianceState does in the cancel test.
     */
    private fun openSoftener(attributes: Map<String, Any?> = mapOf()): SmartCloud.Device {
        return app.openProductPage(cloud, "softener-t", "WaterSoftener-1", mapOf(
            "scProductModelNumber" to "WSM00001", "gSaltLevel" to 6, "gWaterHardness" to 12, "gContinualWaterFlow" to 25,
            "gContinualWaterTime" to 900, "gRechargeTime" to 2, "gApplianceState" to "Idle") + attributes)
    }

    /**
     * Reads an attribute as a string, or gives null when the device has no such attribute.
     */
    private fun SmartCloud.Device.value(name: String) = attributes[name]?.asString

    @Test
    fun setsTheHardnessAndTheContinualFlowAlert() {
        val softener = openSoftener()
        // A flow of 25 shows as 2.5 GPM and a time of 900 seconds shows as 15 min.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("12", "2.5 GPM for 15 min")))
        app.tapText("Water hardness")
        (app.inDialog("number_picker") as NumberPicker).value = 20
        app.tapText("Set")
        app.tapText("Water flow alert")
        (app.inDialog("wf_picker") as NumberPicker).value = 30
        (app.inDialog("wf_time_picker") as NumberPicker).value = 4
        app.inDialog("wf_set").performClick()
        app.settle()
        // Flow 30 is sent as 30, and the time picker's 4 is sent as 1200 seconds; the screen then
        // shows 3.0 GPM for 20 min.
        assertEquals(listOf("20", "30", "1200"), listOf("sWaterHardness", "sContinualWaterFlow", "sContinualWaterTime").map { softener.value(it) })
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("20", "3.0 GPM for 20 min")))
    }

    @Test
    fun regeneratesAtTheTimeSetOrNow() {
        val softener = openSoftener()
        app.tapText("Regeneration time")
        assertTrue(app.top is RegenerateActivity)
        // The first tap opens RegenerateActivity; this second tap, on that activity, opens the
        // time dialog.
        app.tapText("Regeneration time")
        (app.inDialog("time_picker") as NumberPicker).value = 3
        (app.inDialog("ampm_picker") as NumberPicker).value = 1
        app.inDialog("time_set").performClick()
        app.settle()
        assertEquals("15", softener.value("sRechargeTime"))
        app.tapText("Regenerate tonight")
        app.tapText("Start")
        assertEquals("RechargeTonight", softener.value("sStartRecharge"))
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("3:00 PM", "Cancel tonight's regeneration")))
        app.tapText("Regenerate now")
        app.tapText("Start")
        assertEquals("StartRecharge", softener.value("sStartRecharge"))
        // Once a regeneration has started now, the page no longer offers to start one.
        assertFalse(app.texts().toString(), "Regenerate now" in app.texts())
    }

    @Test
    fun settingsShowTheUsageHistoryAndTheCareGuide() {
        val softener = openSoftener()
        cloud.use(softener, 30f)
        // 30 plus 18 gives today's 48 gal, and 48 over 24 hours gives the 2 gal hourly average.
        cloud.use(softener, 18f)
        app.menu("menu")
        app.tapText("Usage history")
        assertTrue(app.top is HistoryActivity)
        // Today's gallons, and their hourly average
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("48 gal", "2 gal")))
        // Closes the history so the product page is back on top before Help is opened.
        app.top.finish()
        app.follow()
        // The guide downloads and opens in the phone's PDF viewer
        val viewer = Intent(Intent.ACTION_VIEW).setType("application/pdf")
        // Registers an activity for PDF views; without it the view intent would resolve to
        // nothing.
        shadowOf(app.top.packageManager).addResolveInfoForIntent(viewer,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pdf.viewer"; name = "Viewer" } })
        app.tapText("Help")
        app.tapText("Use & Care Guide")
        // Polls until an intent has left the app, since the guide is downloaded before the viewer
        // is asked to open it.
        app.waitFor { app.follow(); app.outside.isNotEmpty() }
        assertEquals("application/pdf", app.outside.last().type)
        // The guide is saved under the app's files directory, named after the scProductModelNumber
        // given at opening.
        assertTrue(File(app.top.filesDir, "docs/WSM00001.ucg.pdf").length() > 0)
    }

    @Test
    fun anErrorShowsItsAlert() {
        openSoftener(mapOf("gErrorCode" to "E3"))
        app.tap("error1")
        assertTrue(app.top is ShowAlertActivity)
        assertTrue(app.texts().toString(), "E3: Valve stuck" in app.texts())
    }

    @Test
    fun aRegenerationScheduledTonightCanBeCanceled() {
        // The Scheduled state is what makes the page offer to cancel tonight's regeneration.
        val softener = openSoftener(mapOf("gApplianceState" to "Scheduled", "gRechargeTime" to 0))
        // Midnight reads as 12 AM
        assertTrue(app.texts().toString(), "12:00 AM" in app.texts())
        app.tapText("Regeneration time")
        app.tapText("Cancel tonight's regeneration")
        assertEquals("CancelRechargeTonight", softener.value("sStartRecharge"))
        app.tapText("OK")
        assertTrue(app.texts().toString(), "Regenerate tonight" in app.texts())
    }

    @Test
    fun theRemainingTimeOfARegenerationOrAnUnmonitoredSaltShowsInsteadOfTheSaltLevel() {
        val softener = openSoftener(mapOf("gSaltMonitorStatus" to false))
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Salt not monitored", "The salt level of this water softener is not monitored")))
        // 5400 seconds is 90 minutes, shown as 1 hr 30 min; it replaces the salt message only
        // after settle lets the page redraw.
        cloud.report(softener, mapOf("gEstTimeRemaining" to 5400))
        app.settle()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("1 hr 30 min", "Time remaining")))
    }
}
