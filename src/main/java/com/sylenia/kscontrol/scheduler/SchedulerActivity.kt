/*
 * Lets the user enter a zip code to schedule a service, and prefills that field from a stored
 * latitude and longitude through reverse geocoding. onCreate passes the parsed coordinates to
 * LocationAddress with a GeoCodeHandler. That handler later fills the zip field, the helper text,
 * cityName and stateName from fixed lines of the returned address. A TextWatcher on the field
 * enables the schedule button only when the text is exactly five characters long. Zip lookups, the
 * geocode handler and the availability handler all share the nullable city, state and zip fields,
 * and whichever callback runs last leaves its values there.
 */
package com.sylenia.kscontrol.scheduler

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.drarino.obj.Location
import com.sylenia.kscontrol.apis.scheduler.location.AppLocationService
import com.sylenia.kscontrol.apis.scheduler.location.LocationAddress
import com.sylenia.kscontrol.apis.scheduler.model.ProductModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityBody
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerZipCodeModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilder
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.ActivitySchedulerBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class SchedulerActivity : BaseActivity() {
    private lateinit var binding: ActivitySchedulerBinding
    var serviceSelected: String? = null

    var productSelected: String? = null
    var productNameFromDashboard: String? = null

    /**
     * cityName and stateName are written by GeoCodeHandler and by the zip lookup's onResponse.
     * onHandleResponse reads them and launches only when both are non-null.
     */
    private var cityName: String? = null
    private var stateName: String? = null

    lateinit var appLocationService: AppLocationService
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    var zipCode: String? = null
    private var location: Location? = null
    /**
     * Each product response appends its keys to this list without clearing it first.
     */
    val listOfProducts: MutableList<String> = ArrayList()
    private var product: Map<String, ProductModel.Product>? = null
    var valueOfSelectedKey: ProductModel.Product? = null
    var availabilityModel: SchedulerAvailabilityModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduler)
        Log.d("SchedulerActivity", "onCreate: ")
        appLocationService = AppLocationService(this)
        val latitude = SecSharedPrefs.getString("latitude", "")
        val longitude = SecSharedPrefs.getString("longitude", "")
        productNameFromDashboard = SecSharedPrefs.getString("refregerator ", "")

        Log.d("productName in Scheduler>>>>>>", productNameFromDashboard.toString())


        Log.d("Latitude in Scheduler>>>>>>", latitude)
        Log.d("Longitude in Scheduler>>>>>>", longitude)

        val locationAddress = LocationAddress()

        val doubleLatitude: Double? = latitude.toDoubleOrNull()
        val doublelongitude: Double? = longitude.toDoubleOrNull()

        // Geocoding starts only when both stored strings parse. For example, "41.88" and "-87.63"
        // parse, while any unparseable value gives null and skips the lookup, so the field stays
        // empty until the user types.
        if (doubleLatitude != null && doublelongitude != null) {
            locationAddress.getAddressFromLocation(doubleLatitude,doublelongitude, applicationContext, GeoCodeHandler())
        }
        // Handler() binds to the looper of the thread that creates it, which is the main thread
        // inside onCreate. A message sent to GeoCodeHandler is therefore handled after onCreate
        // returns, when binding is already assigned.
        binding = ActivitySchedulerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After opening the SchedulerActivity
        //Initially Schedule Now Button is Disabled
        binding.scheduleNowBtn.apply {
            isEnabled = false
            backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
            setTextColor(resources.getColor(R.color.text_grey))
        }

        //First loading it should set as false
        binding.filledTextInputLayout.isActivated = false

        binding.filledEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // afterTextChanged runs after onTextChanged, so the helper text chosen below is
                // already in place when it is made visible.
                binding.filledTextInputLayout.isHelperTextEnabled = true
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.filledTextInputLayout.isActivated = true
                // A null text falls back to -1, which lands in the final branch the same way a
                // short entry does.
                val length = binding.filledEditText.text?.length ?: -1
                // "checking" remains the helper text for five-character and shorter entries,
                // because only the six-or-more branch replaces it.
                binding.filledTextInputLayout.helperText = "checking"
                binding.filledTextInputLayout.setHelperTextTextAppearance(R.style.HelperTextAppearance)
                // Exactly five characters enable the button. Six or more show the invalid-zip
                // message and disable the button. Fewer than five disable it.
                if(length == 5){
                    binding.filledEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_round_check_circle_24, 0)
                    binding.scheduleNowBtn.isEnabled = true
                    binding.scheduleNowBtn.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.blue))
                    binding.scheduleNowBtn.setTextColor(resources.getColor(R.color.white))
                    binding.filledTextInputLayout.setHintTextAppearance(R.style.HintTextAppearance)
                    binding.filledTextInputLayout.setHelperTextTextAppearance(R.style.HelperTextAppearance)
                }
                else if(length >=6){
                    binding.filledEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0)
                    binding.filledTextInputLayout.helperText = "Invalid Zip Code. Please try again."
                    binding.scheduleNowBtn.isEnabled = false
                    binding.scheduleNowBtn.apply {
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
                        setTextColor(resources.getColor(R.color.text_grey))
                    }
                    binding.filledTextInputLayout.setHelperTextColor(ColorStateList.valueOf(resources.getColor(R.color.error_red)))
                    binding.filledTextInputLayout.setHintTextAppearance(R.style.HintTextAppearanceError)
                    binding.filledTextInputLayout.setHelperTextTextAppearance(R.style.HelperTextAppearanceError)
                }else {
                    binding.filledTextInputLayout.setHintTextAppearance(R.style.HintTextAppearance)
                    binding.filledEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_error_24, 0)
                    binding.scheduleNowBtn.isEnabled = false
                    binding.scheduleNowBtn.apply {
                        backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
                        setTextColor(resources.getColor(R.color.text_grey))
                    }
                }
            }})

        binding.scheduleNowBtn.setOnClickListener {
            val serviceType = String()
            val zip = binding.filledEditText.text.toString()
            val city = cityName
            val merchCode = valueOfSelectedKey?.merchCode
            val stateNameConverted = convertStateNameToShort(stateName.toString())
            // The request body is only built here; no request is sent
            val apiRequestBodyValue = SchedulerAvailabilityBody("WASHERFL", "R", zip)
        }
    }

    fun convertStateNameToShort(state: String): String {
        // A full state name gives its postal code from stateCodes, so "Illinois" becomes "IL". Any
        // other value, such as the zip service's "IL" or the string "null" from
        // stateName.toString(), is kept as it is.
        val res = stateCodes[state] ?: state
        println("The substring is : $res")
        return res.toString()
    }

    /**
     * Stores the response, then launches only when the response, its data, cityName,
     * productNameFromDashboard and stateName are all non-null. zipCode is forced non-null there.
     */
    private fun onHandleResponse(response: SchedulerAvailabilityModel?) {
        // The dialog is dismissed first, so it closes whether or not the launch conditions hold.
        cancelProgressDialog()
        availabilityModel =  response
        if(availabilityModel!= null && availabilityModel!!.data != null){
            Log.d("Availability In First" , availabilityModel!!.data.toString())
            if (cityName != null  && productNameFromDashboard!=null && stateName!=null) {
                launchActivity(
                    cityName!!, zipCode!!, productNameFromDashboard.toString(),"Repair","WASHERFL","R",convertStateNameToShort(stateName.toString()))
            }
        }

    }
    /**
     * Only an HttpException shows an alert. Any other throwable closes the dialog and shows
     * nothing, unlike onFailure, which falls back to a network error.
     */
    private fun onFailureOfAvailability(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        }
    }


    /**
     * Used by GeoCodeHandler to place the geocoded zip into the EditText.
     */
    fun String.toEditable(): Editable {
        return Editable.Factory.getInstance().newEditable(this)
    }

    /**
     * subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
     * delivers the results where the handlers can touch views. The progress dialog is shown before
     * subscribing, and both onResponse and onFailure dismiss it.
     */
    private fun getSchedulerZipCodeData(s: Editable) {
        var retrofit = ServiceBuilder.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait")
        val retrofitData: Observable<List<SchedulerZipCodeModel.SchedulerZipCodeNewItem>> =
            retrofit.getZipCodeScheduler(s.toString())
        var compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            retrofitData
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response -> this.onResponse(response) },
                    { throwable -> this.onFailure(throwable) })
        )
    }
    /**
     * Every item overwrites controlCity and controlState, so the last item decides cityName and
     * stateName. For example, a valid city followed by a failed item leaves the second item's
     * reason as helper text and cityName null. A null response gives size -1, the loop does not
     * run, and both fields become "".
     */
    private fun onResponse(response: List<SchedulerZipCodeModel.SchedulerZipCodeNewItem>?) {
        cancelProgressDialog()
        val size = response?.size ?: -1
        var controlCity: String? = ""
        var controlState: String? = ""
        for (i in 0 until size) {
            val vmItem =response?.get(i)
            // The first entry of each item's city_states list is read; an empty list gives null.
            controlCity = vmItem?.city_states?.firstOrNull()?.city
            controlState = vmItem?.city_states?.firstOrNull()?.state_abbreviation
            // A found city replaces the helper text but does not re-enable the button. Only the
            // TextWatcher enables it.
            if(controlCity!=null){
                binding.filledTextInputLayout.helperText = controlCity
            }
            else{
                binding.filledTextInputLayout.helperText = vmItem?.reason //Reason from BE
                binding.filledTextInputLayout.setHelperTextColor(ColorStateList.valueOf(resources.getColor(R.color.error_red)))
                binding.scheduleNowBtn.isEnabled = false
                binding.scheduleNowBtn.apply {
                    backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.gray_light_bg))
                    setTextColor(resources.getColor(R.color.text_grey))
                }
            }
        }
        cityName = controlCity
        stateName = controlState
    }
    /**
     * An HttpException means the server answered with an error status. Any other throwable, such
     * as an IOException from a failed connection, shows the network error instead.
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
     * Fills listOfProducts from the keys of the products map in the map's iteration order. A null
     * response or a null map leaves the list unchanged.
     */
    private fun onResponse(response: ProductModel?) {
        cancelProgressDialog()
        product = response?.products
        Log.i("data", "> Item of products $product")
        product?.entries?.forEach {
            println(it.key)
            Log.d("Product List For Spinner " + it.key, "")
            listOfProducts.add(it.key)
        }
        Log.d("Scheduler Acitvity List of Products", listOfProducts.toString())
    }

    private fun launchActivity(
        city: String,
        zipCode: String,
        productNameFromDashboard : String,
        serviceTypeNeeded: String,
        productInfo: String,
        serviceNeeded: String , state: String
    ) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs on the main looper because it is constructed in onCreate, which lets handleMessage
     * write to views. The annotation silences the lint warning for a non-static Handler.
     */
    @SuppressLint("HandlerLeak")
    inner class GeoCodeHandler : Handler() {
        override fun handleMessage(message: Message) {
            // Only what == 1 reads the bundle's "address" string. Any other value uses the literal
            // "null", which is still saved under "address".
            val locationAddress: String? = if (message.what == 1) {
                val bundle = message.data
                bundle.getString("address")
            } else {
                "null"
            }
            Log.d("Address>>>>>>>" , locationAddress.toString())
            // toString also turns a null bundle string into "null" before it is stored.
            SecSharedPrefs.putString("address", locationAddress.toString())

            val address = locationAddress?.split("\n")
            // Index 5 of the newline-split address is read as the zip code. When message.what is
            // not 1 the string is the literal "null", which splits into one element, so the zip
            // code is null.
            zipCode = address?.getOrNull(5)
            // Assigning the text fires the TextWatcher, so a five-character zip enables the button
            // at once. A null zipCode clears the field.
            binding.filledEditText.text = zipCode?.let { it.toEditable() }
            // Index 4 serves as both the helper text and cityName, and index 7 as stateName; a
            // missing line gives null.
            binding.filledTextInputLayout.helperText = address?.getOrNull(4)
            // These assignments overwrite whatever an earlier zip lookup stored, and a later
            // lookup overwrites these in turn.
            cityName=address?.getOrNull(4)
            stateName=address?.getOrNull(7)
        }
    }

}
