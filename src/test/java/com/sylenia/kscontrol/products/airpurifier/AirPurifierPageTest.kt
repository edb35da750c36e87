/*
 * Drives the air purifier's page, its dashboard card and its settings screen through AppDriver
 * against the shared SmartCloud. Each test seeds the device's attributes and acts on views found
 * by their id names. It then checks the values written back to the device and the texts on screen.
 */
package com.sylenia.kscontrol.products.airpurifier

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.products.BaseSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.Outdoor
import standin.SmartCloud
import standin.outdoor

@RunWith(AppTestRunner::class)
class AirPurifierPageTest {
    /**
     * JUnit builds a new instance for each test, so this reset of the one shared cloud runs before
     * every test.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @Test
    fun purifierPageShowsTheAirAndSetsEachControl() {
        // The reading is keyed by the same id the page is opened with. "Lakeside" and "60 PM2.5 "
        // are asserted from this reading, while "20 " comes from gPM_2_5.
        outdoor["ap-page"] = Outdoor(city = "Lakeside", pm2_5 = 60.0)
        val device = app.openProductPage(cloud, "ap-page", "purifier-1", mapOf("gPower" to true, "gPM_2_5" to 20,
            "gFanSpeed" to 2, "gPurifierMode" to "AUTO", "gChildLock" to false, "gCountDownTimerHours" to 0))
        val texts = app.texts()
        // The collected texts are the failure message, so a failed check prints what the screen
        // showed.
        assertTrue(texts.toString(), listOf("20 ", "Good", "Lakeside", "60 PM2.5 ", "Poor", "Sunny").all { it in texts })

        // This mode row and the child lock button are read back below as gPurifierMode SLEEP and
        // gChildLock true, changed from the seeded AUTO and false.
        app.touch(app.scrollTo("modeLL3"))
        app.tap("childLockBtn")
        val seekBar = app.find("seekBar") as SeekBar
        // Setting progress from code ends no drag, so onStopTrackingTouch is called by hand;
        // progress 4 is then expected in gFanSpeed.
        seekBar.progress = 4
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        app.touch(app.scrollTo("schedule_ap_rl"))
        val timer = app.inDialog("timerTitleTv").parent as View
        // The parent of the timer dialog's title must have a plain color background that is fully
        // opaque, alpha 255 on the 0..255 scale; the cast fails for any other kind of background.
        assertEquals(255, Color.alpha((timer.background as ColorDrawable).color))
        assertTrue(listOf("timerTitleTv", "timerSubtitleTv", "scheduleET").all { app.readable(app.inDialog(it) as TextView) })
        (app.inDialog("scheduleET") as EditText).setText("3")
        app.touch(app.inDialog("scheduleAPBtn").also { assertEquals("Set timer", (it as TextView).text.toString()) })
        // Values are compared through asString, so the boolean and the numbers are expected as
        // "true", "4" and "3".
        assertEquals(mapOf("gPurifierMode" to "SLEEP", "gChildLock" to "true", "gFanSpeed" to "4", "gCountDownTimerHours" to "3"),
            listOf("gPurifierMode", "gChildLock", "gFanSpeed", "gCountDownTimerHours").associateWith { device.attributes[it]!!.asString })
        assertTrue(app.texts().toString(), "3 hr" in app.texts())
        // The timer dialog is opened again to reach its reset button, which must put
        // gCountDownTimerHours back to 0.
        app.touch(app.scrollTo("schedule_ap_rl"))
        app.touch(app.inDialog("scheduleResetBtn").also { assertEquals("Reset timer", (it as TextView).text.toString()) })
        assertEquals(0, device.attributes["gCountDownTimerHours"]!!.asInt)

        // Power is switched off last, after the other controls have been set on a powered device.
        app.tap("onOffBtn")
        assertEquals(false, device.attributes["gPower"]!!.asBoolean)
        assertTrue(app.texts().toString(), "The air purifier is off" in app.texts())
    }

    @Test
    fun theErrorBannerOnTheCardAndOnThePageOpensItsAlert() {
        // The device is opened on the dashboard, so the error shows first on the card. waitFor's
        // result is asserted, so a banner that never appears fails here.
        app.openDashboard(cloud, "ap-err", "purifier-1", mapOf("gPower" to true, "gIDUError" to "E1"))
        assertTrue(app.waitFor { "Your air conditioner reports error E1" in app.texts() })
        // touch returns the screen in front afterwards, here the alert opened from the first
        // card's banner.
        assertTrue(app.touch(app.scrollTo(app.inItem("listView", 0, "errorText1"))) is ShowAlertActivity)
        app.back()
        // Back on the dashboard, the card opens the page, whose own errorText1 must lead to the
        // same alert.
        app.tapItem("listView", 0, "container")
        assertTrue(app.touch(app.scrollTo("errorText1")) is ShowAlertActivity)
        assertTrue(app.texts().toString(), "E1: Fan motor error" in app.texts())
    }

    @Test
    fun settingsRenameThePurifier() {
        val device = app.openProductPage(cloud, "ap-set", "purifier-1", mapOf("gPower" to false))
        app.tap("rac_more_icon")
        assertTrue(app.top is SettingsActivity)
        // Only rows already laid out are searched, and first throws if no child carries the name
        // tag.
        val rows = app.find("settingList") as RecyclerView
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.tag == BaseSettingsActivity.TAG_NAME }.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).run {
            getInputField().setText("Bedroom air")
            getActionButton(WhichButton.POSITIVE).performClick()
        }
        // settle lets the rename reach the cloud and the page before both are checked.
        app.settle()
        assertEquals("Bedroom air", device.attributes["scProductName"]!!.asString)
        assertTrue(app.texts().toString(), "Bedroom air" in app.texts())
    }
}
