/*
 * Shows one service order and lets the user cancel or reschedule it. onCreate reads unit, order
 * and phone from the intent extras, and getOrder fetches the order in the background.
 * renderResponseData fills the views and copies the order's identifiers into fields that the
 * cancel and reschedule paths read later. The cancel and reschedule buttons lay fragments over the
 * container. When the back stack empties, a listener copies the slot chosen in SchedulerDataHolder
 * into fields and reveals the confirm button. Confirming then posts a RescheduleRequestModel built
 * from both sets of fields, so the lookup and the slot choice must both finish first.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.DateFormatter
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.GetOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.RescheduleRequestModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.ActivitySchedulerOrderStatusBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.LinkedHashMap
import retrofit2.HttpException
import timber.log.Timber

class SchedulerOrderStatusActivity : BaseActivity(), DataAndTimeDataListener, DefaultLifecycleObserver {
    private lateinit var binding: ActivitySchedulerOrderStatusBinding

    private lateinit var headerTitle: String
    private lateinit var order: String
    private lateinit var unit: String
    private lateinit var phone: String
    private var city: String? = null
    private var state: String? = null
    private lateinit var serviceType: String
    var  zipCode: String? = null
    var merchendiseCode: String? = null
    private lateinit var dateTime :String
    private lateinit var serviceOrder : GetOrderRequestModel.ServiceOrder
    var productNameFromDashboard: String? = ""
    /**
     * Replaced by the back stack listener with SchedulerDataHolder.requestedStartTime.
     * rescheduleOrderRequestBody splits it on " - ", so it must hold a range such as "9:00 AM -
     * 1:00 PM".
     */
    var slotDate: String = ""
    var slotTime: String = ""
    var slotDateYear : String = ""
    private val slotData = ArrayList<SlotData>()
    var correlationalId :String? =""
    var requestorUnit :String? =""
    var requestorId :String? =""
    var svcUnitNumber :String? =""
    var offerId :String? =""
    var providerId :String? =""
    var lastUpdatedDate :String? =""
    /**
     * These three constants go unchanged into every reschedule request, as the order type, the
     * reason code and the technician description.
     */
    val orderType = "SIT"
    val rescheduleReasonCode = "TR01"
    val techDescription = "CLICK Sears"
    var techId :String? =""
    var requestedDate :String? =""
    var requestedSlot :String? =""
    var requestedEndTime: String? = ""
    var thirdPartyId :String? =""

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        binding = ActivitySchedulerOrderStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The activity must be started with these extras: without them, the lateinit fields stay
        // unset and reading them just below throws.
        intent.extras?.let {intent ->
            unit = intent.getString("unit").toString()
            order = intent.getString("order").toString()
            phone = intent.getString("phone").toString()

            headerTitle = intent.getString("appliance").orEmpty()
            serviceType = intent.getString("serviceType").orEmpty()
            dateTime = intent.getString("dateTime").orEmpty()
        }

        // Joins the appliance and the service type, e.g. "Washer Repair", until a later reschedule
        // rewrites the date line.
        binding.headerTitle.text = "$headerTitle $serviceType"
        binding.tvOrderNo.text = order
        binding.tvDateTime.text = dateTime

        // The lookup is asynchronous. Zip code, merchandise code and the request identifiers stay
        // unset until renderResponseData runs.
        getOrder(unit,order,phone)

        binding.orderStatusBackButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.orderStatusCancelOrder.setOnClickListener {
            val args = Bundle()
            args.putString("order", order)
            args.putString("unit", unit)
            args.putString("applianceName", headerTitle)

            // The action bar stays hidden while a fragment is shown. The back stack listener shows
            // it again only when the fragment has set the matching SchedulerDataHolder flag.
            binding.orderStatusActionBar.visibility = View.GONE

            val fragment = ServiceCancelFragment()
            fragment.arguments = args

            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container_view, fragment)
            // Putting the fragment on the back stack lets onBackPressed pop it alone instead of
            // closing the screen.
            transaction.addToBackStack(null)
            transaction.commit()
        }

        binding.orderStatusRescheduleOrder.setOnClickListener {
            val args2 = Bundle()
            args2.putString("zipCode",  zipCode.toString())
            args2.putString("productMerchCode", merchendiseCode)
            args2.putString("serviceTypeNeeded", serviceType)

            binding.orderStatusActionBar.visibility = View.GONE

            val fragment = DateTimeSlotFragment.newInstance()
            fragment.arguments = args2
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, fragment)
                .addToBackStack("tag2")
                .commit()
        }


        binding.rescheduleOrderConfirm.setOnClickListener {
            rescheduleOrder()
        }

        // Runs on every push and pop, but acts only when the stack is empty again and a fragment
        // left a flag in SchedulerDataHolder.
        supportFragmentManager.addOnBackStackChangedListener {
            val backStackEntry = supportFragmentManager.backStackEntryCount
            if (backStackEntry == 0 && SchedulerDataHolder.reschedulingOrder) {
                binding.rescheduleOrderConfirm.visibility = View.VISIBLE
                binding.orderStatusRescheduleCancelView.visibility = View.GONE
                binding.tvOrderStatus.visibility = View.GONE
                binding.orderStatusActionBar.visibility = View.VISIBLE

                requestedDate = SchedulerDataHolder.requestedDate
                requestedSlot = SchedulerDataHolder.requestedStartTime
                // slotDate takes the start time value, which the request builder expects to be a
                // "start - end" range.
                slotDate = SchedulerDataHolder.requestedStartTime
                offerId = SchedulerDataHolder.offerId
                techId = SchedulerDataHolder.techId
                providerId = SchedulerDataHolder.providerId

                // Clearing the flag stops later back stack changes from applying the same slot
                // twice.
                SchedulerDataHolder.reschedulingOrder = false
                binding.tvDateTime.text = "${requestedDate} | ${requestedSlot}"
            }

            if (backStackEntry == 0 && SchedulerDataHolder.cancelingOrderBack) {
                // Reset so that only the pop following a cancel-flow back press restores the
                // action bar.
                SchedulerDataHolder.cancelingOrderBack = false
                binding.orderStatusActionBar.visibility = View.VISIBLE
            }
        }
    }


    private fun getOrder(unit: String, order: String, phone: String) {
        val headers = LinkedHashMap<String, String>()
        headers["Authorization"] = "AFCUACMDANDROID"
        headers["Content-type"] = "application/json"
        headers["Accept"] = "application/json"
        // A missing token is sent as an empty tokenId header.
        headers["tokenId"] = SecSharedPrefs.getString("scToken", "") ?: ""
        headers["X-App-Identifier"] = "kenmorefe"

        val request = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait")
        val compositeDisposable = CompositeDisposable()
        // The call runs on the io scheduler and results come back on the main thread, so
        // renderResponseData can touch views. On error, only a toast is shown and the screen keeps
        // the values from the intent.
        compositeDisposable.add(
            request.getOrderLookUp(headers, unit, order, phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Timber.i("getOrderLookUp :  $it")
                    cancelProgressDialog()
                    renderResponseData(it)
                }, {
                    cancelProgressDialog()
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                })
        )

    }

    /**
     * super already finishes this activity when nothing is left on the back stack; finish is only
     * called when no fragment was on top, so a fragment on top is popped alone.
     */
    override fun onBackPressed() {
        val fragmentOnTop = supportFragmentManager.backStackEntryCount > 0
        super.onBackPressed()
        if (!fragmentOnTop) finish()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super<BaseActivity>.onDestroy()
    }

    /**
     * A null response shows a toast and leaves the screen. A response without serviceOrder throws
     * at the non-null assertion.
     */
    private fun renderResponseData(response: GetOrderRequestModel?) {
        if (response != null) {
            serviceOrder = response.serviceOrder!!
            // The comparison ignores case, so "CA" or "ca" marks the order cancelled and hides the
            // reschedule and cancel buttons.
            if (serviceOrder.statusCode.equals("CA", true)) {
                binding.tvOrderStatus.text = "Service Cancelled"
                binding.orderStatusRescheduleCancelView.visibility = View.GONE
            } else {
                binding.orderStatusRescheduleCancelView.visibility = View.VISIBLE
                binding.tvOrderStatus.text = "Service Scheduled"
            }

            binding.tvIssueDetails.text = serviceOrder.serviceInfo?.svcRequestedText

            val price = serviceOrder.estimate?.regionalPriceAmt
            val originalDate = serviceOrder.serviceInfo?.originalScheduleDate
            val productName = serviceOrder.merchandise?.brand?.brandName ?: ""
            val productDescription = serviceOrder.merchandise?.description ?: ""
            // This comparison is case-sensitive: only "R" gives "Repair". Any other code, null
            // included, gives "Clean & maintenance".
            val services = if (serviceOrder.serviceInfo?.svcProvidedCode.equals("R")) "Repair" else "Clean & maintenance"
            val name = "$productName $productDescription \nService Type: $services"
            binding.tvServiceDetails.text = name

            var startTime = if (serviceOrder.serviceInfo?.scheduledStartTime != null) {
                serviceOrder.serviceInfo?.scheduledStartTime?.toString()
            } else {
                "${serviceOrder.serviceInfo?.scheduledEndTime}"
            }

            // A null price becomes the text "null" and shows "$ 0". A price of 89.99 shows "$
            // 89.99".
            if (price.toString().contains("null")) {
                binding.tvDiagnosticFee.text = "$ " + "0"
            } else {
                binding.tvDiagnosticFee.text = "$ " + price.toString()
            }

            // With no customer, the whole block is skipped and the reschedule fields keep their
            // initial values.
            serviceOrder.customer?.let {
                // A missing first or last name appears as "null" in the contact line.
                val fullName = it.name?.firstName + " " + it.name?.lastName
                val address = it.address?.addressLine2
                zipCode = it.address?.zipCode
                merchendiseCode = serviceOrder.merchandise?.merchCode
                // Overwrites the service type from the intent with the raw provided code. The
                // reschedule button then passes it on as serviceTypeNeeded.
                serviceType = serviceOrder.serviceInfo?.svcProvidedCode.toString()
                city = it.address?.city
                state = it.address?.state
                val contactInfo = "$fullName $address $city $state $zipCode $phone"
                binding.tvContactDetails.text = contactInfo

                correlationalId = ""
                requestorUnit = serviceOrder.createUnit
                requestorId = serviceOrder.createEmployee
                svcUnitNumber = serviceOrder.serviceUnit
                order = serviceOrder.orderNumber.toString()
                lastUpdatedDate = serviceOrder.lastUpdateDate
                // toString turns a missing id into "null" rather than null, so the later non-null
                // assertion on thirdPartyId passes.
                thirdPartyId = serviceOrder.serviceInfo?.thirdPartyInfo?.thirdPartyId.toString()
            }
        } else {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
            onBackPressedDispatcher.onBackPressed()
            finish()
        }
    }

    override fun onDateTimeData(
        slotTime: String, slotsDate: String, slotDateYear: String, productName: String?
    ) {

    }

    /**
     * The body is built before the progress dialog opens, so a missing field throws in
     * rescheduleOrderRequestBody before any request is sent.
     */
    private fun rescheduleOrder() {
        val headerMapRequest = HashMap<String, String>()
        headerMapRequest["Content-Type"] = "application/json"
        headerMapRequest["Authorization"] = "AFCUACMDANDROID"
        headerMapRequest["Accept"] = "application/json"
        headerMapRequest["tokenId"] = SecSharedPrefs.getString("scToken", "") ?: ""

        val requestBody = rescheduleOrderRequestBody()
        val request = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        CompositeDisposable().add(
            request.rescheduleOrder(headerMapRequest,requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(
                    { response -> onResponse(response) },
                    { error -> onFailure(error) }
                ))
    }


    /**
     * A null response only closes the dialog. On success, the result screen is started on top and
     * this activity stays on the stack.
     */
    private fun onResponse(response: CancelOrderResponseModel?) {
        cancelProgressDialog()
        if (response != null) {
            val intent = Intent(this@SchedulerOrderStatusActivity, RescheduleSuccessActivity::class.java)
            startActivity(intent)
            Log.d("Reschedule Order Response",response.responseMessage.toString())
        }
    }

    /**
     * An HttpException means the server answered with an error status. Any other throwable, such
     * as a connection failure, is shown as a network error.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()

        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        } else {
            showNetworkError()
        }
    }

    /**
     * Combines the order fields filled by renderResponseData with the slot fields filled by the
     * back stack listener.
     */
    fun rescheduleOrderRequestBody(): RescheduleRequestModel {
        val technicianBody = RescheduleRequestModel.Technician(
            techID = "$techId",
            techDescription = techDescription
        )

        val thirdParty = RescheduleRequestModel.ServiceInfo.ThirdPartyInfo(thirdPartyId = thirdPartyId!!)

        // slotDate holds the time range as "start - end"
        val separatedDateSlot = slotDate.split(" - ")

        // Given "9:00 AM - 1:00 PM", this gives "9:00 AM" and "1:00 PM". A value without " - " has
        // no second element, and reading index 1 throws.
        val startTime = separatedDateSlot[0]
        val endTime = separatedDateSlot[1]

        val scheduledStartTime = DateFormatter.convertTo24HourFormat(startTime)
        val scheduledEndTime = DateFormatter.convertTo24HourFormat(endTime)
        // Throws if no date was chosen, because requestedDate is still asserted non-null inside
        // let.
        val orgDateString = requestedDate.let { DateFormatter.formatDateEEEMMMDD(it!!) }

        val serviceInfoBody = RescheduleRequestModel.ServiceInfo(
            orgDateString,
            scheduledStartTime,
            scheduledEndTime,
            thirdParty
        )

        // These arguments are positional, so their order must follow the RescheduleRequestModel
        // constructor. offerId and providerId pass through templates and become "null" when
        // missing.
        val requestBody = RescheduleRequestModel(
            "$correlationalId",
            requestorId!!,
            requestorUnit!!,
            svcUnitNumber!!,
            order,
            "$offerId",
            "$providerId",
            orderType,
            rescheduleReasonCode,
            lastUpdatedDate!!,
            technicianBody,
            serviceInfoBody
        )
        Log.d("|||Rescheduler Body", requestBody.toString())
        return requestBody
    }

}
