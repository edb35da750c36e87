/*
 * Single-method callback handing one AddressDetails to onUpdateDataPass, shaped like OnDataPass.
 */
package com.sylenia.kscontrol.scheduler

interface OnUpdateDataPass {
    fun onUpdateDataPass(data: AddressDetails)
}
