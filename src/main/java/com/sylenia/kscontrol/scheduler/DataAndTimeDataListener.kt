/*
 * Callback taking three slot strings plus a product name that defaults to null.
 */
package com.sylenia.kscontrol.scheduler

interface DataAndTimeDataListener {
    fun onDateTimeData(slotTime: String, slotsDate: String, slotDateYear: String, productName: String? = null)
}
