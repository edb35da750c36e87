/*
 * Shows BottomDialogFragment on a bare AppCompatActivity with a thermometer config whose range is
 * 150 to 500 and records every pair the callback receives. enter types both fields and taps Set,
 * then idles the main looper so the click's effects, a dismiss included, have run before the
 * assertions. Values inside the range with a reminder below the doneness temperature reach the
 * callback and close the sheet. A temperature above the range is replaced by the maximum, and an
 * equal reminder is cleared, with nothing sent.
 */
package com.sylenia.kscontrol.products

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.GrillThermometerData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The custom probe temperature sheet: the doneness temperature within the config's range, a reminder below it. */
@RunWith(AppTestRunner::class)
class BottomDialogFragmentTest {
    private val sent = mutableListOf<Pair<Int, Int>>()

    private fun sheet(): BottomDialogFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the config map matters here: minTempF and maxTempF set the range the hint shows and
        // that the entry is held to.
        val data = GrillThermometerData(null, mapOf("minTempF" to 150f, "maxTempF" to 500f), null, null, null, 0, 0, null, 1)
        val sheet = BottomDialogFragment.newInstance(data, null, object : BottomDialogFragment.FragmentCallback {
            override fun onClickButton(donenessTemp: Int, reminderTemp: Int) {
                sent.add(donenessTemp to reminderTemp)
            }
        })
        sheet.show(activity.supportFragmentManager, BottomDialogFragment.TAG)
        // Idling runs the pending fragment transaction, so requireView works afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    private fun BottomDialogFragment.enter(doneness: String, reminder: String) {
        requireView().findViewById<EditText>(R.id.done_temp_et).setText(doneness)
        requireView().findViewById<EditText>(R.id.reminder_temp_et).setText(reminder)
        requireView().findViewById<TextView>(R.id.set_temp_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendsTheTemperatureAndReminderInRange() {
        val sheet = sheet()
        assertEquals("150..500", sheet.requireView().findViewById<EditText>(R.id.done_temp_et).hint.toString())
        sheet.enter("180", "170")
        // Doneness comes first in each pair, following onClickButton's parameter order.
        assertEquals(listOf(180 to 170), sent)
        assertEquals(false, sheet.isAdded)
    }

    @Test
    fun refusesTemperaturesOutOfRangeAndRemindersNotBelowIt() {
        val sheet = sheet()
        sheet.enter("600", "")
        // 600 is above the maximum, so it is replaced with 500 instead of being sent.
        assertEquals("500", sheet.requireView().findViewById<EditText>(R.id.done_temp_et).text.toString())
        sheet.enter("180", "180")
        // A reminder equal to the doneness temperature is cleared, so it has to be strictly below.
        assertEquals("", sheet.requireView().findViewById<EditText>(R.id.reminder_temp_et).text.toString())
        assertEquals(emptyList<Pair<Int, Int>>(), sent)
    }
}
