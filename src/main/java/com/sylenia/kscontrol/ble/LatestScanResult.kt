/*
 * A scan outcome is exactly one of three cases: a string-keyed ScanResult map, an integer error
 * code, or Finished.
 */
package com.sylenia.kscontrol.ble

import no.nordicsemi.android.support.v18.scanner.ScanResult

sealed class LatestScanResult {
	data class Success(val scanResult: HashMap<String, ScanResult>) : LatestScanResult()
	data class Error(val errorCode: Int) : LatestScanResult()
	object Finished : LatestScanResult()
}
