/*
 * Runs the thermometer's whole path: adding it from a Bluetooth advertisement, its dashboard card
 * and page, alarms written to the device, notifications, cloud sync and removal. ThermometerHost
 * installs the ThermometerDevice as what the app's Bluetooth sees. Most tests start from
 * addThermometer, which leaves the dashboard showing the new "Patio" card. The device object
 * records what the app sent it, through ringing and commands, while Robolectric's notification
 * manager shadow shows what the app posted. Alarm screens are opened directly by intent with
 * productId rather than through the page.
 */
package com.sylenia.kscontrol.products.grillthermometer

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.socket.ApiSocket
import com.sylenia.kscontrol.ble.AT2Framing
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductInfoActivity
import com.sylenia.kscontrol.products.ShowPDPActivity
import com.sylenia.kscontrol.addproduct.AddSuccessActivity
import com.sylenia.kscontrol.addproduct.AddThermometerActivity
import com.sylenia.kscontrol.ble.ThermometerHost
import com.sylenia.kscontrol.stubs.ble.ThermometerDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.SmartCloud

@RunWith(AppTestRunner::class)
class GrillThermometerTest {
    private val cloud = SmartCloud.shared.also { it.reset() }
    private val app = AppDriver()
    /**
     * productId below is this address with the colons dropped and "ble" in front. It is the id the
     * intents use to open screens for the added thermometer.
     */
    private val device = ThermometerDevice(address = "C0:FF:EE:00:00:03", name = "kenmore")
    private val productId = "bleC0FFEE000003"

    /** The app's singletons outlive a test here (not so on a phone): each test starts and ends without another's products, BLE service and thermometer socket. */
    @Before
    @After
    fun stop() {
        ProductCollection.stop()
        ApiSocket.close()
    }

    /** Signs in, opens the dashboard, adds the thermometer through the add-appliance list and comes back to the dashboard. */
    private fun addThermometer(): SmartCloud.Account {
        val account = app.signIn(cloud, "grill@home.example")
        // install returns the Bluetooth handle that advertise needs.
        val bt = ThermometerHost.install(device)
        assertTrue(openSearch() is AddThermometerActivity)
        // The button is marked pressed before advertising, and the prompt text is still checked on
        // screen once the scan has seen the device.
        device.buttonPressed = true
        ThermometerHost.advertise(device, bt)
        app.settle(500)
        assertTrue(app.texts().toString(), "Press button on Thermometer" in app.texts())
        // The latest dialog names the product; "Patio" is the name later looked for on the
        // dashboard card.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("Patio")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Services are started after the name is confirmed, and the success screen follows.
        app.startServices()
        assertTrue(app.follow() is AddSuccessActivity)
        app.tap("btn_continue")
        app.top.onBackPressed() // the search screen stays open after a confirmed pairing
        assertTrue(app.follow() is MainActivity)
        // A long settle lets the dashboard load the new card before the tests look for it.
        app.settle(3000)
        return account
    }

    /** Opens the dashboard and taps the add-appliance list's last row, the thermometer: its search screen opens. */
    private fun openSearch(): Activity {
        app.launch()
        app.pastFirstStart()
        app.tap("add_appliance_plp")
        val rows = app.find("products") as RecyclerView
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list is
        // scrolled to its last row and settled first.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        app.settle(100)
        rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView.performClick()
        return app.follow()
    }

    @Test
    fun aThermometerThatKeepsAdvertisingIsAddedOnce() {
        val xbbq = ThermometerDevice(address = "C0:FF:EE:00:00:04", name = "xBBQ")
        app.signIn(cloud, "grill@home.example")
        val bt = ThermometerHost.install(xbbq)
        // This device reaches the success screen straight from the search, with no button prompt.
        // The second advertisement must not push another success screen onto the stack.
        assertTrue(openSearch() is AddSuccessActivity)
        ThermometerHost.advertise(xbbq, bt)
        app.follow()
        assertEquals(1, app.stack.count { it is AddSuccessActivity })
    }

    @Test
    fun yesAsksForBluetoothWhenItIsOffAndNotAllowed() {
        app.signIn(cloud, "grill@home.example")
        // With Bluetooth off, answer accepts the prompt, which must request BLUETOOTH_CONNECT.
        // Comparing with true makes a missing request fail the assert rather than throw.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        assertTrue(openSearch() is AddThermometerActivity)
        app.answer()
        assertEquals(true, shadowOf(app.top).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.BLUETOOTH_CONNECT))
    }

    @Test
    fun addsTheThermometerTheScanFinds() {
        val account = addThermometer()
        assertTrue(app.texts().toString(), "Patio" in app.texts())
        // Exactly one device, with cloudName Local, is expected on the account.
        assertEquals(listOf("Local"), account.devices.map { it.cloudName })
    }

    @Test
    fun pageShowsTheTemperaturesTheDeviceSends() {
        addThermometer()
        val card = (app.find("listView") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        card.findViewById<View>(R.id.container).performClick()
        assertTrue(app.follow() is ShowPDPActivity)
        // The first reading shows with one decimal and the second as a whole number, both with the
        // Fahrenheit sign. The second update shows that the page follows later readings too.
        device.setTemperatures(225f, 160f)
        app.settle(1000)
        assertTrue(app.texts().toString(), "225.0\u2109" in app.texts() && "160\u2109" in app.texts())
        device.setTemperatures(240f, 171f)
        app.settle(1000)
        assertTrue(app.texts().toString(), "240.0\u2109" in app.texts() && "171\u2109" in app.texts())
    }

    @Test
    fun touchingTheAmbientRowOpensItsAlarmChoices() {
        addThermometer()
        assertTrue(app.tapItem("listView", 0, "container") is ShowPDPActivity)
        // A reading is sent before the ambient row is touched, and the row's dialog must offer the
        // medium setting.
        device.setTemperatures(225f, 160f)
        app.settle(1000)
        app.touch(app.scrollTo("grillAmbientView"))
        assertTrue(app.dialogTexts().toString(), app.top.getString(R.string.grill_medium_setting) in app.dialogTexts())
    }

    @Test
    fun setsACustomProbeAlarmAndReminderOnTheDevice() {
        addThermometer()
        device.setTemperatures(225f, 120f)
        app.settle(1000)
        // Probe 1's alarm screen is opened by intent, keyed by productId.
        app.open(Intent(app.top, SetProbeAlarmActivity::class.java).putExtra("productId", productId).putExtra("probeNum", 1))
        app.tapText(app.top.getString(R.string.alarm_type))
        val wheel = ShadowDialog.getLatestDialog()
        wheel.findViewById<NumberPicker>(R.id.number_picker).value = 1 // a temperature
        wheel.findViewById<View>(R.id.number_set).performClick()
        app.settle(500)
        app.tapText(app.top.getString(R.string.not_set)) // the temperature row
        val sheet = (app.top as SetProbeAlarmActivity).supportFragmentManager.fragments.last().requireView()
        // The done temperature field hints its accepted range, 100 to 500.
        assertEquals("100..500", sheet.findViewById<EditText>(R.id.done_temp_et).hint.toString())
        sheet.findViewById<EditText>(R.id.done_temp_et).setText("180")
        sheet.findViewById<EditText>(R.id.reminder_temp_et).setText("150")
        sheet.findViewById<View>(R.id.set_temp_tv).performClick()
        app.settle(1000)
        // 151 passes the reminder at 150 but not the done temperature at 180, so a reminder
        // notification for probe 1 appears and nothing rings.
        device.setTemperatures(225f, 151f)
        app.settle(1000)
        val manager = app.top.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(app.top.getString(R.string.reminder, "1"),
            shadowOf(manager).allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
        assertFalse(device.ringing)
        // At 180 the device rings with no app step in between, so the done temperature was stored
        // on the device itself.
        device.setTemperatures(225f, 180f)
        assertTrue(device.ringing)
    }

    @Test
    fun setsTheAmbientPeakAlarmOnTheDevice() {
        addThermometer()
        app.open(Intent(app.top, SetAmbientPeakTempAlarmActivity::class.java).putExtra("productId", productId))
        app.tapText(app.top.getString(R.string.grill_medium_setting))
        app.settle(1000)
        // 340 stays silent and 350 rings, so the medium peak set on the device lies above 340 and
        // at or below 350.
        device.setTemperatures(340f)
        assertFalse(device.ringing)
        device.setTemperatures(350f)
        assertTrue(device.ringing)
    }

    @Test
    fun setsTheAmbientRangeAlarmOnTheDevice() {
        addThermometer()
        // 300 is read before the range is chosen and does not ring; 360 is outside the medium
        // range and does ring.
        device.setTemperatures(300f)
        app.open(Intent(app.top, SetAmbientAlarmActivity::class.java).putExtra("productId", productId))
        app.tapText(app.top.getString(R.string.grill_medium_setting))
        app.settle(1000)
        assertFalse(device.ringing)
        device.setTemperatures(360f)
        assertTrue(device.ringing)
    }

    @Test
    fun alarmNotificationsStopActionStopsTheDevicesAlarm() {
        addThermometer()
        device.raiseAlarm(0, AT2Framing.ALARM_PEAK_REACHED)
        app.settle(1000)
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.last()
        assertEquals(context.getString(R.string.grill_temp_reached), notification.extras.getString(Notification.EXTRA_TEXT))
        // send fires the notification's first action as a tap would, and the device must then stop
        // ringing.
        notification.actions[0].actionIntent.send()
        app.settle(1000)
        assertFalse(device.ringing)
    }

    @Test
    fun unpluggedProbeClearsItsAlarmAndLowBatteryWarnsWithoutStopAction() {
        addThermometer()
        val manager = app.top.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        device.raiseAlarm(2, AT2Framing.ALARM_PROBE_UNPLUGGED)
        app.settle(1000)
        assertEquals("Probe 2 Unplugged", shadowOf(manager).allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
        // The command is compared byte for byte; toByte turns 0xA3 and 0xFF into the negative
        // bytes that the recorded commands hold.
        assertTrue(device.commands.any { it.toList() == listOf(0xA3, 2, 2, 0xFF, 0xFF, 0xFF, 0xFF).map { b -> b.toByte() } })
        device.raiseAlarm(0, AT2Framing.ALARM_LOW_BATT)
        app.settle(1000)
        val lowBattery = shadowOf(manager).allNotifications.last()
        assertEquals(app.top.getString(R.string.grill_low_batt), lowBattery.extras.getString(Notification.EXTRA_TEXT))
        // A missing actions array and an empty one both count as zero stop actions.
        assertEquals(0, lowBattery.actions?.size ?: 0)
    }

    @Test
    fun sendsTheThermometersStateToTheCloud() {
        val account = addThermometer()
        // single fails unless the account holds exactly one device, and its battery level and
        // address must match the device's own.
        val attributes = account.devices.single().attributes
        assertEquals(device.batteryLevel, attributes["gBatteryLevel"]?.asInt)
        assertEquals(device.address, attributes["macAddress"]?.asString)
    }

    @Test
    fun settingsRemoveTheThermometer() {
        val account = addThermometer()
        val card = (app.find("listView") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        card.findViewById<View>(R.id.container).performClick()
        app.follow()
        assertTrue(app.tap("grill_more_icon") is SettingsActivity)
        assertTrue(app.tapText(app.top.getString(R.string.product_info)) is ProductInfoActivity)
        // Confirming removal returns to the dashboard. Afterward the account must have no devices
        // and the card's name must be gone.
        app.tapText(app.top.getString(R.string.remove_product))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(app.follow() is MainActivity)
        app.settle(1000)
        assertEquals(emptyList<SmartCloud.Device>(), account.devices)
        assertFalse(app.texts().toString(), "Patio" in app.texts())
    }
}
