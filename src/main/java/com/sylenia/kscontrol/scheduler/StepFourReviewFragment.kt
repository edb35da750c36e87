/*
 * Shows a review screen for a service booking and turns the same data into a create-order request.
 * The data comes from a ReviewModel passed under the "reviewModel" argument. onViewCreated fills
 * the text views and keeps the confirm button disabled until the agree checkbox is ticked. A
 * confirm tap builds the body with createOrderRequestBody and sends it through createOrder on an
 * IO thread. The result comes back on the main thread: onResponse adds ServiceBookedFragment with
 * the response and the review model, and onFailure shows an alert. The orderSubmitted flag is
 * shared by the click handler and the failure callback, so only one request is in flight from the
 * button at a time.
 */
package com.sylenia.kscontrol.scheduler

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentStepFourReviewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import retrofit2.HttpException

class StepFourReviewFragment : BaseFragment() {
    private var binding: FragmentStepFourReviewBinding? = null
    /**
     * Holds the last availability response; onHandleResponse sets it.
     */
    var availabilityModel: SchedulerAvailabilityModel? = null
    private var reviewModel: ReviewModel? = null
    /**
     * Holds the create-order subscription; onDestroyView clears it so its callbacks are dropped
     * once the view is gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set true by a confirm tap and reset to false only by a create-order failure, so a success
     * leaves the button inert.
     */
    private var orderSubmitted = false

    companion object {
        @JvmStatic
        fun newInstance() = StepFourReviewFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun getAvailability(
        productMerchCode: String?,
        serviceTypeNeeded: String,
        zipCode: String
    ) {
        // The !! throws NullPointerException when productMerchCode is null, before any dialog is
        // shown.
        val userData = SchedulerAvailabilityBody(productMerchCode!!, serviceTypeNeeded, zipCode)
        getAvailability(userData)
    }

    /**
     * Shows a progress dialog and calls availability with an empty header map. The result is
     * routed to onHandleResponse or onFailure on the main thread.
     */
    private fun getAvailability(userData: SchedulerAvailabilityBody) {
        showProgressDialog("Please wait")

        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        CompositeDisposable().add(
            service.availability(emptyMap(), userData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> onHandleResponse(response) },
                    { throwable -> onFailure(throwable) })
        )
    }

    /**
     * Closes the dialog and stores the response; it is logged only when its data is non-null.
     */
    private fun onHandleResponse(response: SchedulerAvailabilityModel) {
        cancelProgressDialog()
        availabilityModel = response

        if (response.data != null) {
            Log.d(
                "Data Of Step Four Review Fragment",
                availabilityModel?.data.toString()
            )
        }

    }

    /**
     * Every failure closes the dialog, but only an HttpException shows an alert; any other
     * throwable fails with no message to the user.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException) {
            val message = "Service Failure"
            showAlert("Error", message)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStepFourReviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm starts disabled; only the agree checkbox listener below enables it.
        binding?.confirmButton?.isEnabled = false

        reviewModel = arguments?.getParcelable("reviewModel")
        Log.d("ReviewModel Data", reviewModel.toString())

        // Only the exact string "Repair" gives the diagnostic label; any other value, null
        // included, gives the maintenance label.
        if (reviewModel?.productService == "Repair") {
            binding?.diagnosticHeader?.text = "DIAGNOSTIC FEE"
        } else {
            binding?.diagnosticHeader?.text = "MAINTENANCE FEE"
        }

        // With a fee of 89.99 the Html text is "89.99<sup>*</sup>". Putting the resulting Spanned
        // into a string template uses its toString, so the label reads "$ 89.99*".
        binding?.diagnosticTv?.text =
            "$ ${Html.fromHtml("${reviewModel?.diagnosticFee}<sup>*</sup>")}"
        // String templates print a null field as the word "null", so a missing last name shows as,
        // for example, "Ann null".
        binding?.contactTv?.text =
            "${reviewModel?.firstName} ${reviewModel?.lastName}\n${reviewModel?.phoneNum}\n${reviewModel?.email}"
        val address = reviewModel?.address
        // The apartment line is left out only when it is known to be empty
        if (reviewModel?.appartment?.isEmpty() != true) {
            // A null apartment also takes this branch and prints "null" as the second line.
            binding?.servicelocationTv?.text =
                "${address},\n${reviewModel?.appartment}, ${reviewModel?.city},\n${reviewModel?.state}, ${reviewModel?.zipCode}"
        } else {
            binding?.servicelocationTv?.text =
                "${address},\n${reviewModel?.city},\n${reviewModel?.state}, ${reviewModel?.zipCode}"
        }
        binding?.productServiceTv?.text =
            "${reviewModel?.productName} | ${reviewModel?.productService}"
        binding?.productInfoTv?.text = "${reviewModel?.brandName} | ${reviewModel?.issue}"

        // When isConfirmService holds, the order is placed as soon as the view is built, without
        // a tap on confirm or the agree checkbox.
        if (ShowAlertActivity.isConfirmService) {
            createOrder(createOrderRequestBody())
        }

        binding?.confirmButton?.setOnClickListener {
            // Only one order is sent; another tap is allowed again only after a failure.
            if (!orderSubmitted) {
                // The body is built before the flag is set. If building throws (missing
                // availability, missing provider, or a slot without "-"), orderSubmitted stays
                // false.
                val body = createOrderRequestBody()
                orderSubmitted = true
                createOrder(body)
            }
        }


        // Ticking enables confirm with a blue tint and white text; unticking disables it with gray
        // colors. Enabled state always follows the checkbox.
        binding?.agreeCheckbox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.confirmButton?.isEnabled = true
                binding?.confirmButton?.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.blue
                        )
                    )
                )
                binding?.confirmButton?.setTextColor(resources.getColor(R.color.white))
            } else {
                binding?.confirmButton?.isEnabled = false
                binding?.confirmButton?.setBackgroundTintList(
                    ColorStateList.valueOf(
                        resources.getColor(
                            R.color.gray_light_bg
                        )
                    )
                )
                binding?.confirmButton?.setTextColor(resources.getColor(R.color.text_grey))
            }
        }
    }


    /**
     * Parses a "yyyy-MM-dd" string and formats it as the full weekday name, short month and
     * two-digit day. Both formats use the default locale, and input that does not match throws
     * ParseException.
     */
    @Throws(ParseException::class)
    fun convertDate(date: String): String {
        val sdfInput = SimpleDateFormat("yyyy-MM-dd")
        val sdfOutput = SimpleDateFormat("EEEE, MMM dd")
        val dateObj = sdfInput.parse(date)
        return sdfOutput.format(dateObj)
    }

    // Parses a time such as "8:00AM" and returns it in 24-hour "HH:mm" form
    fun convertTo24Hours(militaryTime: String): String {
        // "8:00AM" becomes "08:00" and "1:30PM" becomes "13:30". The AM/PM text must match the
        // default locale's markers, or parse throws ParseException.
        val inputFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = inputFormat.parse(militaryTime)
        return outputFormat.format(date)
    }


    /**
     * Sends the order with a fixed header map. Work runs on an IO thread and results arrive on the
     * main thread. A failure first resets orderSubmitted so confirm can be tapped again, then
     * passes to onFailure.
     */
    private fun createOrder(userData: CreateOrderRequestModel){

        val headerIn: HashMap<String,String> = HashMap()
        headerIn["Content-Type"] = "application/json"
        headerIn["Accept-Encoding"] = "gzip, deflate, br"
        headerIn["Connection"] = "keep-alive"
        headerIn["clientid"]  = "YOUR_CLIENT_ID"
        headerIn["userid"] = "sample-user"
        headerIn["Accept"] = "application/json"
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        // Added to disposables so onDestroyView can dispose it.
        disposables.add(
            service.createOrder(headerIn,userData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        onResponse(response)

                    },
                    { failure ->
                        orderSubmitted = false
                        onFailure(failure)
                    }
                )
        )

    }

    /**
     * Closes the dialog and, for a non-null response, copies each field with toString into a new
     * model, so a null field arrives as "null". It then adds ServiceBookedFragment with that model
     * and the review model. add keeps this fragment under the new one, and addToBackStack lets
     * back return to it.
     */
    private fun onResponse(response: CreateOrderResponseModel?) {
        cancelProgressDialog()

        if (response != null) {
            val model = CreateOrderResponseModel(
                response.correlationId.toString(),
                response.custKey.toString(),
                response.itemSuffix.toString(),
                response.order.toString(),
                response.responseCode.toString(),
                response.responseMessage.toString(),
                response.unit.toString()
            )

            val bundle = Bundle()
            val fragment = ServiceBookedFragment.newInstance()
            bundle.putParcelable("createOrderResponseModel",model)
            bundle.putParcelable("reviewModel", reviewModel)
            fragment.arguments = bundle
            val ft = parentFragmentManager.beginTransaction()
            ft.add(R.id.slots_activity_fragment_container, fragment)
            ft.addToBackStack(ServiceBookedFragment.toString())
            ft.commit()
        }

        Log.d("Create Order Response",response.toString())

    }








    /**
     * Maps reviewModel into the nested request, mixing its values with fixed codes. Most fields go
     * through toString, so a null value is sent as the text "null". The availability and
     * providerOfSlot values are forced with !!, which throws NullPointerException when either is
     * null.
     */
    fun createOrderRequestBody(): CreateOrderRequestModel {

        val contactInfo_1 = CreateOrderRequestModel.ContactInfos.ContactInfo(
            contactType = "H",
            contactAddress = reviewModel?.email.toString(),
            contactAddressType = "Email"
        )

        val contactInfo = CreateOrderRequestModel.ContactInfos(contactInfo = contactInfo_1)

        val address = CreateOrderRequestModel.Customer.Address(
            addressLine1 = reviewModel?.address.toString(),
            addressLine2 = "",
            aptNumber = reviewModel?.appartment.toString(),
            city = reviewModel?.city.toString(),
            state = reviewModel?.state.toString(),
            zipCode = reviewModel?.zipCode.toString(),
            zipcodeSuffix = ""
        )

        val name = CreateOrderRequestModel.Customer.Name(
            firstName = reviewModel?.firstName.toString(),
            lastName = reviewModel?.lastName.toString()
        )

        val contactinfo = CreateOrderRequestModel.Customer.ContactInfo(
            contactType = "H",
            contactAddress = reviewModel?.phoneNum.toString(),
            contactAddressType = "Phone"
        )

        val customer = CreateOrderRequestModel.Customer(
            specialInstructions = reviewModel?.specialInstruction.toString(),
            name = name,
            address = address,
            contactInfo = contactinfo,
            custType = "H"
        )

        val merchandise = CreateOrderRequestModel.Merchandise(
            merchCode = reviewModel?.productMerchCode.toString(),
            brandName = reviewModel?.brandName.toString(),
            purchaseDate = "",
            modelNumber = "",
            serialNumber = ""
        )

        val remittance = CreateOrderRequestModel.ServiceInfo.Remittance(
        coverageCode = "CC",
        paymentMethod = "CA",
        taxGeoCode = "",
        countyCode = ""
        )

        // Slots are "start - end"; whitespace is stripped from each half
        val startTime = reviewModel?.slots?.split("-")?.get(0).toString().replace("\\s".toRegex(), "")
        // For the slot "8:00 AM - 12:00 PM" this gives "8:00AM" and "12:00PM", which
        // convertTo24Hours turns into "08:00" and "12:00". A slot with no "-" makes get(1) throw
        // IndexOutOfBoundsException. A null slot becomes "null", which fails to parse.
        val endTime = reviewModel?.slots?.split("-")?.get(1).toString().replace("\\s".toRegex(), "")

        // Work area and capacity area come from the availability stored in reviewModel.
        val serviceLocation = CreateOrderRequestModel.ServiceInfo.ServiceLocation(
            type = "SiteRepairServiceInfo",
            workAreaCode = reviewModel?.availability!!.wrkAreaCd,
            capacityArea = reviewModel?.availability!!.capacityArea

        )

        val thirdPartyInfo = CreateOrderRequestModel.ServiceInfo.ThirdPartyInfo(
            thirdPartyId = "KNM888",
            thirdPartyAuthNumber = "",
            deleteFlag = "Y"
        )

        // Dates pass through unchanged from reviewModel.dateTime, while both times are converted
        // here. A ParseException from either conversion escapes this method.
        val serviceInfo = CreateOrderRequestModel.ServiceInfo(
            requestedDate = reviewModel?.dateTime.toString(),
            requestedStartTime = convertTo24Hours(startTime),
            requestedEndTime = convertTo24Hours(endTime),
            svcRequestedText = reviewModel?.issue.toString(),
            serviceSpecialInstructions = reviewModel?.specialInstruction.toString(),
            svcProvidedCode = reviewModel?.serviceTypeNeeded.toString(),
            remittance = remittance,
            thirdPartyInfo = thirdPartyInfo,
            emergencyFlag = "N",
            serviceDuration = reviewModel?.availability!!.serviceDuration,
            serviceLocation = serviceLocation
        )

        // The service unit number and offer id come from the chosen availability, and the provider
        // from providerOfSlot.
        val createOrderRequestModel = CreateOrderRequestModel(
            svcUnitNumber = reviewModel?.availability!!.serviceUnitNumber,
            applianceName = reviewModel?.productName.toString(),
            creatorUnit = "0007999",
            creatorId = "9999498",
            offerId = reviewModel?.availability!!.offerId,
            providerId = reviewModel?.providerOfSlot!!,
            originationCode = "KME",
            orderType = "SIT",
            customer = customer,
            contactInfos = contactInfo,
            merchandise = merchandise,
            serviceInfo = serviceInfo,
            svcFamCd = "S"

        )

        return createOrderRequestModel
    }

}
