/*
 * Groups a day's date strings with integer-keyed lists of time slots.
 */
package com.sylenia.kscontrol.scheduler

data class SlotData(
    var slotAvalaibleDate:String,
    var slotDate:String,
    var slotTime:HashMap<Int,ArrayList<String>>
)
