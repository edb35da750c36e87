/*
 * Fetches the user's service order history, lists it, and opens a status screen for the order that
 * is tapped. onCreate sets up the view binding and back button, then calls getOrder, which sends
 * the stored token and email to the zip lookup service. The request runs on the io scheduler and
 * its result is handled on the main thread. A progress dialog is shown before the request and
 * cancelled on both success and error. A non-empty payload becomes a RecyclerView list whose
 * adapter calls back into onListFragmentInteraction, which copies the chosen order's fields into
 * extras for SchedulerOrderStatusActivity.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.SimplePhoneNumberFormat
import com.sylenia.kscontrol.apis.scheduler.model.OrderHistoryModel
import com.sylenia.kscontrol.apis.scheduler.model.OrderHistoryResponse
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.ActivityServiceOrderHistoryBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Registers itself with the process lifecycle in onCreate and removes itself in onDestroy.
 */
class ServiceOrderHistoryActivity : BaseActivity(), DefaultLifecycleObserver, OnListFragmentInteractionListener {


    private lateinit var binding: ActivityServiceOrderHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Paired with removeObserver in onDestroy, because the process lifecycle outlives this
        // activity and would otherwise keep a reference to it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        binding = ActivityServiceOrderHistoryBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)

        binding.orderHistoryBackButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Must run after binding is assigned, since the success path writes to
        // binding.orderHistoryRv.
        getOrder()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super<BaseActivity>.onDestroy()
    }

    private fun getOrder() {
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers["Authorization"] = "<AUTHORIZATION_KEY>"
        headers["Content-type"] = "application/json"
        headers["Accept"] = "application/json"
        // A missing token falls back to an empty string, so the header map never holds a null
        // value.
        headers["tokenId"] = SecSharedPrefs.getString("scToken", "") ?: ""
        headers["X-App-Identifier"] = "<APP_IDENTIFIER>"

        val zipLookupService: ZipLookUpService = ServiceBuilderRetrofit.buildService(
            ZipLookUpService::class.java)
        val emailId = SecSharedPrefs.getString("email", "")

        showProgressDialog("Please wait")
        val disposable = CompositeDisposable()
        // Results are observed on the main thread because both handlers touch the progress dialog,
        // a Toast or views.
        disposable.add(
            zipLookupService.orderHistory(headers, emailId!!)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ response: OrderHistoryResponse ->
                    Timber.i("Order History :  $response")
                    cancelProgressDialog()
                    // Only status 200 with at least one order renders a list; a 200 with an empty
                    // payload leaves the screen empty and shows no message.
                    if (response.status == 200 && response.payload.isNotEmpty()) {
                        renderResponseData(response.payload)
                    }

                }) {
                    // Any error from the request, whether network or parsing, ends here with the
                    // same generic Toast.
                    cancelProgressDialog()
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                }
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun renderResponseData(response: List<OrderHistoryModel>) {
        // Layout manager and adapter are set on every call, so a new response replaces any earlier
        // list.
        binding.orderHistoryRv.layoutManager = LinearLayoutManager(this)
        binding.orderHistoryRv.adapter = OrderHistoryAdapter(response, this)
    }

    override fun onListFragmentInteraction(item: OrderHistoryModel) {
        val intent = Intent(this@ServiceOrderHistoryActivity, SchedulerOrderStatusActivity::class.java)
        intent.putExtra("unit", item.svcUnitNumber)
        intent.putExtra("order", item.orderId)
        intent.putExtra("phone", SimplePhoneNumberFormat.convertToSimpleFormat(item.phone))
        intent.putExtra("appliance", item.applianceName)
        // Joins date and time window into one label, e.g. date D, start 9:00, end 11:00 gives "D |
        // 9:00 - 11:00".
        intent.putExtra("dateTime", "${item.requestedDate} | ${item.requestedStartTime} - ${item.requestedEndTime}")
        // Only the code "R" maps to Repair; every other value, including null, is labelled
        // Maintenance.
        if (item.svcProvidedCode == "R"){
            intent.putExtra("serviceType", "Repair")
        } else {
            intent.putExtra("serviceType", "Maintenance")
        }
        startActivity(intent)
    }


}
