/*
 * Single-method callback that hands a single String to its implementer.
 */
package com.sylenia.kscontrol.scheduler

interface OnFragmentCallback {
    fun onDataPass(data: String)
}
