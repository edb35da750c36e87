/*
 * Single-method callback that hands one AddressDetails value to its implementer.
 */
package com.sylenia.kscontrol.scheduler

interface OnDataPass {
    fun onDataPass(data: AddressDetails)
}
