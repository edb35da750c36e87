package com.sylenia.kscontrol.products.DRS

import android.webkit.WebView
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.products.confirmDialog
import com.sylenia.kscontrol.products.openAppliance
import com.sylenia.kscontrol.products.washer.DRSSetInventoryActivity
import com.sylenia.kscontrol.products.washer.WasherPDPFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class DRSTeaserActivityTest {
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
        assertTrue(app.confirmDialog() is DRSSetInventoryActivity)
        val setup = cloud.requests.single { it.path == "devices/v2/drssetup" }.body
        assertTrue(setup, "\"code\":\"" in setup && "\"mtomId\":\"${washer.mtoMId}\"" in setup)
        assertTrue(app.tap("next") is DRSDoneActivity)
        assertEquals(20, washer.attributes["gPodCount"]!!.asInt)
        assertEquals(true, washer.fields["drs"]!!.asJsonObject.get("registered").asBoolean)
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
