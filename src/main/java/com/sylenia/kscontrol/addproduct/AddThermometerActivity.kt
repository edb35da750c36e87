/*
 * Scans for a Bluetooth LE thermometer, registers the first one it recognises in ProductCollection
 * and moves on to AddSuccessActivity. onCreate makes sure Bluetooth is on, restarting itself
 * through onActivityResult once it is enabled, then starts a scan whose callback hands each result
 * to addThermometer. A record named "xBBQ" is added at once. A record named "kenmore" is first
 * remembered in foundDevices, then added after a name prompt when the same device is seen again
 * with a matching record. scanCallback is kept so that addThermometer and onDestroy stop the scan
 * that onCreate started.
 */
package com.sylenia.kscontrol.addproduct

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.ble.BleScanner
import com.sylenia.kscontrol.products.ProductCollection
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import okhttp3.internal.toHexString
import timber.log.Timber

class AddThermometerActivity : BaseActivity() {

    companion object {
        /**
         * Request code sent with ACTION_REQUEST_ENABLE; onActivityResult reacts only to results
         * carrying it.
         */
        private const val BT_ENABLE_CODE = 2764
    }

    /**
     * Scan records of "kenmore" devices seen once, keyed by device address; each stored array
     * already has byte 11 set to 1, so it is what a second sighting must equal.
     */
    var foundDevices = HashMap<String, ByteArray>()

    /**
     * Set on the first matching second sighting, so later matching results do not open the name
     * dialog again.
     */
    private var confirmed = false

    /** The running scan's callback, which BleScanner.stop needs to end that scan. */
    private var scanCallback: ScanCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_general)


        val bt = BluetoothAdapter.getDefaultAdapter()
        if (!bt.isEnabled) {
            val btEnable = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // Without BLUETOOTH_CONNECT granted, a dialog is shown and the method returns before
            // the labels are set and before any scan starts; its yes button asks for the
            // permission, and below Android 12, where it is never granted, to turn Bluetooth on.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                MaterialDialog(this).apply {
                    title(R.string.title_ble)
                    message(R.string.message_ble)
                    positiveButton(R.string.yes) {
                        checkBluetoothPermission()
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                            startActivityForResult(btEnable, BT_ENABLE_CODE)
                        }
                    }
                    negativeButton() {
                        //cancel
                    }

                    show()
                }
                return
            }
            startActivityForResult(btEnable, BT_ENABLE_CODE)
        }

        // While Bluetooth is still off the scan below does not start; once the user turns it on,
        // onActivityResult creates the screen again and the scan starts then.
        findViewById<TextView>(R.id.ap_1).text = "Looking for Thermometer"
        findViewById<TextView>(R.id.ap_2).text = "Please make sure the thermometer is turned on and you are close to it"

        // The continue button stays hidden; the screen moves on from addThermometer once a
        // thermometer is recognised.
        findViewById<Button>(R.id.btn_continue).visibility = View.GONE

        // Both filters go to one scan, and every result, batched or single, is passed to
        // addThermometer.
        BleScanner.singleAgressiveScan(
            listOf(BleScanner.filterAT01, BleScanner.filterAT02),
            object : ScanCallback() {
                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    super.onBatchScanResults(results)

                    results.forEach {
                        Timber.d("BLE Scan $it")
                    }

                    // Only the first result of a batch is handled; the others are only logged.
                    if (results.size > 0)
                        addThermometer(results.get(0))
                }

                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    super.onScanResult(callbackType, result)
                    Timber.d("BLE Scan $result")

                    addThermometer(result)
                }

                override fun onScanFailed(errorCode: Int) {
                    Timber.e("BLE ScanFailed: $errorCode")

                    super.onScanFailed(errorCode)
                    // Here this is the callback object itself, so this ends the same scan that
                    // stop(scanCallback) would.
                    BleScanner.stop(this)
                }
            }.also { scanCallback = it })

    }

    fun addThermometer(t: ScanResult) {
        Timber.d("Found-------------- " + t.device.address)
        // advertisingSid is an Int and is formatted by the imported extension; the record bytes
        // use the ByteArray extension at the end of this class.
        Timber.d("Advertising Ind: ${t.advertisingSid.toHexString()} ScanRecord ${t.scanRecord?.bytes?.toHexString()}")

        // Any other device name is ignored and the scan keeps running.
        when (t.scanRecord?.deviceName) {
            "xBBQ" -> {
                // The scan is stopped before leaving, so no further result reaches this finishing
                // activity.
                BleScanner.stop(scanCallback)
                ProductCollection.addLocalBleProduct(t.device, "Thermometer-1")
                startActivity(Intent(this, AddSuccessActivity::class.java))
                finish()
            }

            "kenmore" -> {
                // The device must be seen a second time with the same (marked) scan record before it is added
                if (foundDevices.containsKey(t.device.address)) {
                    // The new record must equal the stored one byte for byte, including byte 11,
                    // which the stored copy has set to 1; a missing record counts as no match.
                    // Example: a first record with 0 at byte 11 is stored with 1 there, and a
                    // later record is accepted only if it has 1 at byte 11 and is otherwise
                    // identical.
                    if (t.scanRecord?.bytes?.contentEquals(foundDevices.get(t.device.address)) ?: false &&
                        !confirmed
                    ) {
                        // Marked before the dialog opens, so results still arriving skip this
                        // branch.
                        confirmed = true
                        BleScanner.stop(scanCallback)
                        MaterialDialog(this).apply {
                            // The OK path stores the typed name with the product and the cancel
                            // path stores it without one; both then open AddSuccessActivity.
                            input(
                                hintRes = R.string.device_name_hint,
                                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                            ) { _, text ->
                                var name = text.toString()
                                ProductCollection.addLocalBleProduct(t.device, "Thermometer-2", name)
                                val intent = Intent(this@AddThermometerActivity, AddSuccessActivity::class.java)
                                startActivity(intent)
                            }

                            positiveButton(R.string.ok)
                            // A tap outside the dialog cannot close it without a choice.
                            cancelOnTouchOutside(false)
                            negativeButton(R.string.cancel){
                                ProductCollection.addLocalBleProduct(t.device, "Thermometer-2")
                                val intent = Intent(this@AddThermometerActivity, AddSuccessActivity::class.java)
                                startActivity(intent)
                            }
                            // Ties the dialog to this activity's lifecycle, so it is dismissed
                            // when the activity is destroyed.
                            lifecycleOwner(this@AddThermometerActivity)

                            show()
                        }
                    }
                } else {
                    t.scanRecord?.bytes?.let {
                        // Byte 11 of the first record is overwritten with 1 before the record is
                        // stored; this array is what the second sighting is compared with.
                        it[11] = 1;
                        foundDevices[t.device.address] = it
                        Timber.d("Add ScanRecord ${it.toHexString()}")
                        findViewById<TextView>(R.id.ap_1).text = "Thermometer found"
                        findViewById<TextView>(R.id.ap_2).text = "Press button on Thermometer"
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the scan if the screen is left before a thermometer is added; scanCallback is
        // still null if onCreate returned at the permission dialog.
        BleScanner.stop(scanCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Recreating runs onCreate again, now with Bluetooth on, which starts the scan; a refusal
        // leaves the screen as it is.
        if (requestCode == BT_ENABLE_CODE && resultCode == RESULT_OK) recreate()
    }

    /**
     * asUByteArray reads each byte as 0 to 255, so negative bytes print as two digits: -1 becomes
     * "ff" and 10 becomes "0a".
     */
    fun ByteArray.toHexString() : String =
        asUByteArray().joinToString("") { it.toString(16).padStart(2, '0') }

}
