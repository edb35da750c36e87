/*
 * Holds the properties an address search found, as HouseInfo entries.
 */
package com.sylenia.kscontrol.onBoarding

data class SearchAddressResponse(
    var propertyList: List<HouseInfo>
)
