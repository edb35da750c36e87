/*
 * Shows a product's settings as a list and reacts to taps on its rows. onCreate sets up the
 * toolbar and the list's divider, then asks the view model to load data. update() appends rows to
 * the shared list and attaches a new adapter. The adapter reports taps back through onItemClick,
 * which branches on the row tags in the companion object. Subclasses can replace the view model
 * and extend update(), and they use showReplenish to open either the replenishment teaser or the
 * management screen.
 */
package com.sylenia.kscontrol.products

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.addproduct.DrarinoSelectHomeNetwork
import com.sylenia.kscontrol.addproduct.AylaStartActivity
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.ble.BleScanner
import com.sylenia.kscontrol.products.DRS.DRSManageActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.Serializable
import timber.log.Timber

/**
 * Base activity class for product settings.
 */
open class BaseSettingsActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {

    /**
     * Created lazily by the factory from the "productId" extra of the launching intent, which is
     * null if the extra is missing; subclasses may override it with their own model.
     */
    protected open val viewModel by viewModels<ProductViewModel> { ProductViewModelFactory(intent?.getStringExtra("productId")) }
    /**
     * Holds every row that update() appends; the same list object is passed to each adapter that
     * update() creates, and subclasses can add rows to it.
     */
    protected val list = ArrayList<SettingRow>()

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        setContentView(R.layout.activity_settings)

        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The cast requires the layout to give settingList a LinearLayoutManager, and the divider
        // uses that manager's orientation so it matches the list direction.
        val layoutManager = findViewById<RecyclerView>(R.id.settingList).layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(findViewById<RecyclerView>(R.id.settingList).context, layoutManager.orientation)
        findViewById<RecyclerView>(R.id.settingList).addItemDecoration(dividerItemDecoration)

        // Rows are not built here; the list stays empty until update() runs.
        viewModel.loadData()
    }

    /**
     * viewTag is one of the TAG_ constants set on the tapped row; state is not read by any branch
     * in this class.
     */
    override fun onItemClick(viewTag: Int, state: Boolean) {
        Timber.d("View tag pressed: $viewTag")
        when (viewTag) {
            TAG_NAME -> {
                MaterialDialog(this).show {
                    title(res = R.string.device_name)
                    // The dialog is prefilled with the current name, and the callback stores the
                    // entered text and calls update() so the name row shows the new value.
                    input(hintRes = R.string.device_name_hint, prefill = (viewModel.name),
                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) { _, text ->
                        viewModel.name = text.toString()
                        update()
                    }
                    positiveButton(res = R.string.ok)
                    negativeButton(res = R.string.cancel)
                    lifecycleOwner(this@BaseSettingsActivity)
                }
            }
            TAG_SSID -> {

                // Only an Drarino product reporting online == false takes this branch. A null
                // "online" value goes on to the connect dialog.
                if (viewModel.isDrarinoProduct() && viewModel.getPropertyAsBoolean("online") == false) {
                    // The branch depends on the scanner's error code: codes 0 and 1 show an
                    // offline hint, 4 shows the unsupported message, and every other code shows
                    // the generic Bluetooth error.
                    when (BleScanner.error) {
                        0, 1 ->
                            showAlert("Appliance not online", "Please make sure your appliance is turned on, your phone has bluetooth turned on, and you are in close vicinity of your appliance")
                        4 ->
                            showAlert(getString(R.string.unsupported), getString(R.string.ble_not_supported))

                        else ->
                            showAlert(getString(R.string.ble_title), getString(R.string.ble_error))
                    }
                } else {
                    MaterialDialog(this).show {
                        title(text = "Connect WiFi")
                        message(text = "Connect Your product to your WiFi network?")
                        positiveButton(R.string.ok) {
                            // Drarino products continue through the Bluetooth and home network
                            // flow, while every other product opens AylaStartActivity with its
                            // model and serial numbers.
                            if (viewModel.isDrarinoProduct()) {
                                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                                // If Bluetooth is not enabled, displays a dialog requesting user permission to enable Bluetooth.
                                if (!bluetoothAdapter.isEnabled) {
                                    val enableBTIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                                    checkBluetoothPermission()
                                    // Below Android S no runtime permission is checked before the
                                    // enable request; from S on, the request is only sent if
                                    // BLUETOOTH_CONNECT is already granted, so a denied permission
                                    // makes the tap do nothing after checkBluetoothPermission().
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                                        ContextCompat.checkSelfPermission(this@BaseSettingsActivity, Manifest.permission.BLUETOOTH_CONNECT)
                                            == PackageManager.PERMISSION_GRANTED) {
                                        // Request codes 2001 here and 2000 below let a result
                                        // handler tell the Bluetooth enable request apart from the
                                        // network selection screen.
                                        startActivityForResult(enableBTIntent, 2001)
                                    }
                                } else {
                                    val intent = Intent(this@BaseSettingsActivity, DrarinoSelectHomeNetwork::class.java)
                                    intent.putExtra("productId", viewModel.productId)
                                    // Bluetooth is already on at this point, so network selection
                                    // can start directly.
                                    intent.putExtra("wifiOnly", true)   // Redirect to DrarinoSelectHomeNetwork with wifiOnly flag
                                    startActivityForResult(intent, 2000)
                                }
                            } else {
                                val intent = Intent(this@BaseSettingsActivity, AylaStartActivity::class.java)
                                intent.putExtra("model", viewModel.getProductModelNumber())
                                intent.putExtra("serial", viewModel.productSerialNumber)
                                startActivity(intent)
                            }
                        }
                        negativeButton(res = R.string.cancel)
                        lifecycleOwner(this@BaseSettingsActivity)
                    }
                }
            }
            TAG_HELP -> {
                val intent = Intent(this@BaseSettingsActivity, HelpActivity::class.java)
                intent.putExtra("productId", viewModel.productId)
                startActivity(intent)
            }

            TAG_INFO -> {
                val intent = Intent(this@BaseSettingsActivity, ProductInfoActivity::class.java)
                intent.putExtra("productId", viewModel.productId)
                startActivity(intent)
            }

            TAG_ENERGY_STAR -> {
                // The stored auth token, or an empty string if none is stored, is used to fetch
                // the account profile, and results are delivered on the main thread because the
                // callbacks start activities.
                val accountServiceApi = smartApi
                val authToken = AuthToken(SecSharedPrefs.getString("authToken", ""))
                accountServiceApi.getAccountProfileRx(authToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ profile ->
                            val zip = profile?.zipcode ?: "60179"
                            // The template's ZZZZZ placeholder takes the zip code and PPPPP takes
                            // the product category; if the profile or its zipcode is null, a fixed
                            // fallback zip code is used.
                            var url = eStarUrl.replace("ZZZZZ", zip)

                            // For example, deviceType 10 gives "Clothes+Washers", the same as type
                            // 3, while a type missing from this mapping leaves the category filter
                            // empty.
                            val replValue = when (viewModel.deviceType) {
                                5 -> "Refrigerators+%28purchase%29"
                                3, 10 -> "Clothes+Washers"
                                6 -> "Room+Air+Conditioning+%28purchase%29"
                                1 -> "Heat+Pump+Water+Heaters"
                                4 -> "Clothes+Dryers"
                                8 -> "Dishwashers"
                                else -> ""
                            }
                            url = url.replace("PPPPP", replValue)
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            startActivity(browserIntent)
                            // The progress dialog is cancelled on both the success and the error
                            // path, and a failed profile fetch shows the network error instead of
                            // opening the browser.
                            cancelProgressDialog()
                        }, {
                            cancelProgressDialog()
                            showNetworkError()
                        })
            }
        }
    }


    /**
     * Each call appends rows to list and then replaces the adapter, so overrides that add rows
     * must do so before calling this method.
     */
    protected open fun update() {
        // ENERGY STAR
        if (viewModel.deviceType != 2 && viewModel.deviceType != 12 && viewModel.deviceType != 14 && !viewModel.isLocalProduct) {
            val esBuilder = SpannableStringBuilder()
                    .append(getString(R.string.energy_star))
            val superscriptSpan = SuperscriptSpan()
            // Both start indices are taken before reg_tm is appended, so the superscript span and
            // the 0.75 size span cover exactly that suffix and not the energy_star text before it.
            val superscriptStart = esBuilder.length
            val span = RelativeSizeSpan(.75f) // set size
            val sizeStart = esBuilder.length
            esBuilder.append(getString(R.string.reg_tm))
            // With INCLUSIVE_EXCLUSIVE, text inserted at the start of the spanned range is styled,
            // but text appended after it, such as the following space, is not.
            esBuilder.setSpan(span, sizeStart, esBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            esBuilder.setSpan(superscriptSpan, superscriptStart, esBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            esBuilder.append(" ").append(getString(R.string.rebate_finder_for)).append(" ")
            // This mapping uses the same device types as the category mapping in the
            // TAG_ENERGY_STAR branch, so the label and the rebate category stay consistent only if
            // both are changed together; unknown types get an empty label.
            val prodTypeDisplayName = when (viewModel.deviceType) {
                5 -> getString(R.string.refrigerator)
                3, 10 -> getString(R.string.washer)
                6 -> getString(R.string.room_ac)
                1 -> getString(R.string.water_heater)
                4 -> getString(R.string.dryer)
                8 -> getString(R.string.dishwasher)
                else -> ""
            }
            esBuilder.append(prodTypeDisplayName)
            list.add(SettingRow(2, TAG_ENERGY_STAR, esBuilder))
            list.add(SettingRow())
        }


        // A null name is shown with the not_named string.
        list.add(SettingRow(1, TAG_NAME, getString(R.string.product_name), (viewModel.name
                ?: getString(R.string.not_named))))
        if (!viewModel.isLocalProduct) {
            // Local products get no WiFi row; a configured product shows its network name (or an
            // empty string if that name is null), and an unconfigured one shows the select_network
            // prompt.
            list.add(SettingRow(1, TAG_SSID, getString(R.string.wifi_nw),
                    if (viewModel.isWiFiConfigured()) viewModel.getWifiName() ?: "" else getString(R.string.select_network)))
        }
        list.add(SettingRow())
        list.add(SettingRow(2, TAG_HELP, getString(R.string.help)))
        list.add(SettingRow(2, TAG_INFO, getString(R.string.product_info)))

        val newSettingListAdapter = NewSettingListAdapter(this, list, this)
        // The flag is set before the adapter is attached to the RecyclerView.
        newSettingListAdapter.onLightBackground = true
        findViewById<RecyclerView>(R.id.settingList).adapter = newSettingListAdapter
    }

    protected fun showReplenish(drsPages: ArrayList<DRSTeaserActivity.DrsValues>, successActivity: String) {
        // A null state or a null drs value counts as not registered, so the teaser is shown unless
        // registered is explicitly true.
        if (viewModel.currentState.value?.drs?.registered != true) {
            val intent = Intent(this@BaseSettingsActivity, DRSTeaserActivity::class.java)
            intent.putExtra("productType", viewModel.getDeviceTypeString())
            intent.putExtra("productId", viewModel.productId)
            // The cast selects the Serializable overload of putExtra for the pages list.
            intent.putExtra("drs_pages", drsPages as Serializable)
            intent.putExtra("fromPDP", true)
            intent.putExtra("success_activity", successActivity)
            startActivity(intent)
        } else {
            val intent = Intent(this@BaseSettingsActivity, DRSManageActivity::class.java)
            // The access token is passed as read, and it is null when the state or its tokens are
            // missing.
            intent.putExtra("token", viewModel.currentState.value?.drsTokens?.accessToken)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * Row tags shared with the adapter; onItemClick in this class handles only TAG_NAME
         * through TAG_ENERGY_STAR, so taps on rows tagged 1 to 3 do nothing here unless a subclass
         * handles them.
         */
        const val TAG_DRS = 1
        const val TAG_CTRL_LOCK = 2
        const val TAG_USAGE_HISTORY = 3
        const val TAG_NAME = 4
        const val TAG_SSID = 5
        const val TAG_HELP = 6
        const val TAG_INFO = 7
        const val TAG_ENERGY_STAR = 8
        /**
         * The ZZZZZ and PPPPP markers must stay in this template because the TAG_ENERGY_STAR
         * branch replaces them with the zip code and product category.
         */
        const val eStarUrl = "https://www.energystar.gov/rebate-finder?scrollTo=0&sort_by=utility&sort_direction=asc&page_number=0&lastpage=0&zip_code_filter=ZZZZZ&search_text=&product_clean_filter=PPPPP&product_clean_isopen=&product_types=Select+a+Product+Category"

    }
}
