/*
 * Runs Bluetooth LE scans through the Nordic compat scanner and republishes what it finds on an
 * RxJava subject. Callers start either a low-power batched scan or a low-latency scan that stops
 * itself after 30 seconds; both go through scanLeDevice, and stop ends a scan and emits Finished.
 * The default callback keeps the latest result per device address and records the manufacturer
 * data once per address. Both maps and error are mutable state on a singleton, so every caller
 * shares them.
 */
package com.sylenia.kscontrol.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.ParcelUuid

import com.sylenia.kscontrol.SmartApplication
import com.sylenia.kscontrol.Utils

import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import timber.log.Timber

object BleScanner {

    var error = 0
    /**
     * After each result, subscribers get Success carrying the whole matchedResults map, the same
     * instance every time, not just the new result; they get Error on failure and Finished from
     * stop.
     */
    val scanResult = PublishSubject.create<LatestScanResult>()

    /**
     * Maps each device address to the hex text of its manufacturer data, and the first value seen
     * for an address wins. Each start replaces this map, but matchedResults is never cleared.
     */
    var scanList: HashMap<String, String> = HashMap()
    var matchedResults: HashMap<String, ScanResult> = HashMap()

    private const val THERM_AT01_SERVICE_UUID = "000FFF0-0000-1000-8000-00805F9B34FB"
    private const val THERM_AT02_SERVICE_UUID = "000CEE0-0000-1000-8000-00805F9B34FB"
    private const val UUID16_MASK = "0000FFFF-0000-0000-0000-000000000000"

    //the following block of code uses ble scan filter for the thermostat peripheral device scan
	
    val filterAT01 =
        ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(THERM_AT01_SERVICE_UUID),
            ParcelUuid.fromString(UUID16_MASK)).build()
	
    /**
     * The mask makes the filter compare only the UUID bits set in UUID16_MASK.
     */
    val filterAT02 =
        ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(THERM_AT02_SERVICE_UUID),
            ParcelUuid.fromString(UUID16_MASK)).build()

    /**
     * Built on first access without locking, so SmartApplication.appContext must be set by then or
     * the cast to BluetoothManager throws.
     */
    private val mBluetoothAdapter: BluetoothAdapter? by lazy(LazyThreadSafetyMode.NONE) {
        val bluetoothManager =
            SmartApplication.appContext?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter
    }

    /**
     * Used whenever a caller passes no callback of its own.
     */
    private val mLeScanCallback = object : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            Timber.d("BLE Scan $result")
            // Overwriting by address keeps only the newest result for each device.
            matchedResults[result.device.address] = result
            scanResult.onNext(LatestScanResult.Success(matchedResults))

            @Suppress("UNCHECKED_CAST")
            val deviceData = result.scanRecord?.manufacturerSpecificData?.get(0x02D2) as ByteArray?
            deviceData?.let {
                // Locks on the callback object, which makes the check and the put a single step
                // for this callback.
                synchronized(this) {
                    if (!scanList.containsKey(result.device.address)) {
                        scanList[result.device.address] =
                            Utils.bytesToHex(
                                result.scanRecord?.manufacturerSpecificData?.get(0x02D2) as ByteArray? ?: byteArrayOf()
                            )
                    }
                }
            }
        }

        // Batches arrive when the report delay is non-zero, so the low-power mode lands here; one
        // Success is emitted per result in the batch.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach {
                matchedResults[it.device.address] = it

                Timber.d("BLE Scan Batch $it")

                @Suppress("UNCHECKED_CAST")
                val deviceData = it.scanRecord?.manufacturerSpecificData?.get(0x02D2) as ByteArray?
                deviceData?.let { _ ->

                    synchronized(this) {
                        if (!scanList.containsKey(it.device.address)) {
                            scanList[it.device.address] =
                                Utils.bytesToHex(
                                    it.scanRecord?.manufacturerSpecificData?.get(0x02D2)
                                        ?: byteArrayOf()
                                )
                        }
                    }
                }
                scanResult.onNext(LatestScanResult.Success(matchedResults))
            }
            super.onBatchScanResults(results)
        }

        // The code is also stored in error so it can be read later without subscribing.
        override fun onScanFailed(errorCode: Int) {
            Timber.e("BLE ScanFailed: $errorCode")
            super.onScanFailed(errorCode)
            scanResult.onNext(LatestScanResult.Error(errorCode))
            error = errorCode
        }
    }

    /**
     * Null filters mean every advertising device is reported; nothing happens if Bluetooth is off.
     */
    fun startBackgroundScan(scanFilters: List<ScanFilter>? = null, cb: ScanCallback? = null) {
        if (mBluetoothAdapter?.isEnabled == true) {
            Timber.d("BLE Start")
            scanList = HashMap()

            scanLeDevice(false, scanFilters, cb)
        }
    }

    fun isBleEnable(): Boolean {

        if (mBluetoothAdapter?.isEnabled == true) {
            return true
        } else
            return false
    }

    /**
     * After 30000 ms the coroutine stops the scan that uses cb, so only this caller's scan is
     * ended.
     */
    fun singleAgressiveScan(scanFilters: List<ScanFilter>, cb: ScanCallback) {
        if (mBluetoothAdapter?.isEnabled == true) {
            Timber.d("BLE Start")
            scanList = HashMap()
            scanLeDevice(true, scanFilters, cb)
            GlobalScope.launch {
                delay(30000)
                stop(cb)
                Timber.i("Drarino devices: $scanList")
            }
        }
    }

    /**
     * stopScan must get the same callback instance that startScan received, and Finished is
     * emitted even when no scan was running.
     */
    fun stop(cb: ScanCallback? = null) {
        Timber.d("BLE Stop")
        val scanner = BluetoothLeScannerCompat.getScanner()
        scanner.stopScan(cb ?: mLeScanCallback)
        scanResult.onNext(LatestScanResult.Finished)
    }

    //sets the parameter reportDelay to 10 seconds in case aggressive = false
    private fun scanLeDevice(aggressive: Boolean = false, scanFilters: List<ScanFilter>? = null, cb: ScanCallback? = null) {
        val scanner = BluetoothLeScannerCompat.getScanner()
        // Aggressive mode uses low latency with no report delay, so each match arrives at once
        // through onScanResult; otherwise low power with a 10 000 ms delay groups results into
        // batches.
        val settings = ScanSettings.Builder().setScanMode(if (aggressive) ScanSettings.SCAN_MODE_LOW_LATENCY else ScanSettings.SCAN_MODE_LOW_POWER)
            .setReportDelay(if (aggressive) 0L else 10_000L)
            .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
            .setNumOfMatches(ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()

        scanner.startScan(scanFilters, settings, cb ?: mLeScanCallback)



    }
}
