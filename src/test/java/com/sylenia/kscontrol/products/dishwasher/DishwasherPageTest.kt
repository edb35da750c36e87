/*
 * Exercises the dishwasher's card, page and settings against the shared cloud: remote start,
 * delayed start, cycle choice and its options, supply counts, chime and reminder toggles, and
 * error alerts. openAppliance seeds a device of the given model with extra attributes. Later
 * changes come either from taps in the app or from cloud.report. The tests wait for those changes
 * to show in the device's attributes or in the screen texts.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.widget.ListView
import android.widget.NumberPicker
import com.google.gson.Gson
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.AppTestRunner
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.SelectDelayTimeActivity
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.expectAttribute
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.setCycle
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class DishwasherPageTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @Test
    fun startACycleFromTheCard() {
        // The seeded 120 is expected on the card as "2:00", the same h:mm form in which the
        // dryer's 50 shows as "0:50".
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000", "gEstimatedTimeRemaining" to 120)
        assertTrue(app.texts().toString(), "Remote start" in app.texts())
        app.tap("startBtn")
        // The waits' results are not asserted; the asserts after them carry a message holding the
        // screen texts.
        app.waitFor(15_000) { dishwasher.attributes["gApplianceState"]?.asString == "RUNNING" }
        app.waitFor(15_000) { "2:00" in app.texts() }
        assertEquals("RUNNING", dishwasher.attributes["gApplianceState"]!!.asString)
        assertTrue(app.texts().toString(), "2:00" in app.texts())
    }

    @Test
    fun delayStartThenStartNow() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000")
        assertTrue(app.touch(app.scrollTo("wdd_delay_start")) is SelectDelayTimeActivity)
        (app.find("delay_on") as SwitchCompat).isChecked = true
        // Turning the switch on and choosing the set menu item leads back to the product page.
        shadowOf(app.top).clickMenuItem(R.id.set)
        assertTrue(app.follow() is ShowPDPActivity)
        app.expectAttribute(dishwasher, "gApplianceState", "DELAY_START")
        app.tap("startBtn")
        app.press()
        app.expectAttribute(dishwasher, "gApplianceState", "RUNNING")
        // Request order is kept, and starting now must send START before CANCEL_DELAY_START.
        // DELAY_START is absent, so the delay itself is not sent as an sApplianceState value. The
        // regex takes the first "value" string of each body, and !! fails the test when a body has
        // none.
        assertEquals(listOf("START", "CANCEL_DELAY_START"), cloud.requests.filter { "sApplianceState" in it.body }
            .map { Regex("\"value\":\"(\\w+)\"").find(it.body)!!.groupValues[1] })
    }

    @Test
    fun chooseACycleAndSeeItsOptions() {
        // Only these two options are seeded on, so High Temp Wash is expected as Off.
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000",
            "gCycleOptions" to mapOf("HALF_RACK_UPPER" to true, "HEATED_DRY" to true))
        app.touch(app.scrollTo("wdd_cycle_view"))
        app.setCycle("Heavy")
        assertTrue(app.waitFor(15_000) { dishwasher.attributes["gCycleName"]?.asString == "HEAVY" })
        app.back()
        app.touch(app.scrollTo("wdd_modifier_option_view"))
        val list = app.find("cycle_list") as ListView
        // Each row's view is built straight from the adapter, so rows outside the visible area
        // count too. Their texts are flattened into label and value pairs.
        val options = (0 until list.count).flatMap { app.texts(list.adapter.getView(it, null, list)) }
        assertEquals(listOf("Half Rack", "Top rack", "Heated Dry", "On", "High Temp Wash", "Off"), options)
    }

    @Test
    fun setPodAndRinseAidCountsFromThePage() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000", "gPodCount" to 12, "gRinseAidQty" to 8)
        // The drs field marks both supply slots as subscribed. The empty report pushes the device
        // again, so the page sees the field before "12 Pacs" is awaited.
        dishwasher.fields["drs"] = Gson().toJsonTree(mapOf("registered" to true,
            "slots" to mapOf("DetergentPods" to mapOf("subscribed" to true), "RinseAid" to mapOf("subscribed" to true))))
        cloud.report(dishwasher, emptyMap())
        assertTrue(app.waitFor { "12 Pacs" in app.texts() })
        // Each row opens a number wheel: 40 pods should show as "40 Pacs", and 16 should reach
        // gRinseAidQty.
        for ((row, count) in listOf("Detergent inventory" to 40, "Rinse aid inventory" to 16)) {
            app.tapRow("settings", row)
            (app.inDialog("number_picker") as NumberPicker).value = count
            app.inDialog("number_set").performClick()
        }
        app.waitFor(15_000) { "40 Pacs" in app.texts() && dishwasher.attributes["gRinseAidQty"]?.asInt == 16 }
        assertTrue(app.texts().toString(), "40 Pacs" in app.texts())
        assertEquals(16, dishwasher.attributes["gRinseAidQty"]!!.asInt)
    }

    @Test
    fun chimeAndRemindersFromTheSettings() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000", "gOperationalBuzzerLevel" to "OFF",
            "gCleanLightReminderState" to false, "gMachineCleanReminderState" to false)
        assertTrue(app.tap("ref_more_icon") is SettingsActivity)
        // Each row is tapped once, which turns OFF into LOUD and both false reminders into true.
        // Only the last write is waited for before all three are checked.
        listOf("Chime", "Clean indicator light", "Clean dishwasher reminder").forEach { app.tapRow("settingList", it) }
        assertTrue(app.waitFor(15_000) { dishwasher.attributes["gMachineCleanReminderState"]?.asBoolean == true })
        assertEquals("LOUD", dishwasher.attributes["gOperationalBuzzerLevel"]!!.asString)
        assertEquals(true, dishwasher.attributes["gCleanLightReminderState"]!!.asBoolean)
    }

    @Test
    fun anErrorShowsItsAlert() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000")
        // The error arrives after the page is open, so the banner must appear on a live update.
        cloud.report(dishwasher, mapOf("gErrorCode" to "E1"))
        assertTrue(app.waitFor { "Your dishwasher reports error E1" in app.texts() })
        assertTrue(app.tap("error1") is ShowAlertActivity)
        // The alert screen must show both the code's description and its advice.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("E1: Water not draining", "Clean the filter and clear the drain hose")))
    }
}
