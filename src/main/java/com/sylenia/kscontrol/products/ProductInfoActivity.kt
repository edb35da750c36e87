/*
 * Shows a details screen for the product named by the "productId" intent extra. It lists model,
 * serial, ID, MAC and firmware rows plus action rows, and lets the user scan a missing model or
 * serial, send the phone's location and time zone through the API picked by
 * viewModel.getProvider(), or remove the product. Data flows from ProductViewModel into update(),
 * which rebuilds the SettingRow list and its adapter, and taps come back through onItemClick keyed
 * by the TAG_ constants. Scanned values arrive in onSerialModel, which is active between the EBus
 * register in onCreate and the unregister in onDestroy; it stores them and calls update() again.
 * The last known location is requested once at creation and must have arrived before the time
 * zone/location row sends anything.
 */
package com.sylenia.kscontrol.products

import android.content.Intent
import android.location.Location
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.common.eventbus.Subscribe
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.addproduct.ProductStartActivity
import com.sylenia.kscontrol.addproduct.vsionbarcode.BarcodeCaptureActivity
import com.sylenia.kscontrol.addproduct.vsionbarcode.ModelSerial
import com.sylenia.kscontrol.apis.drarino.obj.DeviceTimezone
import com.sylenia.kscontrol.apis.ayla.obj.AylaLocation
import com.sylenia.kscontrol.apis.ayla.obj.TimezoneId
import com.sylenia.kscontrol.eventbus.EBus
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_product_info.*
import timber.log.Timber

/**
 * Passes itself to NewSettingListAdapter as the OnIemListener, so row taps in the list built by
 * update() call back into onItemClick.
 */
class ProductInfoActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    /**
     * Set true once removal is confirmed and reset only if the remove call fails. While it is
     * true, remove() shows no new confirmation dialog, so a second tap cannot start another
     * removal. After success it stays true, because the screen moves to MainActivity.
     */
    private var removing: Boolean = false

    /**
     * Created lazily on first access by ProductViewModelFactory with the "productId" intent extra,
     * which is null if the launching intent did not carry it.
     */
    private val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(intent?.getStringExtra("productId"))
    }

    /**
     * Last known device location. It stays null until the fused provider reports a non-null fix,
     * and onItemClick sends no location or time zone while it is null.
     */
    private var location: Location? = null
    private lateinit var mFusedLocationClient: FusedLocationProviderClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_info)

        setSupportActionBar(main_toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        idClicks = 0

        // Asks once for the last known location. The listener is bound to this activity, so Play
        // Services removes it when the activity stops. A null result, meaning no cached fix,
        // leaves location unchanged.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        mFusedLocationClient.lastLocation.addOnSuccessListener(this) { location ->
            if (location != null) {
                Timber.d("loc loclocloc: $location")
                this.location = location
            }
        }

        // Pairs with EBus.unregister in onDestroy; onSerialModel, marked with Guava's @Subscribe,
        // is the handler in this class that takes ModelSerial events.
        EBus.register(this)

        // The cast assumes the RecyclerView already has a LinearLayoutManager from the layout, and
        // any other manager would throw here. The divider takes that manager's orientation so it
        // runs along the list direction.
        val layoutManager: LinearLayoutManager =
            settingList.layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            settingList.context,
            layoutManager.orientation
        )
        settingList.addItemDecoration(dividerItemDecoration)

        // update() runs right after loadData() and reads whatever the view model holds at that
        // point; it runs again when onSerialModel stores new values.
        viewModel.loadData()
        update()
    }

    /**
     * Builds a new row list and a fresh adapter on every call instead of patching the old one, so
     * calling it again always reflects the current view model. The second argument of each
     * SettingRow is the tag that onItemClick later matches.
     */
    fun update() {
        val settings = ArrayList<SettingRow>()
        // The version is the first value present among verHostMcu, verHostMCU and gVersion. For
        // example, if only gVersion is "2.1" the row shows "2.1", and with none set it shows
        // "Unknown".
        val version = viewModel.getPropertyAsString("verHostMcu")
            ?: viewModel.getPropertyAsString("verHostMCU")
            ?: viewModel.getPropertyAsString("gVersion")
            ?: "Unknown"
        // Format the raw MAC as colon-separated byte pairs
        val mac = viewModel.getPropertyAsString("mac")?.uppercase(Locale.getDefault())
            ?.replace("..".toRegex(), "$0:")?.replace(":$".toRegex(), "")
            ?: viewModel.getPropertyAsString("macAddress")
        // Every deviceType except 6 gets a model row; type 6 gets neither a model nor a serial
        // row. A missing model shows the click_to_add text, and only then does a tap on that row
        // open the scanner.
        if (viewModel.deviceType != 6) {
            settings.add(
                SettingRow(
                    1,
                    TAG_MODEL,
                    getString(R.string.model_number),
                    viewModel.getProductModelNumber() ?: getString(R.string.click_to_add)
                )
            )
            // Local products get no serial row here, and further down they get no time
            // zone/location row either.
            if (!viewModel.isLocalProduct) {
                settings.add(
                    SettingRow(
                        1,
                        TAG_SERIAL,
                        getString(R.string.ser_number),
                        viewModel.productSerialNumber ?: getString(R.string.click_to_add)
                    )
                )
            }
        }
        settings.add(
            SettingRow(
                1,
                TAG_ID,
                getString(R.string.device_id),
                viewModel.productId ?: "Unknown"
            )
        )
        // mac is null only when both the "mac" and "macAddress" properties are missing, and then
        // no MAC row is shown. For example, "a1b2c3d4e5f6" becomes "A1B2C3D4E5F6", then
        // "A1:B2:C3:D4:E5:F6:", and finally the trailing colon is dropped. An odd length such as
        // "abc" gives "AB:C". A "macAddress" value is shown exactly as stored.
        if (mac != null) {
            settings.add(
                SettingRow(
                    1,
                    TAG_MAC,
                    getString(R.string.mac_address),
                    mac
                )
            )
        }
        settings.add(
            SettingRow(
                1,
                TAG_VERSION,
                getString(R.string.wifi_fw),
                version
            )
        )
        // The time zone/location action is offered only for non-local products, after a
        // default-constructed SettingRow().
        if (!viewModel.isLocalProduct) {
            settings.add(SettingRow())
            settings.add(
                SettingRow(
                    2,
                    TAG_SET_TZ_LOC,
                    getString(R.string.set_dev_tz_loc)
                )
            )
        }
        // The remove row is always last, after another default SettingRow(), whatever the device
        // type.
        settings.add(SettingRow())
        settings.add(
            SettingRow(
                7,
                TAG_REMOVE,
                getString(R.string.remove_product)
            )
        )
        // The activity is passed as the listener so taps on any row reach onItemClick, and
        // onLightBackground is set before the adapter is attached to the list.
        val adapter = NewSettingListAdapter(this, settings, this)
        adapter.onLightBackground = true
        settingList.adapter = adapter
    }

    private var idClicks: Int = 0

    /**
     * position is compared with the TAG_ constants, the same values update() passes as each row's
     * tag. TAG_ID, TAG_MAC, TAG_VERSION and any other value match no branch and do nothing.
     */
    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")

        val type = viewModel.deviceType

        when (position) {
            TAG_MODEL -> {
                // The scanner opens only while the model number is null or blank. Once a model is
                // stored, a tap only logs it.
                if (viewModel.getProductModelNumber().isNullOrBlank()) {
                    // The extras name the expected code as "model" and pass the deviceType so
                    // ProductStartActivity picks the help image and text; scanString is a string
                    // resource ID, not text.
                    val intent = Intent(this, BarcodeCaptureActivity::class.java)
                    intent.putExtra("productType", type)
                    intent.putExtra(
                        "expect",
                        "model"
                    )
                    intent.putExtra("expectedOnly", true)
                    intent.putExtra("scanString", R.string.scan_model_serial)
                    intent.putExtra(
                        "helpResource",
                        ProductStartActivity.getModelSerialImage(type)
                    )
                    intent.putExtra(
                        "helpText",
                        ProductStartActivity.getModelSerialHelpText(
                            type
                        )
                    )
                    // Launched without a result callback; onSerialModel is the method in this
                    // class that takes a ModelSerial.
                    startActivity(intent)
                } else {
                    Timber.d("Model already capture " + viewModel.getProductModelNumber())
                }
            }
            // Same as TAG_MODEL except that it checks productSerialNumber and sets expect to
            // "serial".
            TAG_SERIAL -> {
                if (viewModel.productSerialNumber.isNullOrBlank()) {
                    val intent = Intent(this, BarcodeCaptureActivity::class.java)
                    intent.putExtra("productType", type)
                    intent.putExtra(
                        "expect",
                        "serial"
                    )
                    intent.putExtra("expectedOnly", true)
                    intent.putExtra("scanString", R.string.scan_model_serial)
                    intent.putExtra(
                        "helpResource",
                        ProductStartActivity.getModelSerialImage(type)
                    )
                    intent.putExtra(
                        "helpText",
                        ProductStartActivity.getModelSerialHelpText(
                            type
                        )
                    )
                    startActivity(intent)
                } else {
                    Timber.d("Serial already capture " + viewModel.productSerialNumber)
                }
            }
            TAG_SET_TZ_LOC -> {
                // Without a location, the else branch only shows a "not available" dialog. For
                // both providers, location and time zone go out as two independent requests, and
                // each shows its own success or failure dialog. Up to two dialogs can therefore
                // appear, in whichever order the calls finish.
                if (location != null) {
                    // The provider name is compared in lowercase. Providers other than "ayla" and
                    // "drarino" send nothing and show no dialog.
                    if (viewModel.getProvider()?.lowercase(Locale.getDefault()) == "ayla") {
                        // The Ayla calls identify the device by its "id" property, or an empty
                        // string if it is absent, and narrow the Location's Double coordinates to
                        // Floats.
                        aylaApi
                            .setDeviceLocation(
                                viewModel.getPropertyAsString("id") ?: "", AylaLocation(
                                    location?.latitude?.toFloat() ?: 0f,
                                    location?.longitude?.toFloat() ?: 0f
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // observeOn moves these callbacks to the main thread so the
                                // dialogs can be built there. lifecycleOwner ties each dialog to
                                // this activity so it is dismissed when the activity is destroyed.
                                MaterialDialog(this).apply {
                                    title(text = "Location Set")
                                    message(text = "Location for ${viewModel.name}: ${viewModel.productId} was set")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                            }, {
                                MaterialDialog(this).apply {
                                    title(text = "Location NOT Set")
                                    message(text = it.localizedMessage)
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                                Timber.e(it)
                            })

                        // The time zone sent is the phone's default ID, for example
                        // "Europe/Berlin". The success dialog shows the tzId returned in the
                        // response, which can be null.
                        Timber.d("Timezone: ${TimeZone.getDefault()}")
                        aylaApi
                            .setDeviceTimezone(
                                viewModel.getPropertyAsString("id") ?: "",
                                TimezoneId(
                                    TimeZone.getDefault().id
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                MaterialDialog(this).apply {
                                    title(text = "Timezone Set")
                                    message(text = "Timezone for ${viewModel.name}: ${viewModel.productId} was set to ${it.timeZone?.tzId}")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                            }, {
                                MaterialDialog(this).apply {
                                    title(text = "Timezone NOT Set")
                                    message(text = it.localizedMessage)
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                                Timber.e(it)
                            })
                    } else if (viewModel.getProvider()?.lowercase(Locale.getDefault()) == "drarino") {
                        // The Drarino calls also need the account ID from secure prefs, which is
                        // empty if it was never stored.
                        drarinoApi
                            .setDeviceLocation(
                                SecSharedPrefs.getString("accountId", ""),
                                viewModel.productId ?: "",
                                com.sylenia.kscontrol.apis.drarino.obj.Location(
                                    location?.latitude ?: 0.0,
                                    location?.longitude ?: 0.0
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                MaterialDialog(this).apply {
                                    title(text = "Location Set")
                                    message(text = "Location for ${viewModel.name}: ${viewModel.productId} was set")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                            }, {
                                MaterialDialog(this).apply {
                                    title(text = "Location NOT Set")
                                    message(text = it.localizedMessage)
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                                Timber.e(it)
                            })

                        // Both Drarino calls identify the device by productId rather than the "id"
                        // property used for Ayla, and they keep the coordinates as Doubles. This
                        // time zone call wraps the same default ID in DeviceTimezone, and its
                        // success dialog shows no value from the response.
                        drarinoApi
                            .setDeviceTimezone(
                                SecSharedPrefs.getString("accountId", ""),
                                viewModel.productId ?: "",
                                DeviceTimezone(
                                    TimeZone.getDefault().id
                                )
                            )
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                MaterialDialog(this).apply {
                                    title(text = "Timezone Set")
                                    message(text = "Timezone for ${viewModel.name}: ${viewModel.productId} was set to ")
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                            }, {
                                MaterialDialog(this).apply {
                                    title(text = "Timezone NOT Set")
                                    message(text = it.localizedMessage)
                                    positiveButton(R.string.ok)
                                    lifecycleOwner(this@ProductInfoActivity)
                                    show()
                                }
                                Timber.e(it)
                            })
                    }
                } else {
                    MaterialDialog(this).apply {
                        title(text = "Location NOT Set")
                        message(text = "Location not currently available, please try later")
                        positiveButton(R.string.ok)
                        lifecycleOwner(this@ProductInfoActivity)
                        show()
                    }
                }
            }
            TAG_REMOVE -> {
                // A tap only opens the confirmation in remove(); nothing is removed until the user
                // confirms.
                remove()
            }
        }
    }

    /**
     * Stores both fields of the scanned ModelSerial, then rebuilds the rows so the new values
     * replace the click_to_add text. Both fields are overwritten from ms, whichever row started
     * the scan.
     */
    @Subscribe
    fun onSerialModel(ms: ModelSerial) {
        Timber.d("onSerialModel $ms")
        viewModel.setProductModelNumber(ms.model)
        viewModel.productSerialNumber = ms.serial
        update()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onCreate; without it, the bus would still hold this activity
        // and deliver events to it after destruction.
        EBus.unregister(this)
    }

    /**
     * Shows a confirmation dialog unless a removal is already running. Confirming sets removing
     * and calls viewModel.remove(). On success it deletes the SecSharedPrefs entries keyed by
     * productId plus "M" and "S" (for "abc123", these are "abc123M" and "abc123S") and then opens
     * MainActivity. On failure it clears removing so the user can retry, and shows an error alert.
     */
    private fun remove() {
        if (!removing) {
            MaterialDialog(this).apply {
                message(R.string.confirm_remove_device)
                positiveButton(R.string.remove) {
                    removing = true
                    viewModel.remove().observeOn(AndroidSchedulers.mainThread()).subscribe({
                        SecSharedPrefs.removeValue("${viewModel.productId}M")
                        SecSharedPrefs.removeValue("${viewModel.productId}S")
                        val intent = Intent(this@ProductInfoActivity, MainActivity::class.java)
                        // If MainActivity is already in the task, CLEAR_TOP finishes this activity
                        // and everything above it, so Back does not return to the removed product.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }, {
                        Timber.e(it)
                        removing = false
                        showAlert("Error", "Unable to remove product")
                    })
                }
                negativeButton(R.string.cancel)
                show()
            }
        }
    }

    /**
     * Row tags shared by update() and onItemClick. Each value must stay unique, or one tap would
     * match the wrong branch.
     */
    companion object {
        private const val TAG_MODEL = 1
        private const val TAG_SERIAL = 2
        private const val TAG_ID = 3
        private const val TAG_MAC = 4
        private const val TAG_VERSION = 5
        private const val TAG_SET_TZ_LOC = 6
        private const val TAG_REMOVE = 7
    }
}
