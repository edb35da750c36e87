/*
 * Lets the user cancel a service order by picking a reason from a drop-down and sending a cancel
 * request, then returning to the main screen. The order and unit strings and two parcelable models
 * are read from the fragment arguments when the view is created. Picking a spinner entry maps its
 * text to a reason code in cancelReasonSelected and turns the cancel button on or off. Pressing
 * the button builds the request body from those fields and sends it on an IO thread through a
 * Retrofit-built service. The reply comes back on the main thread: success shows a dialog whose OK
 * button relaunches MainActivity, and an HTTP error shows a generic alert.
 */
package com.sylenia.kscontrol.scheduler

import android.app.AlertDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentCancelServiceBinding
import com.sylenia.kscontrol.onBoarding.SpinnerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.HttpException

class ServiceCancelFragment : BaseFragment() {
    /**
     * Set in onCreateView; every later use goes through safe calls, so UI updates do nothing while
     * it is null.
     */
    var binding: FragmentCancelServiceBinding? = null
    var unit: String? = null
    private var mAdapter: SpinnerAdapter? = null
    private var errorAdapter: ArrayAdapter<String>? = null
    /**
     * The first entry is a placeholder that clears the reason code and disables the button.
     * onItemSelected matches these texts ignoring case, so an entry renamed here without changing
     * its branch falls through to the final else and sends "UC93".
     */
    private var listOfElements: List<String> = arrayListOf(
        "Reason for Cancellation",
        "Appliance now working",
        "Dissatisfied with cost/used other service due to cost",
        "Dissatisfied with scheduled date/used other service due to wait",
        "Other service used",
        "Service Order created for wrong appliance",
        "Service Order created with wrong coverage",
        "Other"
    )
    var order: String? = null
    /**
     * Reason code sent with the request. It is overwritten on every spinner selection and set to
     * empty when the placeholder is picked.
     */
    var cancelReasonSelected: String = "UC05"
    private var reviewModel: ReviewModel? = null
    private var createOrderResponseModel: CreateOrderResponseModel? = null
    /**
     * Holds the cancel request's subscription so onDestroyView can dispose it.
     */
    private val compositeDisposable = CompositeDisposable()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCancelServiceBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(binding?.mainNewToolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle("")
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val args: Bundle? = arguments
        order = args?.getString("order")
        unit = args?.getString("unit")
        // Setting drop-down menu for cancellation reasons
        mAdapter = SpinnerAdapter(context, listOfElements as ArrayList<String>)
        binding?.selectCancelReasons?.adapter = mAdapter
        // The spinner opens on the placeholder, so the button starts disabled and grey until a
        // real reason is chosen.
        binding?.cancelButton?.isEnabled = false
        binding?.cancelButton?.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg)))
        binding?.cancelButton?.let { it.setTextColor(it.resources.getColor(R.color.text_grey)) }

        binding?.selectCancelReasons?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}

                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val mSelectedReasons = parent.getItemAtPosition(position).toString()
                    // Each branch compares the chosen text to one entry. For example, "Other
                    // service used" sets "UC10", while "Other" matches no earlier branch and
                    // reaches the else, giving "UC93".
                    if (mSelectedReasons.equals("Reason for Cancellation", ignoreCase = true)) {
                        cancelReasonSelected = ""
                        binding?.cancelButton?.isEnabled = false
                        binding?.cancelButton?.setBackgroundTintList(
                            ColorStateList.valueOf(
                                resources.getColor(
                                    R.color.gray_light_bg
                                )
                            )
                        )

                        binding?.cancelButton?.setTextColor(resources.getColor(R.color.text_grey))

                    } else if (mSelectedReasons.equals("Appliance now working", ignoreCase = true)) {
                        cancelReasonSelected = "UC05"
                        enableCancelButton()

                    } else if (mSelectedReasons.equals("Other service used", ignoreCase = true)) {
                        cancelReasonSelected = "UC10"
                        enableCancelButton()
                    } else if (mSelectedReasons.equals(
                            "Dissatisfied with cost/used other service due to cost",
                            ignoreCase = true
                        )
                    ) {
                        cancelReasonSelected = "UC15"
                        enableCancelButton()
                    } else if (mSelectedReasons.equals(
                            "Dissatisfied with scheduled date/used other service due to wait",
                            ignoreCase = true
                        )
                    ) {
                        cancelReasonSelected = "UC35"
                        enableCancelButton()
                    } else if (mSelectedReasons.equals(
                            "Service Order created for wrong appliance",
                            ignoreCase = true
                        )
                    ) {
                        cancelReasonSelected = "UC61"
                        enableCancelButton()
                    } else if (mSelectedReasons.equals(
                            "Service Order created with wrong coverage",
                            ignoreCase = true
                        )
                    ) {
                        cancelReasonSelected = "UC62"
                        enableCancelButton()
                    } else {
                        cancelReasonSelected = "UC93"
                        enableCancelButton()
                    }
                }
            }
        // Both parcelable models are only read and logged here; the request body does not use
        // them.
        reviewModel = arguments?.getParcelable("reviewModel")
        Log.d("ReviewModel Data", reviewModel.toString())
        createOrderResponseModel = arguments?.getParcelable("createOrderResponseModel")

        Log.d("createOrderResponse cancel", createOrderResponseModel.toString())

        // Each tap builds a fresh body from the current order, unit and reason code and starts a
        // new call, so repeated taps send repeated requests.
        binding?.cancelButton?.setOnClickListener {
            cancelOrder(cancelOrderRequestBody())


        }
    }

    override fun onDestroyView() {
        // clear() disposes pending subscriptions but leaves the composite usable, so a recreated
        // view can add new calls.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun enableCancelButton() {
        // The !! throws if binding or the button is null. The check skips restyling when the
        // button is already enabled, so switching between real reasons leaves it as it is.
        if (binding?.cancelButton?.isEnabled!! == false) {
            binding?.cancelButton?.isEnabled = true
            binding?.cancelButton?.setBackgroundTintList(
                ColorStateList.valueOf(
                    resources.getColor(
                        R.color.light_blue
                    )
                )
            )
            binding?.cancelButton?.setTextColor(resources.getColor(R.color.white))
        }
    }

    private fun cancelOrder(createOrder: CancelOrderRequestModel) {
        // The token is read from SecSharedPrefs under "scToken" and sent as an empty string when
        // absent.
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        val token: String? = SecSharedPrefs.getString("scToken", "")
        headers["Authorization"] = "AFCUACMDANDROID"
        headers["tokenId"] = token ?: ""
        headers["X-App-Identifier"] = "kenmorefe"

        val callCalenderAPI =
            ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)

        // The dialog is closed by both onResponse and onFailure, so either end of the call
        // dismisses it. subscribeOn runs the request on the IO scheduler wherever it sits in the
        // chain, and observeOn delivers results on the main thread so the handlers can touch
        // views.
        showProgressDialog("Please wait..")
        // The request is held by the fragment's CompositeDisposable, which is cleared when the
        // view is destroyed so its callbacks no longer fire.
        compositeDisposable.add(
            callCalenderAPI.cancelOrder(headers, createOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response: CancelOrderResponseModel ->
                    onResponse(response)
                }, { t -> onFailure(t) })
        )
    }

    /**
     * A null response only closes the progress dialog and shows nothing.
     */
    private fun onResponse(response: CancelOrderResponseModel?) {
        cancelProgressDialog()
        response?.let {
            showAlertt(
                "cancel Order",
                it.responseMessage.toString()
            )
            Log.d("Cancel Order Response", it.responseMessage.toString())


        }
    }

    /**
     * The OK button starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes activities
     * above an existing MainActivity in the task. The dialog is cancelable, so back or an outside
     * tap dismisses it and leaves the user on this screen.
     */
    private fun showAlertt(
        title: String,
        message: String,
        okButton: String = getString(R.string.ok),
        okAction: (() -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setPositiveButton(
            okButton
        ) { dialog, _ ->
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

        }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Errors other than HttpException, such as a lost connection, only close the progress dialog
     * and show no message.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        }
    }

    /**
     * Arguments are positional: three fixed values, then unit, order and the reason code. If the
     * fragment arguments lacked "unit" or "order", toString on the null value sends the text
     * "null".
     */
    fun cancelOrderRequestBody(): CancelOrderRequestModel {

        return CancelOrderRequestModel(
            "9999848",
            "9999848",
            "0007084",
            unit.toString(),
            order.toString(),
            cancelReasonSelected.toString()
        )

    }



    /**
     * The "KK" pattern reads hours 0–11. For example, "09:30" becomes "9:30AM", with the AM/PM
     * text taken from the default locale. parse throws ParseException when the text does not match
     * the pattern.
     */
    @Suppress("JoinDeclarationAndAssignment")
    fun convertTo12Hours(militaryTime: String): String {
        // Define input and output formats
        val inputFormat = SimpleDateFormat("KK:mm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("h:mma", Locale.getDefault())

        // Parse the input string into a Date object
        val date = inputFormat.parse(militaryTime)

        // Format the Date object into a 12-hour format string with AM/PM
        val result = outputFormat.format(date)

        return result
    }

    /**
     * Turns text such as "2:15PM" into "14:15". The input must carry the AM/PM marker in the
     * default locale's form, otherwise parse throws ParseException.
     */
    @Suppress("JoinDeclarationAndAssignment")
    fun convertTo24Hours(militaryTime: String): String {
        // Define input and output formats
        val inputFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // Parse the input string into a Date object
        val date = inputFormat.parse(militaryTime)

        // Format the Date object into a 24-hour format string
        val result = outputFormat.format(date)

        return result
    }

    /**
     * newInstance sets no arguments, so unless the caller adds a bundle, order and unit stay null
     * and both models are absent.
     */
    companion object {
        @JvmStatic
        fun newInstance() = ServiceCancelFragment()
    }


}
