/*
 * View model for a wall oven that builds on ProductViewModel's property getters and smartApi. It
 * loads day and month history into two LiveData fields and reads cook-mode limits from the
 * "WallOven" product configuration. It also sends a start command made of per-oven properties and
 * converts temperatures according to the gTempUnits property. Every cook-mode lookup passes the
 * mode through fixSpelling before using it as a key.
 */
package com.sylenia.kscontrol.products.walloven

import androidx.lifecycle.MutableLiveData

import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.Utils
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.SetAttributes
import com.sylenia.kscontrol.apis.smartcloud.obj.WallOvenHistoryData
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import timber.log.Timber

class WallOvenViewModel(productId: String?): ProductViewModel(productId) {
    val dayHistory = MutableLiveData<WallOvenHistoryData>()
    val monthHistory = MutableLiveData<WallOvenHistoryData>()

    fun getDayData() {
        // Work runs on the io scheduler and the result is delivered on the main thread, where
        // assigning LiveData.value is allowed. Errors go to an empty handler, so on failure
        // dayHistory keeps its previous value.
        smartApi.getWallOvenHistory(HistoryReq(SecSharedPrefs.getString("scToken", ""), productId, "day"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dayHistory.value = it}, {})

    }

    fun getMonthData() {
        // Same flow as getDayData with period "month". A failed request leaves monthHistory
        // unchanged.
        smartApi.getWallOvenHistory(HistoryReq(SecSharedPrefs.getString("scToken", ""), productId, "month"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ monthHistory.value = it}, {})

    }

    /**
     * True only when gSubUnits reads exactly 2. A missing or other value gives false.
     */
    fun isDoubleOven() = getPropertyAsInteger("gSubUnits") == 2

    fun modeString(mode: String) : String {
        // Yields "Not Set" when the configuration, its cookModes map or the corrected key is
        // absent.
        val cm = ProductConfiguration.getConfigFor("WallOven")?.cookModes?.get(fixSpelling(mode))
        Timber.d( "CookMode " + fixSpelling(mode))
        return cm?.name ?: "Not Set"
    }

    fun canPreHeat(mode: String) : Boolean {
        val cm = ProductConfiguration.getConfigFor("WallOven")?.cookModes?.get(fixSpelling(mode))
        return cm?.has_preheat ?: false
    }

    fun minTemp(mode: String?) : Int? {
        // A null mode falls back to BAKE. The result is null when that mode is not configured.
        val cm = ProductConfiguration.getConfigFor("WallOven")?.cookModes?.get(fixSpelling(mode ?: "BAKE"))
        return cm?.min_temp
    }

    fun maxTemp(mode: String?) : Int? {
        val cm = ProductConfiguration.getConfigFor("WallOven")?.cookModes?.get(fixSpelling(mode ?: "BAKE"))
        return cm?.max_temp
    }

    // Corrects misspelled cook mode keys before lookup
    fun fixSpelling(mode: String) : String {
        // Both replacements apply to every occurrence, in order. For example, "COVECTION_BAKE"
        // becomes "CONVECTION_BAKE".
        return mode.replace("COVECTION","CONVECTION").replace("CCOK","COOK")
    }


    /**
     * oven is appended to each property name, so oven "X" sends "sCookModeX". Temperatures are
     * sent unchanged, so pass them through convertTempForSetting first.
     */
    fun setCookOptions(oven: String, mode: String, cookTemp: Int, probeTemp: Int, cookTime: Int, delayTime: Int, warmAndHold: Boolean, probeAction: String?) {
        val propertyList = mutableListOf<Property>()
        propertyList.add( Property( "sCookMode" + oven, "" + mode))
        propertyList.add(Property ("sCookTemperature" + oven, cookTemp))
        propertyList.add(Property ("sMeatProbeTemperatureSetting" + oven, probeTemp))
        propertyList.add(Property ("sTargetDuration" + oven, cookTime))
        propertyList.add(Property ("sDelayTime" + oven, delayTime))
        propertyList.add(Property ("sWarmAndHoldOn" + oven, warmAndHold))
        if (probeAction != null)
            // The probe option is sent only when probeAction is non-null. Convection convert is
            // always false, and run state START is added last.
            propertyList.add(Property ("sMeatProbeOption" + oven, probeAction))
        propertyList.add(Property ("sConvectionConvert" + oven, false))
        propertyList.add(Property ("sRunState" + oven, OVEN_CMD_START))

        // The outcome is only logged. The caller gets no result or error.
        smartApi.setAttibutes(SetAttributes(productId, SecSharedPrefs.getString("scToken", ""), propertyList)).subscribe({Timber.d("SmartCloud: Oven start success") }, { Timber.e(it) })
    }

    fun convertTemp(temp: Int?) : Int? {
        if (getPropertyAsString("gTempUnits") == WO_TEMP_UNIT_CELCIUS) {
            // When units are Celsius, a null temp throws at the !! operator. In Fahrenheit, null
            // passes through. Example: 350 becomes about 176.67, which rounds to 177.
            return Utils.ftoc(temp!!.toDouble()).roundToInt()
        }
        return temp
    }

    fun convertTempForSetting(temp: Int) : Int {
        if (getPropertyAsString("gTempUnits") == WO_TEMP_UNIT_CELCIUS) {
            // Reverses convertTemp for outgoing values. For example, 180 in Celsius mode becomes
            // 356.
            return Utils.ctof(temp.toDouble()).roundToInt()
        }
        return temp
    }

    /**
     * String constants are compared against oven property values. OVEN_CMD_START is the run state
     * that setCookOptions sends.
     */
    companion object {
        val WO_TEMP_UNIT_FAHRENHEIT = "Fahrenheit"
        val WO_TEMP_UNIT_CELCIUS = "Celsius"

        val WO_APP_STATE_IDLE = "IDLE"
        val WO_APP_STATE_READY = "READY_TO_START"
        val WO_APP_STATE_DELAY_START = "DELAY_START"
        val WO_APP_STATE_PREHEATING = "PREHEATING"
        val WO_APP_STATE_COOKING = "COOKING"
        val WO_APP_STATE_WARM_AND_HOLD = "WARM_AND_HOLD"
        val WO_APP_STATE_COMPLETE = "COMPLETE"
        val WO_APP_STATE_COOLING = "COOLING"

        val CM_SELF_CLEAN = "SELF_CLEAN"
        val CM_WARM_AND_HOLD = "WARM_AND_HOLD"
        val CM_SOUS_VIDE = "AIR_SOUS_VIDE"


        val MEAT_PROBE_NOT_USED = "NOT_USED"
        val MEAT_PROBE_WARM_AND_HOLD = "WARM_AND_HOLD"
        val MEAT_PROBE_CONTINUE = "CONTINUE_COOKING"

        val OVEN_PREHEAT_IDLE = 0
        val OVEN_PREHEAT_DONE = 1
        val OVEN_PREHEAT_ACTIVE = 2

        val OVEN_CMD_WORKED = "SUCCESS"
        val OVEN_CMD_CANCEL = "CANCEL"
        val OVEN_CMD_START = "START"
        val OVEN_CMD_UNABLE_TO_EXEC = "FAIL_UNABLE_TO_EXEC"
        val OVEN_CMD_INCORRECT_PARAM = "FAIL_INCORRECT_PARAM"

        /**
         * Holds the three probe options in index order: NOT_USED, WARM_AND_HOLD, CONTINUE_COOKING.
         */
        private val probeMap = arrayOf(MEAT_PROBE_NOT_USED, MEAT_PROBE_WARM_AND_HOLD, MEAT_PROBE_CONTINUE)
    }
}
