/*
 * Runs the scheduling steps for a service visit: it reads product, location and availability data
 * from the launching intent, then shows the slot picker, shows a review built from the earliest
 * slot, or places an order directly. Two flags on ShowAlertActivity, read once in onCreate, choose
 * the path. The order path builds a ReviewModel, turns it into a request with
 * createOrderRequestBody, and sends it through the Retrofit service on an IO thread. A non-null
 * response then shows ServiceBookedFragment. Every step is added to the same container and pushed
 * onto the back stack.
 */
package com.sylenia.kscontrol.scheduler

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Locale

class SlotsAvailability : BaseActivity() {
    /**
     * Kept as a field because onResponse runs later, after the network call, and must pass the
     * same model to the booked-service screen.
     */
    private var reviewModel: ReviewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slots_availability)
        // If this extra is missing, size below is null, the loop never runs, and the non-null
        // assertions on the first availability entry throw.
        var modelGetKeySlots = intent.getParcelableExtra<SchedulerAvailabilityModel>("availabilityData")
        var modelGetKey = intent.getParcelableExtra<Parcelable>("valueOfSelectedProductKey")
        Log.d("SlotsAvailability data product value" ,modelGetKey.toString())

        val cityname = intent.getStringExtra("cityName")
        val zipcode = intent.getStringExtra("zipCode")

        val productName = intent.getStringExtra("productName")
        val productService = intent.getStringExtra("productService")
        val productMerchCode = intent.getStringExtra("productMerchCode")
        val serviceTypeNeeded = intent.getStringExtra("serviceTypeNeeded")
        val state = intent.getStringExtra("state")
        val slotDate = intent.getStringExtra("slotDate")
        val slotTime = intent.getStringExtra("slotTime")
        val slotDateYear = intent.getStringExtra("slotDateYear")
        // Later split on newlines, with the fourth line (index 3) sent as the address. With fewer
        // lines, getOrNull gives null, which toString turns into the text "null".
        val picchidCode = SecSharedPrefs.getString("address", "")

        // Availabilities list
        val size =modelGetKeySlots?.data?.availability?.size
        // These are declared outside the loop so the values set before the break are still there
        // afterwards.
        var capacityArea:String?=null
        var offer:String?=null
        var serviceID:String?=null
        var serviceID1:String?=null
        var provider:String?=null
        var amount:Int?=null
        var headerstime:String?=null
        if (size != null) {
            // The loop stops after the first availability entry, so that entry's values are the
            // ones kept.
            for (i in 0 until size) {
                val availability= modelGetKeySlots?.data?.availability?.get(i)
                capacityArea= availability?.capacityArea
                offer = availability?.offerId
                serviceID = availability?.serviceUnitNumber
                serviceID1 = availability?.wrkAreaCd
                headerstime= availability?.serviceDuration
                amount= availability?.diagnosticFee
                // Takes the provider from the first offer's first slot, so an empty offers or
                // slots list makes get(0) throw.
                provider = availability?.offers?.get(0)?.slots?.get(0)?.provider
                break
            }
        }
        // Built from entry 0, the same availability entry the loop kept.
        val headerstime1=convertTo12Hours(modelGetKeySlots?.data?.availability?.get(0)?.earliestStartTime)+'-'+convertTo12Hours(modelGetKeySlots?.data?.availability?.get(0)?.earliestEndTime)
        val earliestDate=modelGetKeySlots?.data?.availability?.get(0)?.earliestDate

        // Throws if the list was empty or any of these fields were null for the first entry.
        val model = ReviewModel.Availability(offer!!,serviceID!!,capacityArea!!,serviceID1!!,headerstime!!)

        // Offers-slot-provider
        val offer1= provider

        if (slotTime == null){
            // The converted earliest slot times are not used further
            convertTo12Hours(modelGetKeySlots?.data?.availability?.get(0)?.earliestStartTime)
            convertTo12Hours(modelGetKeySlots?.data?.availability?.get(0)?.earliestEndTime)
        }

        // Review model for create order api (service booked)
        if (ShowAlertActivity.isConfirmService){
            // Booking path: slotTime must have the form "start-end" with h:mma times, because
            // createOrderRequestBody splits it and parses each side back to 24-hour time. A
            // missing slotDateYear becomes the text "null".
            reviewModel = ReviewModel(
                productName!!, productService!!,slotTime!!,slotDateYear.toString(),"Kenmore","Repairing","fistName","lastName","0000000000","customer@mail.example",
                picchidCode?.split("\n")?.getOrNull(3).toString(),
                "suitAppartment",state.toString(),zipcode.toString(),cityname.toString(),amount.toString(),"specialInstruction",productMerchCode!!,serviceTypeNeeded!!,offer1!!,model)
            // The order is sent from onCreate. The result arrives later through onResponse or
            // onFailure.
            createOrder(createOrderRequestBody(reviewModel!!))
        }
        // This is checked separately from the booking flag, so when both flags are true the order
        // is sent and the review fragment is also added. The review uses the earliest availability
        // times and date instead of the intent's slot.
        if(ShowAlertActivity.isSchedulerFromDashboardError){
            // This local shadows the field, so the field stays unset on this path.
            val reviewModel = ReviewModel(
                productName!!, productService!!,headerstime1,earliestDate.toString(),"Kenmore","Repairing","fistName","lastName","0000000000","customer@mail.example",picchidCode?.split("\n")?.getOrNull(3).toString(),
                "suitAppartment",state.toString(),zipcode.toString(),cityname.toString(),amount.toString(),"specialInstruction",productMerchCode!!,serviceTypeNeeded!!,offer1!!,model)
            replaceFragment(StepFourReviewFragment.newInstance(),modelGetKey,cityname,zipcode,productName,productService,productMerchCode,serviceTypeNeeded,state,reviewModel)
        }else if(!ShowAlertActivity.isConfirmService&& !ShowAlertActivity.isSchedulerFromDashboardError){
            // Re-reads the same extras into locals that shadow the outer ones. The values are the
            // same.
            val modelGetKey = intent.getParcelableExtra<Parcelable>("valueOfSelectedProductKey")
            Log.d("SlotsAvailability data product value" ,modelGetKey.toString())

            val cityname = intent.getStringExtra("cityName")
            val zipcode = intent.getStringExtra("zipCode")

            val productName = intent.getStringExtra("productName")
            val productService = intent.getStringExtra("productService")
            val productMerchCode = intent.getStringExtra("productMerchCode")
            val serviceTypeNeeded = intent.getStringExtra("serviceTypeNeeded")
            val state = intent.getStringExtra("state")
            // No review model exists yet at the picker step, so null is stored under
            // "reviewModel".
            replaceFragment(DateTimeSlotFragment.newInstance(),modelGetKey,cityname,zipcode,productName,productService,productMerchCode,serviceTypeNeeded,state,null)
        }
    }

    /**
     * Parses with the 0–11 hour field and formats as h:mma, e.g. "09:15" becomes "9:15AM" in an
     * English locale. Text that cannot be parsed throws ParseException.
     */
    fun convertTo12Hours(militaryTime: String?): String {
        val sdf = SimpleDateFormat("KK:mm", Locale.getDefault())
        val date = sdf.parse(militaryTime)
        val outputFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        return outputFormat.format(date)
    }
    /**
     * The reverse conversion, e.g. "1:30PM" becomes "13:30". The input must have no space before
     * the marker, which is why createOrderRequestBody strips whitespace first.
     */
    fun convertTo24Hours(militaryTime: String?): String {
        val sdf = SimpleDateFormat("h:mma", Locale.getDefault())
        val date = sdf.parse(militaryTime)
        val outputFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        return outputFormat.format(date)
    }

    /**
     * A null city or zip code becomes the text "null" through toString, while the other strings
     * are stored as they are. The fragment is added, not replaced, so earlier steps stay
     * underneath and come back on Back.
     */
    private fun replaceFragment(fragment: BaseFragment, valueOfSelectedProductKey:Parcelable?,city:String?,zipcode:String?,productName:String?,productService:String?,productMerchCode:String?,serviceTypeNeeded:String?,state:String?,modelscheduler:Parcelable?) {
        val bundle = Bundle()
        bundle.putParcelable("valueOfKey",valueOfSelectedProductKey)
        bundle.putString("city",city.toString())
        bundle.putString("zipCode",zipcode.toString())
        bundle.putString("productName",productName)
        bundle.putString("productService",productService)
        bundle.putString("productMerchCode",productMerchCode)
        bundle.putString("serviceTypeNeeded",serviceTypeNeeded)
        bundle.putString("state",state)
        bundle.putParcelable("reviewModel",modelscheduler)
        fragment.arguments =bundle
        supportFragmentManager
            .beginTransaction()
            .add(R.id.slots_activity_fragment_container, fragment)
            .addToBackStack("tag1")
            .commit()
    }

    /**
     * Sends these headers with each create-order call, and builds the service again on every call.
     */
    private fun createOrder(userData: CreateOrderRequestModel){
        val headerMap:MutableMap<String, String> = HashMap()
        headerMap["Content-Type"] = "application/json"
        headerMap["Accept-Encoding"] = "gzip, deflate, br"
        headerMap["Connection"] = "keep-alive"
        headerMap["clientid"] = "KME"
        headerMap["userid"] = "qatest"
        headerMap["Accept"] = "application/json"

        val request = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        // The dialog opens before the request. Both callbacks close it.
        showProgressDialog("Please wait..")
        // subscribeOn moves the network call to the IO scheduler, and observeOn delivers the
        // result on the main thread so the callbacks can touch the UI.
        CompositeDisposable().add(request.createOrder(headerMap,userData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onResponse(it) },
                { onFailure(it)
                })
        )
    }
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        // Only HTTP errors show an alert. Other failures, such as connection errors, just close
        // the dialog.
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        }
    }
    private fun onResponse(response: CreateOrderResponseModel?)
    {
        cancelProgressDialog()
        if (response != null) {
            // Rebuilt field by field with toString, so any null field becomes the text "null".
            val model = CreateOrderResponseModel(response.correlationId.toString(),
                response.custKey.toString(),
                response.itemSuffix.toString(),
                response.order.toString(), response.responseCode.toString(),
                response.responseMessage.toString(), response.unit.toString())


            val bundle= Bundle()
            val fragment=ServiceBookedFragment.newInstance()
            bundle.putParcelable("createOrderResponseModel", model)
            // This is the field set on the booking path in onCreate.
            bundle.putParcelable("reviewModel", reviewModel)
            fragment.arguments =bundle
            val manager = (supportFragmentManager).beginTransaction()
            manager.add(R.id.slots_activity_fragment_container, fragment)
            manager.addToBackStack(ServiceBookedFragment.toString())
            manager.commit()
        }
        // Runs for a null response too, which is otherwise ignored.
        Log.d("Create Order Response",response.toString())
    }

    /**
     * Maps a ReviewModel onto the create-order request. Most codes, empty strings and flags are
     * fixed values, and only the review's fields vary.
     */
    fun createOrderRequestBody(reviewModel:ReviewModel): CreateOrderRequestModel {
        val contactInfos= CreateOrderRequestModel.ContactInfos(
                CreateOrderRequestModel.ContactInfos.ContactInfo(
                    "H",
                    reviewModel.email.toString(),
                    "Email"
                )
        )
        val customer = CreateOrderRequestModel.Customer(
                reviewModel.specialInstruction.toString(),
                CreateOrderRequestModel.Customer.Name(
                    reviewModel.firstName.toString(), reviewModel.lastName.toString()),
                CreateOrderRequestModel.Customer.Address(
                    reviewModel.address.toString(), "",
                    reviewModel.appartment.toString(),
                    reviewModel.city.toString(),
                    reviewModel.state.toString(), reviewModel.zipCode.toString(), ""),
                CreateOrderRequestModel.Customer.ContactInfo("H",
                    reviewModel.phoneNum.toString(), "Phone"), "H"
        )
        val merchandise =CreateOrderRequestModel.Merchandise(reviewModel.productMerchCode.toString(), "", reviewModel.brandName.toString(), "", "")
        val remittance =CreateOrderRequestModel.ServiceInfo.Remittance("CC", "CA", "", "")
        // For slots "8:00 AM - 11:45 AM", whitespace removal gives "8:00AM" and "11:45AM", which
        // convertTo24Hours turns into "08:00" and "11:45". Without a '-', get(1) throws.
        val startTime = reviewModel.slots?.split("-")?.get(0).toString().replace("\\s".toRegex(), "")
        val endTime = reviewModel.slots?.split("-")?.get(1).toString().replace("\\s".toRegex(), "")
        val availability=CreateOrderRequestModel.ServiceInfo(
            reviewModel.dateTime.toString(),
            convertTo24Hours(startTime),
            convertTo24Hours(endTime),
            reviewModel.issue.toString(),reviewModel.specialInstruction.toString(),reviewModel.serviceTypeNeeded.toString(),remittance,
            CreateOrderRequestModel.ServiceInfo.ThirdPartyInfo(
                "KNM888", "", "Y"
            ), "N",reviewModel.availability!!.serviceDuration,
            CreateOrderRequestModel.ServiceInfo.ServiceLocation(
            "SiteRepairServiceInfo", reviewModel.availability.wrkAreaCd,reviewModel.availability.capacityArea
        ))
        // Throws if the review has no availability or no slot provider.
        return CreateOrderRequestModel(reviewModel.availability!!.serviceUnitNumber,"0007999",reviewModel.productName,"9999498",reviewModel.availability!!.offerId, reviewModel.providerOfSlot!!,"KME","SIT",customer,contactInfos,merchandise,availability,"S")
    }
}
