/*
 * Air-purifier product view model that, after the base load, passes any state it already holds to
 * update. Its companion holds mode and fan-speed strings, the 60–86 °F limits, and a two-way
 * Fahrenheit/Celsius string table that ftoc and ctof read in either direction.
 */
package com.sylenia.kscontrol.products.airpurifier

import com.google.common.collect.ImmutableBiMap
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.products.ProductViewModel
import timber.log.Timber

class AirPurifierViewModel(productId: String) :
    ProductViewModel(productId) {


    override fun loadData() {
        super.loadData()

        (currentState.value as CurrentState?)?.also{
            update(it)
        }

    }


    companion object{

        const val MAX_TEMP = 86
        const val MIN_TEMP = 60

        const val MODE_AUTO = "AUTO"
        const val MODE_MANUAL = "MANUAL"
        const val MODE_SLEEP = "SLEEP"
        const val MODE_ECO = "SAVE_ENERGY"

        const val FAN_1 = "1"
        const val FAN_2 = "2"
        const val FAN_3 = "3"
        const val FAN_4 = "4"
        const val FAN_5 = "5"

        /**
         * Lookups match exact text, so "72" is found but "72.0" is not.
         */
        private val F_TO_C = ImmutableBiMap.builder<String,String>()
            .put("60","16")
            .put("61","16.5")
            .put("62","17")
            .put("63","17.5")
            .put("64","18")
            .put("65","18.5")
            .put("66","19")
            .put("67","19.5")
            .put("68","20")
            .put("69","20.5")
            .put("70","21")
            .put("71","21.5")
            .put("72","22")
            .put("73","22.5")
            .put("74","23")
            .put("75","23.5")
            .put("76","24")
            .put("77","25")
            .put("78","26")
            .put("79","26.5")
            .put("80","27")
            .put("81","27.5")
            .put("82","28")
            .put("83","28.5")
            .put("84","29")
            .put("85","29.5")
            .put("86","30")
            .build()

        /**
         * For example, "72" gives "22" and "90" gives null.
         */
        fun ftoc(fTemp:String): String? =F_TO_C.get(fTemp)
        fun ctof(cTemp:String): String? {
            var cTemp=cTemp
            // A ".0" tail is dropped by keeping the first two characters, which fits the table's
            // two-digit Celsius values. "22.0" becomes "22" and maps back to "72", while "16.5" is
            // looked up unchanged.
            if (cTemp.contains(".0")) {
                cTemp= cTemp.substring(0,2)
            }
            Timber.d("cTemp "+cTemp)
            return F_TO_C.inverse().get(cTemp)
        }

       
    }
}
