/*
 * Guides the user through the first steps of adding an appliance: an intro screen, then scanning a
 * model/serial code and a smart code, then associating the device through drarinoApi and moving on
 * to network selection. An Int state switches between the intro (0) and the scan prompt (1)
 * through the continue button and back press. Scan results arrive as ModelSerial and SmartCode
 * events on EBus. The scanned model, serial and expected code kind live in companion fields, so
 * they outlive this instance and are visible across the package. Whichever of the two scans
 * finishes second sends the user to DrarinoSelectHomeNetwork, saving model and serial under keys
 * prefixed with deviceId.
 */
package com.sylenia.kscontrol.addproduct

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bugfender.sdk.Bugfender
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.common.eventbus.Subscribe
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SlackLog
import com.sylenia.kscontrol.addproduct.vsionbarcode.BarcodeCaptureActivity
import com.sylenia.kscontrol.addproduct.vsionbarcode.ModelSerial
import com.sylenia.kscontrol.addproduct.vsionbarcode.SmartCode
import com.sylenia.kscontrol.apis.drarino.obj.DeviceAssociateBody
import com.sylenia.kscontrol.apis.drarino.obj.DeviceTimezone
import com.sylenia.kscontrol.apis.drarino.obj.Location
import com.sylenia.kscontrol.ble.BleScanner
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded
import com.sylenia.kscontrol.products.ProductConfiguration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.TimeZone
import retrofit2.HttpException
import timber.log.Timber

class ProductStartActivity : BaseActivity() {
    /**
     * 0 shows the intro texts and hides the QR image and help link. 1 shows the scan prompt, and
     * the continue button then launches the scanner.
     */
    private var state: Int = 0
    /**
     * Starts as the "productType" intent extra, or -1 if it is absent. It is replaced by
     * ProductConfiguration.verifyModel once a model is scanned, and it selects help resources and
     * the smart-only path for 6.
     */
    internal var productType: Int = 0
    /**
     * Set true only after a successful association. onSerialModel checks it to decide whether a
     * model scan finishes the flow, and it is passed as "expectedOnly" when launching a model
     * scan.
     */
    private var scScanned = false
    /**
     * Guards onSmartCode so repeated SmartCode events cannot start a second association. Only the
     * Retry handler of a failed association resets it.
     */
    private var processingSC = false
    /**
     * Holds placeholder text until deviceAssociate returns. It is then used as the "productId"
     * extra and as the prefix of the SecSharedPrefs keys for model and serial.
     */
    internal var deviceId = "not associated"
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Stays null until the last known location arrives. An association started before then sends a
     * null location in DeviceAssociateBody.
     */
    private var location: Location? = null
    /**
     * Created while the activity is constructed, so it posts onto that thread's looper. It is used
     * to dismiss the progress dialog and show alerts from the association callbacks.
     */
    private val mHandler = Handler()

    /**
     * Inverts hasSystemFeature so the BLE check below reads as a test for a missing feature.
     */
    private fun PackageManager.missingSystemFeature(name: String): Boolean {
        return !this.hasSystemFeature(name)
    }

    /**
     * Read fresh on each access, giving Locale.toString forms such as "en_US". It is passed with
     * deviceAssociate.
     */
    private val locale: String
        get() = Locale.getDefault().toString()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_addproduct_general)

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        
        this.setSupportActionBar(this.findViewById<Toolbar>(R.id.main_toolbar))
        val ab = this.supportActionBar
        ab?.title = ""
        val supportActionBar2 = this.supportActionBar
        supportActionBar2?.setDisplayHomeAsUpEnabled(true)
        // The request is asynchronous, and the listener is tied to this activity's lifecycle. A
        // null result means there is no cached fix, and location keeps its previous value.
        mFusedLocationClient.lastLocation.addOnSuccessListener(this) { loc: android.location.Location? ->
            loc?.let {
                location = Location(loc.latitude,loc.longitude)
                Log.d("Location", loc.longitude.toString())
                Log.d("Location", loc.latitude.toString())
            }
        }


        // model and serial are companion fields, so they are cleared here to drop values left by
        // an earlier visit to this screen.
        model = null
        serial = null
        this.productType = this.intent.getIntExtra("productType", -1)
        // A missing BLE feature is only reported through Bugfender; setup goes on regardless.
        if (this.packageManager.missingSystemFeature("android.hardware.bluetooth_le")) {
            Bugfender.sendIssue( "BLE Not supported", "BLE not supported")
        }
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // When Bluetooth is off, the user is asked to turn it on. If the BLUETOOTH_CONNECT
        // permission is missing, a dialog is shown instead and setup continues.
        if (!adapter.isEnabled) {
            val intent: Intent =
                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val dialog = MaterialDialog(this)
                dialog.title(R.string.title_ble)
                dialog.message(R.string.message_ble)
                dialog.positiveButton(R.string.yes) { }
                dialog.negativeButton { }
                dialog.show()
            } else {
                // The user's answer comes back to onActivityResult under BT_ENABLE_CODE.
                startActivityForResult(intent, BT_ENABLE_CODE)
            }
        }
        // In state 0 the first press switches the text and image to the scan prompt. In state 1 a
        // press starts BarcodeCaptureActivity with extras naming the code kind wanted.
        this.findViewById<Button>(R.id.btn_continue).setOnClickListener {
            when (state) {
                0 -> {
                    state = 1
                    // 6 is the room air conditioner type
                    if (productType == 6) {
                        this.findViewById<TextView>(R.id.ap_1).text =
                            getString(R.string.scan_kenmore_smart_qr)
                        this.findViewById<TextView>(R.id.ap_2).text =
                            getString(R.string.scan_smart_qr_description)
                        this.findViewById<ImageView>(R.id.qr_image)
                            .setImageResource(R.drawable.provisioning_smart_code)
                        expecting = "smart"
                    } else {
                        this.findViewById<TextView>(R.id.ap_1).text =
                            getString(R.string.scan_model_serial)
                        this.findViewById<TextView>(R.id.ap_2).text =
                            getString(R.string.scan_description)
                        expecting = "model"
                    }
                    this.findViewById<ImageView>(R.id.qr_image).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.help_find).visibility = View.VISIBLE
                    this.findViewById<Button>(R.id.btn_continue).text = getString(R.string.scan)
                }
                1 -> {
                    // expectedOnly is true for type 6 or once a model is held. On a first model
                    // scan it equals scScanned, so it is false before association and true after.
                    val startQRCapture: Intent = Intent(this, BarcodeCaptureActivity::class.java)
                    startQRCapture.putExtra("productType", productType)
                    if (productType == 6) {
                        expecting = "smart"
                        startQRCapture.putExtra("expect", expecting)
                        startQRCapture.putExtra("expectedOnly", true)
                    } else {
                        if(model!=null) {
                            expecting = "smart"
                            startQRCapture.putExtra("expect", expecting)
                            startQRCapture.putExtra("expectedOnly", true)
                        }else {
                            expecting = "model"
                            startQRCapture.putExtra("expect", expecting)
                            startQRCapture.putExtra("expectedOnly", scScanned)
                        }
                    }
                    startActivity(startQRCapture)
                }
            }
        }
        // The image and text follow the code kind currently expected. For example, productType 4
        // while expecting "model" opens HelpActivity with find_qr_code_dryer_mode_serial and
        // dryer_model_help.
        this.findViewById<TextView>(R.id.help_find).setOnClickListener {
            val resource: Int
            val text: Int
            if (expecting == "smart") {
                resource = getSmartImage(productType)
                text = getSmartHelpText(productType)
            } else {
                resource = getModelSerialImage(productType)
                text = getModelSerialHelpText(productType)
            }
            mFirebaseAnalytics.logEvent("km_provision_help") {
                param(FirebaseAnalytics.Param.ITEM_ID, productType.toLong())
                param("km_param_qr_expected", expecting)
            }
            val i = Intent(this, HelpActivity::class.java)
            i.putExtra("helpResource", resource)
            i.putExtra("helpText", text)
            this.startActivity(i)
        }
        // onResume registers with EBus as well; onDestroy unregisters.
        EBus.register(this)
    }

    /**
     * From the scan prompt, back returns to the intro layout and forgets any scanned model and
     * serial instead of leaving. From the intro it behaves normally.
     */
    public override fun onBackPressed() {
        when (state) {
            0 -> super.onBackPressed()
            1 -> {
                state = 0
                model = null
                serial = null
                this.findViewById<TextView>(R.id.ap_1).text = getString(R.string.lets_get_setup)
                this.findViewById<TextView>(R.id.ap_2).text = getString(R.string.setup_description)
                this.findViewById<ImageView>(R.id.qr_image).visibility = View.GONE
                this.findViewById<TextView>(R.id.help_find).visibility = View.GONE
                this.findViewById<Button>(R.id.btn_continue).text = getString(R.string.w_continue)
            }
        }
    }

    /**
     * Only logs the new configuration; no layout or state is rebuilt here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.i("Config change $newConfig")
    }

    /**
     * If a model is already held, a new ModelSerial event only refreshes the smart-code prompt
     * when a smart code is expected. Otherwise it stores the scan and routes by the verified
     * product type and by whether association has already happened.
     */
    @Subscribe
    fun onSerialModel(ms: ModelSerial) {
        Timber.d("onSerialModel $ms")
        if (model != null) {
            Timber.i("Model not null $model")
            if (expecting == "smart") {
                this.findViewById<TextView>(R.id.ap_1).text =
                    getString(R.string.scan_kenmore_smart_qr)
                this.findViewById<TextView>(R.id.ap_2).text =
                    getString(R.string.scan_smart_qr_description)
                expecting = "smart"
                this.findViewById<ImageView>(R.id.qr_image)
                    .setImageResource(R.drawable.provisioning_smart_code)
                this.findViewById<ImageView>(R.id.qr_image).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.help_find).visibility = View.VISIBLE
                this.findViewById<Button>(R.id.btn_continue).text = getString(R.string.scan)
            }
        }else {
            model = ms.model
            serial = ms.serial
            // A result of 0 means the model is not supported. The scan is discarded and
            // NotSmartOoopsActivity is shown, leaving this screen in place for another attempt.
            productType = ProductConfiguration.verifyModel(model)
            Bugfender.d("ProductStartActivity",productType.toString())
            if(productType ==0 ){
                model = null
                serial = null
                val intent = Intent(this, NotSmartOoopsActivity::class.java)
                startActivity(intent)
            }else if (scScanned) {
                Timber.i("Associate onSerial $deviceId")
                val i = Intent(this, DrarinoSelectHomeNetwork::class.java)
                i.putExtra("productId", deviceId)
                Timber.i("Model/Serial $deviceId $model $serial")
                SecSharedPrefs.putString(deviceId + "M", model)
                SecSharedPrefs.putString(deviceId + "S", serial)
                model = null
                serial = null
                this.startActivity(i)
            } else {
                // Ayla models skip the smart-code step entirely. Model, serial and type go to
                // AylaStartActivity through extras, and the companion fields are cleared first.
                if (ProductConfiguration.isAylaModel(model!!)) {
                    Timber.i("Ayla model $model")
                    val addIntent = Intent(this, AylaStartActivity::class.java)
                    addIntent.putExtra("model", model)
                    addIntent.putExtra("serial", serial)
                    addIntent.putExtra("productType", productType)
                    model = null
                    serial = null
                    startActivity(addIntent)
                } else {
                    // Any BleScanner.error other than disconnected or connecting raises an alert.
                    // Dismissing it posts ProductAdded(null), which finishes this screen. The
                    // prompt below is updated in either case.
                    if (BleScanner.error != BluetoothProfile.STATE_DISCONNECTED && BleScanner.error != BluetoothProfile.STATE_CONNECTING) {
                        this.showAlert(
                            getString(R.string.ble_title),
                            getString(R.string.ble_error)
                        ) {
                            EBus.post(ProductAdded(null))
                            this.finish()
                        }
                    }
                    // For other models the screen switches to the smart-code prompt and expecting
                    // becomes "smart", so the next continue press asks the scanner for a smart
                    // code only.
                    Timber.i("Drarino model $model")
                    this.findViewById<TextView>(R.id.ap_1).text =
                        getString(R.string.scan_kenmore_smart_qr)
                    this.findViewById<TextView>(R.id.ap_2).text =
                        getString(R.string.scan_smart_qr_description)
                    expecting = "smart"
                    this.findViewById<ImageView>(R.id.qr_image)
                        .setImageResource(R.drawable.provisioning_smart_code)
                    this.findViewById<ImageView>(R.id.qr_image).visibility = View.VISIBLE
                    this.findViewById<TextView>(R.id.help_find).visibility = View.VISIBLE
                    this.findViewById<Button>(R.id.btn_continue).text = getString(R.string.scan)
                }
            }
        }
    }

    /**
     * Runs at most once per scan attempt because of processingSC. It logs the scan, checks the BLE
     * state, and then associates the code with the account.
     */
    @Subscribe
    fun onSmartCode(sc: SmartCode) {
        if (processingSC) {
            return
        }
        processingSC = true
        mFirebaseAnalytics.logEvent("km_provision_smart_acquired") {
            param("km_param_qr_expected", expecting)
            param("km_param_qr_scanned", sc.scanned.toString())
            param("km_param_association_code", sc.associationCode ?: "Unknown")
            param("km_param_device_id", sc.deviceId ?: "Unknown")
        }
        // Association is attempted only when BleScanner.error is disconnected or connecting.
        // Otherwise the alert ends the flow through ProductAdded(null).
        if (BleScanner.error != BluetoothProfile.STATE_DISCONNECTED && BleScanner.error != BluetoothProfile.STATE_CONNECTING) {
            this.showAlert(getString(R.string.ble_title), getString(R.string.ble_error)) {
                EBus.post(ProductAdded(null))
                mFirebaseAnalytics.logEvent("km_provision_ble_locked") { }
                this.finish()
            }
        } else {
            Timber.i("Associate, trying code:  $sc")
            this.showProgressDialog("Associating appliance...")
            SlackLog.slackLog("Add product: SmartCode: " + sc.associationCode)
            // The call runs on the io scheduler and its results are delivered on the main thread.
            // The account id is read from SecSharedPrefs, with "" as the default.
            drarinoApi.deviceAssociate(
                SecSharedPrefs.getString("accountId", ""),
                DeviceAssociateBody(sc.associationCode, location),
                locale
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ r ->
                    deviceId = r.deviceId
                    mFirebaseAnalytics.logEvent("km_provision_associated") {
                        param("km_param_device_id", deviceId)
                    }
                    Timber.i("Associate $deviceId")
                    // From here on, a model scan in onSerialModel goes straight to network
                    // selection.
                    scScanned = true
                    // This call is subscribed without observeOn and its outcome is only logged. It
                    // does not hold back the hand-off that follows.
                    drarinoApi.setDeviceTimezone(
                        SecSharedPrefs.getString("accountId", ""),
                        deviceId,
                        DeviceTimezone(TimeZone.getDefault().id)
                    ).subscribe({
                        mFirebaseAnalytics.logEvent("km_provision_time_zone_set") {
                            param("km_param_timezone", TimeZone.getDefault().id)
                        } }, { e -> Timber.e(e) });
                    // Type 6 needs no model or serial, so it proceeds on the smart code alone. In
                    // that case the model and serial keys are only written if a model happens to
                    // be held.
                    if ((serial != null && model != null) || productType == 6) { //if model/serial had also been scanned
                        val i = Intent(this, DrarinoSelectHomeNetwork::class.java)
                        i.putExtra("productId", deviceId)
                        if (model != null) {
                            SecSharedPrefs.putString(deviceId + "M", model)
                            SecSharedPrefs.putString(deviceId + "S", serial)
                        }
                        model = null
                        serial = null
                        this@ProductStartActivity.startActivity(i)
                    } else {
                        // Otherwise only the progress dialog is dismissed, and the flow waits for
                        // the model scan. processingSC stays true, so later smart codes are
                        // ignored.
                        mHandler.post {
                            this.cancelProgressDialog()
                        }
                    }
                }, { e ->
                    Timber.i("Associate Error $e")
                    Bugfender.sendIssue("Provision Error $e", "Associate Error $e")
                    // Failures are handled on the handler's thread. An HTTP 409 is reported as the
                    // product already being in the account, with no retry offered. Any other error
                    // offers Retry.
                    mHandler.post {
                        this.cancelProgressDialog()
                        if (e is HttpException && e.code() == 409) {
                            this.showAlert(
                                "Cannot add product",
                                "This product is already registered to your account"
                            )
                            SlackLog.slackLog("Add product: Associate error, already in account")
                            mFirebaseAnalytics.logEvent("km_provision_already_associated") { }
                            SlackLog.slackLog("km_provision_already_associated : $e")
                        } else {
                            SlackLog.slackLog("Add product: Associate error: $e")
                            mFirebaseAnalytics.logEvent("km_provision_associate_error") {
                                param("km_param_error", e.localizedMessage ?: "Unknown")
                            }
                            this.showAlert(
                                "Cannot register this product",
                                "Please try again",
                                "Retry"
                            ) {
                                // Both flags are cleared so the next SmartCode event is processed
                                // again as a first association. The scanner is then relaunched for
                                // a smart code, with help resources for the current productType.
                                processingSC = false
                                scScanned = false
                                val startQRCapture: Intent =
                                    Intent(this, BarcodeCaptureActivity::class.java)
                                expecting = "smart"
                                startQRCapture.putExtra("expect", expecting)
                                startQRCapture.putExtra("expectedOnly", false)
                                startQRCapture.putExtra("scanString", R.string.scan_kenmore_smart_qr)
                                startQRCapture.putExtra("helpResource", getSmartImage(productType))
                                startQRCapture.putExtra("helpText", getSmartHelpText(productType))
                                startActivity(startQRCapture)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Only the result of the enable-Bluetooth request is logged. Setup continues whether it was
     * accepted or cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BT_ENABLE_CODE) {
            Timber.i("BBBBBBBBB---BBBBBB ")
            if(resultCode == Activity.RESULT_OK){
                Timber.i("BBBBBBBBB---BBBBBB ")
            }
            if(resultCode == Activity.RESULT_CANCELED){
                Timber.i("BBBBBBBBB---RESULT_CANCELED ")
            }
        }
    }

    /**
     * The location check repeats on every resume, so returning from settings with location still
     * off shows the dialog again. Cancel closes this screen, and lifecycleOwner ties the dialog to
     * this activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        if(!this.isLocationEnabled()){
            MaterialDialog(this)
                .message(R.string.location_not_enabled)
                .positiveButton(R.string.open_settings) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
                .negativeButton(R.string.cancel) {
                    this.finish()
                }
                .lifecycleOwner(this)
                .show()
        }
        EBus.register(this)
    }

    /**
     * Unregistering here keeps events arriving while the activity is paused or stopped, until it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EBus.unregister(this)
    } //will not be receiving events

    /**
     * Any ProductAdded event closes this screen. That includes the ProductAdded(null) posted by
     * the BLE alerts in this class.
     */
    @Subscribe
    fun onProductAdded(p: ProductAdded) {
        this.finish()
    }

    /**
     * These fields are shared by every instance and are internal to the module, so the scanned
     * codes persist between launches of this activity.
     */
    companion object {
        private val SCAN_RESULT_CODE = 1
        /**
         * Request code for the enable-Bluetooth intent, matched in onActivityResult.
         */
        private val BT_ENABLE_CODE = 2764
        /**
         * Holds "" before the first prompt, then "model" or "smart". It chooses the help resources
         * and the scanner extras.
         */
        internal var expecting: String = ""
        internal var serial: String? = null
        internal var model: String? = null

        /**
         * Maps a product type to its smart-code help string. Types 3 and 10 share the washer text,
         * and unlisted types, including -1, get R.string.unknown.
         */
        fun getSmartHelpText(type: Int): Int {
            return when (type) {
                3 -> R.string.washer_smart_help
                10 -> R.string.washer_smart_help
                4 -> R.string.dryer_smart_help
                5 -> R.string.refrigerator_smart_help
                12 -> R.string.wo_smart_help
                8 -> R.string.dish_smart_help
                14 -> R.string.air_purifier_smart_help
                6 -> R.string.rac_qr_code
                else -> R.string.unknown
            }
        }



        /**
         * Unlisted types fall back to the washer image. Type 14 returns the air purifier smart
         * image here, and there is no entry for 6.
         */
        fun getModelSerialImage(type: Int): Int {
            return when (type) {
                3 -> R.drawable.find_qr_code_washer_mode_serial
                10 -> R.drawable.find_qr_code_tl_washer_mode_serial
                4 -> R.drawable.find_qr_code_dryer_mode_serial
                5 -> R.drawable.find_qr_code_fridge_mode_serial
                12 -> R.drawable.find_qr_code_oven_mode_serial
                14 -> R.drawable.find_qr_code_air_purifier_smart
                8 -> R.drawable.find_qr_code_dish_model_serial
                else -> R.drawable.find_qr_code_washer_mode_serial
            }
        }

        /**
         * Also logs the type it was given. Unlisted types fall back to the washer smart image.
         */
        fun getSmartImage(type: Int): Int {
            Timber.d("TYPE $type")
            return when (type) {
                3 -> R.drawable.find_qr_code_washer_smart
                10 -> R.drawable.find_qr_code_tl_washer_smart
                4 -> R.drawable.find_qr_code_dryer_smart
                5 -> R.drawable.find_qr_code_fridge_smart
                12 -> R.drawable.find_qr_code_oven_smart
                8 -> R.drawable.find_qr_code_dish_smart
                14 -> R.drawable.find_qr_code_air_purifier_smart
                6 -> R.drawable.find_qr_code_rac
                else -> R.drawable.find_qr_code_washer_smart
            }
        }


        /**
         * Type 14 returns the air purifier smart help text. Unlisted types, 6 among them, get
         * R.string.unknown.
         */
        fun getModelSerialHelpText(type: Int): Int {
            return when (type) {
                3 -> R.string.washer_model_help
                10 -> R.string.washer_model_help
                4 -> R.string.dryer_model_help
                5 -> R.string.refrigerator_model_help
                12 -> R.string.wo_model_help
                8 -> R.string.dish_model_help
                14 -> R.string.air_purifier_smart_help
                else -> R.string.unknown
            }
        }

    }
}
