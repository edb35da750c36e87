/*
 * Callback receiving a possibly null HouseInfo and its list position.
 */
package com.sylenia.kscontrol.onBoarding

interface AddressClickListener {
    fun onAddressClick(houseInfo: HouseInfo?,position: Int)
}
