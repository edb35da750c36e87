/*
 * Looks up a single service order and publishes the result to the UI through LiveData. getOrder
 * builds the request headers, including a token read from secure preferences, and reduces the
 * phone number to its digits. It then runs the lookup on an IO thread and delivers the result on
 * the main thread. A success sets the order value and any error sets it to null, so observers must
 * treat null as a failed lookup.
 */
package com.sylenia.kscontrol.scheduler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.GetOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SchedulerViewModel : ViewModel() {

    private val _orderLiveData = MutableLiveData<GetOrderRequestModel>()

    val orderLiveData: LiveData<GetOrderRequestModel>
        get() = _orderLiveData

    fun getOrder(unit: String, order: String, phone: String) {

        var headersMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>().apply {
            put("Authorization", "YOUR_AUTHORIZATION_KEY")
            put("Content-type", "application/json")
            put("Accept", "application/json")
            put("X-App-Identifier", "YOUR_APP_IDENTIFIER")
            // A missing token becomes an empty string, so the tokenId header is always sent.
            put("tokenId", SecSharedPrefs.getString("scToken", "") ?: "")
        }

        val phoneNumber = phone.extractDigits()

        val orderServices = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)

        CompositeDisposable().add(
            orderServices.getOrderLookUp(headersMap, unit, order, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Timber.i("getOrderLookUp :  $it")
                        _orderLiveData.value = it
                    },
                    {
                        _orderLiveData.value = null
                    }
                )
        )
    }

    fun String.extractDigits(): String {
        // Removes every non-digit character; for example, "(555) 123-4567" becomes "5551234567".
        return this.replace(Regex("\\D"), "")
    }
}
