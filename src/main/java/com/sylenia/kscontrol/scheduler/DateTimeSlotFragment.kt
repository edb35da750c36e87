/*
 * Fetches appointment availability for the product, service type and zip code passed in the
 * fragment arguments, shows the returned dates and time windows in a list, and returns the slot
 * the user picks. onCreate reads the arguments and resets the adapter's shared selection values.
 * onViewCreated sets up the toolbar and starts the request. The RxJava result reaches
 * onHandleResponse or onFailure on the main thread, and onHandleResponse feeds onUpdateView, which
 * builds the SlotData list and the adapter. The adapter reports picks through passResultCallback,
 * which fills the slot fields and enables the confirm button. Confirming passes those fields to
 * the host activity and SchedulerDataHolder, then pops the back stack.
 */
package com.sylenia.kscontrol.scheduler

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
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

import kotlin.jvm.JvmStatic

import retrofit2.HttpException

/**
 * Implements the adapter's CallbackInterface, and addTextView registers this fragment through
 * setListener, so row selections arrive in passResultCallback.
 */
class DateTimeSlotFragment : BaseFragment(), View.OnClickListener,
    DateTimeSlotsAdapter.CallbackInterface {

    private val arrayOfSlotsFirst = ArrayList<String>()
    private lateinit var binding: FragmentStepFirst1Binding
    lateinit var recyclerView: RecyclerView
    private lateinit var dateAndTimeDataListener: DataAndTimeDataListener
    private val slotData = ArrayList<SlotData>()
    private var dataPassListener: DataPassListener? = null
    private var dataPasser: OnFragmentCallback? = null
    lateinit var adapter: DateTimeSlotsAdapter
    var availabilityModel: SchedulerAvailabilityModel? = null
    var i = 0
    var j = 0
    /**
     * Maps each offer index to its formatted "start - end" strings. The same map instance goes
     * into every SlotData, so each SlotData can see the entries of every offer.
     */
    var map = HashMap<Int, ArrayList<String>>()
    /**
     * Cleared and refilled for each offer in onUpdateView. arrayOfSlotsFirst2 is then pointed at
     * this same list object, so after the loop both hold the last offer's slots.
     */
    private val arrayOfSlotsFirst1 = ArrayList<String>()
    var arrayOfSlotsFirst2: ArrayList<String> = ArrayList()
    var productName: String? = ""
    var zipCode: String? = ""
    var productMerchCode: String? = ""
    var serviceTypeNeeded: String? = ""
    var isAnySlotSelected: Boolean = false
    /**
     * The three lateinit slot fields are assigned only in passResultCallback. Reading them earlier
     * throws UninitializedPropertyAccessException, which is why the confirm button starts
     * disabled.
     */
    lateinit var slotsDateYear: String
    lateinit var slotsDate: String
    lateinit var slotsDetails: String
    var providerOfSlot: String? = null
    /**
     * Set in onAttach and used by addTextView to construct a RecyclerView, so addTextView needs
     * the fragment to be attached.
     */
    lateinit var mcontext: Context
    /**
     * techId, providerId and offerId are filled in onHandleResponse and written to
     * SchedulerDataHolder with toString, so an id that stayed null is stored as the text "null".
     */
    var techId: String? = null
    var providerId: String? = null
    var offerId: String? = null

    companion object {
        @JvmStatic
        fun newInstance() = DateTimeSlotFragment()
    }

    fun setDataPassListener(listener: DataPassListener) {
        this.dataPassListener = listener
    }

    private fun passDataToFragment1(data: String) {
        dataPassListener?.onDataPassed(data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // A missing argument leaves its field null. When zipCode is present, onViewCreated
        // force-unwraps productMerchCode and serviceTypeNeeded, so callers passing a zip code must
        // pass both of them too.
        productMerchCode = arguments?.getString("productMerchCode" )
        serviceTypeNeeded = arguments?.getString("serviceTypeNeeded")
        zipCode = arguments?.getString("zipCode")
        productName = arguments?.getString("productName")

        // These are companion values on the adapter class, shared by every instance, and both are
        // set back to -1 before any list is built.
        DateTimeSlotsAdapter.slotDateValue = -1
        DateTimeSlotsAdapter.slotTimee = -1
        Log.d("LOG", "hello ONCreate")

    }

    /**
     * Packs the three strings into the request body and delegates to the overload that performs
     * the call.
     */
    private fun getAvailability(
        productMerchCode: String,
        serviceTypeNeeded: String,
        zipCode: String
    ) {
        val inputRequest =
            SchedulerAvailabilityBody(
                productMerchCode,
                serviceTypeNeeded,
                zipCode
            )

        getAvailability(inputRequest)
    }

    private fun getAvailability(userData: SchedulerAvailabilityBody) {

        // The dialog opened here is closed on both result paths, in onHandleResponse and in
        // onFailure.
        showProgressDialog("Please wait")

        val service: ZipLookUpService =
            ServiceBuilderRetrofit.buildService(
                (ZipLookUpService::class.java)
            )

        // The tokenId header is read from SecSharedPrefs under "scToken" and falls back to an
        // empty string when the stored value is null.
        val headerPrams: MutableMap<String, String> = HashMap()
        headerPrams["Content-Type"] = "application/json"
        headerPrams["Authorization"] = "AUTHORIZATION_PLACEHOLDER"
        headerPrams["Accept"] = "application/json"
        headerPrams["tokenId"] = SecSharedPrefs.getString("scToken", "") ?: ""
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // lets both handlers touch the binding safely from the UI thread.
        CompositeDisposable().add(service.availability(headerPrams, userData)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response -> onHandleResponse(response) },
                { t -> onFailure(t) }
            ))
    }

    private fun onHandleResponse(response: SchedulerAvailabilityModel) {
        cancelProgressDialog()
        Log.d("LOG", "hello onHandleResponse")
        availabilityModel = response
        // When the response has no data, the error text replaces the list and onUpdateView is not
        // called.
        if (response != null) {
            if(response.data != null){
                binding.errorMessage?.visibility = View.INVISIBLE
                if(availabilityModel?.data!!.availability != null) {
                    // The same index walks availability, offers and slots; the last match wins
                    for (i in availabilityModel?.data!!.availability.indices) {
                        // getOrNull returns null for an index past the end, which leaves the
                        // earlier ids in place, while offerId is overwritten on every pass. With a
                        // single availability entry, only offers[0].slots[0] is read.
                        val slot = availabilityModel?.data!!.availability[i].offers.getOrNull(i)?.slots?.getOrNull(i)
                        if (slot != null) {
                            providerId = slot.provider
                            techId = slot.techId
                        }
                        offerId = availabilityModel?.data!!.availability[i].offerId
                    }
                }

                onUpdateView(response!!)
            } else {
                binding.errorMessage?.visibility = View.VISIBLE
                binding.errorMessage?.text = "We are currently unable to process your request.\n" +
                        " "+ "Please try again later."
            }
        }
    }

    /**
     * An HttpException (a non-2xx reply) raises an alert dialog. Any other Throwable, such as an
     * I/O error, shows the inline error text.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        } else {
            binding.errorMessage?.visibility = View.VISIBLE
            binding.errorMessage?.text = "We are currently unable to process your request.\n" +
                    " "+ "Please try again later."
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStepFirst1Binding.inflate(inflater, container, false)
        return binding.root
    }


    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)!!.setSupportActionBar(binding!!.mainToolbarDate)
        (activity as AppCompatActivity?)!!.supportActionBar?.title = ""
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Builds a new DateTimeSlotFragment and wires a new ServiceBookedFragment into it. This
        // instance's dataPassListener is set only if setDataPassListener is called on it directly.
        newInstance().setDataPassListener(ServiceBookedFragment.newInstance())
        binding?.mainToolbarDate?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // Without a zip code no request is made, and the list stays empty.
        if(zipCode != null) {
            getAvailability(
                productMerchCode!!,
                serviceTypeNeeded!!,
                zipCode!!
            )
        }

        binding?.confirmBtn?.isEnabled = false
        // The host context must implement DataAndTimeDataListener, otherwise this cast throws
        // ClassCastException.
        dateAndTimeDataListener = context as DataAndTimeDataListener

        // This click relies on the lateinit slot fields. passResultCallback enables the button
        // only after it has assigned them with isItemClicked true.
        binding?.confirmBtn?.setOnClickListener(View.OnClickListener {
            dateAndTimeDataListener.onDateTimeData(
                slotsDetails,
                slotsDate,
                slotsDateYear,
                productName
            )

            SchedulerDataHolder.requestedDate = slotsDate
            SchedulerDataHolder.requestedStartTime = slotsDetails
            // Start and end time both receive the same message string reported by the adapter.
            SchedulerDataHolder.requestedEndTime = slotsDetails
            SchedulerDataHolder.offerId = offerId.toString()
            SchedulerDataHolder.techId = techId.toString()
            SchedulerDataHolder.providerId = providerId.toString()
            SchedulerDataHolder.reschedulingOrder = true
            SchedulerDataHolder.reschedulingOrderfullflow = true

            passDataToFragment1("dana")

            // Returns to the previous fragment once the data has been handed off.
            activity?.supportFragmentManager?.popBackStack()
        })


    }

    @SuppressLint("SetTextI18n", "WrongConstant")
    private fun onUpdateView(
        availabilityModel: SchedulerAvailabilityModel
    ) {
        Log.i("data", "> Item $availabilityModel")
        // currentDate holds display dates ("EEE, MMM dd yyyy") and currentDate1 the raw availDate
        // strings, and both are index-aligned with the offers of availability1.
        var currentDate: MutableList<String> = ArrayList()
        var currentDate1: MutableList<String> = ArrayList()
        val availability1s = availabilityModel.data?.availability
        val n = availability1s?.size ?: -1
        var availability1: SchedulerAvailabilityModel.Data.Availability? = null
        // After this loop availability1 is the last availability entry, and only that entry is
        // displayed. A null list gives n = -1, an empty range, and leaves availability1 null.
        for (i in 0 until n) {
            availability1 = availability1s?.get(i)


        }

        // A yyyy-MM-dd earliestDate becomes the month abbreviation and year with a space on each
        // side. Without one, a single space is shown.
        val monthName = availability1?.earliestDate?.let { " ${convertDate(it)} " } ?: " "
        binding.availableSlotTv?.text = monthName

        val offers1s = availability1?.offers
        val m = offers1s?.size ?: -1
        // For each offer, records its raw and formatted date. providerOfSlot ends up as the
        // provider of the last slot of the last offer.
        for (j in 0 until m) {
            val offers1 = availability1?.offers?.get(j)
            val availDate = offers1?.availDate
            currentDate1.add(availDate.toString())

            currentDate.add(convertDateMonth(availDate.toString()))

            val slots11s = availability1?.offers?.get(j)?.slots
            val p = slots11s?.size ?: -1
            for (i in 0 until p) {
                providerOfSlot = slots11s?.get(i)?.provider
            }
            Log.d("Offers Slots", slots11s.toString())
        }

        val slots1s = availability1?.offers?.getOrNull(0)?.slots
        // An empty or missing offer list, or null slots on offers[0], gives a count of zero.
        val n11 = slots1s?.size ?: 0
        for (k in 0 until n11) {
            val timeWindowStart = availability1!!.offers[0].slots?.get(k)?.timeWindowStart
            val timeWindowEnd = availability1!!.offers[0].slots?.get(k)?.timeWindowEnd
            val startTimeHours: String = convertTo12Hours(timeWindowStart)
            val endTimeHours: String = convertTo12Hours(timeWindowEnd)

            val firstAvailDate: String? = currentDate[0]
        }

        // Produces one SlotData per offer. Each offer's slots are turned into "start - end"
        // strings, stored under the offer's index in map and used for the SlotData at that same
        // index.
        if (availability1 != null) {
            for (i in availability1.offers.indices) {
                arrayOfSlotsFirst1.clear()

                val subItems = ArrayList<String>()
                // The slots!! calls require every offer to have a non-null slot list, otherwise a
                // NullPointerException is thrown.
                for (j in 0 until availability1.offers[i].slots!!.size) {

                    val timeWindowStart = availability1.offers[i].slots!![j].timeWindowStart
                    val timeWindowEnd = availability1.offers[i].slots!![j].timeWindowEnd
                    val startTimeHours: String = convertTo12Hours(timeWindowStart)
                    val endTimeHours: String = convertTo12Hours(timeWindowEnd)
                    // For example, "09:00" and "11:00" become "9:00AM - 11:00AM" in an English
                    // locale.
                    val slotVal = "$startTimeHours - $endTimeHours"
                    arrayOfSlotsFirst1.add(slotVal)

                    subItems.add(slotVal)
                }
                arrayOfSlotsFirst2 = arrayOfSlotsFirst1
                map[i] = subItems


                val data = SlotData(currentDate1[i], currentDate[i], map)
                slotData.add(data)

            }
            Log.i("Slot data list", "$slotData===${slotData.size}")

        }

        if (slotData.size >= 0) {
            binding?.confirmBtn?.visibility = View.VISIBLE
        } else {
            binding?.confirmBtn?.visibility = View.GONE
        }
        addTextView(slotData)


    }

    /**
     * Builds the adapter over the given list and attaches it to timeslotList with a vertical
     * LinearLayoutManager. setListener(this) routes row picks to passResultCallback.
     */
    private fun addTextView(time: ArrayList<SlotData>) {
        recyclerView = RecyclerView(mcontext)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        recyclerView.layoutParams = lp
        adapter = DateTimeSlotsAdapter(time)
        binding.timeslotList?.adapter = (adapter)

        binding.timeslotList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.setListener(this)
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDateMonth(date: String?): String {
        val strCurrentDate = date
        val format = SimpleDateFormat("yyyy-MM-dd")
        val newDate: Date = format.parse(strCurrentDate)

        format.applyPattern("EEE, MMM dd yyyy")
        return format.format(newDate)
    }

    /**
     * KK reads hours 0 to 11, but SimpleDateFormat is lenient by default, so "13:05" rolls over to
     * 1 PM and is output as "1:05PM". The AM/PM marker follows the default locale.
     */
    fun convertTo12Hours(militaryTime: String?): String {
        val inputFormat = SimpleDateFormat("KK:mm", Locale.getDefault())
        val outputFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        val date = inputFormat.parse(militaryTime)
        return outputFormat.format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun convertDate(date: String?): String {
        val strCurrentDate = date
        val format = SimpleDateFormat("yyyy-MM-dd")
        val newDate: Date = format.parse(strCurrentDate)

        format.applyPattern("MMM yyyy")

        return format.format(newDate)
    }

    /**
     * Stores the picked slot's strings. isItemClicked true enables and restyles the confirm
     * button, while false only disables it and keeps the current colors. Assigning the adapter
     * again makes the list rebind every row.
     */
    override fun passResultCallback(
        message: String,
        availSlotDate: String,
        availSlotDateYear: String,
        isItemClicked: Boolean
    ) {
        Log.d("SlotsFragment slot message", message)
        slotsDetails = message
        slotsDate = availSlotDate
        slotsDateYear = availSlotDateYear
        isAnySlotSelected = isItemClicked
        if (isItemClicked) {
            binding.confirmBtn?.isEnabled = true
            binding.confirmBtn?.setTextColor(resources.getColor(R.color.white))
            binding.confirmBtn?.setBackgroundDrawable(resources.getDrawable(R.drawable.blue_rect_solid_btn_drawable))
        } else {
            binding.confirmBtn?.isEnabled = false
        }

        binding.timeslotList?.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("On Destroy of Slots Called", "")
        arrayOfSlotsFirst.clear()
    }

    override fun onClick(p0: View?) {}

    /**
     * Receives a string through passDataToFragment1. The confirm click always sends the fixed text
     * "dana".
     */
    interface DataPassListener {
        fun onDataPassed(data: String)
    }
}
