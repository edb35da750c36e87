/*
 * Holds a zip code lookup result as a list of items, each tying matched city/state entries and zip
 * code records to the input index they answer, plus a reason string.
 */
package com.sylenia.kscontrol.apis.scheduler.model

/**
 * Extends ArrayList, so the model itself is the item list.
 */
class SchedulerZipCodeModel : ArrayList<SchedulerZipCodeModel.SchedulerZipCodeNewItem>(){
    data class SchedulerZipCodeNewItem(
        val city_states: List<CityState>,
        val input_index: Int,
        val reason: String,
        val zipcodes: List<Zipcode>
    ) {
        data class CityState(
            val city: String,
            val mailable_city: Boolean,
            val state: String,
            val state_abbreviation: String
        )

        /**
         * Only latitude and longitude are numeric; codes such as zipcode and county_fips stay
         * strings.
         */
        data class Zipcode(
            val county_fips: String,
            val county_name: String,
            val default_city: String,
            val latitude: Double,
            val longitude: Double,
            val precision: String,
            val state: String,
            val state_abbreviation: String,
            val zipcode: String,
            val zipcode_type: String
        )
    }
}
