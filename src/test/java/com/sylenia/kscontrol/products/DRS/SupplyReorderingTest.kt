package com.sylenia.kscontrol.products.DRS

import android.content.Intent
import android.webkit.WebView
import com.sylenia.kscontrol.R
import org.robolectric.RuntimeEnvironment
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.products.confirmDialog
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.tapRow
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
        app.tap("get_started")
        app.confirmDialog()
        app.waitFor(15_000) { app.follow() is DRSSetInventoryActivity }
        assertTrue(app.top is DRSSetInventoryActivity)
        val setup = cloud.requests.single { it.path == "devices/v2/drssetup" }.body
        assertTrue(setup, "\"code\":\"" in setup && "\"mtomId\":\"${washer.mtoMId}\"" in setup)
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        assertTrue(app.top is DRSDoneActivity)
        assertEquals(20, washer.attributes["gPodCount"]!!.asInt)
        assertEquals(true, washer.fields["drs"]!!.asJsonObject.get("registered").asBoolean)
    }

    @Test
    fun manageTheSubscriptionFromTheWashersSettings() {
        val washer = app.openAppliance(cloud, "Washer", "796.41980.000")
        app.tap("wdd_auto_replinish_view")
        app.tap("get_started")
        app.confirmDialog()
        app.waitFor(15_000) { app.follow() is DRSSetInventoryActivity }
        app.tap("next")
        app.waitFor(15_000) { app.follow() is DRSDoneActivity }
        app.tap("done")
        app.tap("ref_more_icon")
        assertTrue(app.tapRow("Manage auto replenishment") is DRSManageActivity)
        val token = washer.fields["drsTokens"]!!.asJsonObject.get("accessToken").asString
        assertEquals(System.getProperty("drsweb.root") + "/settings?access_token=$token",
            shadowOf(app.find("webView") as WebView).lastLoadedUrl)
    }

    @Test
    fun theInformationPageLeadsToTheEnd() {
        app.signIn(cloud, "info@home.example")
        app.open(Intent(RuntimeEnvironment.getApplication(), DRSInfoActivity::class.java))
        assertTrue(app.texts().toString(), app.top.getString(R.string.drs_how_often_head) in app.texts())
        assertTrue(app.tap("next") is DRSDoneActivity)
    }

    @Test
    fun aCancelledAmazonSignInSetsNothingUp() {
        System.setProperty("lwa.answer", "cancel")
        app.openAppliance(cloud, "Washer", "796.41980.000")
        app.tap("wdd_auto_replinish_view")
        app.tap("get_started")
        app.confirmDialog()
        assertTrue(app.top.javaClass.simpleName, app.top !is DRSTeaserActivity)
        assertTrue(cloud.requests.none { it.path == "devices/v2/drssetup" })
    }

    @Test
    fun aFailedAmazonSignInStaysOnTheTeaser() {
        System.setProperty("lwa.answer", "error")
        app.openAppliance(cloud, "Washer", "796.41980.000")
        app.tap("wdd_auto_replinish_view")
        app.tap("get_started")
        assertTrue(app.confirmDialog() is DRSTeaserActivity)
        assertTrue(cloud.requests.none { it.path == "devices/v2/drssetup" })
    }
}
