/*
 * Fetches scheduling availability for the product merch code, service type and zip code passed in
 * the arguments. It shows the earliest window of the last availability entry, then lets the user
 * page through that entry's offers one day at a time, listing each day's time slots in a
 * RecyclerView. onCreate starts the request, and onHandleResponse passes the data to onUpdateView,
 * which fills the view and wires the arrow and confirm buttons. SlotsAdapter reports each
 * selection through passResultCallback, which stores the slot and enables confirm. The counters i
 * and j are shared by both arrow handlers, and confirm forwards the arguments plus the selection
 * to the review step or the service detail step.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.alerts.ShowAlertActivity
import com.sylenia.kscontrol.apis.scheduler.model.ProductModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentStepFirstBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import retrofit2.HttpException

class StepFirstFragment : BaseFragment(), View.OnClickListener, SlotsAdapter.CallbackInterface {


    /**
     * Set in onCreateView and null before it, so every view access goes through safe calls.
     */
    private var binding: FragmentStepFirstBinding? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the last response, which is forwarded as the "availabilityData" parcelable when
     * confirm is tapped.
     */
    var availabilityModel: SchedulerAvailabilityModel? = null

    /**
     * Set in onAttach; addTextView needs it to construct each RecyclerView.
     */
    lateinit var mcontext: Context
    lateinit var recyclerView: RecyclerView

    /**
     * Formatted "start - end" strings for the first offer's slots, built once in onUpdateView and
     * cleared in onDestroy.
     */
    val arrayOfSlotsFirst = ArrayList<String>()
    val arrayOfSlotsFirst1 = ArrayList<String>()
    val slotData = ArrayList<SlotData>()
    /**
     * Set by passResultCallback and reset to false by either arrow, because a new day's list
     * starts with nothing chosen.
     */
    var isAnySlotSelected: Boolean = false

    /**
     * lateinit and read on confirm; it is always set first, because confirm is enabled only in
     * passResultCallback, which assigns it before enabling.
     */
    lateinit var slotsDetails: String
    /**
     * Overwritten by every slot scan, so it holds the provider of the last slot in the most
     * recently scanned offer, not of the chosen slot.
     */
    var providerOfSlot: String? = null

    /**
     * Index of the offer currently shown; both arrows move it, and 0 means the first offer.
     */
    var i: Int = 0
    /**
     * Index into the list of offer dates; it moves with i but wraps to 0 when it passes the end.
     */
    var j: Int = 0

    /**
     * Each of the three arguments is asserted with !!, so opening this fragment without all three
     * throws here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val merchCode = arguments?.getString("productMerchCode")
        val serviceTypeNeeded = arguments?.getString("serviceTypeNeeded")
        val zipCode = arguments?.getString("zipCode")
        getAvailability(merchCode!!, serviceTypeNeeded!!, zipCode!!)
    }

    /**
     * Wraps the three values into the request body expected by the service.
     */
    private fun getAvailability(
        productMerchCode: String,
        serviceTypeNeeded: String,
        zipCode: String
    ) {
        val availabilityData =
            SchedulerAvailabilityBody(productMerchCode, serviceTypeNeeded, zipCode)
        getAvailability(availabilityData)
    }

    private fun getAvailability(userData: SchedulerAvailabilityBody) {
        // Dismissed by whichever of onHandleResponse or onFailure runs.
        showProgressDialog("Please wait")
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        // The request runs on the IO scheduler and its result is delivered on the main thread. It
        // is kept in compositeDisposable so onDestroy can dispose it and drop a late result. In
        // RxJava 2, an exception thrown inside the success lambda, such as a ParseException from
        // onUpdateView, is routed to the error lambda instead.
        compositeDisposable.add(
            service.availability(emptyMap(), userData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> onHandleResponse(response) },
                    { t -> onFailure(t) }
                )
        )
    }

    /**
     * A null response only dismisses the dialog and shows nothing. A response without data shows
     * the inline error instead of slots.
     */
    @Throws(ParseException::class)
    private fun onHandleResponse(response: SchedulerAvailabilityModel?) {
        cancelProgressDialog()
        availabilityModel = response
        if (response != null) {
            response.data?.let {
                binding?.errorMessage?.visibility = View.INVISIBLE
                onUpdateView(response)
            } ?: run {
                binding?.errorMessage?.visibility = View.VISIBLE
                binding?.errorMessage?.text =
                    "We are currently unable to process your request.\n Please try again later."
            }
        }
    }

    /**
     * HTTP error status codes raise an alert dialog. Any other throwable, including network and
     * parse failures, shows the inline error text.
     */
    private fun onFailure(t: Throwable?) {
        cancelProgressDialog()
        when (t) {
            is HttpException -> {
                showAlert("Error", "Service Failure")
            }
            else -> {
                binding?.errorMessage?.visibility = View.VISIBLE
                binding?.errorMessage?.text =
                    "We are currently unable to process your request.\n Please try again later."
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStepFirstBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm stays disabled until a slot is selected in passResultCallback.
        binding?.confirmBtn?.isEnabled = false
    }

    /**
     * Builds the header, date list and first slot list from the response, then attaches the arrow
     * and confirm handlers. The local variables availableOrFirstplaceFound and arrayList are
     * captured by these closures.
     */
    @Throws(ParseException::class)
    private fun onUpdateView(availabilityModel: SchedulerAvailabilityModel) {

        var offers: List<SchedulerAvailabilityModel.Data.Availability.Offer.Slot?>? = null
        var availableOrFirstplaceFound: SchedulerAvailabilityModel.Data.Availability? = null

        Log.i("data", "> Item $availabilityModel")
        val arrayList = ArrayList<String>()

        // A missing list gives -1, and 0 until -1 is an empty range, so the loop runs zero times.
        val availabilitySize = availabilityModel.data?.availability?.size ?: -1

        // Keeps the last availability entry
        for (i in 0 until availabilitySize) {
            availableOrFirstplaceFound = availabilityModel.data?.availability?.get(i)
        }

        // Times are reformatted by convertTo12Hours and the date by convertDate. A missing
        // earliest date or time throws from the parser.
        var earlistSlots = StringBuilder().append(' ')
            .append(convertDate(availableOrFirstplaceFound?.earliestDate)).append(' ').append(" between\n")
            .append(convertTo12Hours(availableOrFirstplaceFound?.earliestStartTime) + " - ")
            .append(convertTo12Hours(availableOrFirstplaceFound?.earliestEndTime)).toString()

        binding?.availableSlotTv?.text = getString(R.string.availability_slots_text) + earlistSlots

        // Collects every offer's availDate into arrayList, so arrayList[k] is the date of offer k.
        // A missing availDate becomes the text "null".
        val availOffersForFirst = availableOrFirstplaceFound?.offers?.size ?: -1

        for (i in 0 until availOffersForFirst) {
            val offersObj = availableOrFirstplaceFound?.offers?.get(i)
            val date: String = offersObj?.availDate.toString()
            arrayList.add(date)
            offers = availableOrFirstplaceFound?.offers?.get(i)?.slots

            for (j in 0 until (offers?.size ?: -1)) {
                val slotObj = offers?.get(j)
                providerOfSlot = slotObj?.provider
            }
            Log.d("Offers Slots", offers.toString())
        }

        // Load First Slots
        if (availableOrFirstplaceFound != null) {
            // The first offer's slots are listed; an entry with no offers lists none.
            for (p in 0 until (availableOrFirstplaceFound.offers!!.firstOrNull()?.slots?.size ?: 0)) {
                // Set inside the loop, so the date is shown only when the first offer has at least
                // one slot.
                binding?.availabilityDateTv?.text = arrayList[0]
                val start = availableOrFirstplaceFound.offers!![0].slots?.get(p)?.timeWindowStart
                val end = availableOrFirstplaceFound.offers!![0].slots?.get(p)?.timeWindowEnd
                val arrayNewElements = convertTo12Hours(start) + " " + "-" + " " + convertTo12Hours(end)
                arrayOfSlotsFirst.add(arrayNewElements)
            }
            // Called even when the list is empty, which adds an empty RecyclerView.
            addTextView(arrayOfSlotsFirst)
        }

        // Right Arrow
        binding?.arrowRightBtn?.setOnClickListener {
            isAnySlotSelected = false
            binding?.confirmBtn?.isEnabled = false
            binding?.confirmBtn?.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
            binding?.confirmBtn?.setTextColor(resources.getColor(R.color.text_grey))

            // At the first offer there is nothing earlier to show.
            if (i == 0) {
                return@setOnClickListener
            }
            // True when the container is already empty; the current list is removed only when
            // there is one.
            var countOfChild = false

            binding?.slotsContainer?.let {
                countOfChild =
                    it.childCount == 0
            }

            if (!countOfChild) {
                binding?.slotsContainer?.removeAllViewsInLayout()
            }

            // For example, on the third offer (i=2, j=2) a click gives j=1 and i=1, showing
            // arrayList[1] and offer 1's slots.
            if (j > 0) {
                j--

                if (j >= arrayList.size) {
                    j = 0
                }
                binding?.availabilityDateTv?.text = arrayList[j]
                val arrayOfSlots = ArrayList<String>()

                if (j <= (availableOrFirstplaceFound?.offers?.size ?: -1)) {
                    if (availableOrFirstplaceFound?.offers == null) {
                    } else {
                        // The pre-decrement changes i before the comparison. Because i was checked
                        // to be non-zero, it stays at 0 or above.
                        if (--i < (availableOrFirstplaceFound!!.offers!!.size)) {
                            Log.d("&&data", "Value to test i $i")
                            offers = availableOrFirstplaceFound?.offers?.get(i)?.slots

                            for (j in 0 until (offers?.size ?: -1)) {
                                val slotObj = offers?.get(j)
                                providerOfSlot = slotObj?.provider
                            }

                            // Each slot must carry both window times; the !! on the log calls
                            // throws if either is null.
                            for (index in 0 until (offers?.size ?: -1)) {
                                val start = offers?.get(index)?.timeWindowStart
                                Log.d("Offers timeStart", start!!)
                                val end = offers?.get(index)?.timeWindowEnd
                                Log.d("Offers timeEnd", end!!)

                                val arrayNewElements =
                                    convertTo12Hours(start) + " " + "-" + " " + convertTo12Hours(end)
                                arrayOfSlots.add(arrayNewElements)

                            }
                            // Adds a fresh list; the previous one was removed above.
                            addTextView(arrayOfSlots)
                        }
                    }
                }
            }
        }

        // Left Forward arrow
        binding?.arrowLeftBtn?.setOnClickListener {
            isAnySlotSelected = false
            binding?.confirmBtn?.isEnabled = false
            binding?.confirmBtn?.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
            binding?.confirmBtn?.setTextColor(resources.getColor(R.color.text_grey))

            // When offers are missing the size is -1 and this guard is skipped. The rest of the
            // handler then only moves j and changes nothing else.
            val totalOfferSize: Int = availableOrFirstplaceFound?.offers?.size ?: -1
            if (totalOfferSize != -1 && i == totalOfferSize - 1) {
                // Already at the last offer
                return@setOnClickListener
            }

            val arrayOfSlots = ArrayList<String>()

            var countOfChild = false
            binding?.slotsContainer?.let {
                countOfChild =
                    it.childCount == 0
            }

            if (!countOfChild) {
                binding?.slotsContainer?.removeAllViewsInLayout()
            }

            // j wraps to 0 past the last date, which also covers an empty date list.
            j++

            if (j >= arrayList.size) {
                j = 0
            }
            // An entry with no offers has no date to show.
            binding?.availabilityDateTv?.text = arrayList.getOrNull(j)

            if (j <= (availableOrFirstplaceFound?.offers?.size ?: -1)) {
                if (availableOrFirstplaceFound?.offers == null) {
                } else {
                    // The pre-increment moves i before the comparison. With two offers and i=0, i
                    // becomes 1 and offer 1 is shown; the next click stops at the guard above
                    // because i equals size minus 1.
                    if (++i < availableOrFirstplaceFound!!.offers!!.size) {
                        Log.d("&&data", "Value to test i $i")
                        offers = availableOrFirstplaceFound?.offers?.get(i)?.slots

                        for (j in 0 until (offers?.size ?: -1)) {
                            val slotObj = offers?.get(j)
                            providerOfSlot = slotObj?.provider
                        }

                        for (index in 0 until (offers?.size ?: -1)) {
                            val start = offers?.get(index)?.timeWindowStart
                            Log.d("Offers timeStart", start!!)
                            val end = offers?.get(index)?.timeWindowEnd
                            Log.d("Offers timeEnd", end!!)
                            val arrayNewElements =
                                convertTo12Hours(start) + " " + "-" + " " + convertTo12Hours(end)
                            arrayOfSlots.add(arrayNewElements)
                        }
                        addTextView(arrayOfSlots)
                    }
                }
            }
        }

        // Copies the incoming arguments plus the chosen slot, shown date and provider into the
        // bundle for the next step.
        binding?.confirmBtn?.setOnClickListener {
            val productSelected =
                arguments?.getParcelable<ProductModel.Product>("valueOfKey")
            val cityName = arguments?.getString("city")
            val zipCode = arguments?.getString("zipCode")
            val productName = arguments?.getString("productName")
            val productService = arguments?.getString("productService")
            // Read from the date label, so it is whichever date the arrows last displayed.
            val dateSelected = binding?.availabilityDateTv?.text
            val productMerchCode = arguments?.getString("productMerchCode")
            val serviceTypeNeeded = arguments?.getString("serviceTypeNeeded")
            val state = arguments?.getString("state")

            Log.d("In First Fragment", productSelected.toString())
            val bundle2 = Bundle().apply {
                putParcelable("valueOfKey", productSelected)
                putParcelable("availabilityData", availabilityModel)
                putString("city", cityName.toString())
                putString("zipCode", zipCode.toString())
                putString("productName", productName)
                putString("productService", productService)
                putString("slotsTime", slotsDetails)
                putString("dateSelectedForSlot", dateSelected.toString())
                putString("productMerchCode", productMerchCode)
                putString("serviceTypeNeeded", serviceTypeNeeded)
                putString("providerOfSlot", providerOfSlot)
                putString("state", state)
            }

            // Defaults to an empty string when no address is stored.
            val address = SecSharedPrefs.getString("address", "")

            // This shared flag selects the next step: when set, the service detail step is skipped
            // and the review step opens directly.
            if (ShowAlertActivity.isSchedulerFromDashboardError) {

                var diagnosticFee: Int? = null
                var capacityArea: String? = null
                var serviceUnitNumber: String? = null
                var wrkAreaCode: String? = null
                var serviceDuration: String? = null
                var offerId: String? = null
                var selectTime: String? = null

                // Like onUpdateView, this keeps the last availability entry's values; selectTime
                // comes from its earliest window, not from the chosen slot.
                availabilityModel.data?.availability?.let {
                    for (i in 0 until it.size) {
                        val model = availabilityModel.data?.availability!![i]
                        capacityArea = model.capacityArea
                        offerId = model.offerId
                        serviceUnitNumber = model.serviceUnitNumber
                        wrkAreaCode = model.wrkAreaCd
                        serviceDuration = model.serviceDuration
                        diagnosticFee = model.diagnosticFee
                        selectTime = convertTo12Hours(model.earliestStartTime) + "-" + convertTo12Hours(model.earliestEndTime)
                    }
                }

                // Each !! throws if there was no availability entry or the field was missing.
                val availability = ReviewModel.Availability(
                    offerId!!,
                    serviceUnitNumber!!,
                    capacityArea!!,
                    wrkAreaCode!!,
                    serviceDuration!!
                )
                // The remaining customer and product fields are filled with the fixed literals
                // shown.
                val data = ReviewModel(
                    productName!!,
                    productService!!,
                    selectTime.toString(),
                    dateSelected.toString(),
                    "Kenmore",
                    "Repairing",
                    "fistName",
                    "lastName",
                    "0000000000",
                    "customer@example.com", address,
                    "suitAppartment",
                    state.toString(),
                    zipCode.toString(),
                    cityName.toString(),
                    diagnosticFee.toString(),
                    "specialInstruction",
                    productMerchCode!!,
                    serviceTypeNeeded!!,
                    providerOfSlot!!,
                    availability
                )
                val stepFourReviewFragment = StepFourReviewFragment.newInstance()
                bundle2.putParcelable("reviewModel", data)
                stepFourReviewFragment.arguments = bundle2
                val manager = parentFragmentManager
                val transaction = manager.beginTransaction()
                // The next fragment is added on top of this one rather than replacing it, and the
                // back stack entry lets back return here.
                transaction.add(
                    R.id.slots_activity_fragment_container,
                    stepFourReviewFragment
                )
                transaction.addToBackStack(StepTwoServiceDetailFragment.toString())
                transaction.commit()
            } else {

                Log.d("In First Fragment", productSelected.toString())
                // The same bundle as bundle2, minus the review model.
                val bundle = Bundle().apply {
                    putParcelable("valueOfKey", productSelected)
                    putParcelable("availabilityData", availabilityModel)
                    putString("city", cityName.toString())
                    putString("zipCode", zipCode.toString())
                    putString("productName", productName)
                    putString("productService", productService)
                    putString("slotsTime", slotsDetails)
                    putString("dateSelectedForSlot", dateSelected.toString())
                    putString("productMerchCode", productMerchCode)
                    putString("serviceTypeNeeded", serviceTypeNeeded)
                    putString("providerOfSlot", providerOfSlot)
                    putString("state", state)
                }

                val stepTwoServiceDetailFragment = StepTwoServiceDetailFragment.newInstance()
                stepTwoServiceDetailFragment.arguments = bundle
                val manager = parentFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(
                    R.id.slots_activity_fragment_container,
                    stepTwoServiceDetailFragment
                )
                transaction.addToBackStack(StepTwoServiceDetailFragment.toString())
                transaction.commit()
            }

        }
    }

    /**
     * Builds a new RecyclerView for the given slot strings and registers this fragment as the
     * adapter's callback, so taps reach passResultCallback. Callers remove the old list first so
     * only one is shown.
     */
    private fun addTextView(timeArrayList: ArrayList<String>) {
        recyclerView = RecyclerView(mcontext).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val slotsAdapterAdapter = SlotsAdapter(timeArrayList)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = slotsAdapterAdapter
        slotsAdapterAdapter.setListener(this)
        binding?.slotsContainer?.addView(recyclerView)
    }

    /**
     * Reads "hh:mm" on the 0-11 hour pattern and writes hour, minutes and marker; for example,
     * "09:15" becomes "9:15AM" in an English locale. Null input throws NullPointerException, and
     * an unparseable string throws ParseException.
     */
    fun convertTo12Hours(militaryTime: String?): String {
        val sdf = SimpleDateFormat("KK:mm", Locale.getDefault())
        val sdfs = SimpleDateFormat("h:mma", Locale.getDefault())
        val dt = sdf.parse(militaryTime)

        return sdfs.format(dt)
    }

    /**
     * Turns "yyyy-MM-dd" into short weekday, month and day text, using the default locale for both
     * patterns.
     */
    @Throws(ParseException::class)
    fun convertDate(date: String?): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val sdfs = SimpleDateFormat("EEE, MMM dd")
        val dt = sdf.parse(date)

        return sdfs.format(dt)
    }

    /**
     * Called by SlotsAdapter. The message is stored and later sent as "slotsTime"; a deselection
     * only disables confirm.
     */
    override fun passResultCallback(message: String, isItemClicked: Boolean) {
        Log.d("SlotsFragment slot message", message)
        slotsDetails = message
        isAnySlotSelected = isItemClicked

        // Handle button as per item is clicked or not.
        if (isItemClicked) {
            binding?.confirmBtn?.isEnabled = true
            binding?.confirmBtn?.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.blue))
            binding?.confirmBtn?.setTextColor(resources.getColor(R.color.white))
        } else {
            binding?.confirmBtn?.isEnabled = false
        }

    }

    /**
     * Disposing the subscriptions drops any pending availability result.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("On Destroy of Slots Called", "")
        compositeDisposable.dispose()
        arrayOfSlotsFirst.clear()
    }

    override fun onClick(v: View?) {

    }

    companion object {


        /**
         * Returns a fragment with no arguments; the caller must set the three keys read in
         * onCreate before it is created.
         */
        @JvmStatic
        fun newInstance() = StepFirstFragment()

    }

}
