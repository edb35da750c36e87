/*
 * Walks the supply-reordering sign-up for a washer, dryer, dishwasher and refrigerator against the
 * shared SmartCloud. It also covers the management and information pages and two failed sign-ins.
 * Each sign-up test opens an appliance page with openAppliance, starts from its auto-replenish row
 * or settings, and after the press waits up to 15 s, calling app.follow, for the next activity.
 * The cloud records every request, and the device's attributes and fields show what the app saved.
 * The lwa.answer system property chooses how the sign-in answers and is cleared after every test
 * so it doesn't leak into the next one.
 */
package com.sylenia.kscontrol.products.DRS

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.NumberPicker
import com.sylenia.kscontrol.R
import org.robolectric.RuntimeEnvironment
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.washer.DRSSetInventoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class SupplyReorderingTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    @After
    fun answerAgain() {
        System.clearProperty("lwa.answer")
    }

    @Test
    fun signUpFromTheWasherPageAndSetThePods() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        assertTrue(app.tap("wdd_auto_replinish_view") is DRSTeaserActivity)
        app.touch("get_started")
        app.press()
        // waitFor keeps calling follow until the inventory page is on top or 15 s pass; the
        // assertion below fails if time ran out.
        app.waitFor(15_000) { app.follow() is DRSSetInventoryActivity }
        assertTrue(app.top is DRSSetInventoryActivity)
        val setup = cloud.requests.single { it.path == "devices/v2/drssetup" }.body
        // The setup body must hold a code and the washer's mtomId. The body is the failure
        // message, so a mismatch shows what was sent.
        assertTrue(setup, "\"code\":\"" in setup && "\"mtomId\":\"${washer.mtoMId}\"" in setup)
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        assertTrue(app.top is DRSDoneActivity)
        // The wheel was never turned, so 20 is the count the washer ends with by default.
        assertEquals(20, washer.attributes["gPodCount"]!!.asInt)
        assertEquals(true, washer.fields["drs"]!!.asJsonObject.get("registered").asBoolean)
    }

    @Test
    fun signUpFromTheDryerPageAndSetTheSheets() {
        val dryer = app.openAppliance(cloud, "Dryer", "796.81980.000")
        // This is the dryer's own DRSSetInventoryActivity, a different class from the washer's
        // with the same simple name.
        assertTrue(signUpFromThePage() is com.sylenia.kscontrol.products.dryer.DRSSetInventoryActivity)
        turn(45)
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        assertTrue(app.top is DRSDoneActivity)
        assertEquals(45, dryer.attributes["gDryerSheetCount"]!!.asInt)
    }

    @Test
    fun signUpFromTheDishwasherPageAndSetPodsAndRinseAid() {
        val dishwasher = app.openAppliance(cloud, "Dishwasher", "665.14012.000")
        signUpFromThePage()
        // The dishwasher has two wheel pages. The wait also checks for the pods text so that the
        // rinse-aid page isn't mistaken for the first.
        app.waitFor(15_000) { app.follow() is com.sylenia.kscontrol.products.dishwasher.DRSSetInventoryActivity && app.texts().contains(app.top.getString(R.string.pods_remaining)) }
        turn(30)
        app.tap("next")
        assertTrue(app.texts().toString(), app.top.getString(R.string.rinse_aid_remaining) in app.texts())
        turn(12)
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        assertTrue(app.top is DRSDoneActivity)
        // Both counts go in one request: exactly one request carries sPodCount, and it must also
        // carry sRinseAidQty.
        assertTrue("sRinseAidQty" in cloud.requests.single { "sPodCount" in it.body }.body)
        assertEquals(30, dishwasher.attributes["gPodCount"]!!.asInt)
        assertEquals(12, dishwasher.attributes["gRinseAidQty"]!!.asInt)
    }

    @Test
    fun signUpFromTheRefrigeratorsSettingsEndsWithoutAnInventory() {
        // The refrigerator's two temperatures are passed as extra attributes, and its sign-up
        // starts from the settings list instead of a page row.
        val fridge = app.openAppliance(cloud, "Refrigerator", "795.75042610", "gRefrigeratorTemp" to 37, "gFreezerTemp" to 0)
        assertTrue(app.menu("menu") is com.sylenia.kscontrol.products.refrigerator.SettingsActivity)
        assertTrue(app.tapRow("settingList", "Set up auto replenishment") is DRSTeaserActivity)
        app.touch("get_started")
        // For the refrigerator, the press leads straight to the done page with no inventory step.
        // The class name of what press returned is the failure message.
        assertTrue(app.press().javaClass.simpleName, app.top is DRSDoneActivity)
        assertEquals(true, fridge.fields["drs"]!!.asJsonObject.get("registered").asBoolean)
    }

    @Test
    fun manageTheSubscriptionFromTheWashersSettings() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        signUpFromThePage()
        app.waitFor(15_000) { app.follow() is DRSSetInventoryActivity }
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        app.tap("done")
        app.tap("ref_more_icon")
        assertTrue(app.tapRow("settingList", "Manage auto replenishment") is DRSManageActivity)
        // The manage page loads the settings path under the drsweb.root property, with the access
        // token that the sign-up stored on the device.
        val token = washer.fields["drsTokens"]!!.asJsonObject.get("accessToken").asString
        assertEquals(System.getProperty("drsweb.root") + "/settings?access_token=$token",
            shadowOf(app.find("webView") as WebView).lastLoadedUrl)
    }

    @Test
    fun theInformationPageLeadsToTheEnd() {
        app.signIn(cloud, "info@home.example")
        // The information page is opened directly after a sign-in, with no appliance.
        app.open(Intent(RuntimeEnvironment.getApplication(), DRSInfoActivity::class.java))
        assertTrue(app.texts().toString(), app.top.getString(R.string.drs_how_often_head) in app.texts())
        assertTrue(app.tap("next") is DRSDoneActivity)
    }

    @Test
    fun aCancelledAmazonSignInSetsNothingUp() {
        System.setProperty("lwa.answer", "cancel")
        app.openAppliance(cloud, "Washer", "796.41980.000")
        signUpFromThePage()
        // A cancelled sign-in leaves the teaser, unlike the error case below, yet no setup request
        // is made.
        assertTrue(app.top.javaClass.simpleName, app.top !is DRSTeaserActivity)
        assertTrue(cloud.requests.none { it.path == "devices/v2/drssetup" })
    }

    @Test
    fun aFailedAmazonSignInStaysOnTheTeaser() {
        System.setProperty("lwa.answer", "error")
        app.openAppliance(cloud, "Washer", "796.41980.000")
        // After an error the teaser stays on top, and again no setup request is sent.
        assertTrue(signUpFromThePage() is DRSTeaserActivity)
        assertTrue(cloud.requests.none { it.path == "devices/v2/drssetup" })
    }

    /** Opens the sign-up from the product page's auto-replenish row and consents at Amazon; then follows. */
    private fun signUpFromThePage(): Activity {
        app.tap("wdd_auto_replinish_view")
        app.touch("get_started")
        return app.press()
    }

    /** Turns the inventory wheel to [value], as a swipe does (its listener hears the change). */
    private fun turn(value: Int) {
        val wheel = app.find("number_picker") as NumberPicker
        val old = wheel.value
        // Setting value doesn't call the change listener, so the test calls it itself with the old
        // and new values, as a swipe would.
        wheel.value = value
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, old, value)
    }
}
