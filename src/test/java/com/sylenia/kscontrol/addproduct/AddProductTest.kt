/*
 * Covers adding a product from the dashboard. Each test sets up phone state with Robolectric
 * shadows: permissions, Bluetooth, location and the current Wi-Fi. It then picks a product type,
 * scans or types the label codes, and finishes the network set-up. Appliances and
 * NativeHub.networks decide which devices and networks the set-up can find, and SmartCloud.shared
 * records the device and requests that result. Helpers build on each other: addType opens a type,
 * scan feeds one code to the scanner, scanWasher runs the whole washer label flow, and associated
 * waits for the network list.
 */
package com.sylenia.kscontrol.addproduct

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.addproduct.vsionbarcode.BarcodeCaptureActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.CameraSource
import io.drarino.hubby.NativeHub
import io.drarino.hubby.WifiSSIDEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowWifiInfo
import standin.Appliances
import standin.SmartCloud
import java.util.concurrent.TimeUnit

/** Adding a product from the dashboard: the type, the labels, the Drarino and Ayla Wi-Fi set-up. */
@RunWith(AppTestRunner::class)
class AddProductTest {
    /**
     * All three registries are cleared per test instance, so no device or network carries over.
     */
    private val cloud = SmartCloud.shared.also { it.reset(); Appliances.clear(); NativeHub.networks.clear() }
    private val app = AppDriver()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The key "A1B2C3D4E5F6" is the Smart code that scanWasher scans ("KS:A1B2C3D4E5F6:wash01")
     * and that the manual test types, so this device is the one found.
     */
    private val washer = SmartCloud.Device("wash01", "Washer-1", "Drarino").also { Appliances.drarino["A1B2C3D4E5F6"] = it }
    /**
     * This is set by addType, so only tests that call it can read it.
     */
    private lateinit var account: SmartCloud.Account

    /** Signed in, Bluetooth and location on, the phone on a 5 GHz network: the dashboard's "add appliance", then the row of that type. */
    private fun addType(type: Int): Activity {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        // 5180 MHz is a 5 GHz channel.
        joinWifi("Home-5G", 5180)
        account = app.signIn(cloud, "add@home.example")
        app.launch()
        app.pastFirstStart()
        app.tap("add_appliance_plp")
        // The row is found by the type's localized name, so the caller passes a string resource
        // id.
        return app.tapRow("products", context.getString(type))
    }

    private fun joinWifi(ssid: String, frequency: Int) {
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(info).setFrequency(frequency)
        shadowOf(context.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
    }

    /** Holds a label up to the open scanner: the overlay draws it, and the scanner hands it on. */
    private fun scan(code: String): Activity {
        // CameraSource.show must accept the code, and the scanner must be on top, before anything
        // is drawn.
        assertTrue(app.top is BarcodeCaptureActivity && CameraSource.show(code))
        // Drawing the overlay once, on a 10 by 10 bitmap, lets it process the code before the
        // looper runs.
        app.find("graphicOverlay").draw(Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)))
        // Advancing the main looper by 200 ms gives the scanner time to hand the code on.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return app.follow()
    }

    /** The washer's model/serial label and Smart code scanned: the washer joins the account. */
    private fun scanWasher(): Activity {
        addType(R.string.washer)
        app.tap("get_started")
        app.tap("btn_continue")
        app.tap("btn_continue")
        // The label is the model and serial number joined by a comma.
        scan("796.41262900,C1234567")
        app.tap("btn_continue")
        scan("KS:A1B2C3D4E5F6:wash01")
        return associated()
    }

    /** The association with the Drarino cloud takes its round trips (longer on a busy machine); then the network list opens. */
    private fun associated(): Activity {
        // waitFor keeps following new activities until the network list appears.
        app.waitFor { app.follow() is DrarinoSelectHomeNetwork }
        return app.top
    }

    /** The app's screens and product list end with the test, so the next starts afresh. */
    @After
    fun close() {
        // Closing screens and stopping the product collection keeps one test's activities and
        // products out of the next.
        app.close()
        ProductCollection.stop()
    }

    @Test
    fun aWasherGoesToTheLabelScan() {
        assertTrue(addType(R.string.washer) is BeforeProceedingActivity)
        val start = app.tap("get_started")
        assertTrue(start is ProductStartActivity)
        // The washer type arrives at ProductStartActivity as productType 3.
        assertEquals(3, (start as ProductStartActivity).productType)
    }

    @Test
    fun scannedLabelsAssociateTheWasher() {
        assertTrue(scanWasher() is DrarinoSelectHomeNetwork)
        assertTrue(washer in account.devices)
        // The scanned model number is stored under the device id followed by "M" ("wash01M").
        assertEquals("796.41262900", SecSharedPrefs.getString("wash01M", ""))
        // The timezone PUT path combines the account email with the device id.
        assertTrue(cloud.requests.any { it.method == "PUT" && it.path == "v1/accounts/add@home.example/devices/wash01/timezone" })
    }

    @Test
    fun aModelThatIsNotSmartIsTurnedAway() {
        addType(R.string.washer)
        app.tap("get_started")
        app.tap("btn_continue")
        assertTrue(app.tap("help_find") is HelpActivity)
        assertTrue(context.getString(R.string.washer_model_help) in app.texts())
        app.tap("exit")
        app.tap("btn_continue")
        // The model "123.45678900" is not recognized as smart, so the scan leads to
        // NotSmartOoopsActivity.
        assertTrue(scan("123.45678900,X1234567") is NotSmartOoopsActivity)
        assertTrue(app.tap("checkSmart") is IdentifySmartActivity)
    }

    @Test
    fun codesEnteredByHandAssociateTheWasher() {
        addType(R.string.washer)
        app.tap("get_started")
        app.tap("btn_continue")
        app.tap("btn_continue")
        app.touch("manual")
        app.tap("save")
        // Saving with empty fields shows the invalid-model dialog. answer() dismisses it so the
        // fields can be filled in.
        assertTrue(context.getString(R.string.invalid_model_number) in app.dialogTexts())
        app.answer()
        app.type("smart_code", "796.41262900")
        app.type("serial_number", "C1234567")
        assertTrue(app.tap("save") is ProductStartActivity)
        app.tap("btn_continue")
        app.touch("manual")
        app.type("smart_code", "A1B2C3D4E5F6")
        app.tap("save")
        assertTrue(associated() is DrarinoSelectHomeNetwork)
        assertTrue(washer in account.devices)
    }

    @Test
    fun theWasherJoinsAHiddenNetwork() {
        NativeHub.networks.add(WifiSSIDEntry("Home", -50, true, false))
        Appliances.networks["Attic"] = "attic-pass"
        scanWasher()
        assertTrue(app.texts().toString(), "Home" in app.texts())
        // The "Other" row lets the user type a network name that is not in the list.
        app.tapRow("ap_host_list", context.getString(R.string.other))
        app.type("ap_network_name", "Attic")
        app.type("Password", "attic-pass")
        app.tap("Join")
        app.settle(2000) // the washer tries the network and reports back
        // The dialog's input gives the washer a name before the success screen.
        app.answer(input = "Laundry washer")
        assertTrue(app.top is AddSuccessActivity)
        // After the washer joins Attic, its wifiSetupState attribute is 2.
        assertEquals(2, washer.attributes["wifiSetupState"]?.asInt)
    }

    @Test
    fun wrongSavedCredentialsFailAndAreForgotten() {
        SecSharedPrefs.putString("wifiSSID", "Home")
        SecSharedPrefs.putString("wifiPassword", "wrong")
        Appliances.networks["Home"] = "home-pass"
        scanWasher()
        assertTrue("Unable to connect to network" in app.dialogTexts())
        assertEquals(5, washer.attributes["wifiSetupState"]?.asInt)
        // The saved SSID reads back empty after the failure.
        assertEquals("", SecSharedPrefs.getString("wifiSSID", "x"))
    }

    @Test
    fun aWaterHeaterJoinsThroughItsAccessPoint() {
        // The water heater is registered as the only Ayla appliance.
        val heater = SmartCloud.Device("AC000W000000001", "WaterHeater-1", "Ayla").also { Appliances.ayla = it }
        Appliances.networks["Home"] = "home-pass"
        addType(R.string.water_heater)
        assertTrue(app.tap("get_started") is AylaStartActivity)
        app.tap("btn_continue")
        // The phone joins the appliance's access point, as the system's network request does.
        joinWifi("Kenmore_0001", 2437)
        // Calling onAvailable on each registered callback plays the system's answer to the app's
        // network request.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(7)) }
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(app.follow() is AylaSelectHomeNetwork)
        app.tapRow("ap_host_list", "Home")
        app.type("Password", "home-pass")
        (app.find("Password") as EditText).onEditorAction(EditorInfo.IME_ACTION_GO)
        app.answer()
        app.settle(3000)
        assertTrue(app.follow() is AddSuccessActivity)
        assertTrue(heater in account.devices)
        // A wifi_connect.json request shows that the credentials were sent through the appliance.
        assertTrue(cloud.requests.any { it.path == "wifi_connect.json" })
    }
}
