/*
 * Single-method callback that hands one ContactData to its implementer.
 */
package com.sylenia.kscontrol.scheduler

interface OnContactDataListener {
    fun onContactData(data: ContactData)
}
