/*
 * Tests the room air conditioner's page, settings and weekly schedule against the shared cloud. It
 * also tests two pieces of schedule logic without screens: ScheduleEntry's time zone shift and
 * RACViewModel's slot rules. openAc seeds an off unit at 72 with cool mode and low fan. The
 * private helpers walk the page's rows, the timer screen, the entry lists and the number wheels.
 * Schedule entries are stored one per gOfflineScheduleEvent_N attribute as strings that are
 * compared whole.
 */
package com.sylenia.kscontrol.products.rac

import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.WhichButton
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.rac.scheduler.EditEntryActivity
import com.sylenia.kscontrol.products.rac.scheduler.ScheduleEventListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud
import java.util.TimeZone

@RunWith(AppTestRunner::class)
class RacPageTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /**
     * The defaults come first and state is added with +, so a key in state replaces the default.
     */
    private fun openAc(id: String, state: Map<String, Any?> = emptyMap()) = app.openProductPage(cloud, id, "RAC-1", mapOf(
        "gPowerON" to false, "gDesiredTemperature" to 72, "gMode" to "COOL", "gFanSpeed" to "LOW", "gCurrentTemperature" to 75) + state)

    /** Taps a row of the page's settings list (0: the timer, 1: the schedule). */
    private fun tapRow(position: Int) {
        (app.find("settings") as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        app.follow()
    }

    /**
     * Zero turns the timer off, but the wheel still gets at least 1, so setTimer(0) leaves the
     * switch off and the wheel on 1.
     */
    private fun setTimer(hours: Int) {
        tapRow(0)
        (app.find("timer_on") as CompoundButton).isChecked = hours > 0
        (app.find("time") as NumberPicker).value = hours.coerceAtLeast(1)
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
    }

    /** Taps an item of a list once the list has laid out its rows. */
    private fun tapItem(list: String, position: Int) {
        app.settle(100)
        shadowOf(app.find(list) as ListView).performItemClick(position)
    }

    /** Taps a row of the entry's settings and sets its wheel (the sheet) to that value. */
    private fun pick(row: Int, value: Int) {
        tapItem("settings", row)
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<NumberPicker>(R.id.number_picker).value = value
        sheet.findViewById<View>(R.id.number_set).performClick()
    }

    /**
     * Missing attributes map to null, so an absent key fails an equality check rather than
     * throwing.
     */
    private fun attributes(device: SmartCloud.Device, vararg names: String) = names.associateWith { device.attributes[it]?.asString }

    @Test
    fun acPageSetsPowerTemperatureFanModeAndTimers() {
        val device = openAc("ac-page")
        // The same timer row sets gPowerOnTimer while the unit is off (5 here) and gPowerOffTimer
        // once it is on (2 below).
        setTimer(5)
        app.tap("on_off_btn")
        // seek_plus raises the seeded 72 by one, so 73 is written and "73°F" is shown.
        app.tap("seek_plus")
        app.tap("fan_high")
        app.tap("mode_dry")
        setTimer(2)
        assertEquals(mapOf("gPowerOnTimer" to "5", "gPowerON" to "true", "gDesiredTemperature" to "73", "gFanSpeed" to "HIGH",
            "gMode" to "DRY", "gPowerOffTimer" to "2"), attributes(device, "gPowerOnTimer", "gPowerON", "gDesiredTemperature",
            "gFanSpeed", "gMode", "gPowerOffTimer"))
        assertTrue(app.texts().toString(), listOf("73°F", "Time to stop", "2 hours").all { it in app.texts() })
    }

    @Test
    fun weeklyScheduleListsAddsAndEditsEntriesAndTurnsOn() {
        // Monday 7:30, on, cool, low fan, 22 °C
        val device = openAc("ac-sched", mapOf("gOfflineScheduleEnabled" to false,
            "gOfflineScheduleEvent_1" to "0302071E50C30152C30051C30059C300001600"))
        tapRow(1)
        assertTrue(app.top is ScheduleEventListActivity)
        assertTrue(app.texts().toString(), listOf("Monday", " 7:30AM", "Cool", "72°F", "Low").all { it in app.texts() })
        // The schedule switch turns gOfflineScheduleEnabled from false to true, which is checked
        // at the end.
        app.tap("schedule_switch")

        shadowOf(app.top).clickMenuItem(R.id.add)
        app.follow()
        pick(0, 1) // mode: cool
        pick(2, 2) // fan: high
        tapItem("settings", 3) // time: 9:15 PM
        ShadowDialog.getLatestDialog().run {
            findViewById<TimePicker>(R.id.time).apply { hour = 21; minute = 15 }
            findViewById<View>(R.id.time_set).performClick()
        }
        tapItem("settings", 4) // repeat: Wednesday and Friday
        app.follow()
        tapItem("day_list", 3)
        tapItem("day_list", 5)
        tapItem("day_list", 1) // Monday on, then off again
        tapItem("day_list", 1)
        // The first set closes the day list, and the second saves the entry.
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        assertTrue(app.top is ScheduleEventListActivity)
        // A new entry repeating on two days takes one slot per day, event_2 and event_3. They are
        // sorted because the order of the slots is not checked, and event_4 must stay empty.
        assertEquals(listOf("0304150F50C30152C30051C30259C300001600", "030A5B063461F1AF049BC6FABFDCEEA2180505"),
            listOf("gOfflineScheduleEvent_2", "gOfflineScheduleEvent_3").map { device.attributes[it]!!.asString }.sorted())
        assertEquals(null, device.attributes["gOfflineScheduleEvent_4"])

        // The row's action, once confirmed, opens the editor on the seeded entry, so the mode
        // change lands in gOfflineScheduleEvent_1.
        app.top.findViewById<View>(R.id.action).performClick()
        app.answer(WhichButton.POSITIVE)
        assertTrue(app.top is EditEntryActivity)
        pick(0, 4) // mode: fan
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        assertEquals(mapOf("gOfflineScheduleEnabled" to "true", "gOfflineScheduleEvent_1" to "0302071E50C30152C30251C300"),
            attributes(device, "gOfflineScheduleEnabled", "gOfflineScheduleEvent_1"))
        assertTrue(app.texts().toString(), listOf("Wednesday", " 9:15PM", "Fan").all { it in app.texts() })
    }

    @Test
    fun acSettingsListTheRoomAcRowsAndThePageSavesAndRunsItsScenario() {
        val device = openAc("ac-set")
        // The listener is called directly: item 6 saves the current state, the cloud then changes
        // the fan to HIGH, and item 7 must bring it back to LOW.
        val page = (app.top as FragmentActivity).supportFragmentManager.fragments.first { it is RACPDPFragment }
        (page as NewSettingListAdapter.OnIemListener).onItemClick(6, false)
        app.settle()
        cloud.report(device, mapOf("gFanSpeed" to "HIGH"))
        page.onItemClick(7, false)
        app.settle()
        assertEquals("LOW", device.attributes["gFanSpeed"]!!.asString)

        app.tap("rac_more_icon")
        assertTrue(app.top is SettingsActivity)
        assertTrue(app.texts().toString(), "ENERGY STAR® rebate finder for Room Air Conditioner" in app.texts())
    }

    @Test
    fun anErrorStateShowsItsBannerWhichOpensTheAlert() {
        val device = openAc("ac-alert")
        // The first alert code marked showInBanner in the RAC configuration is reported;
        // firstNotNullOf throws if no code is marked.
        val (name, value) = ProductConfiguration.getConfigFor("RAC")!!.alerts!!.firstNotNullOf { (name, codes) ->
            codes.entries.firstOrNull { it.value.showInBanner == true }?.let { name to it.key }
        }
        cloud.report(device, mapOf(name to value))
        app.settle()
        assertTrue(app.find("error1").visibility == View.VISIBLE)
        app.tap("error1")
        assertTrue(app.top is ShowAlertActivity)
    }

    @Test
    fun controlsOfAnAcThatIsOffAskToTurnItOnFirst() {
        openAc("ac-off")
        app.tap("seek_plus")
        // With the unit off, the plus button shows a dialog and sends no temperature request.
        assertTrue("The air conditioner is off" in app.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertTrue(cloud.requests.none { "sDesiredTemperature" in it.body })
    }

    @Test
    fun anEntryWithoutAllItsOptionsIsNotSaved() {
        openAc("ac-incomplete")
        tapRow(1)
        shadowOf(app.top).clickMenuItem(R.id.add)
        app.follow()
        pick(0, 1)
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        assertTrue(app.top is EditEntryActivity)
        // Only the mode is picked, so saving is refused, the editor stays open and no schedule
        // request goes out.
        assertTrue("Cannot save" in app.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertTrue(cloud.requests.none { "sOfflineScheduleEvent" in it.body })
    }

    @Test
    fun aNewEntryTheCloudRefusesShowsWhyBeforeTheScreenCloses() {
        val device = openAc("ac-refused")
        tapRow(1)
        shadowOf(app.top).clickMenuItem(R.id.add)
        app.follow()
        pick(0, 0) // mode: off
        tapItem("settings", 1) // time: now
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.time_set).performClick()
        tapItem("settings", 2) // repeat: Monday
        app.follow()
        tapItem("day_list", 1)
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        // Removing the device under the cloud's lock makes the cloud refuse the save, and the
        // editor must stay open and show why.
        synchronized(cloud) { cloud.accounts.values.single().devices.remove(device) } // the cloud refuses its writes
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.follow()
        assertTrue(app.top is EditEntryActivity)
        assertTrue(app.dialogTexts().toString(), "Unable to set the schedule" in app.dialogTexts())
    }

    @Test
    fun aGmtEntryShowsInALocalZoneHalfAnHourOff() {
        val zone = TimeZone.getDefault()
        // The default zone applies to the whole JVM, so finally restores it even when the assert
        // fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            // Monday 7:30 GMT, not in the device's time zone, is Monday 13:00 at GMT+5:30
            val entry = ScheduleEntry("0102071E", true)
            // dayOfWeek numbers Monday as 2 here.
            assertEquals(listOf(2, 13, 0), listOf(entry.dayOfWeek.toInt(), entry.hour.toInt(), entry.minute.toInt()))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aNewEntryAtATakenTimeTakesItsSlotAndADayHoldsSix() {
        // The view model starts with no entries, so the first entries fill slots from 1.
        val schedule = RACViewModel("ac-rules").apply { allEntries.value = HashMap() }
        // entry builds an entry for a day and hour at minute 0; six entries on day 2 at hours 1 to
        // 6 fill slots 1 to 6.
        fun entry(day: Int, hour: Int) = ScheduleEntry().apply { setDateTime(day.toByte(), hour.toByte(), 0) }
        (1..6).forEach { assertEquals("gOfflineScheduleEvent_$it", schedule.addEntry(entry(2, it))) }
        // Day 2 at hour 3 is already taken, so the new entry reuses slot 3 instead of getting a
        // seventh.
        assertEquals("gOfflineScheduleEvent_3", schedule.addEntry(entry(2, 3)))
        // A seventh time on day 2 is refused with MAX_DAY, because a day holds six entries.
        assertEquals("MAX_DAY", schedule.addEntry(entry(2, 9)))
        // Day 1 is still free, so its entry gets the next slot, 7.
        assertEquals("gOfflineScheduleEvent_7", schedule.addEntry(entry(1, 9)))
        // The groups come out ordered by day, with day 1 first.
        assertEquals(listOf(1, 2), schedule.sortedEntries.map { it.first().dayOfWeek.toInt() })
    }
}
