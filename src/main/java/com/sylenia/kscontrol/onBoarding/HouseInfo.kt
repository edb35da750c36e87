/*
 * Mutable record describing one house: its address, listing figures, amenity flags and household
 * counts.
 */
package com.sylenia.kscontrol.onBoarding

/**
 * Unlike HouseAddress, addressLine2 may be null here; totalRooms is typed Any, so it accepts any
 * value, and bed and bath allow fractional counts.
 */
data class HouseInfo(
    var _id: String,
    var addressLine1: String, var addressLine2: String?, var city: String,
    var state: String, var zipcode: String, var price: String, var bed: Double,
    var bath: Double, var sqft: Int, var privatePool: Boolean, var buildYear: String,
    var totalRooms: Any, var generator: Boolean, var garageRepair: Boolean,
    var solar: Boolean, var lawnSprinkler: Boolean, var houseCleaning: Boolean,
    var lawnCare: Boolean, var garage: Boolean, var pestControl: Boolean,
    var peopleLivingAtHome: Int, var gasolineAutos: Int,
    var electricVehicles: Int, var petAtHome: Int, var propertyType: String
)
