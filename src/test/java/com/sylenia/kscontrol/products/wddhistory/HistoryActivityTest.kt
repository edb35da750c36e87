package com.sylenia.kscontrol.products.wddhistory

import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.openAppliance
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import standin.SmartCloud
import standin.runCycle

@RunWith(AppTestRunner::class)
class HistoryActivityTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @Test
    fun theWashersUsageFromItsPage() {
        val day = 24 * 3600_000L
        val now = System.currentTimeMillis()
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        cloud.runCycle(washer, now - day, 1200f)
        cloud.runCycle(washer, now - 2 * day, 800f)
        // Three cycles over the last two days: one yesterday, and two a day earlier, an hour
        // apart.
        cloud.runCycle(washer, now - 2 * day - 3600_000, 400f)
        assertTrue(app.touch(app.scrollTo("energy_usage_view")) is HistoryActivity)
        // Waits up to 15,000 ms because the history loads after the activity opens.
        app.waitFor(15_000) { "3 cycle(s)" in app.texts() }
        assertTrue(app.texts().toString(), "3 cycle(s)" in app.texts())
        app.touch(app.scrollTo("yearButton"))
        app.waitFor(15_000) { app.top.getString(R.string.yearly_summary) in app.texts() }
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf(app.top.getString(R.string.yearly_summary), "3 cycle(s)")))
    }
}
