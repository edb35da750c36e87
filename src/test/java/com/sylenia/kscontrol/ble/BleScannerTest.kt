/*
 * Checks that BleScanner's thermometer filters let through a device advertised on Robolectric's
 * Bluetooth shadows. ThermometerHost.install runs before the scan starts, because the shadow
 * scanner hands its queued results to a scan when that scan starts. Idling the main looper then
 * delivers the callback, and the test compares the address and advertised name of everything
 * found.
 */
package com.sylenia.kscontrol.ble

import android.os.Looper
import com.sylenia.kscontrol.AppTestRunner
import com.sylenia.kscontrol.stubs.ble.ThermometerDevice
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class BleScannerTest {
    /** The thermometer scan's filters (16-bit service id under the mask) find the thermometer by its advertised name. */
    @Test
    fun thermometerScanFindsTheThermometer() {
        val bt = ThermometerHost.install(ThermometerDevice(address = "C0:FF:EE:00:00:02", name = "xBBQ"))
        val found = mutableListOf<ScanResult>()
        BleScanner.singleAgressiveScan(listOf(BleScanner.filterAT01, BleScanner.filterAT02), object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                found.add(result)
            }
        })
        // The callback runs on the main looper, so found stays empty until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(bt.address to "xBBQ"), found.map { it.device.address to it.scanRecord?.deviceName })
    }
}
