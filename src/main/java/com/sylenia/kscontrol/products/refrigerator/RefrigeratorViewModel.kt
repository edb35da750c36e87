/*
 * Holds a refrigerator's thaw settings and usage history as LiveData for the UI. The setters mark
 * the state as user-modified, which stops update() from overwriting the thaw fields with the
 * device's reported state. sendThawParams pushes those values through setProperties, and
 * setThawResult becomes success only when a later update reports the remaining thaw time that was
 * sent. Each history getter fetches one kind of data for a day or month range and posts it to the
 * matching list. All subscriptions share one CompositeDisposable, which is disposed in onCleared.
 */
package com.sylenia.kscontrol.products.refrigerator

import androidx.lifecycle.MutableLiveData

import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.HistoryReq
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.RefrigeratorHistoryData
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.ProductViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RefrigeratorViewModel(productId: String) : ProductViewModel(productId) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Maps meat type to a table whose thawTime list is indexed by weight minus one; it is an empty
     * map when there is no "Refrigerator" configuration, so every lookup then falls back to 60
     * minutes.
     */
    private val thawTables = ProductConfiguration.getConfigFor("Refrigerator")?.thawTables ?: hashMapOf()

    /** True if the fridge is currently in thaw mode. */
    val isThawing = MutableLiveData(false)
    /** The selected meat type. */
    val meatType = MutableLiveData<String>()
    /** The selected meat weight. */
    val meatWeight = MutableLiveData<Int>()
    /** The remaining thaw time, in minutes. */
    val remainingThawTime = MutableLiveData(0)
    /** Result code for sending the thaw parameters. */
    val setThawResult = MutableLiveData(RESULT_UNKNOWN)
    /** If modified, the expected remaining thaw time. */
    var thawTimeSet = -1

    /**
     * These lists are filled only by the get*Data methods below; one water response fills both a
     * water list and an H2 list.
     */
    val dayDoorHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val monthDoorHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val dayEnergyHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val monthEnergyHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val dayWaterHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val monthWaterHistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val dayH2HistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()
    val monthH2HistoryList = MutableLiveData<RefrigeratorHistoryData.HistoryList>()

    /** If true, we ignore changes from other clients, e.g. to thaw time */
    private var userModified: Boolean = false

    /**
     * After the base load, applies any current state already present so the fields are filled
     * without waiting for the next update.
     */
    override fun loadData() {
        super.loadData()
        currentState.value?.let {
            update(it)
        }
    }

    /**
     * Changes only local state; nothing reaches the device until sendThawParams runs.
     */
    fun setThawing(isThawing: Boolean) {
        userModified = true
        this.isThawing.value = isThawing
    }

    fun setMeatType(meatType: String) {
        userModified = true
        meatWeight.value?.let {
            // The time is recalculated only if a weight is already set; weights are 1-based, so
            // weight 2 reads thawTime[1], and a missing table or thawTime gives 60.
            remainingThawTime.value = thawTables[meatType]?.thawTime?.get(it - 1) ?: 60
        }
        this.meatType.value = meatType
    }

    fun setMeatWeight(meatWeight: Int) {
        userModified = true
        meatType.value?.let {
            // Same lookup as setMeatType, keyed by the type already chosen; it is skipped if no
            // type is set yet.
            remainingThawTime.value = thawTables[it]?.thawTime?.get(meatWeight - 1) ?: 60
        }
        this.meatWeight.value = meatWeight
    }

    fun setThawTime(thawTime: Int) {
        userModified = true
        remainingThawTime.value = thawTime
    }

    /**
     * Does nothing unless a setter ran since the last confirmed or failed send.
     */
    fun sendThawParams() {
        if (userModified) {
            val list = ArrayList<Property>()
            // While thawing, weight and type are sent only if set, and sThawingState carries the
            // remaining minutes; turning thaw off sends sThawingState 0.
            if (isThawing.value == true) {
                meatWeight.value?.let { list.add(Property("sThawingMeatWeight", it)) }
                meatType.value?.let { list.add(Property("sThawingMeatType", it)) }
                list.add(Property("sThawingState", remainingThawTime.value))
            } else {
                list.add(Property("sThawingState", 0))
            }
            setThawResult.value = RESULT_PENDING
            // Success here does not set a result: it records the expected time, with a null
            // isThawing counted as thawing, and update() later compares it with the device's
            // report.
            compositeDisposable.add(setProperties(list).observeOn(AndroidSchedulers.mainThread()).subscribe({
                // save remainingThawTime to thawTimeSet for verification
                // if remainingThawTime reflects that it has changed, we'll be safe to
                // set setThawResult to RESULT_SUCCESS
                thawTimeSet = if (isThawing.value != false) remainingThawTime.value ?: 60 else 0
            }) {
                // On error, clearing userModified lets the next update overwrite the fields with
                // device state again.
                setThawResult.value = RESULT_ERROR
                userModified = false
            })
        }
    }

    fun getWaterDayData() {
        // The token comes from SecSharedPrefs "scToken", or an empty string if it is absent; the
        // request runs on the io scheduler and its result is applied on the main thread. Errors
        // are ignored, so the lists keep their previous values.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "water", "day"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dayWaterHistoryList.value = it.waterUsage
                dayH2HistoryList.value = it.waterH2Usage
            }) { //NOOP
            })
    }

    fun getDoorDayData() {
        // "count" history supplies the door-open data.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "count", "day"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dayDoorHistoryList.value = it.doorStatus
            }) { //NOOP
            })
    }

    fun getEnergyDayData() {
        // Same pattern as the other getters, for energy over a day.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "energy", "day"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dayEnergyHistoryList.value = it.energyUsage
            }) { //NOOP
            })
    }

    fun getWaterMonthData() {
        // Month range of the water request; fills both monthly water and H2 lists.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "water", "month"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                monthWaterHistoryList.value = it.waterUsage
                monthH2HistoryList.value = it.waterH2Usage
            }) { //NOOP
            })
    }

    fun getDoorMonthData() {
        // Door counts over a month.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "count", "month"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                monthDoorHistoryList.value = it.doorStatus
            }) { //NOOP
            })
    }

    fun getEnergyMonthData() {
        // Energy usage over a month.
        compositeDisposable.add(smartApi.getRefrigeratorHistory(HistoryReq(SecSharedPrefs.getString("scToken",""), productId, "energy", "month"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                monthEnergyHistoryList.value = it.energyUsage
            }) { //NOOP
            })
    }

    override fun update(currentState: CurrentState) {
        super.update(currentState)
        if (!userModified) {
            // isThawing starts as false and the setter takes a non-null value, so this block runs
            // whenever the user has made no edits.
            isThawing.value?.let {
                // Thawing is derived from the pantry room setting being exactly "Thaw".
                isThawing.value = getPropertyAsString("gPantryRoomTempSetting") == "Thaw"
                meatType.value = getPropertyAsString("sThawingMeatType")
                meatWeight.value = getPropertyAsInteger("sThawingMeatWeight")
                // While thawing, the device's remaining time is shown; otherwise, if a type is
                // known, the table estimate is shown, with a missing weight treated as 1 so it
                // reads thawTime[0]; with no type the time is 0.
                remainingThawTime.value = if (isThawing.value == true) {
                    getPropertyAsInteger("gThawRemainingTime")
                } else if (meatType.value != null) {
                    thawTables[meatType.value ?: "STEAK"]?.thawTime?.get((meatWeight.value ?: 1) - 1) ?: 60
                } else {
                    0
                }
            }
        } else {
            // remainingThawTime was set; we can't verify whether isThawing/meatType/meatWeight
            // was also correctly set, so we have to trust the response if it's a success
            val thawTimeReported = getPropertyAsInteger("gThawRemainingTime")
            // Sent 45 and reported 45 gives success and resumes syncing; until they match, the
            // result stays pending and device values are not applied. Turning thaw off records 0,
            // so a report of 0 confirms it.
            if (thawTimeReported != null && thawTimeSet == thawTimeReported) {
                setThawResult.value = RESULT_SUCCESS
                thawTimeSet = -1
                userModified = false
            }
        }
    }

    /**
     * Disposing cancels outstanding requests, so their callbacks cannot write LiveData after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    companion object {
        const val IM_ACCELA_MASK: Int = 1
        const val IM_ICE_MASK: Int = 2

        const val AIR_FILTER_NORMAL = "NORMAL_FLOW"
        const val AIR_FILTER_MAX = "MAX_FLOW"

        const val FILTER_WARNING_WEEK = 20
        const val FILTER_REPLACE_WEEK = 24

        const val INVALID_TEMP = -255

        /** Result of operations */
        const val RESULT_UNKNOWN: Int = -1
        /**
         * setThawResult starts at UNKNOWN, becomes PENDING on send, then ERROR on a failed call or
         * SUCCESS once update confirms the time.
         */
        const val RESULT_SUCCESS: Int = 0
        const val RESULT_ERROR: Int = 1
        const val RESULT_PENDING: Int = 2
    }
}
