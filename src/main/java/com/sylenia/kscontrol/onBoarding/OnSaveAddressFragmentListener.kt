/*
 * Callback interface through which a saved HouseAddress is passed on.
 */
package com.sylenia.kscontrol.onBoarding

interface OnSaveAddressFragmentListener {
    fun onAddressfragPass(data: HouseAddress)
}
