/*
 * Tests how the app handles alerts. Push messages passed straight to FCMMessagingService become
 * system notifications, and new tokens reach the cloud. The notifications tab lists and opens a
 * product's alerts, and losing the network brings up the offline screen. Most tests go through
 * start, which signs in with one washer holding two alerts and brings the app to its dashboard;
 * others build the service or a host activity alone. Notifications and started activities are read
 * back from Robolectric shadows rather than from the screen.
 */
package com.sylenia.kscontrol.alerts

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.google.firebase.messaging.RemoteMessage
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.FCMMessagingService
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.OfflineModalActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.AlertHistory
import com.sylenia.kscontrol.onBoarding.AnnualMaintenanceBreakdown
import com.sylenia.kscontrol.onBoarding.AnnualMaintenanceCostViewModel
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.scheduler.ScheduleServiceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud
import java.util.Date

@RunWith(AppTestRunner::class)
class AlertsTest {
    /**
     * A new test instance is built for each test, so every test starts from a reset cloud.
     */
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()
    private val context = RuntimeEnvironment.getApplication()

    /** The app's singletons outlive a test here (not so on a phone): each test starts and ends without another's products. */
    @Before
    @After
    fun stop() = ProductCollection.stop()

    /** Signs in with a washer that has reported a drain error and then a finished cycle, and opens the dashboard. */
    private fun start(): SmartCloud.Account {
        // start returns the account so tests can check what reached it, such as push tokens.
        val account = app.signIn(cloud, "alerts@home.example")
        val washer = cloud.addDevice(account, "washer-a", "Washer-1",
            mapOf("online" to true, "scProductName" to "Washer"))
        // Added first, the E5 alert is the older of the two, so it comes second in the
        // newest-first list.
        washer.alerts.add("eCode" to "5")
        washer.alerts.add("cycleComplete" to "4")
        app.launch()
        app.pastFirstStart()
        // settle gives the dashboard time to load the washer and its alerts before any tab is
        // tapped.
        app.settle(3000)
        return account
    }

    @Test
    fun pushAlertBecomesANotificationThatOpensTheApp() {
        start()
        // The service is built and created without any real messaging, so tests deliver messages
        // by calling onMessageReceived themselves.
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        // The mtomId matches the washer added in start; attribute eCode with value 5 is expected
        // to read as error E5 in the notification text.
        service.onMessageReceived(RemoteMessage.Builder("push@fcm.googleapis.com").setData(mapOf(
            "messageType" to "alertMessage", "deviceType" to "Washer-1", "name" to "Washer", "mtomId" to "washer-a",
            "attribute" to "eCode", "value" to "5")).build())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The last notification posted is the one this message produced.
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals("Your Washer reports error E5", notification.extras.getString(Notification.EXTRA_TEXT))
        // Sending the notification's content intent is expected to start MainActivity, which is
        // read from the next started activity.
        notification.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }

    /** A screen of the app's kind that holds the annual maintenance cost. */
    class CostHost : com.sylenia.kscontrol.BaseActivity()

    @Test
    fun maintenanceCostKeepsItsBreakdownRowsThroughAPause() {
        /**
         * setup runs the host through create, start and resume, so the fragment can be committed
         * to a live activity.
         */
        val host = Robolectric.buildActivity(CostHost::class.java).setup()
        /**
         * The breakdown is set on the view model scoped to the host activity before the fragment
         * is added; the fragment is expected to read it from there.
         */
        ViewModelProvider(host.get()).get(AnnualMaintenanceCostViewModel::class.java)
            .setAnnualMaintenance(listOf(AnnualMaintenanceBreakdown("utilities", 120.0, null)))
        /**
         * commitNow adds the fragment synchronously, so its views exist before the pause.
         */
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, AnnualMaintenanceCostFragment()).commitNow()
        host.pause().resume() // a dialog or another app over it for a while
        /**
         * Exactly one child means the single utilities row was neither lost nor added again when
         * the host resumed.
         */
        assertEquals(1, host.get().findViewById<LinearLayout>(R.id.amc_breakup_view).childCount)
    }

    @Test
    fun newTokenIsRegisteredWithTheCloud() {
        val account = start()
        // No account is passed to the service; the token reaches the account signed in by start.
        Robolectric.buildService(FCMMessagingService::class.java).create().get().onNewToken("token-1")
        // settle lets the token registration reach the cloud before pushTokens is read.
        app.settle(1000)
        assertEquals(listOf("token-1"), account.pushTokens)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun notificationsTabListsTheLastMonthsAlertsNewestFirst() {
        start()
        app.tap("navigation_notifications")
        // Two items, one for each alert the washer reported in start.
        assertEquals(2, (app.find("list") as RecyclerView).adapter?.itemCount)
        assertTrue((0..1).all { app.onScreen(app.inItem("list", it, "content")) })
        // AlertContent.ITEMS is read directly, newest first: the cycle-complete alert, then the E5
        // error.
        assertEquals(listOf("Washer finished its cycle", "Your Washer experienced an E5 error"), AlertContent.ITEMS.map { it.content })
    }

    @Test
    fun anAlertWithoutATimeSortsAfterTheTimedOnes() {
        // The two entries differ only in whether they have a date, so the order can come only from
        // the date.
        val timed = AlertHistory.AlertEntry("w1", "eCode", Date(), "washer-1", "5")
        val untimed = AlertHistory.AlertEntry("w1", "eCode", null, "washer-1", "5")
        val alerts = arrayListOf(untimed, timed)
        // addItems reorders the list passed in; it starts untimed-first and must end with the
        // timed entry first.
        AlertContent.addItems(alerts)
        assertEquals(listOf(timed, untimed), alerts)
    }

    @Test
    fun alertShowsCauseAndRemedyAndBooksServiceForItsZipCode() {
        start()
        app.tap("navigation_notifications")
        val list = app.find("list") as RecyclerView
        // Position 1 is the older E5 alert; scrolling and settling let its view holder be bound
        // before it is looked up and clicked.
        list.scrollToPosition(1)
        app.settle(100)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(app.follow() is ShowAlertActivity)
        // The E5 alert's screen must show the error title, its cause and its remedy.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("E5: Drain problem",
            "The drain hose is kinked or blocked", "Straighten the drain hose and clear it")))
        // The scheduler button starts ScheduleServiceActivity, with the product's name in the
        // product_name extra.
        app.find("schedulerButton").performClick()
        val booking = shadowOf(context).nextStartedActivity
        assertEquals(ScheduleServiceActivity::class.java.name, booking.component?.className)
        assertEquals("Washer", booking.getStringExtra("product_name"))
        // The zip code comes from the phone's geocoder, which has no address here; the key is the one its readers use.
        assertTrue(booking.hasExtra("zipCode"))
    }

    @Test
    fun losingTheNetworkShowsTheOfflineScreenWhichOpensSettings() {
        start()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the connectivity broadcast tells the app's receiver the
        // phone is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        assertTrue(app.follow() is OfflineModalActivity)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // The offline dialog's positive button opens the system settings.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(context).nextStartedActivity.action)
    }

    /** A data message "Appliance:eCode:N" names the error from the appliance's table; past its end "Unknown Error"; 0 clears it. */
    @Test
    fun errorCodeMessagesNameTheErrorOrItsClearing() {
        // No sign-in is needed; these messages are turned into notifications by the service alone.
        val service = Robolectric.buildService(FCMMessagingService::class.java).create().get()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // push delivers a plain "message" payload and returns the text of the notification that
        // resulted.
        fun push(message: String): String? {
            service.onMessageReceived(RemoteMessage.Builder("push@fcm.googleapis.com").setData(mapOf("message" to message)).build())
            return shadowOf(manager).allNotifications.last().extras.getString(Notification.EXTRA_TEXT)
        }
        val errors = context.resources.getStringArray(R.array.washer_errors)
        assertEquals("Your Washer reports error 1: ${errors[1]}", push("Washer:eCode:1"))
        // errors.size is the first code past the table; for example, with 12 names, code 12 gets
        // "Unknown Error".
        assertEquals("Your Washer reports error ${errors.size}: Unknown Error", push("Washer:eCode:${errors.size}"))
        assertEquals("Your Washer error has cleared", push("Washer:eCode:0"))
        val wsErrors = context.resources.getStringArray(R.array.ws_errors)
        // "Water Softener" uses its own ws_errors table and is worded "water softener" in the
        // text.
        assertEquals("Your water softener reports error ${wsErrors.size}: Unknown Error", push("Water Softener:eCode:${wsErrors.size}"))
    }

    @Test
    fun notificationsTabNamesTheProductByItsName() {
        // The product's scProductName "Laundry Pal", not its type, is expected in the alert text.
        val washer = cloud.addDevice(app.signIn(cloud, "named@home.example"), "washer-n", "Washer-1",
            mapOf("online" to true, "scProductName" to "Laundry Pal"))
        washer.alerts.add("eCode" to "5")
        app.launch()
        app.pastFirstStart()
        app.settle(3000)
        app.tap("navigation_notifications")
        // This washer has a single alert, so the list has exactly one entry.
        assertEquals(listOf("Your Laundry Pal experienced an E5 error"), AlertContent.ITEMS.map { it.content })
    }
}
