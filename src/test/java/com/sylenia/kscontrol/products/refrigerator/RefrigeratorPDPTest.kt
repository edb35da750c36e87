/*
 * Drives the refrigerator product page in Robolectric against the shared SmartCloud and checks two
 * things: what the page shows, and which attributes or requests reach the cloud. Each test first
 * calls openFridge. That registers one refrigerator with default attributes plus the test's own
 * and opens its page, and later code reads the device through attribute() and text(). The cloud is
 * reset as each test instance is built, so its requests list holds only the current test's writes.
 * The private helpers pick, pickDrawerMode and pngBytes drive the number dialogs, lay out and tap
 * the drawer mode list, and build a small image for the inside-camera view.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Intent
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.DRS.DRSManageActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ShowPDPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SmartCloud
import standin.reportImage
import standin.reportUsage

@RunWith(AppTestRunner::class)
class RefrigeratorPDPTest {
    /**
     * JUnit builds a new instance for each test method, so this reset runs before every test and
     * checks like requests.none start from an empty list.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()
    /**
     * Only openFridge assigns this. Calling attribute() before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fridge: SmartCloud.Device

    /**
     * Starts signed in with one refrigerator and opens its page from the dashboard's card; the
     * products of an earlier test go as at a sign-out.
     */
    private fun openFridge(vararg attributes: Pair<String, Any?>) {
        ProductCollection.stop()
        // The test's attributes are added with +, so any key a test passes replaces the default.
        // For example, "gIceMakerOn" to false replaces true.
        fridge = app.openProductPage(cloud, "fridge-t", "Refrigerator-1", mapOf(
            "scProductName" to "Fridge", "scProductModelNumber" to "795.75042610", "gRefrigeratorTemp" to 37,
            "gFreezerTemp" to 0, "gIceMakerOn" to true, "gPantryRoomTempSetting" to "Deli") + attributes)
    }

    /**
     * Returns the device's current JSON value, or null when the attribute was never set, so
     * asserting against a JsonPrimitive fails on a missing write.
     */
    private fun attribute(name: String) = fridge.attributes[name]

    /**
     * Throws ClassCastException when the id finds a view that is not a TextView.
     */
    private fun text(id: String) = (app.find(id) as TextView).text.toString()

    @Test
    fun setsFridgeAndFreezerTemperatureInFahrenheitAndCelsius() {
        openFridge()
        // A person scrolls down the page to the temperature controls
        app.touch(app.scrollTo("seek_plus_ref"))
        app.touch(app.scrollTo("seek_minus_freezer"))
        // One plus press moves the fridge from 37 to 38, and one minus press moves the freezer
        // from 0 to -1, each as a whole °F value.
        assertEquals(JsonPrimitive(38), attribute("gRefrigeratorTemp"))
        assertEquals("38°F", text("set_temp_ref"))
        // The freezer goes below zero
        assertEquals(JsonPrimitive(-1), attribute("gFreezerTemp"))
        assertEquals("-1°F", text("set_temp_freezer"))
        // The unit change arrives as a cloud report rather than a tap, so the page must redraw its
        // controls from reported attributes.
        cloud.report(fridge, mapOf("gTempUnits" to "Celsius"))
        app.settle()
        // In °C each choice is a configured step, sent as its °F value
        app.find("ref_temp_rg").findViewById<View>(2).performClick()
        app.find("fre_temp_rg").findViewById<View>(-19).performClick()
        app.settle()
        assertEquals(JsonPrimitive(36), attribute("gRefrigeratorTemp"))
        assertEquals(JsonPrimitive(-2), attribute("gFreezerTemp"))
        assertEquals("2°C", text("set_temp_ref"))
    }

    @Test
    fun stepsTheFridgeUpOneCelsiusStep() {
        openFridge("gTempUnits" to "Celsius")
        // 37 °F shows as 3 °C; one step up is 4 °C, sent as its °F value
        app.touch(app.scrollTo("seek_plus_ref"))
        // 4 °C is 39.2 °F, which the cloud receives as 39.
        assertEquals(JsonPrimitive(39), attribute("gRefrigeratorTemp"))
    }

    @Test
    fun controlLockRefusesTemperatureChange() {
        openFridge("gControlLock" to true)
        // With gControlLock true, both the plus press and the radio button with id 40 must be
        // refused before anything is written.
        app.tap("seek_plus_ref")
        app.find("ref_temp_rg").findViewById<View>(40).performClick()
        app.settle()
        assertTrue(app.dialogTexts().toString(), "Temperature cannot be changed when control lock is on" in app.dialogTexts())
        // No request body names a temperature attribute, so the refusal happens in the app and the
        // cloud value stays 37.
        assertTrue(cloud.requests.none { "Temp" in it.body })
        assertEquals(JsonPrimitive(37), attribute("gRefrigeratorTemp"))
        // A feature switch goes back to what the refrigerator reports
        app.tap("on_off_btn_ref_accela_chill")
        assertTrue(app.dialogTexts().toString(), "Accela Chill Setting cannot be changed when control lock is on" in app.dialogTexts())
        assertFalse((app.find("on_off_btn_ref_accela_chill") as android.widget.Switch).isChecked)
        assertTrue(cloud.requests.none { "AccelaChill" in it.body })
    }

    @Test
    fun turnsFeaturesOnAndOffAndPicksADrawerMode() {
        openFridge()
        // The mode is picked first, then each switch is tapped once. The expected list shows each
        // one flipped: the ice maker, on by default, ends false, and the air filter switch writes
        // MAX_FLOW rather than a boolean.
        pickDrawerMode("Chill")
        for (id in listOf("on_off_btn_ref_accela_chill", "on_off_btn_freezer_accela_ice", "on_off_btn_accela_ice",
                "on_off_btn_max_air_filter", "on_off_btn_drawer_control_lock", "on_off_btn_ice_maker")) app.tap(id)
        assertEquals("[true, true, true, MAX_FLOW, true, false, Chill]", listOf("gAccelaChillRefrigerator",
            "gAccelaChillFreezer", "gUltraIceOn", "gAirFilterState", "gPantryControlLock", "gIceMakerOn",
            "gPantryRoomTempSetting").map { attribute(it)?.asString }.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the number sheet shows whole, its Set too
    fun thawsChosenMeatAndShowsItOnThePage() {
        openFridge()
        // Tapping the thawing switch opens SetThawingActivity instead of writing at once.
        assertTrue(app.tap("on_off_btn_thawing") is SetThawingActivity)
        app.tapRow("settingList", "Thawing")
        app.tapRow("settingList", "Food type")
        pick(1) // Chicken
        app.tapRow("settingList", "Weight")
        pick(2)
        // Chicken at weight 2 gives a five-hour thaw. It shows as 5:00 and is sent as
        // sThawingState 300, the same five hours in minutes.
        assertTrue(app.texts().toString(), "5:00 Hour(s)" in app.texts())
        // Set is an options menu item, so it is clicked through the activity's shadow rather than
        // found as a view.
        shadowOf(app.top).clickMenuItem(R.id.set)
        app.settle()
        assertEquals("[CHICKEN, 2, 300]", listOf("sThawingMeatType", "sThawingMeatWeight", "sThawingState")
            .map { attribute(it)?.asString }.toString())
        // The drawer starts thawing and reports its remaining time; the thaw screen closes
        app.waitFor(15_000) { app.follow() is ShowPDPActivity }
        assertTrue(app.top is ShowPDPActivity)
        assertEquals("5:00", text("center_large"))
    }

    @Test
    fun aThawTheCloudRefusesShowsItsErrorWithoutTheProgress() {
        openFridge()
        app.tap("on_off_btn_thawing")
        app.tapRow("settingList", "Thawing")
        // The removal runs under the cloud's lock, so it cannot interleave with other code that
        // synchronizes on the cloud.
        synchronized(cloud) { cloud.accounts.values.single().devices.remove(fridge) } // the cloud refuses its writes
        shadowOf(app.top).clickMenuItem(R.id.set)
        assertTrue(app.waitFor { "Error setting Thaw" in app.dialogTexts() })
        // The dialog field must be non-null here; the progress it held is hidden once the error
        // text appears.
        assertFalse((app.top as BaseActivity).dialog!!.isShowing)
    }

    private fun pick(value: Int) {
        (app.inDialog("number_picker") as NumberPicker).value = value
        app.touch(app.inDialog("number_set"))
    }

    @Test
    fun setsControlLockFromTheSettings() {
        openFridge()
        // The settings button opens SettingsActivity rather than a dialog.
        assertTrue(app.touch(app.scrollTo("ref_new_button")) is SettingsActivity)
        val list = app.find("settingList") as RecyclerView
        // Only the RecyclerView's laid-out children are searched, so first() throws
        // NoSuchElementException if the Control lock row is not on screen.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Control lock" in app.texts(it) }
        app.touch(app.scrollTo(row.findViewById<View>(R.id.value))) // the switch, which leaves the touch to its row
        assertEquals(JsonPrimitive(true), attribute("gControlLock"))
    }

    @Test
    fun showsDoorEnergyAndWaterHistory() {
        openFridge()
        // All readings share one timestamp except one energy reading, which is 86,400,000 ms (24
        // hours) earlier.
        val now = System.currentTimeMillis()
        cloud.reportUsage(fridge, "doorStatus", now, 600f)
        cloud.reportUsage(fridge, "energyUsage", now, 1500f)
        cloud.reportUsage(fridge, "energyUsage", now - 86_400_000, 900f)
        cloud.reportUsage(fridge, "waterUsage", now, 3785f)
        cloud.reportUsage(fridge, "waterH2Usage", now, 1000f)
        val history = app.touch(app.scrollTo("energy_usage_view")) as HistoryActivity
        val tabs = history.findViewById<androidx.fragment.app.FragmentTabHost>(R.id.tabhost)
        // The 600 door reading shows as 10.0 min, that is 600 seconds divided by 60.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Door open time", "Energy", "Water", "10.0 min")))
        tabs.currentTab = 1
        app.settle()
        // The energy tab adds today's 1500 and yesterday's 900 into 2400, shown as 2.4 kWh.
        assertTrue(app.texts().toString(), "2.4 kWh" in app.texts())
        tabs.currentTab = 2
        app.settle()
        // The 3785 and 1000 water readings show as 128.0 and 33.8 Oz, the fluid ounces in 3785 mL
        // and 1000 mL, so both water attributes appear.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("128.0 Oz", "33.8 Oz")))
    }

    @Test
    fun yearOfWaterShowsItsDailyAverage() {
        openFridge()
        cloud.reportUsage(fridge, "waterUsage", System.currentTimeMillis(), 3785f * 365) // a year of a gallon a day
        val history = app.touch(app.scrollTo("energy_usage_view")) as HistoryActivity
        history.findViewById<androidx.fragment.app.FragmentTabHost>(R.id.tabhost).currentTab = 2
        app.settle()
        app.tap("yearButton")
        // 3785 × 365 shows as 365.0 gal, at one gallon per 3785.
        assertTrue(app.waitFor { "365.0 gal" in app.texts() })
        // Over the days from the first month shown through today, some 366 to 397
        val average = text("averageValue").removeSuffix(" gal").toFloat()
        // 365 gal over 366 to 397 days gives between about 0.997 and 0.919, so the 0.9 to 1.0
        // range holds whatever day the test runs.
        assertTrue("$average", average in 0.9f..1.0f)
    }

    @Test
    fun showsTheInsideImage() {
        openFridge()
        cloud.reportImage(fridge, pngBytes())
        assertTrue(app.touch(app.scrollTo("ref_view_inside")) is ShowImageActivity)
        val image = app.find("inside_image") as android.widget.ImageView
        assertTrue(image.drawable != null)
        assertTrue(text("image_time").startsWith("Taken"))
    }

    private fun pngBytes(): ByteArray {
        // Compresses a 4 × 4 ARGB bitmap to PNG so the image view gets bytes it can decode. PNG
        // ignores the quality argument of 100.
        val bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
        return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun errorShowsItsAlertAndOpensIt() {
        openFridge()
        // The error container starts hidden because openFridge sets no gErrorCode.
        assertEquals(View.GONE, app.find("error_container").visibility)
        cloud.report(fridge, mapOf("gErrorCode" to "3"))
        app.settle()
        // The reported code "3" is shown with an E prefix.
        assertEquals("Your refrigerator reports error E3", text("errorText1"))
        assertTrue(app.tap("error1") is com.sylenia.kscontrol.alerts.ShowAlertActivity)
        assertTrue(app.texts().toString(), "E3: Freezer temperature sensor fault" in app.texts())
    }

    @Test
    fun drawerLockAndThawHoldTheDrawerMode() {
        // With gPantryControlLock true, both the drawer mode pick and the thaw switch are refused.
        openFridge("gPantryControlLock" to true)
        pickDrawerMode("Chill")
        assertTrue(app.dialogTexts().toString(), "Drawer Setting cannot be changed when control lock is on" in app.dialogTexts())
        // Under the drawer lock, tapping thaw stays on the product page instead of opening the
        // thaw screen.
        assertTrue(app.tap("on_off_btn_thawing") is ShowPDPActivity)
        assertTrue(app.dialogTexts().toString(), "Thaw cannot be changed when control lock is on" in app.dialogTexts())
        // Clearing the lock while the drawer is in Thaw with 90 remaining means the next refusal
        // comes from the running thaw, not the lock.
        cloud.report(fridge, mapOf("gPantryControlLock" to false, "gPantryRoomTempSetting" to "Thaw", "gThawRemainingTime" to 90))
        app.settle()
        // An empty prefix matches every row, so first() picks the first mode.
        pickDrawerMode("") // any mode
        assertTrue(app.dialogTexts().toString(), "Mode cannot be changed until thaw ends or is tuned off" in app.dialogTexts())
        // No request ever carries sPantryRoomTempSetting, so all three refusals happened in the
        // app.
        assertTrue(cloud.requests.none { "sPantryRoomTempSetting" in it.body })
    }

    private fun pickDrawerMode(name: String) {
        val modes = app.find("drawer_mode_list") as RecyclerView
        // A RecyclerView creates its item views only during layout, so an exact 1000 × 1000
        // measure and layout makes the mode rows exist before they are searched.
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        modes.measure(size, size)
        modes.layout(0, 0, 1000, 1000)
        (0 until modes.childCount).map { modes.getChildAt(it).findViewById<TextView>(R.id.drawerModeTxt) }
            .first { it.text.startsWith(name) }.performClick()
        app.settle()
    }

    @Test
    fun accelaIceWaitsForTheIceMaker() {
        openFridge("gIceMakerOn" to false)
        // With the ice maker off, the Accela Ice switch is gone and a separate off view stands in
        // its place; touching that view gives the reason.
        assertEquals(View.GONE, app.find("on_off_btn_accela_ice").visibility)
        app.touch(app.scrollTo("accela_ice_off_view"))
        assertTrue(app.dialogTexts().toString(), "The Ice Maker must be turned on before Accela Ice can be turned on" in app.dialogTexts())
    }

    @Test
    fun ordersFiltersAndOpensAutoReplenishment() {
        openFridge()
        // Each order row opens the browser at the model's filter page
        app.touch(app.scrollTo("order_air_filter_view"))
        app.touch(app.scrollTo("order_water_filter_view"))
        // app.outside holds the intents that left the app, one ACTION_VIEW for each order row.
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), app.outside.map { it.action })
        // The expected links are built from the smartapi.root system property, so they follow
        // whatever root the runner sets.
        val root = System.getProperty("smartapi.root")
        assertEquals(listOf(root + "filters/air", root + "filters/water"), app.outside.map { it.dataString })
        assertTrue(app.touch(app.scrollTo("wdd_auto_replinish_view")) is DRSTeaserActivity)
        // Once signed up, the row says On and opens the subscription's page
        app.touch("get_started")
        assertTrue(app.press() is DRSDoneActivity)
        app.tap("done")
        val texts = app.texts()
        // If the auto-replenish label were missing, indexOf would give -1 and this would compare
        // the first text instead of the value beside the label.
        assertEquals(texts.toString(), "On", texts[texts.indexOf(app.top.getString(R.string.auto_replinish)) + 1])
        assertTrue(app.touch(app.scrollTo("wdd_auto_replinish_view")) is DRSManageActivity)
    }

    @Test
    fun insideImageNotTakenYetShowsANetworkError() {
        openFridge()
        assertTrue(app.touch(app.scrollTo("ref_view_inside")) is ShowImageActivity)
        // No image was reported, so the image page shows the check-network message instead of a
        // picture.
        assertTrue(app.dialogTexts().toString(), app.top.getString(R.string.check_network) in app.dialogTexts())
    }
}
