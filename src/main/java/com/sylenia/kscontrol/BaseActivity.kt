/*
 * Provides a shared base for the app's screens. It injects the API clients, logs the screen to
 * Firebase Analytics, and hides the keyboard when views outside text fields are touched. It also
 * shows progress and alert dialogs, and opens an offline screen when a local "Connectivity"
 * broadcast reports no network. It runs the call and location permission flows and hands grants to
 * the requesting fragment or the activity. For Wi-Fi setup it may first route through the system
 * Bluetooth-enable screen before opening the home network selection screen, carrying the product
 * id across in wifiProductId.
 */
package com.sylenia.kscontrol

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.google.firebase.analytics.FirebaseAnalytics
import com.sylenia.kscontrol.addproduct.DrarinoSelectHomeNetwork
import com.sylenia.kscontrol.apis.drarino.DrarinoApi
import com.sylenia.kscontrol.apis.ayla.AylaApi
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.di.DaggerApiComponent
import com.sylenia.kscontrol.products.ProductCollection
import javax.inject.Inject
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity() {
    /**
     * The three clients are filled by the Dagger injection in onCreate, so reading them before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var smartApi: SmartApi

    @Inject
    lateinit var drarinoApi: DrarinoApi

    @Inject
    lateinit var aylaApi: AylaApi

    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Holds only the progress dialog from showProgressDialog, which cancelProgressDialog and
     * onPause cancel; the alert helpers keep their dialogs in locals instead.
     */
    var dialog: MaterialDialog? = null

    private var pA: Activity? = null
    /**
     * Remembers the fragment passed to the last permission check, so that the asynchronous result
     * in onRequestPermissionsResult reaches it; null sends the callback to this activity, and each
     * new check overwrites it.
     */
    private var pFragment: BaseFragment? = null

    /**
     * Set by connectWiFi just before the Bluetooth-enable screen opens, and read in
     * onActivityResult to carry the product id on to the network selection screen.
     */
    public var wifiProductId: String? = null

    /**
     * Subclasses must call through, since the orientation lock, analytics instance and injected
     * clients are all set up here.
     */
    @CallSuper
    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        // The portrait_only resource lets the orientation lock depend on the device configuration,
        // so the lock may be applied on some devices but not others.
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        DaggerApiComponent.create().inject(this)
    }

    /**
     * Only this layout-id overload is overridden, so keyboard hiding is wired up only for layouts
     * that have a view with id parent; others are left unchanged.
     */
    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // In case you missed. The idea is to traverse every view
        // If the current view is EditText, make sure when keyboard is shown(which is caused by focusing EditText), if user touch other views, the event gets here, then keyboard would be hidden.
        //set up touch listener for non-text box views to hide keyboard.
        findViewById<View>(R.id.parent)?.let { setupUI(it) }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        // Any layout with a back_button gets finish() on tap; layouts without one are skipped by
        // the safe call.
        findViewById<View>(R.id.back_button)?.setOnClickListener { finish() }
    }

    /**
     * Returns false when there is no active network; a network still connecting already counts as
     * connected.
     */
    fun isConnected(): Boolean {
        val connMgr = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager)
        val networkInfo = connMgr.activeNetworkInfo
        return (networkInfo != null && networkInfo.isConnectedOrConnecting)
    }

    /**
     * A missing setting reads as 0, so the result is false when the value is absent.
     */
    val isAirplaneModeOn: Boolean
        get() = Settings.Global.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

    fun isLocationEnabled(): Boolean {
        val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Only the night bits of uiMode are compared, and an undefined night mode falls to false.
     */
    val isDarkMode: Boolean get() {
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_YES -> true
            else -> false
        }

    }

    /**
     * The dialog cannot be cancelled by the user and stays up until cancelProgressDialog or
     * onPause cancels it; its lifecycle owner ties it to this activity.
     */
    protected fun showProgressDialog(message: String?) {
        if (isFinishing) return

        dialog = MaterialDialog(this)
                .customView(R.layout.progress_dialog)
                .cancelable(false)
                .lifecycleOwner(this)

        val v = dialog?.getCustomView()
        // With a null message, the layout's own default text in R.id.message is left as it is.
        if (message != null) {
            val textView = v?.findViewById<TextView>(R.id.message)
            textView?.text = message
        }
        (dialog)?.show()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        (dialog)?.cancel()
        // Unregistering here pairs with the registration in onResume, so offline handling only
        // runs while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mMessageReceiver)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // The screen name strips every "Activity" from the simple class name, so SettingsActivity
        // is logged as "Settings" with "SettingsActivity" as the class.
        mFirebaseAnalytics.setCurrentScreen(this, javaClass.getSimpleName().replace("Activity", ""), javaClass.getSimpleName())
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mMessageReceiver, IntentFilter("Connectivity"))
    }

    fun cancelProgressDialog() {
        (dialog)?.cancel()
    }

    /**
     * Receives local broadcasts with action "Connectivity" while the activity is resumed and
     * forwards the flag to networkAvailable.
     */
    private val mMessageReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        // Handle network result events
        override fun onReceive(
                context: Context,
                intent: Intent
        ) {
            // A broadcast without the extra is treated as online, because the default is true.
            val available = intent.getBooleanExtra("networkAvailable", true)
            Timber.d("Connected $available")
            networkAvailable(available)
        }
    }

    /**
     * Writes the shared companion flag, so every screen sees the last reported state, not just
     * this one.
     */
    protected fun networkAvailable(networkAvailable: Boolean) {
        isNetworkAvailable = networkAvailable

        // With networkCheckEnabled false, the state is still recorded, but no offline screen
        // opens; another offline broadcast starts another OfflineModalActivity.
        if (!networkAvailable && networkCheckEnabled) {
            val offlineIntent = Intent(this, OfflineModalActivity::class.java)
            startActivity(offlineIntent)
        }
    }

    //Simple Alert Dialog
    @JvmOverloads
    protected fun showAlert(
            title: String?,
            message: String?,
            okButton: String = getString(R.string.ok),
            okAction: (() -> Unit)? = null
    ) {
        // JvmOverloads gives Java callers overloads that leave out the trailing defaults; the
        // check skips showing a window on an activity that is finishing or already destroyed.
        if (isFinishing || isDestroyed) return

        val dialog = MaterialDialog(this)
            .title(text=title)
            .message(text=message)
            .positiveButton(text=okButton) {
                // A supplied okAction replaces the default branch entirely, so the caller decides
                // what happens after the positive button.
                if (okAction != null)
                    okAction()
                else
                    this@BaseActivity.dialog?.dismiss()
            }
            .negativeButton(R.string.cancel)
            .lifecycleOwner(this)

        dialog.show()
    }

    /**
     * Shows a message with no title and no buttons.
     */
    protected fun showSimpleAlert(message: String?) {
        if (isFinishing || isDestroyed) return

        val dialog = MaterialDialog(this)
                .message(text=message)
                .lifecycleOwner(this)

        dialog.show()
    }


    /**
     * The toolbar home/up item finishes this activity instead of navigating up through a parent;
     * other items go to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Both error dialogs use fixed string resources and an OK button with no action.
     */
    protected fun showNetworkError() {
        if (isFinishing) return

        val dialog = MaterialDialog(this)
                .title(R.string.network_error)
                .message(R.string.check_network)
                .positiveButton(R.string.ok)
                .lifecycleOwner(this)

        dialog.show()
    }

    protected fun somethingWentWrongError() {
        if (isFinishing) return

        val dialog = MaterialDialog(this)
                .title(R.string.something_went_wrong)
                .message(R.string.try_again_later)
                .positiveButton(R.string.ok)
                .lifecycleOwner(this)

        dialog.show()
    }

    /**
     * Hides keyboard when user touch other views
     */
    fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Every view except an EditText gets the listener, including containers, so touching
            // the text field itself keeps the keyboard open.
            view.setOnTouchListener { _, _ ->
                hideSoftKeyboard()
                // Returning false leaves the touch unconsumed, so buttons and other views still
                // receive their normal click and touch handling.
                false
            }
        }

        // If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recursion covers nested layouts of any depth; for example, a LinearLayout holding a
            // Button and an EditText gets listeners on itself and the Button only.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputMethodManager != null) {
            // When no view has focus, the token passed is null.
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    /**
     * The request codes tie each permission request to its branch in onRequestPermissionsResult;
     * BLE_PERMISSION is public so other classes can request with it.
     */
    companion object {
        private const val CALL_PERMISSION = 1
        private const val LOCATION_PERMISSION = 2
        const val BLE_PERMISSION = 3

        /**
         * As companion fields, these are shared by every activity in the process and start as true
         * until a broadcast or caller changes them.
         */
        private var isNetworkAvailable  = true
        private var networkCheckEnabled = true

        fun isNetworkAvailable(): Boolean {
            return isNetworkAvailable
        }

        protected fun setNetworkAvailable(available: Boolean) {
            isNetworkAvailable = available
        }

        /**
         * Turns off only the launch of the offline screen in networkAvailable; availability is
         * still tracked.
         */
        fun enableNetworkAvailable(enable: Boolean) {
            networkCheckEnabled = enable
        }
    }

    /**
     * Subclasses override these to run the work that needs the permission, and must call super
     * because of CallSuper.
     */
    @CallSuper
    open fun callPermissionsGranted() {
        //Overwritten in extending classes
    }

    @CallSuper
    open fun locationPermissionsGranted() {
        //Overwritten in extending classes
    }

    /**
     * When the permission is already held, the callback runs at once, inside this call; otherwise
     * it runs later, from onRequestPermissionsResult, using the pFragment stored here first.
     */
    fun checkCallPermission(a : Activity?, f : BaseFragment?) {
        Timber.d("checkCallPermissions")
        pFragment = f
        pA = a
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CALL_PHONE)) {
                // After an earlier denial, the rationale dialog asks the system only when OK is
                // pressed, and Cancel leaves the permission unrequested.
                val dialog = MaterialDialog(this)
                        .title(text="Call Permission Needed")
                        .message(text="Call permission is needed to call Customer Support")
                        .positiveButton(R.string.ok) {
                            ActivityCompat.requestPermissions(this,
                                    arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION)
                        }
                        .negativeButton(R.string.cancel)
                        .lifecycleOwner(this)

                dialog.show()
            } else {
                Timber.d("requesting call permission")
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        CALL_PERMISSION)
                // CALL_PERMISSION is an
                // app-defined int constant. The callback method gets the result of the request.
            }
        } else {
            //run the code that uses CALL_PHONE
            if (pFragment != null) {
                Timber.d("Fragment perms granted")
                // The double-bang cannot fail here, because pFragment was just checked on this
                // thread.
                pFragment!!.callPermissionsGranted()
            }
            else {
                Timber.d("Activity perms granted")
                callPermissionsGranted()
            }
        }
    }

    /**
     * Below Android 12 nothing is requested, since BLUETOOTH_SCAN and BLUETOOTH_CONNECT only exist
     * as runtime permissions from that level on.
     */
    fun checkBluetoothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestMultiplePermissions.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT ))
        }
    }

    /**
     * Follows the same three-way flow as checkCallPermission, using ACCESS_FINE_LOCATION and the
     * location callbacks.
     */
    fun checkLocationPermission(a : Activity?, f : BaseFragment?) {
        Timber.d("checkLocationPermissions")
        pFragment = f
        pA = a

        // Here, this is the current activity
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                var okButton: String = getString(R.string.ok)
                // Routed through showAlert so that OK triggers the request; Cancel only closes the
                // dialog.
                showAlert("Location Access Needed",
                    "Location access is needed to show local WiFi networks",
                    okButton) {
                        ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        LOCATION_PERMISSION)
                    }
            } else {
                Timber.d("requesting location permission")
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        LOCATION_PERMISSION)

                // LOCATION_PERMISSION is an
                // app-defined int constant. The callback method gets the result of the request.
            }
        } else {
            //run the code that uses ACCESS_FINE_LOCATION
            if (pFragment != null) {
                Timber.d("Fragment perms granted")
                pFragment!!.locationPermissionsGranted()
            }
            else {
                Timber.d("Activity perms granted")
                locationPermissionsGranted()
            }
        }
    }

    /**
     * Registration happens during construction because AndroidX requires launchers to be
     * registered before the activity is started; the results are only logged, not acted on.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            permissions.forEach {
                Log.d("test006", "${it.key} = ${it.value}")
            }
        }

    /**
     * Evaluated once per instance: on Android 12 and later it holds the connect and scan
     * permissions, and on earlier versions it holds the legacy BLUETOOTH permission.
     */
    val requiredPermissionsInitialClient: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        } else {
            arrayOf(
                Manifest.permission.BLUETOOTH ,
            )
        }

    /**
     * Receives results for requests made through ActivityCompat.requestPermissions in this class;
     * results from the requestMultiplePermissions launcher come through its own callback instead.
     */
    override fun  onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            CALL_PERMISSION -> {
                // Only the first result is checked, since each request here asks for a single
                // permission; an empty array, as from an interrupted request, counts as a denial.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted,
                    if (pFragment != null) {
                        Timber.d("Fragment perms granted")
                        pFragment?.let {
                            it.callPermissionsGranted()
                        }
                    } else {
                        Timber.d("Activity perms granted")
                        callPermissionsGranted()
                    }
                } else {
                    // permission denied
                    val dialog = MaterialDialog(this)
                            .title(R.string.permission_needed_title)
                            .message(text="Call Access is needed to call customer service")
                            .positiveButton(R.string.ok)
                            .lifecycleOwner(this)

                    dialog.show()
                }
                return
            }

            LOCATION_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted,
                    if (pFragment != null) {
                        Timber.d("Fragment perms granted")
                        pFragment?.let {
                            it.locationPermissionsGranted()
                        }
                    } else {
                        Timber.d("Activity perms granted")
                        locationPermissionsGranted()
                    }
                } else {
                    // permission denied
                    val dialog = MaterialDialog(this)
                            .title(R.string.permission_needed_title)
                            .message(text="Location Access is needed to show local WiFi networks!")
                            .positiveButton(R.string.ok)
                            .lifecycleOwner(this)

                    dialog.show()
                }
                return
            }
            // A granted BLE_PERMISSION result goes to the same location callbacks as
            // LOCATION_PERMISSION.
            BLE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted,
                    if (pFragment != null) {
                        Timber.d("Fragment perms granted")
                        pFragment?.let {
                            it.locationPermissionsGranted()
                        }
                    } else {
                        Timber.d("Activity perms granted")
                        locationPermissionsGranted()
                    }
                } else {
                    // permission denied
                    val dialog = MaterialDialog(this)
                            .title(R.string.permission_needed_title)
                            .message(text="Ble permision Access is needed to show local WiFi networks!")
                            .positiveButton(R.string.ok)
                            .lifecycleOwner(this)

                    dialog.show()
                }
                return
            }
            else -> { }
        }
    }

    /**
     * The work is posted to the UI thread so that callers on background threads can use it,
     * because it shows dialogs and starts activities.
     */
    open fun connectWiFi(productId: String?){
        runOnUiThread(java.lang.Runnable {

            val product = ProductCollection.getProduct(productId)

            // The elvis operator binds tighter than the comparison, so a missing product or name
            // counts as 0; a one-character name such as "A" still leads to the prompt.
            if (product?.wifiName?.length ?: 0 > 1) {
                // already setup
            } else {
                showAlert("Connect WiFi","Connect Your product to your WiFi network?", "Ok", okAction = {
                    // Is Bluetooth enabled?
                    val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                    if(!defaultAdapter.isEnabled) {
                        // Stored here because the enable screen's result comes back in
                        // onActivityResult, which has no other access to productId.
                        wifiProductId = productId

                        val enableBT = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        // The permission request is launched just before the enable screen, and
                        // its result is only logged; the enable screen opens only once the connect
                        // permission is held, so the user confirms again after granting it.
                        checkBluetoothPermission()
                        // On Android 12 and later, if BLUETOOTH_CONNECT is not yet held, the
                        // enable screen is not opened on this pass.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                                == PackageManager.PERMISSION_GRANTED) {
                            this.startActivityForResult( enableBT , 1)
                        }
                    }
                    else {
                        // With Bluetooth already on, the network selection screen opens directly
                        // in Wi-Fi-only mode under request code 0.
                        val drarino = Intent(this, DrarinoSelectHomeNetwork::class.java)
                        drarino.putExtra("productId", productId)
                        drarino.putExtra("wifiOnly", true)
                        startActivityForResult(drarino, 0)
                    }
                })
            }
        })
    }

    /**
     * Request code 1 matches the Bluetooth-enable request in connectWiFi; it happens to share its
     * value with CALL_PERMISSION, but the two codes go to separate callbacks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only RESULT_OK continues to the network selection screen; if the user declines to
            // enable Bluetooth, the flow ends here.
            1 -> {
                if( resultCode ==  Activity.RESULT_OK ) {
                    val drarino = Intent(this, DrarinoSelectHomeNetwork::class.java)
                    drarino.putExtra("productId", wifiProductId)
                    drarino.putExtra("wifiOnly", true)
                    startActivityForResult(drarino, 0)
                }
            }
            else -> super.onActivityResult(requestCode,  resultCode, data )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is not saved
    }

}
