package com.sylenia.kscontrol

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Date

/** The rules that the temperature screens, the account forms and the Ayla clients rest on. */
@RunWith(AppTestRunner::class)
class HelpersTest {
    @Test
    fun temperaturesEmailAddressesAndUtcDates() {
        // Oven and water-heater temperatures come as Int, thermometer readings as Float.
        assertEquals(176.67, Utils.ftoc(350), 0.01)
        assertEquals(356.0, Utils.ctof(180), 0.0)
        assertEquals(165.2, Utils.ctof(74.0f), 0.01)
        // 72.3 is 0x00484CCD, written "CD4C4800": its first byte is above 7F.
        assertEquals(72.3f, Utils.QLEStringToFloat(Utils.floatToQLEString(72.3f)), 0.001f)

        assertTrue(EmailValidator().validate("name.last@example.com"))
        assertFalse(EmailValidator().validate("name@"))
        assertFalse(EmailValidator().validate("name example.com"))

        val gson = GsonBuilder().registerTypeAdapter(Date::class.java, GsonUTCDateAdapter()).create()
        val date = gson.fromJson("\"2021-03-04T05:06:07Z\"", Date::class.java)
        assertEquals(1614834367000L, date.time)
        assertEquals(date, gson.fromJson("\"2021-03-04T05:06:07\"", Date::class.java))
        assertEquals("\"2021-03-04T05:06:07Z\"", gson.toJson(date))
    }
}
