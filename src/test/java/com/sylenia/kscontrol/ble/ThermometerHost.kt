package com.sylenia.kscontrol.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sylenia.kscontrol.stubs.ble.ThermometerDevice
import org.robolectric.Shadows.shadowOf

/**
 * Puts the stand-in thermometer where Robolectric's Bluetooth shadows reach it: the adapter is
 * on, the next scan reports the device's advertisement, and a GATT connection to it finds the
 * device's service, may enable its notifications and is reported connected. Install it before the
 * scan starts (the shadow scanner hands its results to each scan as it starts), then idle the main
 * looper (`shadowOf(getMainLooper()).idleFor(…)`) for the connection, the commands and the
 * replies to pass. [advertise] hands a fresh advertisement (e.g. after the button is pressed) to
 * the scans that are running.
 */
object ThermometerHost {
    fun install(device: ThermometerDevice): BluetoothDevice {
        val context = RuntimeEnvironment.getApplication()
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val bt = adapter.getRemoteDevice(device.address)
        shadowOf(bt).setName(device.name)
        shadowOf(bt).setGattConnectionInterceptor { gatt ->
            val shadowGatt = shadowOf(gatt)
            shadowGatt.addDiscoverableService(device.service)
            shadowGatt.allowCharacteristicNotification(device.streamCharacteristic)
            device.attach(gatt, shadowGatt.gattCallback)
            Handler(Looper.getMainLooper()).post { shadowGatt.notifyConnection(device.address) }
        }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(device.scanResult(bt))
        return bt
    }

    fun advertise(device: ThermometerDevice, bt: BluetoothDevice) {
        val context = RuntimeEnvironment.getApplication()
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        for (callback in shadowOf(adapter.bluetoothLeScanner).scanCallbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, device.scanResult(bt))
        }
    }
}
