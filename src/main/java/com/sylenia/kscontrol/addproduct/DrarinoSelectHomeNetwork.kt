/*
 * Provisions Wi-Fi for an appliance that has just been added. It waits until the product named by
 * the "productId" extra exists in ProductCollection and reports online, then opens a WiFiSetup
 * session. Credentials come from saved preferences, from the phone's current network below 3000
 * MHz, or from a scanned list. Three one-shot timers run beside this: a 10-second state poll, a
 * 20-second early setup start and a 100-second give-up dialog. Credentials go through
 * sendWiFiCredentials, whose setup-state stream chooses success, a retry alert or a network error.
 * Password and hidden-network screens report back through onActivityResult. credSent and name sit
 * in the companion object, so every instance shares them.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Html
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
import android.text.InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import com.joanzapata.iconify.widget.IconTextView
import android.widget.ListView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bugfender.sdk.Bugfender
import com.google.common.eventbus.Subscribe
import com.google.firebase.analytics.ktx.logEvent
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SlackLog
import com.sylenia.kscontrol.apis.drarino.WiFiSetup
import com.sylenia.kscontrol.apis.drarino.WiFiSetup.WifiState.*
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.providers.drarino.Drarino

import io.drarino.hubby.SetupWifiCallback
import io.drarino.hubby.WifiSSIDEntry
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit.SECONDS

import kotlinx.android.synthetic.main.activity_addproduct_wifiscan.*

import timber.log.Timber

class DrarinoSelectHomeNetwork : BaseActivity() {

    /**
     * Bound to R.id.ap_host_list in onCreate. The code also reaches the same view through the
     * synthetic ap_host_list, so both handles change one list.
     */
    private var homeNetworks: ListView? = null
    private var listAdapter: WifiListAdapter? = null
    /**
     * Read from the "productId" intent extra. It is used to look up the product, to filter
     * creation events and to tag each analytics event, with "unknown" sent when it is null.
     */
    var productId: String? = null
    private var setupStateSub: Disposable? = null
    private var productCreateSub: Disposable? = null
    /**
     * Timer handles. Each start* method overwrites its handle, so callers dispose the old one
     * before restarting; each timer fires once.
     */
    private var timer: Disposable? = null
    private var hubbyTimer: Disposable? = null
    private var failTimer: Disposable? = null

    /**
     * Stays null until setupWiFi first runs. onActivityResult refuses to send credentials while it
     * is null, and the update subscriber restarts the 20-second timer only while it is null.
     */
    private var wifiSetup: WiFiSetup? = null
    /**
     * Scan results are only ever appended here. The adapter shows this same list plus one extra
     * "Other" row.
     */
    private val networkList = ArrayList<WifiSSIDEntry>()
    /**
     * Set from saved preferences, the current network, a list click or the hidden-network screen.
     * onActivityResult relies on it for request code 0, where the result carries only a password.
     */
    private var ssidSelected: String = ""
    /**
     * A snapshot taken once in onCreate. setupWiFi uses it later even if the phone has changed
     * networks since.
     */
    private lateinit var currentWiFiInfo: WifiInfo
    private var hasRetriedWifi: Boolean = false
    private var product: Product? = null
    /**
     * From the "wifiOnly" extra. When true, the saved and current-network shortcuts are skipped,
     * success returns RESULT_OK instead of showing the naming dialog, and the event bus is never
     * joined.
     */
    private var wiFiOnly = false
    /**
     * Cleared once a credentials screen is cancelled, so the next setupWiFi pass skips the
     * current-network shortcut and falls through to scanning.
     */
    private var tryCurrent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_wifiscan)

        // Provisioning can wait up to the 100-second fail timer, so the screen is kept awake for
        // the whole step.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        homeNetworks = findViewById<View>(R.id.ap_host_list) as ListView
        productId = intent.getStringExtra("productId")
        wiFiOnly = intent.getBooleanExtra("wifiOnly", false)

        Timber.i("Looking for device: " + productId)

        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        currentWiFiInfo = wifiManager.connectionInfo
        Timber.i("Current WiFi " + currentWiFiInfo)
        // Resets the shared companion name, so a name typed during an earlier run is not applied
        // to this product at the name?.let steps below.
        name = null
        listAdapter = WifiListAdapter(networkList)
        homeNetworks?.adapter = listAdapter

        // Null means the product is not in the collection yet; the first branch below waits for it
        // to be created.
        product = ProductCollection.getProduct(productId)

        ap_host_list.visibility = View.GONE
        progress.visibility = View.VISIBLE
        ap_1.text = getString(R.string.adding_to_account)
        ap_2.text = ""
        // Stays false when the product is unknown. The analytics event right after reports that
        // value.
        product?.let { online = it.getAttributeValueAsBoolean("online") }
        mFirebaseAnalytics.logEvent("km_provision_drarino_wifi_init") {
            param("km_param_device_id", productId ?: "unknown")
            param("km_param_online", online.toString())
        }

        // Unknown product: hubby is started if needed, all three timers start, and the code waits
        // for the first creation event whose id equals productId. take(1) ends the subscription
        // after that one match.
        if (product == null) {
            if (!Drarino.get().isHubbyRunning())  {
                Timber.d("Starting Hubby")
                Drarino.get().startHubby()
            }
            startTimer()
            startHubbyTimer()
            startFailTimer()
            productCreateSub = ProductCollection.subscribeProductCreates()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { s -> Timber.d("Got update, isAvailable: " + s) }
                    .filter { s -> s == productId }
                    .take(1)
                    .subscribe(
                        {
                            // The product is looked up by the emitted id, which the filter has
                            // already matched to productId.
                            product = ProductCollection.getProduct(it)
                            online = product?.getAttributeValueAsBoolean("online")
                            Timber.i("Product, online " + online + " " + product)

                            // online is nullable, so a missing value counts as offline here.
                            if (online ?: false) {
                                timer?.dispose()
                                hubbyTimer?.dispose()
                                failTimer?.dispose()
                                // Applies a name already stored in the shared companion field
                                // before setup starts.
                                name?.let { n -> product?.name = n }
                                setupWiFi(product)
                            } else {
                                Timber.i("Product found, not online, subscribing")
                                // Found but offline: each product update re-reads the online
                                // attribute. Setup starts from the first update that reports true.
                                productUpdateSub = product?.subscribeUpdates()
                                    ?.subscribeOn(Schedulers.io())
                                    ?.observeOn(AndroidSchedulers.mainThread())
                                    ?.subscribe(
                                            {
                                                // Each update from a product that is still offline
                                                // restarts the timers (the hubby timer only until setup
                                                // has begun), so the waiting windows are measured from
                                                // the latest update.
                                                timer?.dispose()
                                                startTimer()
                                                if (wifiSetup == null) {
                                                    hubbyTimer?.dispose()
                                                    startHubbyTimer()
                                                }
                                                failTimer?.dispose()
                                                startFailTimer()
                                                online = product?.getAttributeValueAsBoolean("online")
                                                Timber.i("Product stat, online sub " + online)
                                                if (online ?: false) {
                                                    timer?.dispose()
                                                    hubbyTimer?.dispose()
                                                    failTimer?.dispose()
                                                    // Once online, a fresh fail timer gives WiFi setup
                                                    // its own 100-second window.
                                                    startFailTimer()
                                                    name?.let { n -> product?.name = n }
                                                    setupWiFi(product)
                                                    // Disposing after the first online update stops
                                                    // later updates from calling setupWiFi again.
                                                    productUpdateSub?.dispose()
                                                }
                                            },
                                            { showNetworkError() }
                                    )
                            }
                        },
                        { t1 -> Timber.e(t1) }
                    )
        } else {
            // online was read from this product at the top of onCreate. No timers were started in
            // this branch, so the dispose calls have nothing to cancel and only the fail timer
            // starts.
            if (online ?: false) {
                timer?.dispose()
                hubbyTimer?.dispose()
                failTimer?.dispose()
                startFailTimer()
                setupWiFi(product)
            } else {
                online = product?.getAttributeValueAsBoolean("online")

                if (online ?: false) {
                    timer?.dispose()
                    hubbyTimer?.dispose()
                    failTimer?.dispose()
                    startFailTimer()
                    setupWiFi(product)
                } else {
                    // In this path no timer runs while waiting. The fail timer starts only when an
                    // update reports online, and the subscription is then dropped.
                    productUpdateSub = product?.subscribeUpdates()
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe(
                                {
                                    online = product?.getAttributeValueAsBoolean("online")
                                    if (online ?: false) {
                                        timer?.dispose()
                                        hubbyTimer?.dispose()
                                        failTimer?.dispose()
                                        startFailTimer()
                                        setupWiFi(product)
                                        productUpdateSub?.dispose()
                                    }
                                },
                                { showNetworkError() }
                        )
                }
            }
        }

        // The row whose index equals networkList.size is the adapter's extra "Other" row. It opens
        // HiddenSSIDActivity with request code 1 and never calls getItem, which has no entry at
        // that index.
        homeNetworks?.setOnItemClickListener { parent, _, index, _ ->
            if(index == networkList.size) {
                val goToDialog = Intent(this, HiddenSSIDActivity::class.java)
                goToDialog.putExtra("drarino", true)
                startActivityForResult(goToDialog, 1)

            } else {
                val entry: WifiSSIDEntry?
                val view = listAdapter?.getItem(index)
                // getItem returns Any, so the entry is cast back to WifiSSIDEntry.
                entry = view as WifiSSIDEntry

                // Open networks are sent straight away with an empty password. This skips
                // sendWiFiCredentials and its credSent guard.
                if (!entry.isSecure()) {
                    ssidSelected = entry.ssid.orEmpty()
                    wifiSetup?.sendWifiCredential(ssidSelected, "")?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                            {
                                // Success here is either the CONNECTED or the DONE value from
                                // SetupWifiCallback. Comparing the .value fields lets the emitted
                                // state match either one.
                                if ((it != null && it.value == SetupWifiCallback.SetupWifiState.CONNECTED.value)||
                                        (it != null && it.value == SetupWifiCallback.SetupWifiState.DONE.value)) {
                                    Timber.i("Connected to " + ssidSelected)
                                    wifiSetup?.stop()
                                    failTimer?.dispose()
                                    // On success, setup is stopped, the fail timer is cancelled,
                                    // AddSuccessActivity is opened for this productId and this
                                    // screen finishes.
                                    val addsuccess = Intent(this, AddSuccessActivity::class.java)
                                    addsuccess.putExtra("productId", productId)
                                    startActivity(addsuccess)
                                    finish()
                                } else {
                                    // Any other state is only logged and reported, and the list
                                    // stays on screen for another choice.
                                    Timber.i("Connect failed " + it?.value)
                                    Bugfender.sendIssue("Provision Error", "Connect failed " + it?.value)
                                }
                            },
                            {
                                Timber.i("Wifi add error " + it)
                                Bugfender.sendIssue("Provision Error", "Wifi add error " + it)
                            }
                    )
                } else {
                    Timber.d("Security type %s", entry.isSecure)
                    ssidSelected = entry.ssid.orEmpty()
                    // Secured networks ask for a password with request code 0. onActivityResult
                    // pairs the result with the ssidSelected set just above.
                    val goToDialog = Intent(this, EnterWiFiPWActivity::class.java)
                    goToDialog.putExtra("ssid", ssidSelected)
                    startActivityForResult(goToDialog, 0)
                }
            }
        }
    }

    private fun startTimer() {
        timer = Flowable.timer(10, SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    timer?.dispose()
                    if (!Drarino.get().isHubbyRunning()) {
                        Timber.d("Starting Hubby")
                        Drarino.get().startHubby()
                    }
                    if (online == false) {
                        Timber.d("getCurrentState for " + productId)
                        smartApi
                                .currentstate(AuthDevice(SecSharedPrefs.getString("scToken", ""), productId))
                                .subscribe({}, {})
                    }
                },
                { t1 -> Timber.e(t1) }
            )
    }

    /**
     * After 20 seconds without the product going online or a scanned network appearing, WiFi setup
     * starts anyway. It also requests the current state once. product may still be null here, and
     * setupWiFi then looks it up by productId.
     */
    private fun startHubbyTimer() {
        hubbyTimer = Flowable.timer(20, SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Timber.e("Start WiFi setup before online")
                            smartApi.currentstate(AuthDevice(SecSharedPrefs.getString("scToken", ""), productId))
                                    .subscribe({}, {})
                            setupWiFi(product)
                        },
                        { t1 -> Timber.e(t1) }
                )
    }

    /**
     * After 100 seconds, a dialog says Wi-Fi can be set up later, and OK finishes the screen. It
     * restarts on each product update and on each scanned network, so it measures time since the
     * last progress. A connect success cancels it.
     */
    private fun startFailTimer() {
        failTimer = Flowable.timer(100, SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            Timber.e("Product not online")
                            MaterialDialog(this).show {
                                title(text = "Product Added")
                                message(text = "Wi-Fi could not be setup at this time, but you will be able to configure that later. When you are close to your appliance it will come online, and there will be a red banner asking you to configure Wi-Fi")
                                positiveButton(R.string.ok) {
                                    finish()
                                }
                            }
                        },
                        { t1 -> Timber.e(t1) }
                )
    }

    /**
     * The source is chosen in this order, and each earlier choice returns: saved credentials, then
     * the current network, then a scan. wiFiOnly skips the first two, and tryCurrent gates the
     * second.
     */
    private fun setupWiFi(product1: Product?) {
        mFirebaseAnalytics.logEvent("km_provision_drarino_wifi_start") {
            param("km_param_device_id", productId ?: "unknown")
            param("km_param_online", online.toString())
        }
        ap_host_list.visibility = View.GONE
        progress.visibility = View.VISIBLE
        Timber.i("Start Setup Wifi")
        // Each call creates and starts a new WiFiSetup and replaces the field. When the argument
        // is null, the product is looked up by productId.
        wifiSetup = WiFiSetup(product1 ?: ProductCollection.getProduct(productId))
        wifiSetup?.start()

        // reuse previous wifi selection if it exists
        ssidSelected = SecSharedPrefs.getString("wifiSSID", "")
        val savedPassword = SecSharedPrefs.getString("wifiPassword", "")
        // Only the saved SSID is checked, so a blank saved password is still sent, which suits
        // open networks.
        if (ssidSelected.isNotBlank() && !wiFiOnly) {
            ap_1.text = getString(R.string.sending_saved_wifi)
            ap_2.text = ""
            Timber.i("Using stored WiFi " + ssidSelected)
            mFirebaseAnalytics.logEvent("km_provision_using_saved_creds") {
                param("km_param_ssid", ssidSelected)
                param("km_param_device_id", productId ?: "unknown")
                param("km_param_online", online.toString())
            }
            sendWiFiCredentials(ssidSelected, savedPassword)
            return
        }

        // WifiInfo.frequency is in MHz. With 1..2999, a 2437 MHz network qualifies, while a 5180
        // MHz network, or 0 or -1 when unknown, falls through to scanning.
        if (!wiFiOnly && tryCurrent && (currentWiFiInfo.ssid.isNotBlank()) && currentWiFiInfo.frequency in 1..2999){
            // The regex removes one leading and one trailing quote, so "\"Home\"" becomes Home
            // before it is shown and sent.
            ssidSelected = currentWiFiInfo.ssid.replace("^\"|\"$".toRegex(), "")
            Timber.i("Using current WiFi " + currentWiFiInfo.ssid + ", " + currentWiFiInfo.frequency )
            mFirebaseAnalytics.logEvent("km_provision_using_current_ssid") {
                param("km_param_ssid", ssidSelected)
                param("km_param_device_id", productId ?: "unknown")
                param("km_param_online", online.toString())
            }
            val enterdialog = Intent(this, EnterWiFiPWActivity::class.java)
            enterdialog.putExtra("ssid", ssidSelected)
            // The password comes back as request code 0. A cancel there clears tryCurrent and runs
            // setupWiFi again, which then scans unless saved credentials exist.
            startActivityForResult(enterdialog, 0)
            return
        }
        ap_1.text = getString(R.string.getting_wifi_network)
        ap_2.text = getString(R.string.scanning_your_network)
        mFirebaseAnalytics.logEvent("km_provision_start_scan") {}
        // Emits one entry per network seen. Each item cancels the 20-second timer, restarts the
        // fail timer, switches the UI from the spinner to the list and appends the entry.
        wifiSetup?.getWifiSSIDList()
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        {
                            Timber.i("Network seen: %s rssi: %d", it?.ssid, it?.rssi)
                            hubbyTimer?.dispose()
                            failTimer?.dispose()
                            startFailTimer()

                            // Only a non-null entry changes the UI; a null item still resets the
                            // timers above.
                            it?.let { wifiSSID ->
                                ap_host_list.visibility = View.VISIBLE
                                progress.visibility = View.GONE
                                ap_1.text = getString(R.string.choose_wifi_network)
                                ap_2.text = getString(R.string.wifi_description)
                                mFirebaseAnalytics.logEvent("km_provision_scan_found_ssid") {
                                    param("km_param_device_id", productId ?: "unknown")
                                    param("km_param_ssid", wifiSSID.ssid)
                                    param("km_param_rssi", wifiSSID.rssi.toLong())
                                }
                                networkList.add(wifiSSID)
                                // Passes the same list instance that was just appended to, and
                                // setList notifies the ListView to redraw.
                                listAdapter?.setList(networkList)
                            }
                        },
                        {
                            // A scan error is only logged and reported, so the spinner stays until
                            // the fail timer fires.
                            Timber.i("Wifi list error " + it)
                            Bugfender.sendIssue("Provision Error", "Wifi list error " + it)
                        },
                        {
                        }
                )
    }

    /**
     * Request code 0 returns only a password for the ssidSelected already chosen. Request code 1
     * returns both the ssid and the password. Missing extras fall back to placeholder strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            val passwordSelected = data.getStringExtra("password") ?: "unknown"
            if (requestCode == 1) {
                ssidSelected = data.getStringExtra("ssid") ?: "unkown"
            }
            ap_host_list.visibility = View.GONE
            progress.visibility = View.VISIBLE
            ap_1.text = getString(R.string.connecting)
            ap_2.text = getString(R.string.connecting_appliance)
            Timber.i("Add Product: connecting to WiFi: $ssidSelected")
            if (wifiSetup != null) {
                sendWiFiCredentials(ssidSelected, passwordSelected)
                // A separate one-shot 10-second timer asks smartApi for the current state after
                // the credentials go out. Its Disposable is not kept.
                Flowable.timer(10, SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    Timber.e("getCurrentState for " + productId)
                                    smartApi
                                            .currentstate(AuthDevice(SecSharedPrefs.getString("scToken", ""), productId))
                                            .subscribe({}, {})
                                },
                                { t1 -> Timber.e(t1) }
                        )
            } else {
                Bugfender.sendIssue("Provision Error WifiSetup null", "WifiSetup null")
                Timber.e("wifiSetup null")
            }
        } else {    //user clicked cancel
            // A cancel or a missing result clears the selection, turns off the current-network
            // shortcut and restarts selection through setupWiFi.
            tryCurrent = false
            ssidSelected = ""
            setupWiFi(product)
        }
    }
    /**
     * Holds the active product-update subscription. It is disposed once the product reports
     * online, or in onDestroy.
     */
    private var productUpdateSub: Disposable? =null
    /**
     * Nullable because it is assigned from product?.getAttributeValueAsBoolean. Checks use ?:
     * false, or == false in startTimer, so null acts as offline but does not trigger the state
     * poll.
     */
    private var online: Boolean? = false

    /**
     * credSent lives in the companion and is cleared in onPause. Opening the password screen
     * pauses this activity, so a send made earlier does not block the one made after the user
     * returns.
     */
    private fun sendWiFiCredentials(ssidSelected: String, password: String) {
        if (credSent) return
        credSent = true
        mFirebaseAnalytics.logEvent("km_provision_connect_to_ssid") {
            param("km_param_device_id", productId ?: "unknown")
            param("km_param_ssid", ssidSelected)
        }
        wifiSetup?.sendWifiCredential(ssidSelected, password)
                ?.doOnNext {
                    Timber.i("SetupWiFiState " + it + " " + ssidSelected)
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        {
                            Timber.d("onSetStateChange: $it")
                            // Each item from the send stream subscribes to observeSetupState again
                            // and keeps the newest subscription in setupStateSub.
                            setupStateSub = wifiSetup?.observeSetupState()
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(
                                    { wifiSetupState ->
                                        Timber.i("onWifiSetupStateChange: wifiSetupState=$wifiSetupState")
                                        mFirebaseAnalytics.logEvent("km_provision_connect_status") {
                                            param("km_param_device_id", productId ?: "unknown")
                                            param("km_param_ssid", ssidSelected)
                                            param("km_param_status", wifiSetupState.toString())
                                        }
                                        when (wifiSetupState) {
                                            // Intermediate states are only logged.
                                            NOT_CONNECTED, PENDING -> {
                                                Bugfender.d("DrarinoSelectHomeNetwork " + wifiSetupState,
                                                        NOT_CONNECTED.toString() + " " + PENDING)
                                            }
                                            // Connect failures clear the saved SSID and password,
                                            // so the next attempt does not reuse credentials that
                                            // just failed. OK posts ProductAdded, which also
                                            // reaches onAddProduct in any registered instance, and
                                            // then finishes.
                                            UNKNOWN_FAILURE, SSID_NOT_FOUND, ASSOCIATION_FAILED, HANDSHAKE_FAILED -> {
                                                cancelProgressDialog()
                                                setupStateSub?.dispose()
                                                SecSharedPrefs.putString("wifiSSID", "")
                                                SecSharedPrefs.putString("wifiPassword", "")
                                                SlackLog.slackLog("Add Product: Wifi connect error $wifiSetupState")
                                                Bugfender.sendIssue("Provision Error Add Product: Wifi connect error $wifiSetupState",
                                                        "Add Product: Wifi connect error $wifiSetupState")
                                                showAlert("Unable to connect to network",
                                                        "Please check your password and try again",
                                                        getString(R.string.ok), {
                                                            EBus.post(ProductAdded(productId))
                                                            finish()
                                                        })
                                            }
                                            // An echo failure keeps the saved credentials, shows
                                            // the network-error dialog and stops listening.
                                            ECHO_FAILED -> {
                                                SlackLog.slackLog("Add Product: network error")
                                                Bugfender.sendIssue("Provision Error Add Product: network error, echo failed",
                                                        "Add Product: network error, echo failed")
                                                cancelProgressDialog()
                                                showNetworkError()
                                                setupStateSub?.dispose()
                                            }
                                            // NTP_FAILED is handled the same as CONNECTED. Setup
                                            // and the fail timer are stopped, and the product
                                            // records ssidSelected as its wifiName.
                                            NTP_FAILED, CONNECTED -> {
                                                Timber.i("Connected to " + ssidSelected)
                                                Bugfender.sendIssue("DrarinoSelectHomeNetwork " + wifiSetupState,
                                                        CONNECTED.toString() + " " + NTP_FAILED)
                                                SlackLog.slackLog("Add Product: Wifi connected!")
                                                cancelProgressDialog()
                                                setupStateSub?.dispose()
                                                wifiSetup?.stop()
                                                failTimer?.dispose()
                                                val product = ProductCollection.getProduct(productId)
                                                product?.wifiName = ssidSelected
                                                if (!wiFiOnly){
                                                    // Showing a dialog on an activity that is finishing
                                                    // or destroyed is not allowed, so the check comes
                                                    // first.
                                                    if (!this.isFinishing && !this.isDestroyed ){
                                                        MaterialDialog(this).show {
                                                            // The input callback stores the typed text in the
                                                            // shared name and on the product, then opens
                                                            // AddSuccessActivity.
                                                            input(hintRes = R.string.device_name_hint, inputType = TYPE_TEXT_FLAG_NO_SUGGESTIONS or TYPE_TEXT_FLAG_CAP_WORDS or TYPE_CLASS_TEXT) { _, text ->
                                                                name = text.toString()
                                                                val p = ProductCollection.getProduct(productId)
                                                                if (p != null){
                                                                    p.name = name
                                                                    Bugfender.sendIssue("DrarinoSelectHomeNetwork added product ", p.productModelNumber)
                                                                    val addsuccess = Intent(this@DrarinoSelectHomeNetwork, AddSuccessActivity::class.java)
                                                                    Timber.i("added product %s", productId)
                                                                    addsuccess.putExtra("productId", productId)
                                                                    startActivity(addsuccess)

                                                                }
                                                            }
                                                            // A blank name is still set as the name, because
                                                            // the input callback runs on OK no matter what was
                                                            // typed.
                                                            positiveButton(R.string.ok)
                                                            // Cancel skips naming and opens AddSuccessActivity
                                                            // with the same productId.
                                                            negativeButton(R.string.cancel) {
                                                                val nameready = Intent(this@DrarinoSelectHomeNetwork, AddSuccessActivity::class.java)
                                                                Timber.i("added product %s", productId)
                                                                Bugfender.sendIssue("DrarinoSelectHomeNetwork added product ", "negativeButton " + ProductCollection.getProduct(productId)?.productModelNumber)
                                                                nameready.putExtra("productId", productId)
                                                                startActivity(nameready)
                                                            }
                                                            // Ties the dialog to this activity's lifecycle, so
                                                            // it is dismissed when the activity is destroyed.
                                                            lifecycleOwner(this@DrarinoSelectHomeNetwork)
                                                        }
                                                    }
                                                } else {
                                                    // wiFiOnly callers only need to know the connection
                                                    // worked, so RESULT_OK is returned and no naming
                                                    // dialog is shown.
                                                    Bugfender.d("DrarinoSelectHomeNetwork ", "Activity.RESULT_OK")
                                                    setResult(RESULT_OK)
                                                    finish()
                                                }

                                            }
                                            else -> {
                                            }
                                        }
                                    },
                                    {
                                        // Errors on the state stream are logged and reported. No
                                        // alert is shown and the screen stays as it is.
                                        Timber.e(it)
                                        Bugfender.sendIssue("Provision Error " + it.localizedMessage, it.localizedMessage)
                                    },
                                    {
                                        Timber.i("Subscribe wifiState finished")
                                    })
                        },
                        {
                            Timber.i("Wifi add error " + it)
                            // A send failure reports the error and shows an alert, but the screen
                            // stays open for another attempt.
                            Bugfender.sendIssue("Provision Error Add Product: Wifi add error " + it, "Add Product: Wifi add error " + it)
                            showAlert("Unable to connect to network",
                                    "Please check your password and try again",
                                    getString(R.string.ok))
                        },
                        {
                            Timber.i("sendCredential finished")
                        }
                )
    }

    override fun onPause() {
        super.onPause()
        // Clearing the shared guard here lets the next resumed screen send credentials again.
        credSent = false
    }

    override fun onResume() {
        super.onResume()
        // wiFiOnly instances never register, so ProductAdded events do not finish them.
        // Unregistering in onDestroy follows the same condition.
        if (!wiFiOnly) {
            EBus.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All stored subscriptions and timers are disposed, so no callback touches the views after
        // destruction.
        productUpdateSub?.dispose()
        productCreateSub?.dispose()
        setupStateSub?.dispose()
        timer?.dispose()
        hubbyTimer?.dispose()
        failTimer?.dispose()
        if (!wiFiOnly) {
            EBus.unregister(this)
        }
    }

    /**
     * Any ProductAdded event finishes this screen, whichever product it names.
     */
    @Subscribe
    fun onAddProduct(product: ProductAdded) {
        finish()
    }

    /**
     * Rows 0..size-1 show scan entries, and row size is the "Other" entry. getItem is valid only
     * for the entry rows.
     */
    private inner class WifiListAdapter(networkList: List<WifiSSIDEntry>?) : BaseAdapter() {

        private var networkList: List<WifiSSIDEntry> = networkList ?: ArrayList()

        fun setList(networkList: List<WifiSSIDEntry>) {
            this.networkList = networkList
            notifyDataSetChanged()
        }

        // one extra row for the "other" (hidden network) entry
        override fun getCount(): Int {
            // For example, 3 scanned networks give 4 rows, the last one being "Other".
            return networkList.size + 1
        }

        override fun getItem(position: Int): Any {
            return networkList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            Timber.d("Get pos $position")
            val view: View
            // A new row is inflated on every call; convertView is not reused.
            view = layoutInflater.inflate(R.layout.wifi_row, parent, false)

            val name = view.findViewById<View>(R.id.wifi_name) as TextView
            val lockIcon = view.findViewById<View>(R.id.wifi_lock) as IconTextView

            if (position == networkList.size) {
                name.text = getString(R.string.other)
                lockIcon.visibility = View.GONE
            } else {
                // The SSID is parsed as HTML, so "A&amp;B" is shown as A&B and tags are rendered,
                // not shown as text.
                name.text = Html.fromHtml(networkList[position].ssid)
                // The lock icon appears only for secured networks, which matches the password
                // screen opened on click.
                if (networkList[position].isSecure) {
                    lockIcon.visibility = View.VISIBLE
                } else {
                    lockIcon.visibility = View.GONE
                }
            }

            return view
        }
    }

    /**
     * Both fields are shared by every instance and outlive a single activity. credSent guards
     * sendWiFiCredentials, and name carries a typed device name that onCreate clears.
     */
    companion object {
        private var credSent = false
        internal var name: String? = null
    }
}
