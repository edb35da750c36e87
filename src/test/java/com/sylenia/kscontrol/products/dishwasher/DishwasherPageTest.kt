package com.sylenia.kscontrol.products.dishwasher

import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.products.openAppliance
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
        assertEquals("RUNNING", dishwasher.attributes["gApplianceState"]!!.asString)
        assertTrue(app.texts().toString(), "2:00" in app.texts())
    }
}
