package com.sylenia.kscontrol.products.dryer

import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import android.widget.ListView
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.openAppliance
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
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000", "gEstimatedTimeRemaining" to 50)
        app.tap("startBtn")
        app.waitFor(15_000) { dryer.attributes["gApplianceState"]?.asString == "RUNNING" }
        app.waitFor(15_000) { "0:50" in app.texts() }
        assertEquals("RUNNING", dryer.attributes["gApplianceState"]!!.asString)
        assertTrue(app.texts().toString(), "0:50" in app.texts())
        app.tap("pause_resume_Btn")
        app.waitFor(15_000) { dryer.attributes["gApplianceState"]?.asString == "PAUSED" }
        assertEquals("PAUSED", dryer.attributes["gApplianceState"]!!.asString)
        app.tap("wdd_wrinkle_guard_switch")
        app.waitFor(15_000) { dryer.attributes["gWrinkleGuard"] != null }
        assertEquals(true, dryer.attributes["gWrinkleGuard"]!!.asBoolean)
    }

    @Test
    fun chooseACycleFromThePage() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000")
        app.tap("wdd_cycle_view")
        val list = app.find("cycle_list") as ListView
        val towels = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SettingRow).tag == "TOWELS" }
        list.performItemClick(list.adapter.getView(towels, null, list), towels, 0)
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.waitFor(15_000) { dryer.attributes["gCycleName"]?.asString == "TOWELS" }
        assertEquals("TOWELS", dryer.attributes["gCycleName"]!!.asString)
    }
}
