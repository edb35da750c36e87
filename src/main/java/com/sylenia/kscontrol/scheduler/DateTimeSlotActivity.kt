/*
 * Shows a screen where the user picks a service time slot. onCreate reads the product code,
 * service type, zip code and product name from the intent's "bundle" extra, and onStart posts them
 * to the availability endpoint. onHandleResponse and onUpdateView turn the last availability entry
 * of the reply into one SlotData per offer, rewrite each slot window as a 12-hour range, and give
 * the list to DateTimeSlotsAdapter. The adapter reports picks back through passResultCallback,
 * which stores the choice and enables the confirm button. Confirming returns the choice to the
 * caller as a "bundleTimeSlot" extra with RESULT_OK and closes the screen.
 */
package com.sylenia.kscontrol.scheduler

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel.Data.Availability
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentStepFirst1Binding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import retrofit2.HttpException

class DateTimeSlotActivity : BaseActivity(), View.OnClickListener, DateTimeSlotsAdapter.CallbackInterface,
    DataAndTimeDataListener {
    private lateinit var binding: FragmentStepFirst1Binding
    lateinit var recyclerView : RecyclerView
    lateinit var adapter: DateTimeSlotsAdapter
    /**
     * These three are set only in passResultCallback. Reading them earlier throws
     * UninitializedPropertyAccessException, and the confirm button that reads them stays disabled
     * until that callback has run with a selection.
     */
    lateinit var slotsDetails: String
    lateinit var slotsDate: String
    lateinit var slotsDateYear: String
    var productName: String? = ""
    private var dataPasser: OnFragmentCallback? = null
    var productMerchCode: String? = ""
    var serviceTypeNeeded: String? = ""
    var zipCode: String? = ""
    var availabilityModel: SchedulerAvailabilityModel? = null

    private val arrayOfSlotsFirst = ArrayList<String>()
    private val slotData: ArrayList<SlotData> = ArrayList()
    /**
     * Keyed by offer index. Each key holds that offer's slot ranges. It is cleared and rebuilt on
     * every onUpdateView.
     */
    var map: HashMap<Int, ArrayList<String>> = HashMap()
    var i = 0
    var j = 0

    private val arrayOfSlotsFirst1 = ArrayList<String>()
    var arrayOfSlotsFirst2: ArrayList<String> = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentStepFirst1Binding.inflate(layoutInflater)
        setContentView(binding.root)

        val selectedBundle: Bundle? = intent.getBundleExtra("bundle")

        productMerchCode = selectedBundle?.getString("productMerchCode")
        serviceTypeNeeded = selectedBundle?.getString("serviceTypeNeeded")
        zipCode = selectedBundle?.getString("zipCode")
        productName = selectedBundle?.getString("productName")
        // These values are read through the adapter class, not an adapter instance, so they
        // outlive any one screen. Setting both to -1 here starts each new screen from the same
        // values.
        DateTimeSlotsAdapter.slotDateValue = -1
        DateTimeSlotsAdapter.slotTimee = -1
    }

    override fun onClick(view: View?) {}

    override fun onStart() {
        super.onStart()

        setSupportActionBar(binding.mainToolbarDate)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.mainToolbarDate.setNavigationOnClickListener { onBackPressed() }

        // productMerchCode and serviceTypeNeeded are asserted non-null with !!. A bundle that has
        // zipCode but lacks either one throws here.
        if (zipCode != null) {
            // This runs on every onStart, so the request is sent again each time the screen comes
            // back into view. Each reply replaces the contents of slotData.
            getAvailability(
                productMerchCode!!,
                serviceTypeNeeded!!,
                zipCode!!
            )
        }

        // The button is disabled on every start. Only passResultCallback with isItemClicked true
        // enables it again, and that same call fills the lateinit fields read in the click
        // handler.
        binding.confirmBtn.isEnabled = false
        binding.confirmBtn.setOnClickListener{
            val bundle = Bundle()
            bundle.putString("slotsDetails", slotsDetails)
            bundle.putString("slotsDate", slotsDate)
            bundle.putString("slotsDateYear", slotsDateYear)
            bundle.putString("productName", productName)

            SchedulerDataHolder.passingData = false

            val  intent: Intent = Intent()
            intent.putExtra("bundleTimeSlot", bundle)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onDateTimeData(
        slotTime: String,
        slotsDate: String,
        slotDateYear: String,
        productName: String?
    ) {
        TODO("Not yet implemented")
    }

    private fun getAvailability(productMerchCode: String, serviceTypeNeeded: String, zipCode: String) {
        getAvailability(SchedulerAvailabilityBody(productMerchCode, serviceTypeNeeded, zipCode))
    }

    @SuppressLint("CheckResult")
    private fun getAvailability(userData: SchedulerAvailabilityBody) {
        // The dialog opened here is closed by whichever handler runs, onHandleResponse or
        // onFailure.
        showProgressDialog("Please wait")
        val retrofit = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)

        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers["Authorization"] = "YOUR_AUTHORIZATION_KEY"
        headers["Accept"] = "application/json"
        // The token comes from the stored "scToken" value. A missing value is sent as an empty
        // string, not left out.
        headers["tokenId"] = SecSharedPrefs.getString("scToken", "") ?: ""

        // subscribeOn puts the network call on the io scheduler. observeOn delivers both callbacks
        // on the main thread, which they need because they change views.
        CompositeDisposable().add(
            retrofit.availability(headers, userData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        onHandleResponse(result)
                    },
                    { error -> onFailure(error) }
                )
        )
    }

    /**
     * A null response only closes the dialog, and the screen keeps whatever it showed before. A
     * response with null data shows the error text. Any other response is passed on to
     * onUpdateView.
     */
    private fun onHandleResponse(response: SchedulerAvailabilityModel?) {
        cancelProgressDialog()
        Log.d("LOG", "hello onHandleResponse")
        availabilityModel = response
        if (response != null) {
            if (response.data != null) {
                binding.errorMessage.visibility = View.INVISIBLE
                if (availabilityModel?.data!!.availability != null) {
                    val availability = availabilityModel?.data!!.availability!!
                    // The first offer and first slot of each availability entry are read
                    for (i in 0 until availability.size) {
                        // An entry with no offers or no slots gives null ids. After the loop the
                        // three ids hold the values from the last entry.
                        providerId = availability[i]!!.offers.firstOrNull()?.slots?.firstOrNull()?.provider
                        techId = availability[i]!!.offers.firstOrNull()?.slots?.firstOrNull()?.techId
                        offerId = availability[i]!!.offerId
                    }
                }
                onUpdateView(response)
            } else {
                binding.errorMessage.visibility = View.VISIBLE
                binding.errorMessage.text = "We are currently unable to process your request.\n Please try again later."
            }
        }
    }

    var providerOfSlot: String? = null

    /**
     * An HttpException, meaning the server answered with an error status, shows an alert dialog.
     * Any other throwable, such as a connection failure, shows the inline error text instead.
     */
    private fun onFailure(error: Throwable) {
        cancelProgressDialog()
        if(error is HttpException) {
            showAlert("Error", "Service Failure")
        } else {
            binding.errorMessage.visibility = View.VISIBLE
            binding.errorMessage.text = "We are currently unable to process your request.\n Please try again later."
        }
    }

    /**
     * Rebuilds slotData and map from scratch on each call, so repeated replies replace the old
     * list rather than adding to it.
     */
    private fun onUpdateView(availabilityModel: SchedulerAvailabilityModel) {

            Log.i("data", "> Item $availabilityModel")
        val arrayOfDates: MutableList<String> = ArrayList<String>()
        val arrayOfDatesTobeRemoved: MutableList<String> = ArrayList<String>()
        var allAvailability: Availability? = null
        slotData.clear()
        map.clear()

            // Only the last availability entry is used
            val availabilityList = availabilityModel.data?.availability
            // A null list gives -1, and 0 until -1 is an empty range, so the loop is skipped and
            // allAvailability stays null.
            val availabilitySize = availabilityList?.size ?: -1
            for (i in 0 until availabilitySize) {
                allAvailability = availabilityList?.get(i)
            }

            // Shows the earliest date as month and year, with one space on each side, using
            // convertDate.
            if (allAvailability != null) binding.availableSlotTv.text = (" ". plus(convertDate(allAvailability?.earliestDate).plus(" "))
                    )

            val offersSize: Int? = allAvailability?.offers?.size
            if (offersSize != null) {
                // For each offer, the raw availDate goes into arrayOfDatesTobeRemoved and its
                // display form goes into arrayOfDates. Both lists use the offer's index, which is
                // what lets the line that builds each SlotData index them by offersIndex.
                for (i in 0 until offersSize) {
                    val tempList = allAvailability?.offers?.get(i)?.availDate
                    arrayOfDatesTobeRemoved.add(tempList.toString())
                    arrayOfDates.add(convertDateMonth(tempList.toString()))
                    val slotsList = allAvailability?.offers?.get(i)?.slots
                    if (slotsList != null) {
                        for (i in 0 until slotsList.size) {
                            // This is overwritten on every slot, so after both loops it holds the
                            // provider of the last slot of the last offer.
                            providerOfSlot = slotsList[i]?.provider
                        }
                    }
                    Log.d("Offers Slots", slotsList.toString())
                }
            }

        // Only the first offer's slots are measured here. With no offers or null slots, no slot
        // times are parsed.
        val offersSlotsSize: Int? = allAvailability?.offers?.firstOrNull()?.slots?.size

            for (timeIndex in 0 until (offersSlotsSize ?: 0)) {
                val timeFrom = (allAvailability?.offers?.get(0)?.slots?.get(timeIndex)?.timeWindowStart)
                val timeTo = allAvailability?.offers?.get(0)?.slots?.get(timeIndex)?.timeWindowEnd

                var fromCovertTo12HrFormat = convertTo12Hours(timeFrom)
                var toCovertTo12HrFormat = convertTo12Hours(timeTo)

                val allSection = arrayOfDates[0]

        }


            if (allAvailability != null) {
                // Example: offer 0 with windows 09:00–11:00 and 11:00–13:00, and offer 1 with
                // 14:00–16:00. This gives map {0: [two ranges], 1: [one range]} and two SlotData
                // items.
                for (offersIndex in 0 until allAvailability.offers.size) {
                    // arrayOfSlotsFirst1 is reused for every offer, so it is emptied before that
                    // offer's ranges are added.
                    arrayOfSlotsFirst1.clear()
                    val slotData1 = ArrayList<String>()

                        for (timeIndex in 0 until allAvailability.offers[offersIndex].slots.size) {
                            val miliSecTimeStrt = allAvailability.offers[offersIndex].slots[timeIndex].timeWindowStart
                            val miliSecTimeEnd = allAvailability.offers[offersIndex].slots[timeIndex].timeWindowEnd

                            val allSectionSecond = (convertTo12Hours(miliSecTimeStrt)).plus(" - ")
                                .plus(convertTo12Hours(miliSecTimeEnd))


                            arrayOfSlotsFirst1.add(allSectionSecond)
                            val allSlotsOtherEntry = (convertTo12Hours(miliSecTimeStrt)).plus(" - ")
                                .plus(convertTo12Hours(miliSecTimeEnd))
                            slotData1.add(allSlotsOtherEntry)
                    }

                        // This copies the reference, not the contents. Both names point to one
                        // list, which after the loop holds only the last offer's ranges.
                        arrayOfSlotsFirst2 = arrayOfSlotsFirst1
                        map[offersIndex] = slotData1 as ArrayList<String>
                        // Every SlotData gets the same map object, so each item can reach the slot
                        // lists of all offers, not only its own.
                        val slotDataItem = SlotData(arrayOfDatesTobeRemoved[offersIndex], arrayOfDates[offersIndex], map)
                        slotData.add(slotDataItem)
                }
                Log.i("Slot data list", slotData.toString()+"==="+slotData.size)
            }

        if (this.slotData.size >= 0) {
            binding.confirmBtn.visibility = View.VISIBLE
        } else {
            binding.confirmBtn.visibility = View.GONE
        }

        // Gives the finished list to a new adapter on the timeslot list.
        addTextView(slotData)
    }

    lateinit var mcontext : Context

    /**
     * Replaces the list's adapter and layout manager with new ones on each call. It registers this
     * activity as the adapter's listener so picks come back through passResultCallback.
     */
    private fun addTextView(slotDataList: ArrayList<SlotData>) {
        val context: Context = this
        recyclerView = RecyclerView(context)
        recyclerView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
        adapter = DateTimeSlotsAdapter(slotDataList) as DateTimeSlotsAdapter
        binding.timeslotList.adapter = adapter
        binding.timeslotList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)!!
        adapter.setListener(this)
    }

    /**
     * Turns a yyyy-MM-dd day into a weekday, month abbreviation and two-digit day, such as "Tue,
     * Mar 05", using the default locale's names. Input that doesn't match yyyy-MM-dd makes parse
     * throw ParseException.
     */
    fun convertDateMonth(dateString: String?): String {
        val string = dateString
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date: Date = format.parse(string)
        val format1 = SimpleDateFormat("EEE, MMM dd")
        return format1.format(date)
    }

    /**
     * Parses hours and minutes and formats them without a leading zero, adding the locale's AM/PM
     * marker. For example, "09:30" becomes "9:30AM" under an English default locale.
     */
    fun convertTo12Hours(militaryTime: String?): String {
        val sdf: SimpleDateFormat = SimpleDateFormat("KK:mm", Locale.getDefault())
        val date: Date = sdf.parse(militaryTime)
        val sdf2: SimpleDateFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        return sdf2.format(date)
    }

    /**
     * Turns a yyyy-MM-dd day into a short month name and a four-digit year, for the earliest-date
     * header.
     */
    fun convertDate(slotDate: String?): String {
        val string = slotDate
        val format = SimpleDateFormat("yyyy-MM-dd")
        val date: Date = format.parse(string)
        val format1 = SimpleDateFormat("MMM yyyy")
        return format1.format(date)
    }

    /**
     * Called by the adapter on each pick or unpick. It stores the chosen range and date texts for
     * the confirm handler, and enables or disables confirm to match isItemClicked.
     */
    override fun passResultCallback(message: String, availSlotDate: String, availSlotDateYear: String, isItemClicked: Boolean) {
        Log.d ("SlotsFragment slot message", message)
        this.slotsDetails = message
        this.slotsDate = availSlotDate
        this.slotsDateYear = availSlotDateYear
        this.isAnySlotSelected = isItemClicked

        if (isItemClicked) {
            binding.confirmBtn.isEnabled = true
            binding.confirmBtn.setTextColor(resources.getColor(R.color.white))
            binding.confirmBtn.setBackgroundDrawable(resources.getDrawable(R.drawable.blue_rect_solid_btn_drawable))
        }

        if (!isItemClicked) {
            binding.confirmBtn.isEnabled = false
        }

        // Setting the same adapter again makes the list drop its rows and bind them anew, so the
        // rows redraw after each pick.
        binding.timeslotList.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun newInstance(): DateTimeSlotActivity {
            return DateTimeSlotActivity()
        }
    }

    var techId : String? = null
    var offerId : String? = null
    var providerId : String? = null
    /**
     * Mirrors the isItemClicked value from the most recent passResultCallback.
     */
    var isAnySlotSelected = false


    override fun onDestroy() {
        super.onDestroy()
        Log.d("On Destroy of Slots Called", "")
        arrayOfSlotsFirst.clear()
    }
}
