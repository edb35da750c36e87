package com.sylenia.kscontrol.products.waterheater

import android.widget.DatePicker
import android.widget.NumberPicker
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud
import standin.use

@RunWith(AppTestRunner::class)
class WaterHeaterTest {
    /**
     * JUnit builds a new instance for every test, so the shared cloud is reset before each one.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /**
     * Map plus lets each entry of attributes replace the default with the same key; for example,
     * gVacation to true in the vacation test replaces false.
     */
    private fun openHeater(attributes: Map<String, Any?> = mapOf()): SmartCloud.Device {
        return app.openProductPage(cloud, "heater-t", "WaterHeater-1", mapOf("gUnits" to "Fahrenheit",
            "gTempSp" to 110, "gVacation" to false, "hotWaterVolume" to "High",
            "gMode" to mapOf("Standard" to true, "Hybrid" to false, "Electric" to false),
            "modeConfiguration" to mapOf("Standard" to true, "Hybrid" to true, "Electric" to true)) + attributes)
    }

    @Test
    fun setsAHotTemperatureOnceConfirmed() {
        val heater = openHeater()
        app.tapText("Adjust temperature set point")
        (app.inDialog("wh_picker") as NumberPicker).value = 125
        app.inDialog("wh_set").performClick()
        // A set point of 125 waits for this confirmation before it is sent; in the 120 test below,
        // no Confirm tap is needed.
        app.tapText("Confirm")
        assertEquals("125", heater.attributes["sTempSp"]?.asString)
        assertTrue(app.texts().toString(), "125" in app.texts())
    }

    @Test
    fun changesTheModeAndSetsAVacationWithItsDates() {
        val heater = openHeater()
        app.tapText("Mode")
        app.tapText("Hybrid")
        assertEquals(true, heater.attributes["gMode"]?.asJsonObject?.get("Hybrid")?.asBoolean)
        app.tapText("Vacation")
        app.tapText("Schedule vacation")
        val leaving = DateTime().plusDays(3)
        val returning = DateTime().plusDays(10)
        for ((row, date) in listOf("Leaving" to leaving, "Returning" to returning)) {
            app.tapText(row)
            (app.inDialog("date_picker") as DatePicker).updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
            app.touch(app.inDialog("date_set"))
        }
        val hours = DateTimeFormat.forPattern("MMddyy")
        // The schedule is expected as the leaving date in MMddyy, then 23, then the returning date
        // in MMddyy, then 01.
        assertEquals(hours.print(leaving) + "23" + hours.print(returning) + "01", heater.attributes["vacationSchedule"]?.asString)
    }

    @Test
    fun settingsShowTheHistoryOfEnergyUse() {
        val heater = openHeater()
        cloud.use(heater, 1500f)
        // 86,400,000 ms is one day, so the second use falls yesterday. 1500 plus 2500 gives the
        // 4.0 kWh total, and 4.0 over eight days gives the 0.5 average.
        cloud.use(heater, 2500f, at = System.currentTimeMillis() - 86_400_000L)
        app.tap("wh_more_icon")
        app.tapText("Usage history")
        assertTrue(app.top is HistoryActivity)
        // The last eight days' kWh, and their daily average
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("4.0 kWh", "0.5 kWh")))
    }

    @Test
    fun anErrorShowsItsAlert() {
        // The leak status alone, with no error code, is enough to list an alert on the page.
        openHeater(mapOf("leakSensorStatus" to "WaterDetected"))
        assertTrue(app.texts().toString(), "Water leak detected" in app.texts())
        app.tap("error1")
        assertTrue(app.top is ShowAlertActivity)
        assertTrue(app.texts().toString(), "Water leak detected" in app.texts())
    }

    @Test
    fun inVacationTheTemperatureCantBeChanged() {
        val heater = openHeater(mapOf("gVacation" to true))
        assertTrue(app.texts().toString(), "Vacation" in app.texts())
        app.tapText("Adjust temperature set point")
        assertTrue(app.dialogTexts().toString(), "Cannot change" in app.dialogTexts())
        // Null here means the page sent no set point at all, not just a different one.
        assertEquals(null, heater.attributes["sTempSp"])
    }

    @Test
    fun aTemperatureUpTo120IsSetWithoutAsking() {
        val heater = openHeater()
        app.tapText("Adjust temperature set point")
        (app.inDialog("wh_picker") as NumberPicker).value = 120
        app.inDialog("wh_set").performClick()
        // No further tap follows the set button, so settle lets the app finish its pending work
        // before the attribute is read.
        app.settle()
        assertEquals("120", heater.attributes["sTempSp"]?.asString)
    }
}
