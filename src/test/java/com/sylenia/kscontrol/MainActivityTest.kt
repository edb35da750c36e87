/*
 * Tests the dashboard from start to finish: sign-in routing, the product list, pull-to-refresh,
 * drag order, a product card, the what's-new consent and product configuration. Each test drives
 * the app through an AppDriver against SmartCloud.shared, so devices the test adds or reports
 * reach the app through that shared object. The dashboard() helper builds the common signed-in
 * starting state, and names() reads card titles in adapter order so that tests can compare orders.
 */
package com.sylenia.kscontrol

import com.google.gson.Gson
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sylenia.kscontrol.account.LoginTypeActivity
import com.sylenia.kscontrol.dashboard.SwipeAndDragHelper
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.whtsnew.WhatsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.SmartCloud
import java.io.File

@RunWith(AppTestRunner::class)
class MainActivityTest {
    /**
     * JUnit creates a new instance for each test method, so this initializer resets the shared
     * cloud before every test.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()

    /** A signed-in start with a washer and a refrigerator, through the what's-new pages to the dashboard. */
    private fun dashboard(): RecyclerView {
        val account = app.signIn(cloud, "dash@home.example")
        cloud.addDevice(account, "washer-t", "washer-1", mapOf("online" to true, "scProductName" to "Washer"))
        cloud.addDevice(account, "fridge-t", "refrigerator-1", mapOf("online" to true, "scProductName" to "Fridge", "gFreezerTemp" to 0))
        app.launch()
        app.pastFirstStart()
        app.settle(3000)
        return app.find("listView") as RecyclerView
    }

    /**
     * Returns the appName text of each card, indexed by adapter position.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        // A tall layout gives every card a view holder. Without it,
        // findViewHolderForAdapterPosition returns null for cards off the visible area, and the !!
        // throws.
        list.layout(0, 0, 1080, 10000)
        (list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.appName)).text.toString()
    }

    @Test
    fun signedOutStartOpensTheSignInChoice() {
        assertTrue(app.launch() is LoginTypeActivity)
    }

    @Test
    fun signedInStartListsTheAccountsProducts() {
        val list = dashboard()
        // There are two cards because dashboard() adds exactly a washer and a refrigerator.
        assertEquals(2, list.adapter?.itemCount)
        assertTrue(app.texts().toString(), "Fridge" in app.texts())
    }

    @Test
    fun pullToRefreshReloadsAndADraggedOrderIsKept() {
        val list = dashboard()
        // This device is added after the dashboard has loaded, so only a reload can show it.
        cloud.addDevice(cloud.accounts["dash@home.example"]!!, "dryer-t", "dryer-1", mapOf("online" to true, "scProductName" to "Dryer"))
        val refresh = app.find("dashboard_swipe_refresh_layout") as SwipeRefreshLayout
        // SwipeRefreshLayout does not call its listener when refreshing is set from code, so the
        // private listener is read by reflection and its onRefresh is invoked directly.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh).let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        app.settle(3000)
        // The count rises from 2 to 3 only if the refresh fetched the dryer added above.
        assertEquals(3, list.adapter!!.itemCount)
        val before = names(list)
        (list.adapter as SwipeAndDragHelper.ActionCompletionContract).onViewMoved(0, 2)
        // For [a, b, c], the expected order after the move is [b, c, a].
        val moved = before.drop(1) + before[0]
        assertEquals(moved, names(list))
        // A fresh launch must show the moved order again, so the order has to outlive the first
        // activity.
        app.launch()
        app.pastFirstStart()
        app.settle(2000)
        assertEquals(moved, names(app.find("listView") as RecyclerView))
    }

    @Test
    fun aCardOpensItsProductPageAndFollowsPushedState() {
        val list = dashboard()
        // The fridge is looked up by name because the tests do not rely on the card order.
        val fridge = names(list).indexOf("Fridge")
        // devices[1] is the fridge because dashboard() added it second; the cloud pushes the new
        // freezer temperature to the app.
        cloud.report(cloud.accounts["dash@home.example"]!!.devices[1], mapOf("gFreezerTemp" to 5))
        app.settle(2000)
        val card = list.findViewHolderForAdapterPosition(fridge)!!.itemView
        // The text "Freezer: 5" appears only if the pushed value reached the card without a
        // reload.
        assertTrue(card.findViewById<TextView>(R.id.topLine).text.toString(), "Freezer: 5" in card.findViewById<TextView>(R.id.topLine).text)
        // A tap on the card's name opens its page
        val page = app.tapText("Fridge")
        assertTrue(page is ShowPDPActivity)
        // The product page receives the tapped device's id "fridge-t" as the productId extra.
        assertEquals("fridge-t", page.intent.getStringExtra("productId"))
    }

    @Test
    fun whatsNewShowsOnceAndTheConsentChoiceIsStored() {
        app.signIn(cloud, "new@home.example")
        app.launch()
        assertTrue(app.stack.any { it is WhatsActivity })
        app.pastFirstStart("Reject All")
        // The default of -1 tells a missing key apart from the 0 that "Reject All" must store.
        assertEquals(0, SecSharedPrefs.getInt("firebaseAnalyticsConsent", -1))
        // The stack size is recorded so that the next check looks only at activities opened by the
        // second launch.
        val size = app.stack.size
        app.launch()
        assertFalse(app.stack.drop(size).any { it is WhatsActivity })
    }

    @Test
    fun productConfigurationComesFromTheStandIn() {
        app.signIn(cloud, "conf@home.example")
        app.launch()
        // The file path is relative to the working directory of the test run.
        val stored = Gson().fromJson(File("stubs/standin/config/WASHER.json").readText(), ProductConfig::class.java)
        // getConfigFor may return null until the configuration has loaded, so waitFor keeps
        // checking until the versions match.
        assertTrue(app.waitFor { ProductConfiguration.getConfigFor("Washer")?.version == stored.version })
    }
}
