/*
 * Keeps Bluetooth LE thermometer connections alive from a service that is both started and bound.
 * startService packs a display name and device into the intent, and onStartCommand goes foreground
 * and then connects. connectToDevice and disconnectMac add and drop managers in bleManagers. Every
 * manager shares one observer, which records failures, writes the "bleconnected" preference and
 * calls updateForeground to enter or leave the foreground as connections come and go. The
 * companion sets and flag are process-wide and outlive any one service instance.
 */
package com.sylenia.kscontrol.ble

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import java.util.Collections
import kotlinx.coroutines.flow.SharedFlow
import no.nordicsemi.android.ble.observer.ConnectionObserver
import timber.log.Timber

/**
 * Foreground service that owns one AT02BleManager connection per thermometer. Managers are kept
 * by the product id that AT02BleManager derives from the address ("ble" + MAC without colons, in
 * lower case).
 */
class BleService : Service() {

    companion object {
        private const val CHANNEL_ID = "ble_service"
        /**
         * onStartCommand and updateForeground use the same id, so going foreground again replaces
         * the one notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 1001
        private const val EXTRA_NAME = "name"
        private const val EXTRA_DEVICE = "device"

        /**
         * The managers' shared state flow.
         */
        val csFlow: SharedFlow<CurrentState> = AT02BleManager.csFlow

        /**
         * Addresses whose last connection attempt failed; a later successful connect removes them.
         */
        val failedToConnectDevices: MutableSet<String> = Collections.synchronizedSet(HashSet())

        /**
         * Addresses disconnected on purpose through disconnectMac; a later connectToDevice removes
         * them.
         */
        val disconnectedtDevices: MutableSet<String> = Collections.synchronizedSet(HashSet())

        /**
         * True while the service runs in the foreground, that is from its start for as long as a
         * thermometer is connected.
         */
        private var runningInForeground = false

        fun isServiceRunningInForeground(): Boolean = runningInForeground

        /**
         * startForegroundService requires the service to call startForeground soon after it
         * starts. onStartCommand does that before it connects.
         */
        fun startService(context: Context, name: String, device: BluetoothDevice) {
            val intent = Intent(context, BleService::class.java)
            intent.putExtra(EXTRA_NAME, name)
            intent.putExtra(EXTRA_DEVICE, device)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService(context: Context) {
            // This leads to onDestroy, which disconnects and drops every manager.
            context.stopService(Intent(context, BleService::class.java))
        }

        /**
         * For example, "AA:BB:CC:DD:EE:FF" becomes "bleaabbccddeeff".
         */
        private fun idOf(mac: String) = "ble" + mac.replace(":", "").lowercase()
    }

    inner class BleServiceBinder : Binder() {
        fun getService(): BleService = this@BleService
    }

    private val binder = BleServiceBinder()
    private var name: String? = null
    /**
     * Single calls on the map lock themselves, but iterating its values needs
     * synchronized(bleManagers), as onDestroy and updateForeground do.
     */
    private val bleManagers: MutableMap<String, AT02BleManager> = Collections.synchronizedMap(HashMap())

    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command replaces the name. A missing extra leaves it null, and the
        // notification title then falls back to the grill thermometer string.
        name = intent?.getStringExtra(EXTRA_NAME)
        startForeground(NOTIFICATION_ID, notification(name))
        runningInForeground = true
        @Suppress("DEPRECATION")
        intent?.getParcelableExtra<BluetoothDevice>(EXTRA_DEVICE)?.let { connectToDevice(it) }
        // If the process is killed, the service is not recreated until someone calls startService
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        Timber.d("BleService destroyed")
        runningInForeground = false
        synchronized(bleManagers) {
            for (manager in bleManagers.values) {
                manager.disconnect().enqueue()
            }
            bleManagers.clear()
        }
        // An empty value means no thermometer is connected.
        SecSharedPrefs.putString("bleconnected", "")
        super.onDestroy()
    }

    /** By product id in either case: the products keep the address's case, the managers lower case. */
    fun getBleManager(mac: String?): AT02BleManager? = bleManagers[mac?.lowercase()]

    fun connectToDevice(device: BluetoothDevice) {
        Timber.d("BleService connect ${device.address}")
        // Clears the deliberate-disconnect mark so the device counts as wanted again.
        disconnectedtDevices.remove(device.address)
        // getOrPut reuses the manager already held for this address, so a repeat connect does not
        // open a second connection. A new manager gets the shared observer before it connects.
        val manager = bleManagers.getOrPut(idOf(device.address)) {
            AT02BleManager(this).apply { setConnectionObserver(observer) }
        }
        // useAutoConnect(false) asks for a direct connection attempt, which ends in
        // onDeviceFailedToConnect rather than waiting in the background.
        manager.connect(device).useAutoConnect(false).enqueue()
    }

    fun disconnectMac(mac: String) {
        Timber.d("BleService disconnect $mac")
        // Stored in upper case, the format BluetoothDevice addresses use, so the remove in
        // connectToDevice matches; "aa:bb:cc:dd:ee:ff" is kept as "AA:BB:CC:DD:EE:FF".
        disconnectedtDevices.add(mac.uppercase())
        // The manager leaves the map before it disconnects, so the updateForeground that its
        // disconnect triggers no longer counts it. An unknown address does nothing.
        bleManagers.remove(idOf(mac))?.disconnect()?.enqueue()
    }

    /**
     * Keeps the failed list and the "bleconnected" preference (the connected device's name, empty
     * while none is connected) up to date.
     */
    private val observer = object : ConnectionObserver {
        override fun onDeviceConnecting(device: BluetoothDevice) {}

        override fun onDeviceConnected(device: BluetoothDevice) {}

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            Timber.d("BleService failed to connect ${device.address} $reason")
            failedToConnectDevices.add(device.address)
            updateForeground()
        }

        @SuppressLint("MissingPermission")
        override fun onDeviceReady(device: BluetoothDevice) {
            failedToConnectDevices.remove(device.address)
            // Written when the device is ready rather than merely connected. The address stands in
            // when the device reports no name.
            SecSharedPrefs.putString("bleconnected", device.name ?: device.address)
            updateForeground()
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {}

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            Timber.d("BleService disconnected ${device.address} $reason")
            SecSharedPrefs.putString("bleconnected", "")
            updateForeground()
        }
    }

    private fun updateForeground() {
        // Foreground is needed while at least one manager is connected, judged across all of them.
        val connected = synchronized(bleManagers) { bleManagers.values.any { it.isConnected } }
        // For example, a first device becoming ready after the service left the foreground brings
        // the notification back. The last disconnect removes it, but the started service keeps
        // running.
        if (connected && !runningInForeground) {
            startForeground(NOTIFICATION_ID, notification(name))
            runningInForeground = true
        } else if (!connected && runningInForeground) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            runningInForeground = false
        }
    }

    private fun notification(name: String?) = run {
        // Notification channels exist from Android O on. Creating a channel that already exists
        // with the same values does nothing, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.ble_service_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.bluetooth)
            .setContentTitle(name ?: getString(R.string.grill_thermometer))
            .setContentText(getString(R.string.ble_service_running))
            .setOngoing(true)
            .build()
    }
}
