/*
 * Shows one booked service order and lets the user reschedule or cancel it. onViewCreated reads
 * the review and create-order parcelables from the arguments, asks the activity-scoped
 * SchedulerViewModel for the order, and passes each non-null value from orderLiveData to
 * renderResponseData. renderResponseData fills the screen and stores the order fields that the
 * reschedule request needs, so it must run before confirming a reschedule. The reschedule button
 * opens DateTimeSlotFragment on top of this one. When the back stack changes, a listener copies
 * the chosen slot from SchedulerDataHolder and shows the confirm button. Confirming builds a
 * RescheduleRequestModel, sends it through Retrofit with RxJava, and opens
 * RescheduleSuccessActivity when a response arrives.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.DateFormatter
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.GetOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.RescheduleRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentStepFiveStatusNewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import retrofit2.HttpException

/**
 * onDataPassed ignores its argument, so the chosen slot reaches this fragment only through
 * SchedulerDataHolder, which the back-stack listener reads.
 */
class ServiceBookedFragment :  BaseFragment(), DateTimeSlotFragment.DataPassListener {
    private lateinit var binding: FragmentStepFiveStatusNewBinding
    /**
     * Its order and unit feed the getOrder call and the cancel bundle. When it is null, toString
     * turns these values into the text "null".
     */
    private var createOrderResponseModel: CreateOrderResponseModel? = null
    private var reviewModel: ReviewModel? = null
    /**
     * First set to "Repair" or "Maintenance" from the review model. renderResponseData later
     * overwrites it with the raw svcProvidedCode, and that raw code is what the reschedule bundle
     * receives.
     */
    private lateinit var serviceType: String
    var zipCode: String? = null
    var merchendiseCode: String? = null
    private lateinit var viewModel: SchedulerViewModel
    private var city: String? =null
    private var state: String? =null
    var productNameFromDashboard: String ?=""
    private var dateTime:String?=null
    private var unit:String?=null
    /**
     * Assigned only in renderResponseData, and only when the order has a customer. Until then,
     * reading it in rescheduleOrderRequestBody throws UninitializedPropertyAccessException.
     */
    private lateinit var order:String
    /**
     * Starts as the "slotDate" argument and is later replaced by the holder's requestedStartTime.
     * rescheduleOrderRequestBody splits it on " - ", so "A - B" gives start A and end B.
     */
    private var slotDate :String? = null
    private lateinit var headerTitle :String
    private lateinit var serviceOrder : GetOrderRequestModel.ServiceOrder
    private var phone:String? =null
    var slotTime:String=""
    var slotDateYear:String=""
    private val slotData = arrayListOf<SlotData>()
    //rescheduler Parameters
    var correlationalId: String ?= ""
    var requestorUnit: String? = ""
    var requestorId: String ?=""
    var svcUnitNumber: String ?=""
    var offerId: String ?=""
    var providerId: String ?=""
    var lastUpdatedDate: String ?= ""
    /**
     * These fixed values go into every reschedule request.
     */
    val orderType: String = "SIT"
    val rescheduleReasonCode: String = "TR01"
    var techId: String ?=""
    var requestedDate: String ?=""
    var requestedSlot: String ? =""
    var requestedEndTime: String? =""
    var thirdPartyId: String?=""
    val techDescription:String = "CLICK Sears"
    /**
     * Kept so that onDestroyView can unregister it from the activity's fragment manager, which
     * outlives this fragment's view.
     */
    private var backStackListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * Holds the reschedule subscription. Clearing it in onDestroyView disposes the call, so its
     * callbacks no longer run against a destroyed view.
     */
    private val composite = CompositeDisposable()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = FragmentStepFiveStatusNewBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(binding.mainNewToolbar)
        (activity as AppCompatActivity).supportActionBar?.setTitle("")
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Scoped to the activity, so other fragments there share the same instance. LiveData gives
        // a new observer the last value it stored.
        viewModel = ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(SchedulerViewModel::class.java)
       // Reschedule Order
        binding.orderStatusRescheduleOrder?.setOnClickListener {
                val  dateTimeSlotFragmentBundle= Bundle().apply {
                    putString("zipCode", zipCode.toString())
                    putString("productMerchCode", merchendiseCode)
                    putString("serviceTypeNeeded", serviceType)
                }
            // The back-stack listener acts only while this flag and reschedulingOrderfullflow are
            // both true.
            SchedulerDataHolder.bookedService = true
                val dateTimeSlotFragment = DateTimeSlotFragment.newInstance()
                dateTimeSlotFragment.arguments = dateTimeSlotFragmentBundle
                // The slot fragment is added, not swapped in, so this view stays underneath.
                // Pushing or popping it changes the back stack and fires the listener.
                requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragment_container_view, dateTimeSlotFragment)
                    .addToBackStack("tag2").commit()
        }
       // Confirm Order (Date and Time) after Reschedule
        binding.rescheduleOrderConfirm?.setOnClickListener {
            rescheduleOrder()
        }
        // after Confirm Order (Date and Time) after Reschedule from Date Time Slot Fragemnt
        backStackListener = FragmentManager.OnBackStackChangedListener {
            requireActivity().supportFragmentManager.backStackEntryCount
            if(SchedulerDataHolder.reschedulingOrderfullflow && SchedulerDataHolder.bookedService){
                binding.rescheduleOrderConfirm?.visibility = View.VISIBLE
                binding.orderStatusRescheduleCancelView?.visibility = View.GONE
                binding.tvOrderStatus?.visibility = View.GONE
                requestedDate = SchedulerDataHolder.requestedDate
                requestedSlot = SchedulerDataHolder.requestedStartTime
                // The whole start-time value becomes slotDate, so the holder must store it in
                // "start - end" form for the later split to find an end time.
                slotDate = SchedulerDataHolder.requestedStartTime
                offerId = SchedulerDataHolder.offerId
                techId = SchedulerDataHolder.techId
                providerId = SchedulerDataHolder.providerId
                // Only reschedulingOrder is cleared here. The two flags the condition checks stay
                // as they are.
                SchedulerDataHolder.reschedulingOrder = false
                binding.tvDateTime?.text = "$requestedDate | $requestedSlot"
            }
        }.also { requireActivity().supportFragmentManager.addOnBackStackChangedListener(it) }

        //cancel order
        binding.orderStatusCancelOrder?.setOnClickListener {
                // ServiceCancelFragment gets the order and unit as strings. A missing response
                // model yields "null" for both.
                val validateZipCoderBundle = Bundle().apply {
                    putString("order", createOrderResponseModel?.order.toString())
                    putString("unit", createOrderResponseModel?.unit.toString())
                }
                val serviceCancelFragment = ServiceCancelFragment()
                serviceCancelFragment.arguments = validateZipCoderBundle
                activity?.supportFragmentManager?.beginTransaction()?.apply {
                    add(R.id.fragment_container_view, serviceCancelFragment)
                    addToBackStack(null)
                    commit()
                }
        }
        binding.mainNewToolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
            val bundle = arguments
            // These local extension functions read the parcelables by key. A missing bundle or key
            // leaves the field null.
            fun Bundle.getReviewModel(): ReviewModel? = getParcelable("reviewModel")
            reviewModel = bundle?.getReviewModel()
            Log.d("ReviewModel Data", reviewModel.toString())
        fun Bundle.getCreateOrderResponseModel(): CreateOrderResponseModel? = getParcelable("createOrderResponseModel")
        createOrderResponseModel = bundle?.getCreateOrderResponseModel()
        Log.d("createOrderResponseModel" +
                " Data", createOrderResponseModel.toString())
        slotDate = bundle?.getString("slotDate")
        // With no review model, headerTitle becomes the text "null".
        headerTitle = reviewModel?.productName.toString()
        serviceType = reviewModel?.serviceTypeNeeded.toString()
        // Every code other than "R", including "null", maps to "Maintenance".
        serviceType = if(serviceType == "R"){
            "Repair"
        }else{
            "Maintenance"
        }
        binding.tvOrderNo?.text = createOrderResponseModel?.order.toString()
        binding.tvDateTime?.text = slotDate
        // This replaces the navigation listener set earlier; both finish the activity.
        binding.mainNewToolbar?.setNavigationOnClickListener {
            activity?.finish()
        }
        // The observer dismisses this dialog for every emitted value, null or not.
        showProgressDialog("loading...")
        // Arguments are unit, order and phone number, in that order.
        viewModel.getOrder(createOrderResponseModel?.unit.toString(),createOrderResponseModel?.order.toString(),reviewModel?.phoneNum.toString())
        // Bound to viewLifecycleOwner, so observation stops with the view. A null value skips
        // rendering but still closes the dialog.
        viewModel.orderLiveData.observe(viewLifecycleOwner, Observer {
            if(it !=null){
                renderResponseData(it)
            }
            cancelProgressDialog()

        })
    }

    /**
     * The listener is removed and the subscriptions cleared before super, while requireActivity()
     * and the view are still valid.
     */
    override fun onDestroyView() {
        backStackListener?.let { requireActivity().supportFragmentManager.removeOnBackStackChangedListener(it) }
        backStackListener = null
        composite.clear()
        super.onDestroyView()
    }

    //RescheduleRequestModel  Body
    fun rescheduleOrderRequestBody(): RescheduleRequestModel {
        // A null techId becomes the text "null".
        val technician = RescheduleRequestModel.Technician(techID = techId.toString(), techDescription = techDescription)
        val thirdPartyInfo = RescheduleRequestModel.ServiceInfo.ThirdPartyInfo(thirdPartyId!!)
        // slotDate must contain " - ". If it does not, get(1) throws IndexOutOfBoundsException,
        // and a null slotDate makes both times null.
        val timeslot = slotDate?.split(" - ")
        val startTime = timeslot?.get(0)
        val endTime = timeslot?.get(1)
        // This local slotDate shadows the field used in the split above. requestedDate must be
        // non-null or the !! throws.
        val slotDate = DateFormatter.formatDateEEEMMMDD(requestedDate!!)
        val slotDateStartTime = startTime?.let { DateFormatter.convertTo24HourFormat(it) }
        val slotDateEndTime = endTime?.let { DateFormatter.convertTo24HourFormat(it) }
        // If either converted time is missing, serviceInfo is null and the !! in the model below
        // throws NullPointerException.
        val serviceInfo = if (slotDateStartTime != null && slotDateEndTime != null) {
            RescheduleRequestModel.ServiceInfo(requestedDate = slotDate, requestedStartTime = slotDateStartTime, requestedEndTime = slotDateEndTime, thirdPartyInfo = thirdPartyInfo)
        } else {
            null
        }

        // requestorId, requestorUnit, svcUnitNumber and lastUpdatedDate come from
        // renderResponseData. A null from the server in any of them throws at its !!.
        val requestModel = RescheduleRequestModel(
            correlationId = correlationalId.toString(),
            requestorId = requestorId!!,
            requestorUnit = requestorUnit!!,
            svcUnitNumber = svcUnitNumber!!,
            order = order,
            offerId = offerId.toString(),
            providerId = providerId.toString(),
            orderType = orderType,
            rescheduleReasonCode = rescheduleReasonCode,
            lastUpdatedDate = lastUpdatedDate!!,
            technician = technician,
            serviceInfo = serviceInfo!!
        )
        Log.d("|||Rescheduler Body",requestModel.toString())
        return requestModel
    }

    //render Data od Get Order
    private fun renderResponseData(response: GetOrderRequestModel?) {
        if(response !=null){
            // Throws if the response has no serviceOrder. Assigning the lateinit field here makes
            // it available to the rest of the method.
            serviceOrder = response.serviceOrder!!
            val oStatusCode = serviceOrder.statusCode
            // The comparison ignores case, so "ca" also counts as cancelled, and the
            // reschedule/cancel view is hidden.
            if (oStatusCode.equals("CA", ignoreCase = true)) {
                binding.tvOrderStatus.text = "Service Cancelled"
                binding.orderStatusRescheduleCancelView.visibility = View.GONE

            } else {
                binding.orderStatusRescheduleCancelView.visibility = View.VISIBLE
                binding.tvOrderStatus.text =
                    "$headerTitle $serviceType "
            }
            val merchandise = serviceOrder.merchandise
            val merchandiseText =
                "${merchandise?.brand?.brandName ?: ""} ${merchandise?.description ?: ""} \nService Type: ${
                    if (serviceOrder.serviceInfo?.svcProvidedCode == "R") "Repair" else "Clean & maintenance"
                }"
            binding.tvServiceDetails.text = merchandiseText
            binding.tvIssueDetails.text = serviceOrder.serviceInfo?.svcRequestedText
            val cost = serviceOrder.estimate?.regionalPriceAmt
            val oCategory = serviceOrder.serviceInfo?.originalScheduleDate
            // Uses the start time when present. Otherwise it uses the end time as a string, which
            // is "null" when both are missing.
            val oTime =serviceOrder.serviceInfo?.scheduledStartTime ?: "${serviceOrder.serviceInfo?.scheduledEndTime}"
            // A null cost stringifies to "null" and is shown as "$ 0". Any other value, such as
            // 45.0, is shown as "$ 45.0".
            if (cost.toString().isNotEmpty() && cost.toString().equals("null", ignoreCase = false)) {
                binding.tvDiagnosticFee.text = "$ 0"
            } else {
                binding.tvDiagnosticFee.text = "$ $cost"
            }
            val customer = serviceOrder.customer
            // Contact details, the reschedule bundle values and the reschedule request fields are
            // set only when the order has a customer.
            customer?.let {
                val firstName = customer.name?.firstName
                val lastName = customer.name?.lastName
                val fullName = "$firstName $lastName"
                val address = customer.address?.addressLine1
                zipCode = customer.address?.zipCode
                merchendiseCode = merchandise?.merchCode
                // Overwrites the readable label with the raw code, for example "R", which the
                // reschedule button then passes on as serviceTypeNeeded.
                serviceType = serviceOrder.serviceInfo?.svcProvidedCode.toString()
                city = customer.address?.city
                state = customer.address?.state
                binding.tvContactDetails.text =
                    "$fullName $address $city $state $zipCode ${reviewModel?.phoneNum}"
                binding.tvDateTime.text = "$oCategory $oTime"

                // For Rescheduler
                correlationalId = ""
                requestorUnit = serviceOrder.createUnit
                requestorId = serviceOrder.createEmployee
                svcUnitNumber = serviceOrder.serviceUnit
                order = serviceOrder.orderNumber.toString()
                lastUpdatedDate = serviceOrder.lastUpdateDate
                // toString turns a missing chain into "null", never a Kotlin null, so the
                // thirdPartyId!! in the request body passes.
                thirdPartyId = serviceOrder.serviceInfo?.thirdPartyInfo?.thirdPartyId.toString()

            }
        }else{
            // On a null response, the user sees a toast, then the back press is dispatched and the
            // activity is finished.
            Toast.makeText(requireActivity(),"Something went wrong",Toast.LENGTH_SHORT).show()
            requireActivity().onBackPressedDispatcher.onBackPressed()
            requireActivity().finish()
        }
    }
    override fun onDataPassed(data: String) {

    }

    /**
     * Builds fixed headers and a Retrofit service, then subscribes. subscribeOn runs the call on
     * the io scheduler, and observeOn delivers onResponse or onFailure on the main thread.
     */
    private fun cancelOrder(userData: CancelOrderRequestModel) {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept-Encoding"] = "gzip, deflate, br"
        headerMap["Connection"] = "keep-alive"
        headerMap["clientid"] = "YOUR_CLIENT_ID"
        headerMap["userid"] = "sample_user"
        headerMap["Accept"]= "application/json"
        // Get Apis
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        val requestCall: Observable<CancelOrderResponseModel>? =
            service.cancelOrder(headerMap, cancelRequestModel = userData)
        val composite = CompositeDisposable()
        this.showProgressDialog("Please wait..")
        composite.add(
            requestCall!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ response -> this.onResponse(response) }, { t -> this.onFailure(t) })
        )
    }
    /**
     * A null response only dismisses the dialog. Otherwise the server's responseMessage is shown
     * in an alert.
     */
    private fun onResponse(response: CancelOrderResponseModel?) {
        cancelProgressDialog()
        if (response != null) {
            showAlert("cancel Order",response.responseMessage.toString())
            Log.d("Cancel Order Response", response.responseMessage.toString())
        }
    }

    /**
     * Only HTTP error responses show an alert. Other throwables, such as I/O errors, just dismiss
     * the dialog.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        }
    }
    /**
     * The token comes from secure prefs under "scToken", with an empty default. The request body
     * is built before the dialog appears, so an exception there leaves no dialog open.
     */
    private fun rescheduleOrder() {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Authorization"]= "YOUR_AUTHORIZATION_KEY"
        headerMap["Accept"]= "application/json"
        headerMap["tokenId"]= SecSharedPrefs.getString("scToken","") ?:""
        headerMap["X-App-Identifier"]= "YOUR_APP_IDENTIFIER"
        val userData = rescheduleOrderRequestBody()
        // Get Apis
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        // The service method takes the RescheduleRequestModel through its cancelRequestModel
        // parameter and answers with a CancelOrderResponseModel.
        val requestCall: Observable<CancelOrderResponseModel>? =
            service.rescheduleOrder(headerMap, cancelRequestModel = userData)
        this.showProgressDialog("Please wait..")
        composite.add(
            requestCall!!.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe({ response -> this.onResponse1(response) }, { t -> this.onFailure(t) })
        )
    }
    /**
     * Any non-null response opens RescheduleSuccessActivity; its content is only logged.
     */
    private fun onResponse1(response: CancelOrderResponseModel?) {
        cancelProgressDialog()
        if (response != null) {
            startActivity(Intent(requireContext(),RescheduleSuccessActivity::class.java))
            Log.d("Reschedule Order Response", response.responseMessage.toString())
        }
    }
    /**
     * A mutable flag in a singleton object, shared by the whole process.
     */
    object Config {
        var isFromEditService: Boolean = false
    }

    /**
     * Parses "yyyy-MM-dd" and formats it as "EEE, MMM dd" in the default locale. Input that does
     * not match makes parse throw ParseException.
     */
    fun convertDateMonth(dateString: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val outputFormat = SimpleDateFormat("EEE, MMM dd")
        val date = inputFormat.parse(dateString)
        return outputFormat.format(date)
    }
    /**
     * Creates the fragment with no arguments. Callers attach the "reviewModel",
     * "createOrderResponseModel" and "slotDate" bundle before adding it.
     */
    companion object {
        @JvmStatic
        fun newInstance(): ServiceBookedFragment {
            return ServiceBookedFragment()
        }
    }
}
