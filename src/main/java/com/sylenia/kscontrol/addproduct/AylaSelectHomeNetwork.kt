/*
 * Takes an Ayla appliance from its scanned Wi-Fi list to a device registered in the cloud.
 * getScanList fills the list and either sends the saved credentials at once or shows the list. A
 * row tap, the password screen or the hidden-network screen each end in connect, which sends the
 * credentials with setupToken and polls the module until it records an attempt for that SSID. On
 * success, leaveModule stops AP mode and rejoin puts the phone back on its earlier network.
 * register then retries until the cloud confirms the token, registers the device and opens the
 * success screen. Each subscription is held in disposables, which is disposed in onDestroy.
 */
package com.sylenia.kscontrol.addproduct

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.bugfender.sdk.Bugfender
import com.google.firebase.analytics.ktx.logEvent
import com.joanzapata.iconify.widget.IconTextView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SlackLog
import com.sylenia.kscontrol.apis.ayla.AylaModuleClient
import com.sylenia.kscontrol.apis.ayla.obj.AyDevice
import com.sylenia.kscontrol.apis.ayla.obj.WiFiResult
import com.sylenia.kscontrol.apis.ayla.obj.WifiStatus
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_addproduct_wifiscan.*
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit.SECONDS

/**
 * The Ayla half of provisioning: the phone is on the appliance's access point (AylaStartActivity),
 * the module lists the networks it sees, gets the home network's credentials with a setup token,
 * reports whether it joined, and leaves AP mode; the phone goes back to its own network and the
 * device is confirmed and registered with the Ayla cloud under that token.
 */
class AylaSelectHomeNetwork : BaseActivity() {

    private var homeNetworks: ListView? = null
    private var listAdapter: WifiListAdapter? = null
    /**
     * Shared by the adapter and the click listener; getScanList clears and refills it, and a row
     * index equal to its size is the extra Other row, not an entry.
     */
    private val networkList = ArrayList<WiFiResult>()
    /**
     * SSID of the pending attempt. A row tap, the saved-network path or the hidden-network result
     * sets it, and onActivityResult reuses it when a password comes back for request 0.
     */
    private var ssidSelected: String = ""
    private var dsn: String? = null
    /**
     * Network ids from the intent, -1 when the extra is absent; rejoin acts on each one only when
     * it is not -1.
     */
    private var originalNetwork = -1
    private var newNetwork = -1
    private var originalSSID: String? = null
    private var orig24 = false
    /**
     * The first eight characters of a dash-free random UUID, e.g.
     * 123e4567-e89b-12d3-a456-426614174000 gives 123e4567. connect sends the same value to the
     * module and register sends it to the cloud, so it must not change during the activity's life.
     */
    private val setupToken = UUID.randomUUID().toString().replace("-", "").substring(0, 8)
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_wifiscan)
        // Keeps the screen on through the polling, which can take about a minute while connecting
        // and about another minute while registering.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        dsn = intent.getStringExtra("dsn")
        originalNetwork = intent.getIntExtra("originalNetwork", -1)
        newNetwork = intent.getIntExtra("newNetwork", -1)
        originalSSID = intent.getStringExtra("originalSSID")
        orig24 = intent.getBooleanExtra("orig24", false)
        Timber.i("Ayla setup for $dsn, scan ${intent.getBooleanExtra("useScan", false)}")

        homeNetworks = findViewById<View>(R.id.ap_host_list) as ListView
        listAdapter = WifiListAdapter(networkList)
        homeNetworks?.adapter = listAdapter
        // The list has networkList.size + 1 rows, so index == size is the Other row, which opens
        // HiddenSSIDActivity with request 1. An open network (null or "None" security) connects at
        // once with an empty password; any other network asks for a password with request 0.
        homeNetworks?.setOnItemClickListener { _, _, index, _ ->
            if (index == networkList.size) {
                startActivityForResult(Intent(this, HiddenSSIDActivity::class.java), 1)
            } else {
                val entry = networkList[index]
                ssidSelected = entry.ssid.orEmpty()
                if (entry.security == null || entry.security == "None") {
                    connect(ssidSelected, "")
                } else {
                    val goToDialog = Intent(this, EnterWiFiPWActivity::class.java)
                    goToDialog.putExtra("ssid", ssidSelected)
                    startActivityForResult(goToDialog, 0)
                }
            }
        }
        getScanList()
    }

    private fun getScanList() {
        ap_host_list.visibility = View.GONE
        progress.visibility = View.VISIBLE
        ap_1.text = getString(R.string.getting_wifi_network)
        ap_2.text = getString(R.string.scanning_your_network)
        // Without a module client the error screen is shown and no scan is made.
        val module = AylaModuleClient.get() ?: return showNetworkError()
        disposables.add(module.getScanList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ wifiList ->
                networkList.clear()
                // Entries with a null or blank SSID are dropped, so they never become rows.
                wifiList.wifi_scan?.results?.filter { !it.ssid.isNullOrBlank() }?.forEach { networkList.add(it) }
                // The saved home network is tried first when the module sees it.
                val savedSSID = SecSharedPrefs.getString("wifiSSID", "")
                // The match on SSID is exact. When it matches, connect runs at once with the
                // stored password and the list is never shown.
                if (savedSSID.isNotBlank() && networkList.any { it.ssid == savedSSID }) {
                    ssidSelected = savedSSID
                    ap_1.text = getString(R.string.sending_saved_wifi)
                    ap_2.text = ""
                    connect(savedSSID, SecSharedPrefs.getString("wifiPassword", ""))
                } else {
                    ap_host_list.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                    ap_1.text = getString(R.string.choose_wifi_network)
                    ap_2.text = getString(R.string.wifi_description)
                    listAdapter?.setList(networkList)
                }
            }, {
                Timber.e(it)
                Bugfender.sendIssue("Provision Error Ayla", "Wifi list error $it")
                showNetworkError()
            }))
    }

    // BaseActivity's onActivityResult is not called: it takes request code 1 as its Bluetooth request.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled result or one without data changes nothing. Request 1 returns both the SSID
        // and the password; request 0 returns only a password for the row already tapped.
        if (resultCode != Activity.RESULT_CANCELED && data != null) {
            if (requestCode == 1) {
                ssidSelected = data.getStringExtra("ssid") ?: ""
            }
            connect(ssidSelected, data.getStringExtra("password") ?: "")
        }
    }

    /**
     * Shows progress, logs the attempt, then sends the credentials and token. lastAttempt
     * returning null throws "pending", and retryWhen repeats the status poll every 2 seconds; the
     * 30th error is rethrown, so after 29 retries (about 58 seconds) the error handler shows the
     * network error.
     */
    private fun connect(ssid: String, password: String) {
        ap_host_list.visibility = View.GONE
        progress.visibility = View.VISIBLE
        ap_1.text = getString(R.string.connecting)
        ap_2.text = getString(R.string.connecting_appliance)
        mFirebaseAnalytics.logEvent("km_provision_connect_to_ssid") {
            param("km_param_device_id", dsn ?: "unknown")
            param("km_param_ssid", ssid)
        }
        val module = AylaModuleClient.get() ?: return showNetworkError()
        disposables.add(module.connectToWiFi(ssid, password, setupToken)
            .flatMap {
                module.getWifiStatus()
                    // The module answers "no result yet" until its attempt for this network has ended.
                    .map { status -> lastAttempt(status.wifi_status, ssid) ?: throw IllegalStateException("pending") }
                    .retryWhen { errors -> errors.zipWith(Flowable.range(1, 30)) { e, i -> if (i == 30) throw e else i }.flatMap { Flowable.timer(2, SECONDS) } }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ attempt ->
                if (attempt.error == 0) {
                    // Error 0 means the module joined the network; only then are these credentials
                    // stored for getScanList's saved-network path.
                    SecSharedPrefs.putString("wifiSSID", ssid)
                    SecSharedPrefs.putString("wifiPassword", password)
                    SlackLog.slackLog("Ayla: module joined $ssid")
                    leaveModule()
                } else {
                    Bugfender.sendIssue("Provision Error Ayla", "Wifi connect error ${attempt.error} ${attempt.msg}")
                    // Any other error code clears the stored credentials, so the next scan shows
                    // the list instead of resending them; OK on the alert starts a new scan.
                    SecSharedPrefs.putString("wifiSSID", "")
                    SecSharedPrefs.putString("wifiPassword", "")
                    showAlert("Unable to connect to network", "Please check your password and try again", getString(R.string.ok)) {
                        getScanList()
                    }
                }
            }, {
                Timber.e(it)
                Bugfender.sendIssue("Provision Error Ayla", "Wifi connect error $it")
                showNetworkError()
            }))
    }

    /**
     * Of the module's history entries for this SSID, picks the greatest by ConnectStatus's own
     * ordering. It gives null when the status, the history or any matching entry is missing, which
     * connect treats as still pending.
     */
    private fun lastAttempt(status: WifiStatus?, ssid: String): WifiStatus.ConnectStatus? {
        return status?.connect_history?.filter { it.ssid_info == ssid }?.maxOrNull()
    }

    /**
     * The module leaves AP mode; the phone goes back to the network it was on (before Android Q,
     * where AylaStartActivity switched networks itself) and the cloud is asked for the device.
     */
    private fun leaveModule() {
        ap_1.text = getString(R.string.adding_to_account)
        ap_2.text = ""
        val module = AylaModuleClient.get() ?: return showNetworkError()
        // The module may drop the link before it answers, so an error here counts as done.
        disposables.add(module.stopAPMode()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rejoin() }, { Timber.e(it); rejoin() }))
    }

    /**
     * When newNetwork is set it is disabled first; then enableNetwork with disableOthers set to
     * true and reconnect move the phone to originalNetwork. register is called in every case, even
     * when neither id was given.
     */
    private fun rejoin() {
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (newNetwork != -1) {
            wifi.disableNetwork(newNetwork)
        }
        if (originalNetwork != -1) {
            Timber.i("Back to $originalSSID (2.4 GHz: $orig24)")
            wifi.enableNetwork(originalNetwork, true)
            wifi.reconnect()
        }
        register()
    }

    private fun register() {
        // Without a dsn there is no device to confirm, so the error screen is shown.
        val dsn = this.dsn ?: return showNetworkError()
        // confirmConnected is retried every 3 seconds, up to 19 times; the 20th error goes to the
        // alert. registerDevice runs only after a confirmation, with the same dsn and token, and
        // the calls are subscribed on the io scheduler.
        disposables.add(aylaApi.confirmConnected(dsn, setupToken)
            // The device reaches the cloud some seconds after it joined the home network.
            .retryWhen { errors -> errors.zipWith(Flowable.range(1, 20)) { e, i -> if (i == 20) throw e else i }.flatMap { Flowable.timer(3, SECONDS) } }
            .flatMap { aylaApi.registerDevice(AyDevice(dsn, setupToken)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ device ->
                Timber.i("Registered $device")
                mFirebaseAnalytics.logEvent("km_provision_ayla_registered") { param("km_param_device_id", dsn) }
                // Passes the dsn as productId and the type the cloud returned; finish removes this
                // screen, so back does not return to setup.
                val addsuccess = Intent(this, AddSuccessActivity::class.java)
                addsuccess.putExtra("productId", dsn)
                addsuccess.putExtra("deviceTypeString", device.deviceType)
                startActivity(addsuccess)
                finish()
            }, {
                Timber.e(it)
                Bugfender.sendIssue("Provision Error Ayla", "Register error $it")
                showAlert(getString(R.string.unable_to_connect_to_product), getString(R.string.unable_to_connect_to_product_msg), getString(R.string.ok)) {
                    finish()
                }
            }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any scan, status poll or register retry still running, so none of
        // their callbacks reaches the views after destruction.
        disposables.dispose()
    }

    /**
     * After setList it holds the same list object as the activity; getCount adds the Other row
     * after the entries.
     */
    private inner class WifiListAdapter(private var networkList: List<WiFiResult>) : BaseAdapter() {

        fun setList(networkList: List<WiFiResult>) {
            this.networkList = networkList
            notifyDataSetChanged()
        }

        // one extra row for the "other" (hidden network) entry
        override fun getCount(): Int = networkList.size + 1

        override fun getItem(position: Int): Any = networkList[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Each call inflates a new row; convertView is not reused.
            val view = layoutInflater.inflate(R.layout.wifi_row, parent, false)
            val name = view.findViewById<TextView>(R.id.wifi_name)
            val lockIcon = view.findViewById<IconTextView>(R.id.wifi_lock)
            if (position == networkList.size) {
                name.text = getString(R.string.other)
                lockIcon.visibility = View.GONE
            } else {
                name.text = Html.fromHtml(networkList[position].ssid)
                val security = networkList[position].security
                // Uses the same open-network rule as the click listener, so the lock shows exactly
                // on rows that ask for a password.
                lockIcon.visibility = if (security == null || security == "None") View.GONE else View.VISIBLE
            }
            return view
        }
    }
}
