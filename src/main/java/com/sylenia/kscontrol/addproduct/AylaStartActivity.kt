/*
 * Walks the user through joining an appliance's setup Wi-Fi access point and reading the
 * appliance's identity before home-network setup begins. On Android Q and later, the continue
 * button asks the system for a Wi-Fi network whose SSID starts with a prefix. Earlier versions
 * scan with WifiManager instead: the broadcast receiver picks the first matching SSID, adds an
 * open configuration if none exists, switches the phone to it and registers a general Wi-Fi
 * callback. Both paths meet in networkCallback.onAvailable, which checks the connected SSID and,
 * after a delay, chains the AylaModuleClient calls that read the module status. A status with a
 * DSN leads to AylaSelectHomeNetwork, while failures show alerts that end the activity.
 */
package com.sylenia.kscontrol.addproduct

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PatternMatcher
import android.provider.Settings
import android.view.View

import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bugfender.sdk.Bugfender
import com.google.common.eventbus.Subscribe
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SlackLog
import com.sylenia.kscontrol.apis.ayla.AylaModuleClient
import com.sylenia.kscontrol.apis.ayla.obj.ModuleStatus
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded
import com.sylenia.kscontrol.products.providers.drarino.Drarino

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_addproduct_general.*

import retrofit2.Response

import timber.log.Timber

class AylaStartActivity : BaseActivity() {

    /**
     * Assigned in onStart and used by the receiver, the scan calls and onBackPressed, so none of
     * these may run before onStart.
     */
    private lateinit var wifi: WifiManager
    /**
     * Assigned in onCreate, which always runs before the continue button set up in onStart can use
     * it.
     */
    private lateinit var cm: ConnectivityManager
    /**
     * Lets startScanning register the receiver only once and stopScanning unregister it only when
     * registered, since Android throws when an unregistered receiver is unregistered.
     */
    private var wifiReceiverRegistered = false
    /**
     * The model and serial come from intent extras and are stored against the appliance's DSN once
     * the status is read.
     */
    var model: String? = null
    var serial: String? = null
    /**
     * Defaults to 0 when the extra is missing; the value 14 selects a different instruction text
     * in onStart.
     */
    var productType = 0
    /**
     * A value of -1 means unknown. The receiver sets it from the current connection before
     * switching away, and it is passed on to the next screen and re-enabled on back press.
     */
    private var originalNetworkid: Int = -1
    /**
     * Stays -1 until the receiver finds an existing configuration for the appliance SSID or
     * addNetwork returns an id.
     */
    private var newNetworkId: Int = -1
    /**
     * True when the original connection's frequency is below 3000 MHz, i.e. the 2.4 GHz band: 2437
     * gives true, 5180 gives false.
     */
    private var orig24 = false
    /**
     * Taken from connectionInfo.ssid, so it can carry surrounding quotes.
     */
    private var originalSSID: String = ""
    /**
     * Created during activity construction on the main thread, so everything posted here runs on
     * the main looper, including the work posted from network callbacks.
     */
    private val mHandler = Handler()
    /**
     * Replaced with a fresh list on every successful scan broadcast.
     */
    private var results: MutableList<ScanResult> = ArrayList()

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setContentView(R.layout.activity_addproduct_general)
        cm = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mFirebaseAnalytics.logEvent("km_provision_ayla_init", ParametersBuilder().bundle)
        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        model = intent.getStringExtra("model")
        serial = intent.getStringExtra("serial")
        productType = intent.getIntExtra("productType", 0)
    }

    /**
     * Runs each time the activity becomes visible, so the texts and the click listener are set up
     * again on every return to the foreground.
     */
    override fun onStart() {
        super.onStart()
        enableNetworkAvailable(false)
        wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wifi.isWifiEnabled) {
            // Apps cannot switch Wi-Fi on themselves from Q onward, so the settings panel is
            // opened with request code 1212; older versions turn Wi-Fi on directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                showAlert("Please enable Wi-Fi", "Wi-Fi must be enabled to register any appliances")
                startActivityForResult(Intent(Settings.Panel.ACTION_WIFI), 1212)
            } else {
                wifi.isWifiEnabled = true
            }
        }
        // Product type 14 gets an empty first line and the access-point description; every other
        // type gets the press-and-hold instruction.
        if (productType == 14) {
            ap_1.text = ""
            ap_2.text = getString(R.string.sc_description_ap)
        } else {
            ap_1.text = getString(R.string.press_and_hold_sc)
            ap_2.text = getString(R.string.sc_description)
        }
        qr_image.visibility = View.GONE
        help_find.visibility = View.GONE
        btn_continue.text = getString(R.string.w_continue)
        // Switches the screen to a progress state, then chooses the connection path by OS version.
        btn_continue.setOnClickListener {
            ap_1.text = getString(R.string.connecting_to_appliance)
            ap_2.text = ""
            progress.visibility = View.VISIBLE
            btn_continue.visibility = View.GONE
            mFirebaseAnalytics.logEvent(
                "km_provision_ayla_scan_for_device",
                ParametersBuilder().apply { param("km_param_os_version", Build.VERSION.SDK_INT.toLong()) }.bundle
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The prefix pattern matches any SSID starting with "Kenmore", so both
                // "Kenmore_..." names and "KenmoreSmart" can be offered by the system.
                val specifier = WifiNetworkSpecifier.Builder()
                        .setSsidPattern(PatternMatcher("Kenmore", PatternMatcher.PATTERN_PREFIX))
                        .build()
                val request = NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .setNetworkSpecifier(specifier)
                        .build()
                // The same callback object cannot be registered twice, and ConnectivityManager
                // throws if it is. Releasing first lets the button be pressed again.
                releaseNetworkCallback()
                cm.requestNetwork(request, networkCallback)

            } else {
                // Passing true resets the retry counter and starts a scan at once.
                scanForNewDevices(true)
            }
        }
    }

    /**
     * One callback serves both paths: requestNetwork on Q and later, and registerNetworkCallback
     * for any Wi-Fi network on older versions. onLosing and onLost only log.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onLosing(network: Network, maxMsToLive: Int) {
            Timber.d("Networkcallback called from onLosing")
        }

        override fun onLost(network: Network) {
            Timber.d("Networkcallback called from onLost")
        }

        // On the older path this fires for any Wi-Fi network that comes up, so the SSID check
        // below decides whether provisioning continues. Any other network is ignored.
        override fun onAvailable(network: Network) {
            Timber.d("NetworkCallback network called from onAvailable ")
            val wifimgr = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // connectionInfo.ssid wraps UTF-8 names in quotes, which is why each comparison starts
            // with a quote character; for example, "\"Kenmore_A1\"" passes the check.
            val ssid = wifimgr.connectionInfo.ssid
            if (ssid.startsWith("\"Kenmore_") || ssid.startsWith("\"Ayla") || ssid == "\"KenmoreSmart\"") {
                Timber.i("Connected to $ssid")
                mFirebaseAnalytics.logEvent("km_provision_ayla_device_connected_to", ParametersBuilder().apply {
                    param("km_param_os_version", Build.VERSION.SDK_INT.toLong())
                    param("km_param_ssid", ssid)
                }.bundle)
                // AylaModuleClient is set up with this Network before get() is used in the chain
                // below.
                AylaModuleClient.setupRestClient(network)
                mFirebaseAnalytics.logEvent("km_provision_start_scan", ParametersBuilder().bundle)
                SlackLog.slackLog("Ayla : Start Scanning")
                Bugfender.d("Ayla", " Start Scanning")
                // The chain starts 5000 ms later and runs from the main looper. A null from any
                // get() stops it without an alert. Each step starts only after the previous one
                // succeeds: startScan, then getStatus. Its success runs getScanList, which only
                // logs, alongside the DSN handling.
                mHandler.postDelayed({
                    AylaModuleClient.get()?.startScan()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({ resp: Response<Void> ->
                            AylaModuleClient.get()?.getStatus()
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe( { stat: ModuleStatus ->
                                    AylaModuleClient.get()
                                        ?.getScanList()
                                        ?.subscribe(
                                            { wifiList ->
                                                Timber.i(wifiList.toString())
                                                // Each SSID the module reports is logged with its
                                                // signal, and a missing name is recorded as
                                                // "unknown".
                                                wifiList.wifi_scan?.results?.forEach { thisFound ->
                                                    mFirebaseAnalytics.logEvent(
                                                        "km_provision_scan_found_ssid",
                                                        ParametersBuilder().apply {
                                                            param("km_param_ssid", thisFound.ssid ?: "unknown")
                                                            param("km_param_rssi", thisFound.signal.toLong())
                                                        }.bundle
                                                    )
                                                    SlackLog.slackLog( "Ayla Provision wifi scan found SSID: " + thisFound.ssid)
                                                    Bugfender.d("Ayla Provision wifi scan found SSID:", "" + thisFound.ssid)
                                                }
                                            }
                                        ) { error: Throwable? -> Timber.e(error) }
                                    Timber.i(stat.toString())
                                    val ssid = SecSharedPrefs.getString("wifiSSID", "")
                                    val pass = SecSharedPrefs.getString("wifiPassword", "")
                                    if (ssid.isNotEmpty() && pass.isNotEmpty()) {
                                    }
                                    // A null or empty DSN brings up an alert whose OK button
                                    // finishes the activity. The flow stops there.
                                    if (stat.dsn.isNullOrEmpty()) {
                                        Bugfender.sendIssue("No DSN", stat.toString())
                                        showAlert(
                                            "No DSN",
                                            "Your appliance is not reporting a DSN number. If this problem persists, please call customer service to have you appliance serviced",
                                            getString(R.string.ok)
                                        ) { finish() }
                                        SlackLog.slackLog("No DSN, Your appliance is not reporting a DSN number " + stat.toString())
                                        mFirebaseAnalytics.logEvent("km_provision_ayla_no_dsn", ParametersBuilder().bundle)
                                        return@subscribe
                                    }
                                    // Keys are the DSN plus a suffix, so DSN "X1" stores the model
                                    // under "X1M" and the serial under "X1S".
                                    SecSharedPrefs.putString(stat.dsn.toString() + "M", model)
                                    SecSharedPrefs.putString(stat.dsn.toString() + "S", serial)
                                    // The next screen receives the DSN and the phone's original
                                    // network id, SSID and band, together with the id of the
                                    // appliance network.
                                    val intent = Intent(this@AylaStartActivity, AylaSelectHomeNetwork::class.java)
                                    intent.putExtra("useScan", false)
                                    intent.putExtra("dsn", stat.dsn)
                                    intent.putExtra("originalNetwork", originalNetworkid)
                                    intent.putExtra("newNetwork", newNetworkId)
                                    intent.putExtra("originalSSID", originalSSID)
                                    intent.putExtra("orig24", orig24)
                                    startActivity(intent)
                                })
                                { error: Throwable ->
                                    Timber.e(error)
                                    Bugfender.sendIssue(
                                        "Provision Error Ayla Status",
                                        "Ayla Unable get status: $ssid"
                                    )
                                    showAlert(
                                        "Cannot connect",
                                        "Unable to connect: $ssid",
                                        getString(R.string.ok)
                                    ) { finish() }
                                    mFirebaseAnalytics.logEvent(
                                        "km_provision_error",
                                        ParametersBuilder().apply { param("km_param_error", error.toString()) }.bundle
                                    )
                                    SlackLog.slackLog("Ayla Provision Error, unable to connect: $ssid , Error: $error")
                                }
                        }
                        ) { error: Throwable ->
                            Timber.e(error)
                            Bugfender.sendIssue(
                                "Provision Error Ayla Start Scan",
                                "Ayla Unable to start wifi scan: $ssid"
                            )
                            showAlert(
                                "Cannot connect",
                                "Unable to connect: $ssid",
                                getString(R.string.ok)
                            ) { finish() }
                            mFirebaseAnalytics.logEvent(
                                "km_provision_error",
                                ParametersBuilder().apply { param("km_param_error", error.toString()) }
                                    .bundle
                            )
                            SlackLog.slackLog("Ayla Provision Error, unable to connect: $ssid , Error: $error")
                        }
                }, 5000)
            }
        }
        // Only a requestNetwork call reports this, when the system cannot satisfy the request or
        // the user cancels it. The alert is shown and the activity finishes straight away.
        override fun onUnavailable() {
            Timber.d("NetworkCallback network called from onUnavailable ")
            showAlert("Cannot continue", "Connect cancelled")
            finish()
        }
    }

    /**
     * With true, the counter goes back to 0 and the scan is posted at once; with false, it is a
     * retry posted 15000 ms later. Without fine location permission, scanning waits until
     * locationPermissionsGranted is called.
     */
    fun scanForNewDevices(startNewScan: Boolean) {
        SlackLog.slackLog("Add Product: Start scan for Ayla devices")
        if (startNewScan)
            scans = 0
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission(this, null)
        } else {
            if (startNewScan)
                mHandler.post { startScanning() }
            else
                mHandler.postDelayed({ startScanning() }, 15000)
        }
    }

    private fun startScanning() {
        // Each call adds one to the shared counter that the receiver checks against its limit of
        // four scans.
        scans++
        Timber.i("Start scanning...")
        // Drarino activity is paused before the Wi-Fi scan begins.
        Drarino.get().pause()
        Timber.d("started")
        // The receiver is registered on the first scan only and stays registered until
        // stopScanning or onPause.
        if (!wifiReceiverRegistered) {
            val intent = IntentFilter()
            @Suppress("DEPRECATION")
            intent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            registerReceiver(wifiReceiver, intent)
            wifiReceiverRegistered = true
        }
        // The platform may throttle or refuse scans; that shows up in the receiver as a broadcast
        // whose results were not updated.
        wifi.startScan()
    }

    private fun stopScanning() {
        if (wifiReceiverRegistered) {
            unregisterReceiver(wifiReceiver)
            wifiReceiverRegistered = false
        }
    }

    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // From P on, the broadcast's EXTRA_RESULTS_UPDATED flag decides success; earlier
            // versions count any non-empty result list as success.
            val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            else
                wifi.scanResults.size > 0
            if (success) {
                results = ArrayList()
                results.addAll(wifi.scanResults)
                Timber.i("ScanResults: ")
                var connected = false
                // The first matching SSID wins, and the loop breaks after handling it.
                for (scanResult in results) {
                    Timber.i("NW SSID: " + scanResult.SSID)
                    // Scan results carry SSIDs without quotes, unlike connectionInfo and
                    // configured networks.
                    if (scanResult.SSID.startsWith("Kenmore_") || scanResult.SSID == "KenmoreSmart" || scanResult.SSID.startsWith("Ayla")) {
                        connected = true
                        SlackLog.slackLog("Ayla device found : ${scanResult.SSID}")
                        mFirebaseAnalytics.logEvent("km_provision_ayla_device_found", ParametersBuilder().apply {
                            param("km_param_os_version", Build.VERSION.SDK_INT.toLong())
                            param("km_param_ssid", scanResult.SSID)
                        }.bundle)
                        Timber.i("Connecting to: ${scanResult.SSID}")
                        // Unregistering before the switch stops further scan broadcasts from
                        // starting a second attempt.
                        stopScanning()
                        // Configured SSIDs are quoted, so contains is used. If several match, the
                        // last one's id is kept.
                        for (wifiConfiguration in wifi.configuredNetworks) {
                            if (wifiConfiguration.SSID != null && wifiConfiguration.SSID.contains(scanResult.SSID)) {
                                newNetworkId = wifiConfiguration.networkId
                                Timber.i("Already configured: ${wifiConfiguration.SSID} ${wifiConfiguration.networkId}")
                                SlackLog.slackLog("Already Configured : ${wifiConfiguration.SSID} ${wifiConfiguration.networkId}")
                            }
                        }
                        // Read before disconnecting, so these values describe the connection the
                        // phone had before provisioning.
                        val currentWifiInfo = wifi.connectionInfo
                        originalNetworkid = currentWifiInfo.networkId
                        originalSSID = currentWifiInfo.ssid
                        orig24 = currentWifiInfo.frequency < 3000

                        // No saved configuration was found, so an open network is added with the
                        // SSID quoted as WifiConfiguration expects; addNetwork returns -1 when it
                        // fails.
                        if (newNetworkId == -1) {
                            val config = WifiConfiguration()
                            config.SSID = "\"" + scanResult.SSID + "\""
                            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                            newNetworkId = wifi.addNetwork(config)
                        }

                        // The callback is registered before the switch so onAvailable sees the new
                        // connection. The original network is then disabled, and the appliance
                        // network is enabled with disableOthers set to true.
                        if (newNetworkId != -1) {
                                val builder = NetworkRequest.Builder()
                                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                val request = builder.build()
                                releaseNetworkCallback()
                                cm.registerNetworkCallback(request, networkCallback)
                            if (originalNetworkid != -1)
                                wifi.disableNetwork(originalNetworkid)

                            wifi.disconnect()
                            wifi.enableNetwork(newNetworkId, true)
                            wifi.reconnect()
                        } else {
                            Timber.wtf("No network Id")
                            Bugfender.sendIssue("Provision Error, no network", "No network Id")
                        }
                        break
                    }
                }

                // The counter reaches 1 on the first scan, so a device missing from scans 1 to 3
                // leads to a retry 15 seconds later. After the fourth empty scan a dialog appears,
                // and its Retry restarts the count from 0.
                if (!connected) {
                    if (scans < 4) {
                        scanForNewDevices(false)
                    } else {
                        Bugfender.sendIssue("Provision No AP", "Ayla no AP found")
                        mFirebaseAnalytics.logEvent(
                            "km_provision_ayla_no_device_found",
                            ParametersBuilder().apply { param("km_param_os_version", Build.VERSION.SDK_INT.toLong()) }.bundle
                        )
                        //after 4 scans, give errors
                        runOnUiThread {
                            if (!isDestroyed && !isFinishing) {
                                MaterialDialog(this@AylaStartActivity).show {
                                    title(R.string.unable_to_connect_to_product)
                                    message(R.string.unable_to_connect_to_product_msg)
                                    positiveButton(R.string.retry) {
                                        scanForNewDevices(true)
                                    }
                                    negativeButton(R.string.cancel) {
                                        finish()
                                    }
                                    lifecycleOwner(this@AylaStartActivity)
                                }
                            }
                        }
                    }
                }
            } else {
                // A scan whose results were not updated ends here, and both dialog buttons finish
                // the activity.
                Bugfender.sendIssue("Provision Too many wifi scans", "Ayla too many scans")
                Timber.e("Scan fail: $intent")
                // scan failure handling
                runOnUiThread {
                    if (!isDestroyed && !isFinishing) {
                        MaterialDialog(this@AylaStartActivity).show {
                            title(R.string.unable_to_connect_to_product)
                            message(text = "Please wait 5 min before trying again")
                            positiveButton(R.string.retry) {
                                finish()
                            }
                            negativeButton(R.string.cancel) {
                                finish()
                            }
                            lifecycleOwner(this@AylaStartActivity)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resumes scanning after the permission request without resetting the counter.
     */
    override fun locationPermissionsGranted() {
        mHandler.post { startScanning() }
    }

    override fun onPause() {
        super.onPause()
        // The receiver is dropped whenever the activity leaves the foreground; a pending delayed
        // startScanning registers it again.
        stopScanning()
    }

    override fun onResume() {
        super.onResume()

        // Wi-Fi scan results need location services switched on, so the user is sent to settings
        // or the activity finishes.
        if (!isLocationEnabled()) {
            MaterialDialog(this).show {
                message(R.string.location_not_enabled)
                positiveButton(R.string.open_settings) { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                negativeButton(R.string.cancel) { finish() }
                lifecycleOwner(this@AylaStartActivity)
            }
        }
        // Registration happens on every resume, while onDestroy is the only place that
        // unregisters.
        EBus.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EBus.unregister(this)
        // Frees the network callback so ConnectivityManager no longer refers to this activity.
        releaseNetworkCallback()
    }

    /**
     * unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
     * registered. Catching it lets this be called whatever the current state is.
     */
    private fun releaseNetworkCallback() {
        try {
            cm.unregisterNetworkCallback(networkCallback)
        } catch (e: IllegalArgumentException) {
            Timber.d("Network callback not registered")
        }
    }

    override fun onBackPressed() {
        // Removes the appliance network and re-enables the original one with disableOthers set,
        // then finishes the activity.
        wifi.removeNetwork(newNetworkId)
        wifi.enableNetwork(originalNetworkid, true)
        finish()
    }

    /**
     * Receives every String posted on the bus. Only "ReleaseNetwork" unregisters the callback, but
     * any string finishes the activity.
     */
    @Subscribe
    fun onReleaseNetwork(s: String) {
        if (s == "ReleaseNetwork")
            cm.unregisterNetworkCallback(networkCallback)
        finish()
    }

    @Subscribe
    fun onProductAdded(p : ProductAdded) {
        finish()
    }

    companion object {
        /**
         * Lives in the companion object, so the count is shared by all instances of this activity
         * and survives the activity being recreated.
         */
        internal var scans = 0

    }
}
