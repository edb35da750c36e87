/*
 * Tests the rows of a washer's settings screen end to end, driving the app through AppDriver
 * against the shared SmartCloud. Each test checks that a tap either changes the device's cloud
 * attributes or opens the expected screen or outside intent. Before calling settings, each test
 * seeds the outside state it needs, such as a simulated location, a hub network with its password,
 * or a PDF viewer. settings then signs in, adds the washer, optionally stores a model, starts the
 * app and opens SettingsActivity for that device. The shared singletons are reset when the test
 * object is built, and close ends the screens and product list afterwards.
 */
package com.sylenia.kscontrol.addproduct

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.sylenia.kscontrol.AppDriver
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.addproduct.vsionbarcode.BarcodeCaptureActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.CameraSource
import com.sylenia.kscontrol.products.FAQModalActivity
import com.sylenia.kscontrol.products.HelpActivity
import com.sylenia.kscontrol.products.ProductInfoActivity
import com.sylenia.kscontrol.products.useConfig
import com.sylenia.kscontrol.products.washer.SettingsActivity
import io.drarino.hubby.NativeHub
import io.drarino.hubby.WifiSSIDEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.Appliances
import standin.SmartCloud
import java.io.File
import java.util.concurrent.TimeUnit

/** The rows every product's settings have: name, Wi-Fi, Energy Star, product info, help. */
@RunWith(AppTestRunner::class)
class ProductSettingsTest {
    /**
     * JUnit builds a new instance for each test, so this reset runs before every test, emptying
     * the cloud, the appliances' networks and the hub's network list left by the previous one.
     */
    private val cloud = SmartCloud.shared.also { it.reset(); Appliances.clear(); NativeHub.networks.clear() }
    private val app = AppDriver()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Both are set only inside settings, so a test must call settings before reading either.
     */
    private lateinit var account: SmartCloud.Account
    private lateinit var washer: SmartCloud.Device

    /** Signed in with a Drarino washer (of that model, if any): its settings. */
    private fun settings(model: String?): Activity {
        // Permissions and an enabled adapter are set before launch, so screens that check them on
        // opening find them granted.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CALL_PHONE)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        useConfig(cloud, "Washer")
        // The zip code set here is the one the energy_star link is expected to carry as
        // zip_code_filter=60601.
        account = app.signIn(cloud, "settings@home.example").also { it.zipcode = "60601" }
        // "Washer" is the starting product name that the rename test later changes.
        washer = cloud.addDevice(account, "wash02", "Washer-1", mapOf("online" to true, "scProductName" to "Washer"), "Drarino")
        // The model as the add-product flow leaves it, until the cloud has it.
        model?.let { SecSharedPrefs.putString(washer.mtoMId + "M", it) }
        // The app is launched and taken past its first start before the settings screen is opened
        // over it, and settle lets pending work run first.
        app.launch()
        app.pastFirstStart()
        app.settle(2000)
        // As the product page's settings icon opens them.
        return app.open(Intent(context, SettingsActivity::class.java).putExtra("productId", washer.mtoMId))
    }

    /**
     * Taps the row labelled with that string in the settingList list; callers compare the result
     * with screen classes to see what the tap opened.
     */
    private fun row(name: Int) = app.tapRow("settingList", context.getString(name))

    /** The app's screens and product list end with the test, so the next starts afresh. */
    @After
    fun close() {
        app.close()
        ProductCollection.stop()
    }

    @Test
    fun productInfoRescansSetsTimeZoneAndLocationAndRemoves() {
        // The location is simulated before settings runs, so the time zone and location row later
        // writes latitude 41.88 to the device.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.88; longitude = -87.63 })
        settings(null)
        assertTrue(row(R.string.product_info) is ProductInfoActivity)
        // The barcode text shown to the camera is "796.41262900,C1234567"; only the part before
        // the comma is expected to end up as scProductModelNumber.
        assertTrue(row(R.string.model_number) is BarcodeCaptureActivity && CameraSource.show("796.41262900,C1234567"))
        // Drawing the overlay once on a 10x10 bitmap, then idling the main looper for 200 ms, lets
        // the capture screen handle the shown barcode before follow moves on.
        app.find("graphicOverlay").draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        app.follow()
        assertEquals("796.41262900", washer.attributes["scProductModelNumber"]?.asString)
        row(R.string.set_dev_tz_loc)
        assertEquals("41.88", washer.attributes["location"]?.asJsonObject?.get("latitude")?.asString)
        assertTrue(washer.attributes.containsKey("timezone"))
        // Removing the product is expected to end on MainActivity, with the washer gone from the
        // account's devices.
        row(R.string.remove_product)
        assertTrue(app.answer() is MainActivity)
        assertFalse(washer in account.devices)
    }

    @Test
    fun settingsRenameReconnectAndLinkToEnergyStar() {
        // The hub offers a network named "Home", and the appliances hold its password; the
        // password typed later must match "home-pass" for the join to go through.
        NativeHub.networks.add(WifiSSIDEntry("Home", -50, true, false))
        Appliances.networks["Home"] = "home-pass"
        // A model is passed here, so settings stores it for the device before launch.
        settings("796.41262900")
        row(R.string.product_name)
        app.answer(input = "Basement washer")
        assertEquals("Basement washer", washer.attributes["scProductName"]?.asString)
        row(R.string.wifi_nw)
        assertTrue(app.answer() is DrarinoSelectHomeNetwork)
        app.tapRow("ap_host_list", "Home")
        (app.find("Password") as EditText).setText("home-pass")
        (app.find("Password") as EditText).onEditorAction(EditorInfo.IME_ACTION_GO)
        assertTrue(app.answer() is SettingsActivity)
        // Once the join goes through, wifiSetupState is expected to read 2.
        assertEquals(2, washer.attributes["wifiSetupState"]?.asInt)
        app.waitFor { "Home" in app.texts() } // the Wi-Fi row shows the network the washer joined
        // On failure, the message lists every text on screen.
        assertTrue(app.texts().toString(), "Home" in app.texts())
        row(R.string.energy_star)
        // app.outside holds intents that left the app; the last one is the link the energy_star
        // row sent.
        val link = app.outside.last()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The link must carry the account's zip code and the "Clothes+Washers" category.
        assertTrue(link.dataString!!, "zip_code_filter=60601" in link.dataString!! && "Clothes+Washers" in link.dataString!!)
    }

    @Test
    fun helpShowsTheManualAndFaqAndCallsSupport() {
        // Registering a viewer for ACTION_VIEW with type application/pdf gives the use-and-care
        // guide an activity to open in.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW).setType("application/pdf"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "pdf.viewer"; name = "Viewer" } })
        settings("796.41262900")
        assertTrue(row(R.string.help) is HelpActivity)
        row(R.string.use_and_care_guide)
        // follow is repeated until an intent has left the app, since the guide is fetched before
        // it is handed to the viewer.
        app.waitFor { app.follow(); app.outside.isNotEmpty() }
        assertEquals("application/pdf", app.outside.last().type)
        // The guide is saved under filesDir/docs, named after the model passed to settings, so
        // 796.41262900 gives 796.41262900.ucg.pdf.
        assertTrue(File(context.filesDir, "docs/796.41262900.ucg.pdf").length() > 0)
        assertTrue(row(R.string.faq) is FAQModalActivity)
        app.tapRow("faq_list", "Why does my washer not start remotely?")
        // Finishing the FAQ answer screen and following returns to the help screen, so the next
        // row can be tapped.
        app.top.finish()
        app.follow()
        row(R.string.customer_service)
        // answer confirms the prompt shown before the call; the resulting dial intent carries the
        // cs_number string after "tel:".
        app.answer()
        assertEquals("tel:" + context.getString(R.string.cs_number), app.outside.last().dataString)
    }
}
