package com.sylenia.kscontrol.scheduler

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.MainActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.location.AppLocationService
import com.sylenia.kscontrol.apis.scheduler.model.AddressResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.CancelOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.CreateOrderResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.GetAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.ProductModel
import com.sylenia.kscontrol.apis.scheduler.model.RescheduleRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.service.AddressServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.apis.smartcloud.obj.AuthToken
import com.sylenia.kscontrol.apis.smartcloud.obj.UserProfile
import com.sylenia.kscontrol.databinding.ActivitySchedulerInfoBinding
import com.sylenia.kscontrol.onBoarding.SpinnerAdapter
import com.sylenia.kscontrol.scheduler.ServiceBookedFragment.Config

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.HttpException

import timber.log.Timber

class ScheduleServiceActivity : BaseActivity(),
    OnDataPass,
    DataAndTimeDataListener,
    SpinnerClicked, OnContactDataListener, OnUpdateDataPass {
    /**
     * Set to this activity in onCreate; the appliance spinner's listener calls onSpinnerClicked
     * through it.
     */
    private lateinit var spinnerClicked: SpinnerClicked
    lateinit var appLocationService: AppLocationService
    var address: String? = null
    private var cityName: String? = null
    private var stateName: String? = null
    /**
     * Zip used for every availability request. The date-and-time button only opens the picker when
     * this is non-null. It is set from the stored address, from the primary saved address, or from
     * an address chosen in a child fragment.
     */
    var zipCode: String? = null
    /**
     * Filled only when getAccountProfile succeeds. Confirm, the create-order response and the
     * contact back-step all read it, so they need the profile to have loaded first; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var userProfile: UserProfile
    /**
     * Latest availability response, stored even when it is null. Confirm reads its items to fill
     * the order fields.
     */
    var availabilityModel: SchedulerAvailabilityModel? = null
    /**
     * Merch code of the chosen product, taken from the catalogue. While it is null, every
     * availability request and order falls back to one fixed code.
     */
    var merchendiseCode: String? = null
    var phone: String? = null
    var productNameFromDashboard: String? = null
    /**
     * Catalogue product names in the map's iteration order; these become the appliance spinner
     * entries.
     */
    val listOfProducts: MutableList<String> = ArrayList()
    /**
     * providerId and techId come from intent extras, and correlationalId is filled from the
     * create-order response; rescheduleOrderRequestBody reads all three.
     */
    var providerId: String? = null
    var techId: String? = null
    var correlationalId: String? = null
    var order: String? = null
    /**
     * Starts as the "offerId" intent extra and is overwritten on confirm by the last availability
     * item's offer id.
     */
    var offerId: String? = null
    /**
     * This field and the three below are copied from the last availability item on confirm and
     * passed into ReviewModel.Availability, so each must be non-null by then.
     */
    var serviceUnitNum: String? = null
    var capacityArea: String? = null
    var wrkAreaCd: String? = null
    var serviceDuration: String? = null
    var unit: String? = null
    /**
     * Address picked or loaded through a child fragment or the address service. When non-null, its
     * name, phone and location replace the profile and stored address in the ReviewModel.
     */
    private var addressDetails: AddressDetails? = null
    private var reviewModel: ReviewModel? = null
    /**
     * Built on confirm from the five copied availability fields; createOrderRequestBody reads the
     * service location and duration from it.
     */
    var availability: ReviewModel.Availability? = null
    private lateinit var fragment: ContactDetailsFragment
    var issuesList : List<String>? = null
    /**
     * The last availability item's fee as an Int, put into the ReviewModel as text; the Float
     * below holds the same fee and is what the fee dialog and label format.
     */
    var diagnosticFee : Int? = null
    var diagnosticFees : Float = 0.0f
    /**
     * The three slot fields start from intent extras. slotDate holds the time range text such as
     * "9:00AM - 1:00PM", slotTime holds the shown date text, and slotDateYear holds the yyyy-MM-dd
     * date sent with the order.
     */
    var slotDate :String = ""
    var slotTime :String = ""
    var slotDateYear :String = ""
    /**
     * Catalogue from the latest products response, keyed by product name; onSpinnerClicked looks
     * the merch code up in it.
     */
    private var product: Map<String, ProductModel.Product>? = null
    /**
     * Provider sent with the order. onUpdateView leaves it at the last slot of the last offer, and
     * confirm then replaces it with the first slot of the first offer of the last availability
     * item.
     */
    var providerOfSlot: String? = null
    /**
     * "Maintenance" after the maintenance button, otherwise the issue picked in the second spinner
     * or the "service_issue" extra; the order sends "Repairing" when it is null.
     */
    var serviceIssue: String?= null
    private var spinner: Spinner? = null
    private var spinner1: Spinner? = null
    /**
     * Together with the agree checkbox, this gates the confirm button. It is true after an
     * availability response with data and false after a failure or a response without data.
     */
    private var slotsAvailable = false
    /**
     * Raw yyyy-MM-dd offer dates collected by onUpdateView. It is appended to on every
     * availability response and never cleared, so index 0 stays the first date ever loaded.
     */
    var list1: MutableList<String> = ArrayList()
    /**
     * The "fullflow" extra. Only the exact text "true" selects the address-service path; null or
     * any other text selects the stored-address path.
     */
    var flow: String? = null
    /**
     * Sent as a top-level field of the create-order request; set from the dashboard product name
     * or from the appliance spinner choice.
     */
    var applianceName: String = ""

    private var mAdapter: SpinnerAdapter? = null
    private var mAdapter1: SpinnerAdapter? = null
    private var applianceAdapter: ArrayAdapter<String>? = null
    private var issueAdapter: ArrayAdapter<String>? = null
    val contactDataList = ArrayList<ContactData>()
    private lateinit var binding: ActivitySchedulerInfoBinding
    /**
     * These single-entry lists fill the two spinners until the catalogue arrives.
     */
    private val listOfElements = arrayListOf("Appliance Name")
    private val listOfElements1 = arrayListOf("Choose the issue")
    /**
     * Product name to its nature-of-problem list, rebuilt by the products onResponse. The
     * appliance spinner reacts only to names found here, so picking the "Appliance Name" entry
     * does nothing.
     */
    var map: HashMap<String, List<String>>? = HashMap()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduler_info)
        // A missing extra becomes the text "null" through toString, not a Kotlin null, and later
        // checks compare against that text. The "slotTime" extra goes into slotDate and "SlotDate"
        // into slotTime, matching what each field holds.
        slotDate = intent?.getStringExtra("slotTime").toString()
        slotTime = intent?.getStringExtra("SlotDate").toString()
        slotDateYear = intent?.getStringExtra("SlotDateYear").toString()
        flow = intent.getStringExtra("fullflow")
        techId = intent?.getStringExtra("techId").toString()
        providerId = intent?.getStringExtra("providerId").toString()
        offerId = intent?.getStringExtra("offerId").toString()

        // Read before the binding exists; the stored-address branches below need it to pick zip,
        // city and state.
        address = SecSharedPrefs.getString("address","")
        val latitude = SecSharedPrefs.getString("latitude","")
        Log.i("Address",address.toString())
        Log.i("Address",latitude.toString())

        productNameFromDashboard = intent.getStringExtra("product_name")
        // The stored address is split on newlines, with index 3 as street, 4 as city, 5 as zip and
        // 7 as state. A value with fewer lines, as kept when the geocoder found no address, leaves
        // the missing ones null.
        if (!address.isNullOrEmpty() && flow != "true") {
            val addressArray = address!!.split("\n")
            zipCode = addressArray.getOrNull(5)
            cityName = addressArray.getOrNull(4)
            stateName = addressArray.getOrNull(7)
            // This request and the one in repairBtnEnabled both run, so this path gets two
            // catalogue responses; onResponse clears and rebuilds its lists on each one.
            getProducts()
        } else if(address.isNullOrEmpty() && flow != "true"){
            getProducts()
        }
        val myLayout: ConstraintLayout = findViewById(R.id.main_container)
        spinnerClicked = this
        appLocationService = AppLocationService(this)


        // The binding's root replaces the layout set above, and every later view lookup, including
        // the spinners, comes from this inflated tree.
        binding = ActivitySchedulerInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.mainNewToolbar)
        val objActionBar = supportActionBar
        objActionBar?.title = "Schedule a Service"

        // The full flow hides the repair title and waits for repairBtnEnabled to load the profile;
        // the other flow shows the product section and loads the profile here as well.
        if (flow.equals("true")){
            binding.childConstraint2.visibility = View.GONE
            binding.childConstraint1.visibility = View.VISIBLE
            binding.tvProductRepair.visibility = View.GONE
            binding.separator.visibility = View.GONE
        }
        else{
            binding.childConstraint1.visibility = View.GONE
            binding.childConstraint2.visibility = View.VISIBLE
            getAccountProfile()
        }


        // Runs once at start, so repair is the default mode and the catalogue and profile are
        // requested in every flow.
        repairBtnEnabled()

        binding.repairTv.setOnClickListener {
            repairBtnEnabled()
        }

        // Switches to maintenance mode: swaps the two button highlights, fixes the issue to
        // "Maintenance", hides the issue spinner and fetches the catalogue and profile again.
        binding.repairMaintananceTv.setOnClickListener {
            binding.repairTv.background = this.let { it1 ->
                ContextCompat.getDrawable(it1, R.drawable.scheduler_btn)
            }
            binding.repairTv.setTextColor(ContextCompat.getColor(this, R.color.blue_text_new))
            binding.repairMaintananceTv.background =
                this.let { it1 ->
                    ContextCompat.getDrawable(it1, R.drawable.blue_rect_solid_btn_drawable)
                }
            binding.repairMaintananceTv.setTextColor(ContextCompat.getColor(this, R.color.white))
            serviceIssue = "Maintenance"
            spinner?.isEnabled = true
            binding.spinnerLayout.visibility = View.GONE
            binding.selectIssueTV.visibility = View.GONE
            binding.childConstraint2.visibility = View.VISIBLE
            binding.separator.visibility = View.VISIBLE
            cancelProgressDialog()
            getProducts()
            getAccountProfile()
        }
        // Both spinners start with the one-entry lists and stay disabled until the products
        // onResponse installs the real names and enables them.
        mAdapter = SpinnerAdapter(this,listOfElements)
        mAdapter1 = SpinnerAdapter(this,listOfElements1)
        issueAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,listOfElements1)
        spinner = findViewById(R.id.spinner)
        spinner1 = findViewById(R.id.spinner1)
        spinner?.adapter = mAdapter
        spinner1?.adapter = mAdapter1
        spinner?.isEnabled = false
        spinner1?.isEnabled = false

        // Turns an appliance pick into a product name and issue list. For example, picking a name
        // that maps to three issues sets productNameFromDashboard and applianceName to it and
        // passes the three issues to onSpinnerClicked.
        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // getItemAtPosition returns Any, and containsKey matches it against the String
                // keys, so only real catalogue names get past this check.
                if (map?.containsKey(parent.getItemAtPosition(position)) == true) {

                    val list: List<String>? = map!![parent.getItemAtPosition(position)]
                    val selectedProduct = parent.getItemAtPosition(position).toString()
                    productNameFromDashboard = selectedProduct
                    applianceName = selectedProduct
                    Timber.i("productname :  $productNameFromDashboard")
                    if (list != null) {
                        spinnerClicked.onSpinnerClicked(selectedProduct, list)
                    }
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolbar = findViewById<Toolbar>(R.id.main_new_toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // In edit mode the confirm button is labelled for rescheduling; the click handler below
        // only books when not in edit mode.
        Config.run {
            if (isFromEditService) {
                // Text of Button Change
                binding.confirmServiceBtn.text = getString(R.string.reschdule_service)
            } else {
                binding.confirmServiceBtn.text = getString(R.string.confirm_service)
            }
        }



        binding.tvProductRepair.text =  "$productNameFromDashboard Repair"

                applianceName = productNameFromDashboard.toString()

        // Extras that were missing are the text "null" rather than empty, so this check passes and
        // copies whatever text came in; onUpdateView replaces both views once slots load if both
        // fields are still "null".
        if (slotDate.isNotEmpty() && slotTime.isNotEmpty()){
            binding.dateTv.text = slotTime
            binding.slotTv.text = slotDate
        }

        // The confirm button starts disabled and grey; only the agree checkbox listener enables
        // it.
        binding.confirmServiceBtn.isEnabled = false
        binding.confirmServiceBtn.backgroundTintList = ColorStateList.valueOf(
            binding.confirmServiceBtn.resources.getColor(
                R.color.gray_light_bg
            )
        )
        binding.confirmServiceBtn.setTextColor(
            binding.confirmServiceBtn.resources.getColor(
                R.color.text_grey
            )
        )



        // Shows the fee dialog. diagnosticFees is formatted to two decimals, for example 89.5
        // becomes "89.50", then prefixed with "$ " and placed into the alertMessage string.
        binding.diagnosticAlertIV.setOnClickListener {
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val viewGroup: ViewGroup = findViewById(android.R.id.content)
            val dialogView: View = LayoutInflater.from(it.context).inflate(R.layout.customview, viewGroup, false)
            builder.setView(dialogView)
            val cancelIV = dialogView.findViewById<View>(R.id.cancelIV) as ImageView
            val msgTv = dialogView.findViewById<TextView>(R.id.dialogMesgTv)
            val formatedFee = String.format("%.2f", diagnosticFees)
            val getMsg = resources.getString(R.string.alertMessage)
            val finalMsg = String.format(getMsg, "$ "+Html.fromHtml("$formatedFee<sup>*</sup>"))
            msgTv.text = finalMsg

            val alertDialog = builder.create()

            cancelIV.setOnClickListener {
                alertDialog.cancel()
            }
            alertDialog.show()
        }


        // In the full flow, with no saved contacts and no chosen address, this opens the
        // add-address fragment under back-stack name "tag3"; otherwise it opens the contact list
        // under "tag", which onBackPressed watches.
        binding.changeAddressBtn.setOnClickListener {
            myLayout.removeAllViews()
            val bundel = Bundle()
            if (flow.equals("true") && contactDataList.isEmpty() && addressDetails == null){
                val contactDetailsFragment: AddNewAddressFragment = AddNewAddressFragment.newInstance()
                bundel.putString("scheduleService", "schedulescreen")
                contactDetailsFragment.arguments = bundel
                val fm: FragmentManager = supportFragmentManager
                fm.beginTransaction()
                    .add(R.id.fragment_container_view, contactDetailsFragment)
                    .addToBackStack("tag3")
                    .commit()
            } else{
                fragment = ContactDetailsFragment.newInstance()
                fragment.arguments = bundel
                val fm: FragmentManager = supportFragmentManager
                fm.beginTransaction()
                    .add(R.id.fragment_container_view, fragment)
                    .addToBackStack("tag")
                    .commit()
            }
        }


        // Opens the slot picker with the current location, product and slot values, under
        // back-stack name "tag2", so that going back restores the main views.
        binding.dateAndTime.setOnClickListener {
            if (zipCode!=null) {
                binding.scrollServiceContainer.visibility = View.INVISIBLE
                myLayout.removeAllViews()
                val dateTimeSlotFragment = DateTimeSlotFragment.newInstance()
                val bundle = Bundle()
                bundle.putString("city", cityName.toString())
                bundle.putString("zipCode", zipCode.toString())
                bundle.putString("productName", productNameFromDashboard)
                bundle.putString("productService", "Repair")
                bundle.putString("productMerchCode", merchendiseCode)
                bundle.putString("serviceTypeNeeded", "R")
                // The state is passed as a postal code, for example "Illinois" becomes "IL".
                bundle.putString("state", convertStateNameToShort(stateName.toString()))
                bundle.putString("slotDate", slotDate)
                bundle.putString("slotTime", slotTime)
                // A missing "SlotDateYear" extra falls back to the first availability's earliest
                // date. If availability has not loaded yet, the value is left as it is.
                if (slotDateYear == "null") {
                    slotDateYear =
                        availabilityModel?.data?.availability?.firstOrNull()?.earliestDate ?: slotDateYear
                }
                bundle.putString("slotDateYear", slotDateYear)
                dateTimeSlotFragment.arguments = bundle
                val fm: FragmentManager = supportFragmentManager
                fm.beginTransaction()
                    .add(R.id.fragment_container_view, dateTimeSlotFragment)
                    .addToBackStack("tag2")
                    .commit()
            }
        }

        // Both the check and slotsAvailable must hold. The flag is read only when the box changes,
        // so ticking it before availability loads leaves the button disabled until it is ticked
        // again.
        binding.agreeCheckbox.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b && slotsAvailable) {
                binding.confirmServiceBtn.isEnabled = true
                binding.confirmServiceBtn.backgroundTintList =
                    ColorStateList.valueOf(this.resources.getColor(R.color.light_blue))
                binding.confirmServiceBtn.setTextColor(
                    this.resources.getColor(
                        R.color.white
                    )
                )
            } else {
                binding.confirmServiceBtn.isEnabled = false
                binding.confirmServiceBtn.backgroundTintList =
                    ColorStateList.valueOf(this.resources.getColor(R.color.gray_light_bg))
                binding.confirmServiceBtn.setTextColor(
                    this.resources.getColor(
                        R.color.text_grey
                    )
                )
            }
        })

        // Booking runs only outside edit mode. Both flow branches take the same steps: they need
        // loaded availability, build a ReviewModel from either addressDetails or the profile with
        // the stored address, and send it through createOrder.
        binding.confirmServiceBtn.setOnClickListener {
            Config.run {
                if(!isFromEditService){
                    if (flow.equals("true")) {
                        if (availabilityModel?.data?.availability != null) {
                            // Each pass overwrites the same fields, so with two availability items
                            // the second one's offer id, unit, area and fee are what get booked.
                            for (i in 0 until availabilityModel?.data?.availability?.size!!) {
                                val availabilityItem = availabilityModel?.data?.availability!![i]
                                capacityArea = availabilityItem.capacityArea
                                offerId = availabilityItem.offerId
                                serviceUnitNum = availabilityItem.serviceUnitNumber
                                wrkAreaCd = availabilityItem.wrkAreaCd
                                serviceDuration = availabilityItem.serviceDuration
                                diagnosticFee = availabilityItem.diagnosticFee
                                // Reads the first slot of the first offer, so every item needs at
                                // least one offer holding at least one slot.
                                providerOfSlot = availabilityItem.offers[0].slots[0].provider
                            }
                            // Each copied field goes through !!, so an availability item that
                            // lacks any of them throws here before an order is built.
                            availability = ReviewModel.Availability(
                                offerId!!,
                                serviceUnitNum!!,
                                capacityArea!!,
                                wrkAreaCd!!,
                                serviceDuration!!
                            )
                            Timber.i("slotdatetime :  " + slotDate + slotDateYear)

                            if (flow != "true") {
                                productNameFromDashboard = intent.getStringExtra("product_name")
                            }
                            // A chosen address supplies name, phone, street, state, zip and city;
                            // the email always comes from the profile.
                            if (addressDetails != null) {
                                reviewModel = ReviewModel(
                                    productNameFromDashboard!!,
                                    "Repair",
                                    slotDate,
                                    slotDateYear.toString(),
                                    "Kenmore",
                                    serviceIssue ?: "Repairing",
                                    addressDetails?.firstName.toString(),
                                    addressDetails?.lastName.toString(),
                                    addressDetails?.phoneNum.toString(),
                                    userProfile.email.toString(),
                                    addressDetails!!.address,
                                    "",
                                    convertStateNameToShort(addressDetails?.state.toString()),
                                    addressDetails?.zipCode.toString(),
                                    addressDetails?.city.toString(),
                                    diagnosticFee.toString(),
                                    "specialInstruction",

                                    merchendiseCode ?: "REFRIGBF",
                                    "R",
                                    providerOfSlot!!,
                                    availability!!
                                )
                            } else {
                                reviewModel = ReviewModel(
                                    productNameFromDashboard!!,
                                    "Repair",
                                    slotDate,
                                    slotDateYear.toString(),
                                    "Kenmore",
                                    serviceIssue ?: "Repairing",
                                    userProfile.firstName.toString(),
                                    userProfile.lastName.toString(),
                                    userProfile.phone.toString(),
                                    userProfile.email.toString(),
                                    address?.split("\n")?.getOrNull(3).toString(),
                                    "",
                                    convertStateNameToShort(stateName.toString()),
                                    zipCode.toString(),
                                    cityName.toString(),
                                    diagnosticFee.toString(),
                                    "specialInstruction",
                                    merchendiseCode ?: "REFRIGBF",
                                    "R",
                                    providerOfSlot!!,
                                    availability!!
                                )
                            }

                            // The request is sent with the ReviewModel that was just built; the
                            // create-order onResponse rebuilds its own copy for the booked screen.
                            createOrder(createOrderRequestBody(reviewModel!!))
                        } else {
                            // Shown when no availability has loaded yet, for example when no zip
                            // is known or the availability request failed.
                            Toast.makeText(
                                this@ScheduleServiceActivity,
                                "Mandatory fields are required to create service",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        if (availabilityModel?.data?.availability != null) {
                            for (i in 0 until availabilityModel?.data?.availability?.size!!) {
                                val availabilityItem = availabilityModel?.data?.availability!![i]
                                capacityArea = availabilityItem.capacityArea
                                offerId = availabilityItem.offerId
                                serviceUnitNum = availabilityItem.serviceUnitNumber
                                wrkAreaCd = availabilityItem.wrkAreaCd
                                serviceDuration = availabilityItem.serviceDuration
                                diagnosticFee = availabilityItem.diagnosticFee
                                providerOfSlot = availabilityItem.offers[0].slots[0].provider
                            }
                            availability = ReviewModel.Availability(
                                offerId!!,
                                serviceUnitNum!!,
                                capacityArea!!,
                                wrkAreaCd!!,
                                serviceDuration!!
                            )
                            Timber.i("slotdatetime :  " + slotDate + slotDateYear)

                            // In this branch flow is never "true", so product and issue come from
                            // the intent when it carries them. Otherwise the spinner choices made
                            // on screen are kept.
                            if (flow != "true") {
                                productNameFromDashboard =
                                    intent.getStringExtra("product_name") ?: productNameFromDashboard
                                serviceIssue =
                                    intent.getStringExtra("service_issue") ?: serviceIssue
                            }

                            // Same choice of address source as in the full-flow branch, after the
                            // intent has had its chance to override product and issue.
                            if (addressDetails != null) {
                                reviewModel = ReviewModel(
                                    productNameFromDashboard!!,
                                    "Repair",
                                    slotDate,
                                    slotDateYear.toString(),
                                    "Kenmore",
                                    serviceIssue ?: "Repairing",
                                    addressDetails?.firstName.toString(),
                                    addressDetails?.lastName.toString(),
                                    addressDetails?.phoneNum.toString(),
                                    userProfile.email.toString(),
                                    addressDetails!!.address,
                                    "",
                                    convertStateNameToShort(addressDetails?.state.toString()),
                                    addressDetails?.zipCode.toString(),
                                    addressDetails?.city.toString(),
                                    diagnosticFee.toString(),
                                    "specialInstruction",

                                    merchendiseCode ?: "REFRIGBF",
                                    "R",
                                    providerOfSlot!!,
                                    availability!!
                                )
                            } else {
                                reviewModel = ReviewModel(
                                    productNameFromDashboard!!,
                                    "Repair",
                                    slotDate,
                                    slotDateYear.toString(),
                                    "Kenmore",
                                    serviceIssue ?: "Repairing",
                                    userProfile.firstName.toString(),
                                    userProfile.lastName.toString(),
                                    userProfile.phone.toString(),
                                    userProfile.email.toString(),
                                    address?.split("\n")?.getOrNull(3).toString(),
                                    "",
                                    convertStateNameToShort(stateName.toString()),
                                    zipCode.toString(),
                                    cityName.toString(),
                                    diagnosticFee.toString(),
                                    "specialInstruction",
                                    merchendiseCode ?: "REFRIGBF",
                                    "R",
                                    providerOfSlot!!,
                                    availability!!
                                )
                            }

                            if (!isFromEditService) {

                                createOrder(createOrderRequestBody(reviewModel!!))
                            }
                        } else {
                            Toast.makeText(
                                this@ScheduleServiceActivity,
                                "Mandatory fields are required to create service",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns to repair mode: repair is highlighted and the issue spinner shown, and the date-time
     * section is hidden until availability reloads. serviceIssue is not reset here, so an earlier
     * "Maintenance" stays until an issue is picked.
     */
    private fun repairBtnEnabled() {
        binding.repairMaintananceTv.background = this.let { it1 ->
            ContextCompat.getDrawable(it1, R.drawable.scheduler_btn)
        }
        binding.repairMaintananceTv.setTextColor(ContextCompat.getColor(this, R.color.blue_text_new))
        binding.spinnerLayout.visibility = View.VISIBLE
        binding.datetimeLayout.visibility = View.GONE
        binding.spinner.isEnabled = true
        binding.spinner1.isEnabled = true
        binding.childConstraint2.visibility = View.VISIBLE
        binding.separator.visibility = View.VISIBLE
        // Closes any open progress dialog before getProducts opens a new one.
        cancelProgressDialog()
        getProducts()
        binding.repairTv.background = this.let { it1 ->
            ContextCompat.getDrawable(it1, R.drawable.blue_rect_solid_btn_drawable)
        }
        binding.repairTv.setTextColor(ContextCompat.getColor(this, R.color.white))
        getAccountProfile()
    }

    private fun rescheduleOrder(userData: RescheduleRequestModel) {
        val map = HashMap<String, String>()
        map.put("Content-Type", "application/json")
        map.put("Accept-Encoding", "gzip, deflate, br")
        map.put("Connection", "keep-alive")
        map.put("clientid", "KME")
        map.put("userid", "qatest")
        map.put("Accept", "application/json")
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        CompositeDisposable().add(
            service.rescheduleOrder(map, userData).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onResponse(response) }, { t -> onFailure(t) })
        )
    }

    private fun onResponse(response: CancelOrderResponseModel?) {
        cancelProgressDialog()
        if (response != null) {
            showAlert("cancel Order", response.responseMessage.toString())
            Log.d("Cancel Order Response", response.responseMessage.toString())
        }
    }

    /**
     * Builds a reschedule request from the order and correlation ids saved from the create-order
     * response and from the current slot fields.
     */
    fun rescheduleOrderRequestBody(): RescheduleRequestModel {
        val technician: RescheduleRequestModel.Technician =
            RescheduleRequestModel.Technician(techId.toString(), "CLICK Sears")
        val serviceLocation: RescheduleRequestModel.ServiceInfo.ThirdPartyInfo =
            RescheduleRequestModel.ServiceInfo.ThirdPartyInfo("KNM888")
        // The start time is the text before the first "-" with all whitespace removed, for example
        // "9:00AM - 1:00PM" gives "9:00AM". A slotDate without "-" makes get(1) on the next line
        // throw.
        val serviceStartTime: String = slotDate?.split("-")?.get(0)?.replace("\\s".toRegex(), "")
            .toString()
        val serviceEndTime = slotDate?.split("-")?.get(1)?.replace("\\s".toRegex(), "").toString()
        val serviceInfo: RescheduleRequestModel.ServiceInfo = RescheduleRequestModel.ServiceInfo(
            slotDateYear,
            serviceStartTime,
            serviceEndTime,
            serviceLocation
        )
        // Apart from the ids held on this activity, every value here is fixed text.
        val rescheduleOrderRequestModel: RescheduleRequestModel =
            RescheduleRequestModel(correlationalId.toString(),
                "0007999",
                "9999498",
                "0008555",
                order.toString(),
                offerId.toString(),
                providerId.toString(),
                "SIT",
                "TR01",
                "2022-03-26T02:59:20.740766",
                technician,
                serviceInfo
            )
        Log.d("|||Rescheduler Body", rescheduleOrderRequestModel.toString())
        return rescheduleOrderRequestModel

    }

    /**
     * Posts the order with JSON headers plus the "scToken" saved in SecSharedPrefs as tokenId, or
     * an empty tokenId when none is stored. The call runs on the io scheduler, its result is
     * delivered on the main thread, and the progress dialog shown here is closed by either result
     * handler.
     */
    private fun createOrder(userData: CreateOrderRequestModel) {
        var map = HashMap<String, String>()
        map.put("Content-Type", "application/json")
        map.put("Accept", "application/json")
        map.put("Authorization", "YOUR_AUTHORIZATION_KEY")
        map.put("X-App-Identifier", "YOUR_APP_IDENTIFIER")
        var token = SecSharedPrefs.getString("scToken", "")
        val scToken = token
        map.put("tokenId", scToken ?:"")
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        val disposable = CompositeDisposable()
        showProgressDialog("Please wait..")
        disposable.add(
            service.createOrder(map!!,userData).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onResponse(it) }, ::onFailure1)
        )
    }

    /**
     * HTTP and non-HTTP failures end the same way: the dialog closes and one generic alert is
     * shown.
     */
    private fun onFailure1(t: Throwable) {
        when (t) {
            is HttpException -> {
                cancelProgressDialog()
                showAlert("Error","Service Failure")
            }
            else -> {
                cancelProgressDialog()
                showAlert("Error","Service Failure")
            }
        }

    }

    /**
     * A null response only closes the dialog and logs. Otherwise the ids are kept for
     * rescheduling, and a ReviewModel is rebuilt for the booked screen with "suitAppartment" as
     * the apartment, where the sent order carried an empty one.
     */
    private fun onResponse(createOrderResponseModel: CreateOrderResponseModel?) {
        cancelProgressDialog()
        if (createOrderResponseModel != null) {
            val createOrderResponse = CreateOrderResponseModel(
                createOrderResponseModel.correlationId,
                createOrderResponseModel.custKey,
                createOrderResponseModel.itemSuffix,
                createOrderResponseModel.order,
                createOrderResponseModel.responseCode,
                createOrderResponseModel.responseMessage,
                createOrderResponseModel.unit,
            )
            // Stored so that rescheduleOrderRequestBody can refer to this order later.
            correlationalId = createOrderResponseModel.correlationId
            order = createOrderResponseModel.order
            if (addressDetails != null) {
                reviewModel = ReviewModel(
                    productNameFromDashboard!!,
                    "Repair",
                    slotDate,
                    slotDateYear.toString(),
                    "Kenmore",
                    serviceIssue ?: "Repairing",
                    addressDetails?.firstName.toString(),
                    addressDetails?.lastName.toString(),
                    addressDetails?.phoneNum.toString(),
                    userProfile.email.toString(),
                    addressDetails!!.address,
                    "suitAppartment",
                    convertStateNameToShort(addressDetails?.state.toString()),
                    addressDetails?.zipCode.toString(),
                    addressDetails?.city.toString(),
                    diagnosticFee.toString(),
                    "specialInstruction",
                    merchendiseCode ?: "REFRIGBF",
                    "R",
                    providerOfSlot!!,
                    availability!!
                )
            } else {
                reviewModel = ReviewModel(
                    productNameFromDashboard!!,
                    "Repair",
                    slotDate,
                    slotDateYear.toString(),
                    "Kenmore",
                    serviceIssue ?: "Repairing",
                    userProfile.firstName.toString(),
                    userProfile.lastName.toString(),
                    userProfile.phone.toString(),
                    userProfile.email.toString(),
                    address?.split("\n")?.getOrNull(3).toString(),
                    "suitAppartment",
                    convertStateNameToShort(stateName.toString()),
                    zipCode.toString(),
                    cityName.toString(),
                    diagnosticFee.toString(),
                    "specialInstruction",
                    merchendiseCode ?: "REFRIGBF",
                    "R",
                    providerOfSlot!!,
                    availability!!
                )
            }
            // Hides the form and stacks ServiceBookedFragment under "tag1"; pressing back from it
            // makes onBackPressed finish the activity.
            binding.scrollServiceContainer.visibility = View.INVISIBLE
            val serviceBookedFragment: ServiceBookedFragment = ServiceBookedFragment.newInstance()
            var bundel = Bundle()
            bundel.putParcelable("createOrderResponseModel", createOrderResponse)
            bundel.putParcelable("reviewModel", reviewModel)
            // The booked screen receives slotTime, the shown date text, under the key "slotDate".
            bundel.putString("slotDate", slotTime)
            serviceBookedFragment.arguments = bundel
            val fm1: FragmentManager = supportFragmentManager
            fm1.beginTransaction()
                .add(R.id.fragment_container_view, serviceBookedFragment)
                .addToBackStack("tag1")
                .commit()
        }

        Log.d("Create Order Response", createOrderResponseModel.toString())
    }

    /**
     * Maps a ReviewModel onto the nested create-order request: the email becomes the contact info,
     * the phone becomes the customer's contact, and the slot range becomes 24-hour start and end
     * times. As a side effect it also sets the phone field.
     */
    fun createOrderRequestBody(reviewModel: ReviewModel): CreateOrderRequestModel {
        val contactInfo: CreateOrderRequestModel.ContactInfos.ContactInfo =
            CreateOrderRequestModel.ContactInfos.ContactInfo("H", reviewModel.email, "Email")
        val contactInfos: CreateOrderRequestModel.ContactInfos =
            CreateOrderRequestModel.ContactInfos(contactInfo)
        val address = CreateOrderRequestModel.Customer.Address(
            reviewModel.address,
            "",
            reviewModel.appartment,
            reviewModel.city,
            reviewModel.state,
            reviewModel.zipCode,
            ""
        )
        // First and last name are passed through as given; the profile path may have produced the
        // text "null" for either.
        val name = CreateOrderRequestModel.Customer.Name(reviewModel.firstName, reviewModel.lastName)
        phone = reviewModel.phoneNum
        val contactInfos1: CreateOrderRequestModel.Customer.ContactInfo =
            CreateOrderRequestModel.Customer.ContactInfo("H", reviewModel.phoneNum, "Phone")
        val customer =
            CreateOrderRequestModel.Customer(
                reviewModel.specialInstruction,
                name,
                address,
                contactInfos1,
                "H"
            )
        val merchandise =
            CreateOrderRequestModel.Merchandise(
                reviewModel.productMerchCode,
                "",
                reviewModel.brandName,
                "",
                ""
            )
        val remittance =
            CreateOrderRequestModel.ServiceInfo.Remittance("CC", "CA", "", "")

        // The slot text must contain "-", or index 1 on the next split throws. For example "9:00AM
        // - 1:00PM" splits into "9:00AM" and "1:00PM", which convertTo24Hours turns into "09:00"
        // and "13:00".
        val serviceStartTime: String =
            reviewModel.slots.split("-")[0].replace("\\s".toRegex(), "")
        val serviceEndTime: String =
            reviewModel.slots.split("-")[1].replace("\\s".toRegex(), "")
        // Work area and capacity area come from the availability fields copied on confirm.
        val serviceLocation: CreateOrderRequestModel.ServiceInfo.ServiceLocation =
            CreateOrderRequestModel.ServiceInfo.ServiceLocation(
                "SiteRepairServiceInfo",
                reviewModel.availability.wrkAreaCd,
                reviewModel.availability.capacityArea
            )
        val thirdPartyInfo : CreateOrderRequestModel.ServiceInfo.ThirdPartyInfo = CreateOrderRequestModel.ServiceInfo.ThirdPartyInfo(
            "KNM888",
            "",
            "Y"
        )

        // reviewModel.dateTime is passed as the service date, and the duration comes from the
        // availability fields.
        var createOrderRequestModel = CreateOrderRequestModel.ServiceInfo(
            reviewModel.dateTime,
            convertTo24Hours(serviceStartTime),
            convertTo24Hours(serviceEndTime),
            reviewModel.issue,
            reviewModel.specialInstruction,
            reviewModel.serviceTypeNeeded,
            remittance,
            thirdPartyInfo ,
             "N" ,
    reviewModel.availability.serviceDuration,
    serviceLocation
            )
        // The service unit, offer and provider come from the availability data copied on confirm,
        // and applianceName comes from the dashboard or the spinner.
        return CreateOrderRequestModel(reviewModel.availability.serviceUnitNumber,
            "0007999",
            applianceName,
            "9999498",
            reviewModel.availability.offerId,
            reviewModel.providerOfSlot,
            "KME",
            "SIT",
            customer,
            contactInfos,
            merchandise,
            createOrderRequestModel,
            "S"
        )
    }

    /**
     * Parses 12-hour text such as "1:00PM" and returns "13:00". The input must use the default
     * locale's AM/PM markers, as convertTo12Hours writes them; any other text makes parse throw
     * ParseException.
     */
    fun convertTo24Hours(militaryTime: String): String {
        val dateFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        val dt = dateFormat.parse(militaryTime)
        val sdfu = SimpleDateFormat("HH:mm", Locale.getDefault()).format(dt)
        return (sdfu)
    }

    /**
     * This gives a full state name's postal code from stateCodes, e.g. "Illinois" becomes "IL".
     * Any other value, such as a saved address's "IL", is kept as it is.
     */
    fun convertStateNameToShort(state: String): String {
        val input = state
        val output: CharSequence = stateCodes[input] ?: input
        System.out.println("The substring is : $output")
        return output.toString()
    }

    /**
     * The main form is set INVISIBLE while some fragments are open, and each resume shows it
     * again.
     */
    override fun onResume() {
        super.onResume()
        binding.scrollServiceContainer.visibility = View.VISIBLE
    }

    /**
     * Requests slots for a merch code, the service type "R" and a zip, with the same headers as
     * createOrder. Successes go to onHandleResponse; on failure the slots are marked unavailable
     * and the date-time section is hidden.
     */
    private fun getAvailability(userData: SchedulerAvailabilityBody) {
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        val disposable = CompositeDisposable()

        var map = HashMap<String, String>()
        map.put("Content-Type", "application/json")
        map.put("Accept", "application/json")
        map.put("Authorization", "YOUR_AUTHORIZATION_KEY")
        map.put("X-App-Identifier", "YOUR_APP_IDENTIFIER")
        var token = SecSharedPrefs.getString("scToken", "")
        val scToken = token
        map.put("tokenId", scToken ?:"")

        disposable.add(
            service.availability(
                map,
                userData
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::onHandleResponse, { t: Throwable ->
                    run {
                        // Clearing the flag here keeps the agree checkbox from enabling confirm
                        // after a failed lookup.
                        slotsAvailable = false
                        onFailureOfAvailability(t)
                        binding.datetimeLayout.visibility = View.GONE
                    }
                })
        )
    }

    /**
     * Stores the response before any checks, so confirm sees a null or data-less response as no
     * availability.
     */
    private fun onHandleResponse(availabilityModel: SchedulerAvailabilityModel?) {
        this.availabilityModel = availabilityModel
        availabilityModel?.let {
            if (availabilityModel.data != null){
                // Setting the flag does not by itself enable confirm; the checkbox listener
                // applies it only when the box next changes.
                slotsAvailable = true
                Timber.d(
                    "Availability In First",
                    this.availabilityModel!!.data.toString()
                )
                var fees = 0.0f
                // Each pass overwrites the fee, so the label shows the last item's fee; for
                // example fees 79 then 89.5 show "$ 89.50*". Every item must carry a fee, or the
                // !! throws.
                for (i in 0 until availabilityModel.data?.availability?.size!!) {
                    fees = availabilityModel.data?.availability?.get(i)!!.diagnosticFee!!.toFloat()
                    diagnosticFees = availabilityModel.data?.availability?.get(i)!!.diagnosticFee!!.toFloat()
                    Log.d(
                        "Second Fragment Availability diagnosticFee",
                        fees.toString()
                    )
                }
                val formatedFee = String.format("%.2f",fees)
                binding.diagnosticFeeTv?.text =  "$ "+ Html.fromHtml("$formatedFee<sup>*</sup>")
                // Fills the slot section only when data is present; the else branch below shows
                // the outage alert.
                onUpdateView(availabilityModel)
            }else{
                slotsAvailable = false
                showAlert("Service down", "The system is temporarily down for servicing. Please try again later.")
            }
        }

        // Closes the dialog even for a null response, where nothing else happens.
        cancelProgressDialog()
    }
    /**
     * This shows the slot section and fills the date and time from the last availability's first
     * offer and first slot, unless a slot is already set.
     */
    private fun onUpdateView(availabilityModel: SchedulerAvailabilityModel) {
        binding.datetimeLayout.visibility = View.VISIBLE
        Timber.i("onUpdateViewData :  $availabilityModel")
        val listOfAvailability = ArrayList<String>()

        val availabilityList = availabilityModel.data?.availability
        var availabilityData: SchedulerAvailabilityModel.Data.Availability? = null
        // Only the last item survives this loop. An empty or null list leaves availabilityData
        // null, and the -1 bound then gives an empty range.
        for (i in 0 until (availabilityList?.size ?: -1)) {
            availabilityData = availabilityList?.get(i)
        }
        // Adds each offer date formatted for display, so index 0 is the first offer's date.
        for (i in 0 until (availabilityData?.offers?.size ?: -1)) {
            listOfAvailability.add(
                convertDateMonth(availabilityData?.offers?.get(i)?.availDate.toString())
            )
        }

        // Adds the same display dates a second time and the raw dates to list1; index 0 of both
        // lists still refers to the first offer.
        for (i in 0 until (availabilityData?.offers?.size ?: -1)) {
                    val availDate = availabilityData?.offers?.get(i)?.availDate.toString()
                    list1.add(availDate)
                    listOfAvailability.add(
                        convertDateMonth(availDate)
                    )
            val slots = availabilityData?.offers?.get(i)?.slots
            // Each slot overwrites providerOfSlot, leaving the last slot of the last offer.
            for (j in 0 until (slots?.size ?: -1)) {
                val provider = slots?.get(j)?.provider
                providerOfSlot= provider
            }
        }
        // The body always reads slot 0 of offer 0, so repeating it slots.size times writes the
        // same values each pass. An empty offer list gives no pass.
        for (i in 0 until (availabilityData?.offers?.firstOrNull()?.slots?.size ?: 0)) {
            val slottime =
                availabilityData!!.offers[0].slots[0].timeWindowStart
            val slottime2 =
                availabilityData.offers[0].slots[0].timeWindowEnd
            // Window ends stored as "KK:mm" text become 12-hour text, for example "09:00" and
            // "13:00"... shown as a range such as "9:00AM - 1:00PM".
            val timeSlot = "${convertTo12Hours(slottime)} - ${convertTo12Hours(slottime2)}"
            val date = listOfAvailability[0]
            // Both fields being "null" means no slot came from the intent or the picker, so the
            // first offer's date and first slot are shown; otherwise the chosen slot stays on
            // screen.
            if (slotDate=="null" && slotTime=="null"){
                binding.dateTv.text = date
                binding.slotTv.text = timeSlot }
            else{
                binding.dateTv.text = slotTime
                binding.slotTv.text = slotDate
            }
            // This first-time fill lets confirm book the shown default slot. Once set, the fields
            // are no longer "null", so later responses leave them alone.
            if (slotTime=="null"&& slotDateYear=="null"){
                slotTime = listOfAvailability[0]
                slotDate = timeSlot
                slotDateYear = list1[0]
            }
        }
        cancelProgressDialog()
    }

    /**
     * Only HTTP errors show an alert; other errors just close the dialog, and the caller has
     * already hidden the date-time section.
     */
    private fun onFailureOfAvailability(t: Throwable) {
        cancelProgressDialog()
        when (t) {
            is HttpException -> {
                showAlert("Error","Service Failure")
            }
        }
    }

    /**
     * Turns "yyyy-MM-dd" into a weekday, month and day label in the default locale. A null or
     * malformed date makes parse throw.
     */
    fun convertDateMonth(date: String?): String {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd")
        val targetFormat = SimpleDateFormat("EEE, MMM dd")
        val parsedDate: Date? = originalFormat.parse(date)
        return targetFormat.format(parsedDate)
    }


    /**
     * Parses hour-of-half-day text and returns text such as "9:00AM", which convertTo24Hours can
     * read back.
     */
    fun convertTo12Hours(militaryTime: String): String {
        val dateFormat = SimpleDateFormat("KK:mm", Locale.getDefault())
        val dt = dateFormat.parse(militaryTime)
        val sdfu = SimpleDateFormat("h:mma", Locale.getDefault()).format(dt)
        return (sdfu)
    }

    /**
     * Loads the account profile with the saved auth token. The full flow then loads saved
     * addresses; the other flow shows the name with the stored city, state and zip, or the add
     * prompt when there is no stored address.
     */
    private fun getAccountProfile(){
        smartApi.getAccountProfileRx(
            AuthToken(
                SecSharedPrefs.getString("authToken", "")
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userProfile = it
                if (flow.equals("true")){
                    getAddress(it.email, it)
                } else if(!address.isNullOrEmpty()){
                    binding.changeAddressBtn.text = getString(R.string.change)
                    binding.errorContactDetailTV.visibility = View.INVISIBLE
                    binding.tvContactDetails.text = "${it.firstName} ${it.lastName},\n${cityName}, ${stateName},\n${zipCode} "
                }else {
                    // Reached when there is no stored address; a null addressDetails shows the
                    // text "null" in each slot while the error line stays visible.
                    binding.tvContactDetails.text = "${addressDetails?.firstName} ${addressDetails?.lastName},\n${addressDetails?.city}, ${addressDetails?.state},\n${addressDetails?.zipCode} "
                    binding.errorContactDetailTV.visibility = View.VISIBLE
                    binding.changeAddressBtn.text = getString(R.string.add)
                }

            }, {
                // Resets the contact area only when a stored address exists and flow is null or
                // empty, then shows the network error only when a refresh token is saved.
                cancelProgressDialog()
                if (!address.isNullOrEmpty()) {
                    if (flow.isNullOrEmpty()) {
                        binding.changeAddressBtn.text = getString(R.string.add)
                        binding.tvContactDetails.text = getString(R.string.empty_address)
                        binding.errorContactDetailTV.visibility = View.VISIBLE
                        binding.datetimeLayout.visibility = View.GONE
                    }
                }
                var refToken = SecSharedPrefs.getString("refreshToken", "")
                if(refToken != "")
                    showNetworkError()
            })
    }

    fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)
    /**
     * Always asks for the "repair" catalogue, in maintenance mode too, with the same token header
     * as the other calls.
     */
    private fun getProducts() {
        val service = ServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        val disposable = CompositeDisposable()

        val map = HashMap<String, String>()
        map.put("Content-Type", "application/json")
        map.put("Authorization", "YOUR_AUTHORIZATION_KEY")
        map.put("Accept", "application/json")
        map.put("X-App-Identifier", "YOUR_APP_IDENTIFIER")
        // An absent token is sent as an empty tokenId header.
        var token = SecSharedPrefs.getString("scToken", "")
        val scToken = token
        map.put("tokenId", scToken ?:"")
        // Only whether a token is present is logged, never the token itself
        Log.i("ScTokenCheck","::"+ !scToken.isNullOrEmpty())
        showProgressDialog("Please wait")
        disposable.add(
            service.getProducts(map!!,"repair")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ onResponse(it) }, ::onFailure)
        )
    }

    /**
     * Handles failure of the catalogue request: HTTP errors get the generic alert, anything else
     * gets the network dialog, and then the contact area is reset to the add-address prompt with
     * slots hidden.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        when (t) {
            is HttpException -> {
               showAlert("Error","Service Failure")
            }
            else -> showNetworkErrorr()
        }
        binding.changeAddressBtn.text = getString(R.string.add)
        binding.tvContactDetails.text = getString(R.string.empty_address)
        binding.errorContactDetailTV.visibility = View.VISIBLE
        binding.datetimeLayout.visibility = View.GONE
    }

    /**
     * Does nothing once the activity is finishing. The dialog can only be closed with OK, which
     * only dismisses it, and lifecycleOwner ties the dialog to this activity's lifecycle.
     */
    protected fun showNetworkErrorr() {
        if (isFinishing)
            return
        val intent = Intent(this, MainActivity::class.java)
            .setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        val dialog = MaterialDialog(this)
        dialog.title(R.string.service_failure)
        dialog.message(R.string.service_error_msg)
        dialog.cancelable(false)
        dialog.positiveButton(R.string.ok) { }
        dialog.lifecycleOwner(this)
        dialog.show()
    }


    /**
     * Rebuilds the catalogue state from scratch, picks a merch code when possible, requests
     * availability when enough is known and refills the appliance spinner.
     */
    private fun onResponse(products: ProductModel?) {
        product = products?.products
        map?.clear()
        listOfProducts.clear()
        var listOfProblem: MutableList<String> = ArrayList()
        if (product?.containsKey(productNameFromDashboard) == true){
            Timber.i("merchCode :  ${product?.get(productNameFromDashboard)?.merchCode}")
        }
        if (product!= null) {
            val mutableEntrySet = product!!.entries
            val iterator = mutableEntrySet.iterator()
            var x =0
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val listsOfProblem = entry.value.natureOfProblem
                if (x==0){
                    listOfProblem = entry.value.natureOfProblem.toMutableList()
                    x++
                }
                // Takes the merch code of the first key that contains the product name, ignoring
                // case, and only in the non-full flow while no code is set yet. For example
                // "Washer" matches both "Washer" and "Washer Dryer", and whichever comes first in
                // iteration wins.
                if (merchendiseCode == null && entry.key.contains(productNameFromDashboard.toString(), true)) {
                    if (flow.isNullOrEmpty()) {
                        merchendiseCode = entry.value.merchCode
                    }
                }
                // Every product's issue list goes into the map, so picking any catalogue name can
                // fill the issue spinner.
                map?.put(entry.key,listsOfProblem)
                // listOfProducts is cleared above, so each refetch rebuilds the spinner names.
                listOfProducts.add(entry.key)
            }
        }
        cancelProgressDialog()
        // Availability is requested here only when merch code, product name and zip are all known;
        // otherwise it waits for an address or a spinner pick.
        if (merchendiseCode.isNullOrEmpty().not() && productNameFromDashboard.isNullOrEmpty().not()) {
            cancelProgressDialog()
            if (zipCode.isNullOrEmpty().not()){
                getAvailability(SchedulerAvailabilityBody(merchendiseCode ?:"REFRIGBF","R", zipCode!!))
            }
        }
        // The cast holds because listOfProducts is created as an ArrayList. Replacing the adapter
        // keeps the item listener set in onCreate.
        mAdapter = SpinnerAdapter(this, listOfProducts as ArrayList<String>)
        spinner?.adapter = mAdapter
        spinner?.isEnabled = true
        spinner1?.isEnabled = true

    }
    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()

    }
    override fun onStop() {
        super.onStop()
        Log.d("LOG", "SchedulerServiceActivity onStop")
    }
    /**
     * Takes a new address, requests availability for its zip and shows its summary with the change
     * label. The request starts before zipCode is updated, but it uses the address's own zip.
     */
    override fun onDataPass(data: AddressDetails) {
        addressDetails = data
        getAvailability(SchedulerAvailabilityBody(merchendiseCode ?:"REFRIGBF", "R", addressDetails!!.zipCode))
        zipCode = addressDetails!!.zipCode
        cancelProgressDialog()
        binding.changeAddressBtn.text = getString(R.string.change)
        binding.errorContactDetailTV.visibility = View.INVISIBLE
        binding.tvContactDetails.text = "${addressDetails?.firstName} ${addressDetails?.lastName},\n${addressDetails?.city}, ${addressDetails?.state},\n${addressDetails?.zipCode} "
        Log.d("LOG", "SchedulerServiceActivity " + data)
    }
    /**
     * With no fragment on the back stack the activity finishes; otherwise the top fragment is
     * popped and the code below reacts to which one it was.
     */
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        if (count == 0) {
            if (flow == "true"){
                binding.childConstraint1.visibility = View.VISIBLE
            }else{
                binding.childConstraint1.visibility = View.GONE
            }
            finish()
        } else {
            // popBackStack runs later, so the entry read below is still the one being popped.
            supportFragmentManager.popBackStack()
        }

        val fm: FragmentManager = supportFragmentManager
        val index = fm.backStackEntryCount - 1
        if (index!=-1) {
            val tag = fm.getBackStackEntryAt(index).name
            // Leaving the booked screen ends the activity instead of returning to the filled form.
            if (tag != null && tag == "tag1") {  // tag1 for Service Booked Fragment
                Timber.i("Fragment Tag-> : >   $tag")
                finish()
            }
            if (tag != null && tag == "tag") {  // tag for contact Details Fragment
                Timber.i("Fragment Tag-> : >   $tag")
                // Leaving the contact list in the full flow reloads the saved addresses, so edits
                // made there show up.
                if (flow == "true"){
                    showProgressDialog("Please wait")
                    getAddress(userProfile.email,userProfile)
                }
                }
            // Leaving the slot picker shows the form again with the sections that fit the current
            // flow.
            if (tag != null && tag == "tag2") {  // tag2 for Date and Time Slot Fragment
                Timber.i("Fragment Tag-> : >   $tag")
                binding.scrollServiceContainer.visibility = View.VISIBLE
                if (flow == "true"){
                    binding.childConstraint1.visibility = View.VISIBLE
                    binding.childConstraint2.visibility = View.VISIBLE
                }else{
                    binding.childConstraint1.visibility = View.GONE
                    binding.childConstraint2.visibility = View.VISIBLE
                }

            }
        }
    }

    /**
     * This receives the slot chosen in the picker: its time range goes into slotDate and its date
     * text into slotTime, the same crossing used elsewhere, so the order books it.
     */
    override fun onDateTimeData(
        slotTime: String,
        slotsDate: String,
        slotDateYearr: String,
        productName: String?
    ) {
        binding.scrollServiceContainer.visibility = View.VISIBLE
        binding.dateTv.text = slotsDate
        binding.slotTv.text = slotTime
        slotDate = slotTime
        this.slotTime = slotsDate
        slotDateYear = slotDateYearr
        // In edit mode a picked slot also retitles the toolbar for rescheduling.
        Config.run {
            if (isFromEditService) {
                binding.confirmServiceBtn.text = getString(R.string.reschdule_service)
                setSupportActionBar(binding.mainNewToolbar)
                val objActionBar = supportActionBar
                objActionBar?.title = getString(R.string.reschdule_service)
            }
        }

        Timber.i("onDateTimeData:  $slotDate$slotDateYear$productName")

    }

    /**
     * Handles an appliance pick: it stores the product and issues, looks up the merch code,
     * installs the issue spinner and re-requests availability for the new merch code.
     */
    override fun onSpinnerClicked(data: String, issueList: List<String>) {
        productNameFromDashboard = data
        issuesList = issueList
        if (product?.containsKey(data) == true){
            merchendiseCode = product!![data]?.merchCode
        }

        // The cast needs the caller's list to be an ArrayList; a product's issue list from the
        // catalogue map is passed straight in.
        mAdapter1 = SpinnerAdapter(this, issueList as ArrayList<String>)
        spinner1?.adapter = mAdapter1
        spinner1?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val issue = parent.getItemAtPosition(position).toString()
                Timber.i("issue: >   $issue")
                serviceIssue = issue
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }



        // The check reads the chosen address's zip while the body sends zipCode, and every shown
        // path that sets addressDetails also sets zipCode to that zip. On the stored-address path
        // no addressDetails exists, so a pick there does not refetch.
        if (addressDetails?.zipCode.isNullOrEmpty().not()) {
            val body = SchedulerAvailabilityBody(merchendiseCode ?:"REFRIGBF","R", zipCode!!)
            cancelProgressDialog()
            getAvailability(body)
        }
    }

    /**
     * Builds addressDetails only when both first and last name are present, putting a fixed text
     * where other paths put the email. A nameless contact leaves it null and skips the
     * availability request, but the summary text still updates.
     */
    override fun onContactData(data: ContactData) {
        addressDetails = data.firstname?.let {
            data.lastname?.let { it1 ->
                AddressDetails(
                    it, it1,
                    "data",
                    data.phone,
                    data.addressLine1,
                    data.city,
                    data.state,
                    data.zipcode
                )
            }
        }
        addressDetails?.let {
            zipCode = it.zipCode
            getAvailability(SchedulerAvailabilityBody(merchendiseCode ?:"REFRIGBF", "R", it.zipCode))
        }
        binding.tvContactDetails.text = "${data.firstname} ${data.lastname},\n${data.city}, ${data.state},\n${data.zipcode} "

    }



    /**
     * This fetches the saved addresses. On failure it falls back to the stored newline address,
     * whose missing lines leave zip, city and state null. An empty one shows the add prompt.
     */
    private fun getAddress(email: String?,userProfile: UserProfile) {
        val map = HashMap<String, String>()
        map.put("Content-Type", "application/json")
        map.put("Authorization", "YOUR_AUTHORIZATION_KEY")
        map.put("Cache-Control", "no-cache")
        val service = AddressServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        val disposable = CompositeDisposable()
        // The saved scToken is sent in the request body rather than as a header.
        val scToken = SecSharedPrefs.getString("scToken", "")

        disposable.add(service.getAddress(map, GetAddressRequestModel(scToken))
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe({ addressResponse ->
                onGetAddressResponse(addressResponse.payload, email)
                Timber.i("addressResponse: >   $addressResponse")
            }, {
                if (address.isNullOrEmpty()) {
                    cancelProgressDialog()
                    binding.changeAddressBtn.text = getString(R.string.add)
                    binding.tvContactDetails.text = getString(R.string.empty_address)
                    binding.errorContactDetailTV.visibility = View.VISIBLE
                    binding.datetimeLayout.visibility = View.GONE
                    return@subscribe
                }
                // Without the address service, the stored address supplies location; the street
                // line needs at least four lines, since [3] below throws on fewer.
                val addressList = address?.split("\n")
                zipCode = addressList!!.getOrNull(5)
                cityName = addressList.getOrNull(4)
                stateName = addressList.getOrNull(7)
                val street = addressList[3]
                addressDetails = email?.let {
                    AddressDetails(
                        userProfile.firstName ?:"",
                        userProfile.lastName ?:"",
                        it,
                        userProfile.phone ?:"",
                        street, cityName ?:"", stateName ?:"", zipCode ?:"")
                }
                // The address is built only when email is non-null, which this !! relies on.
                getAvailability(SchedulerAvailabilityBody(merchendiseCode ?:"REFRIGBF", "R", addressDetails!!.zipCode))
                zipCode = addressDetails!!.zipCode
                cancelProgressDialog()
                binding.tvContactDetails.text = "${userProfile.firstName!!} ${userProfile.lastName!!},\n${cityName}, ${stateName},\n${zipCode} "
            }
            )
        )

    }

    private fun onGetAddressResponse(response: AddressResponseModel?, email: String?) {


        // A null response or an empty list goes to the else branch, which clears the chosen
        // address and the saved contacts.
        if (response?.addressList.isNullOrEmpty().not()) {
            if (response?.addressList?.size != 0) {
                binding.changeAddressBtn.text = getString(R.string.change)
                binding.errorContactDetailTV.visibility = View.INVISIBLE
                // Clears the shown slot; the slot fields are kept, so onUpdateView restores them
                // when they are no longer "null".
                binding.dateTv.text = ""
                binding.slotTv.text = ""
                // The list is cleared first, so repeated loads, such as returning from the
                // contact list, rebuild it.
                contactDataList.clear()
                // Every address is added to the contact list. Each primary one also becomes
                // addressDetails and triggers an availability request, so with two primaries the
                // later one wins. A list with no primary leaves addressDetails as it was.
                response?.addressList?.forEach { address ->
                    if (address.primary) {
                        addressDetails = email?.let {
                            AddressDetails(
                                address.firstName,
                                address.lastName,
                                it,
                                address.phone,
                                address.addressLine1,
                                address.city,
                                address.state,
                                address.zipcode
                            )
                        }
                        getAvailability(SchedulerAvailabilityBody(
                            merchendiseCode ?: "REFRIGBF",
                            "R",
                            addressDetails!!.zipCode
                        )
                        )
                        zipCode = addressDetails!!.zipCode
                        cancelProgressDialog()
                        binding.tvContactDetails.text = "${address.firstName} ${address.lastName},\n${address.city}, ${address.state},\n${address.zipcode} "

                    }
                    val addressId = address.addressId
                    val userIdd = address.userId
                    val firstName = address.firstName
                    val lastName = address.lastName
                    val addressLine1 = address.addressLine1 ?: ""
                    val addressLine2 = address.addressLine2 ?: ""
                    val city = address.city
                    val state = address.state
                    val zipcode = address.zipcode
                    val country = address.country.toString()
                    val phone = address.phone ?: ""
                    val primary = address.primary

                    val contactData = ContactData(
                        id = addressId,
                        userId = userIdd,
                        firstname = firstName,
                        lastname = lastName,
                        addressLine1 = addressLine1,
                        addressLine2 = addressLine2,
                        city = city,
                        state = state,
                        zipcode = zipcode,
                        country = country,
                        phone = phone,
                        primary = primary
                    )
                    // contactDataList feeds the change-address choice in onCreate, where an empty
                    // list opens the add-address fragment.
                    contactDataList.add(contactData)
                }
            }
        } else {
            binding.changeAddressBtn.text = getString(R.string.add)
            binding.tvContactDetails.text = getString(R.string.empty_address)
            binding.errorContactDetailTV.visibility = View.VISIBLE
            binding.datetimeLayout.visibility = View.GONE
            cancelProgressDialog()
            addressDetails = null
            contactDataList.clear()
        }
    }

    override fun onUpdateDataPass(data: AddressDetails) {
        // fragment is set only when the change-address button opened the contact list, so this
        // needs that to have happened first.
        fragment.updateAddressData()
    }

}

/**
 * The postal codes of the US states and DC by the full names that the geocoder gives as the
 * admin area.
 */
internal val stateCodes = mapOf(
    "Alabama" to "AL", "Alaska" to "AK", "Arizona" to "AZ", "Arkansas" to "AR", "California" to "CA",
    "Colorado" to "CO", "Connecticut" to "CT", "Delaware" to "DE", "District of Columbia" to "DC",
    "Florida" to "FL", "Georgia" to "GA", "Hawaii" to "HI", "Idaho" to "ID", "Illinois" to "IL",
    "Indiana" to "IN", "Iowa" to "IA", "Kansas" to "KS", "Kentucky" to "KY", "Louisiana" to "LA",
    "Maine" to "ME", "Maryland" to "MD", "Massachusetts" to "MA", "Michigan" to "MI",
    "Minnesota" to "MN", "Mississippi" to "MS", "Missouri" to "MO", "Montana" to "MT",
    "Nebraska" to "NE", "Nevada" to "NV", "New Hampshire" to "NH", "New Jersey" to "NJ",
    "New Mexico" to "NM", "New York" to "NY", "North Carolina" to "NC", "North Dakota" to "ND",
    "Ohio" to "OH", "Oklahoma" to "OK", "Oregon" to "OR", "Pennsylvania" to "PA",
    "Rhode Island" to "RI", "South Carolina" to "SC", "South Dakota" to "SD", "Tennessee" to "TN",
    "Texas" to "TX", "Utah" to "UT", "Vermont" to "VT", "Virginia" to "VA", "Washington" to "WA",
    "West Virginia" to "WV", "Wisconsin" to "WI", "Wyoming" to "WY"
)
