package com.sylenia.kscontrol.onBoarding

import androidx.lifecycle.MutableLiveData

import com.sylenia.kscontrol.apis.smartcloud.SmartApi

import timber.log.Timber

/**
 * Looks up the house information of the address chosen on the address page through the onboarding
 * host's property search; the first property found is posted to the returned LiveData.
 */
object OnBoardingHouseInfoRepo {
    var houseAddress: HouseAddress? = null

    suspend fun getHouseInfoApi(): MutableLiveData<HouseInfo> {
        val houseInfo = MutableLiveData<HouseInfo>()
        val address = houseAddress ?: return houseInfo
        val res = RetrofitHelperOB.getInstance().create(SmartApi::class.java).onBoardingHouseInfo(address)
        if (res.isSuccessful) {
            res.body()?.payload?.propertyList?.firstOrNull()?.let { houseInfo.postValue(it) }
        } else {
            Timber.d(res.errorBody().toString())
        }
        return houseInfo
    }
}
