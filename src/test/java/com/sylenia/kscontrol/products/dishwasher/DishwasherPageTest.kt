package com.sylenia.kscontrol.products.dishwasher

import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import androidx.appcompat.widget.SwitchCompat
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.SelectDelayTimeActivity
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.products.confirmDialog
import com.sylenia.kscontrol.products.openAppliance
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
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000", "gEstimatedTimeRemaining" to 120)
        assertTrue(app.texts().toString(), "Remote start" in app.texts())
        app.tap("startBtn")
        app.waitFor(15_000) { dishwasher.attributes["gApplianceState"]?.asString == "RUNNING" }
        app.waitFor(15_000) { "2:00" in app.texts() }
        assertEquals("RUNNING", dishwasher.attributes["gApplianceState"]!!.asString)
        assertTrue(app.texts().toString(), "2:00" in app.texts())
    }

    @Test
    fun delayStartThenStartNow() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000")
        assertTrue(app.tap("wdd_delay_start") is SelectDelayTimeActivity)
        (app.find("delay_on") as SwitchCompat).isChecked = true
        shadowOf(app.top).clickMenuItem(R.id.set)
        assertTrue(app.follow() is ShowPDPActivity)
        app.waitFor(15_000) { dishwasher.attributes["gApplianceState"]?.asString == "DELAY_START" }
        assertEquals("DELAY_START", dishwasher.attributes["gApplianceState"]!!.asString)
        app.tap("startBtn")
        app.confirmDialog()
        app.waitFor(15_000) { dishwasher.attributes["gApplianceState"]?.asString == "RUNNING" }
        assertEquals("RUNNING", dishwasher.attributes["gApplianceState"]!!.asString)
        assertEquals(listOf("START", "CANCEL_DELAY_START"), cloud.requests.filter { "sApplianceState" in it.body }
            .map { Regex("\"value\":\"(\\w+)\"").find(it.body)!!.groupValues[1] })
    }
}
