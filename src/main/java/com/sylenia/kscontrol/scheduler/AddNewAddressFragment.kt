/*
 * Provides a form screen for adding a new contact address or editing an existing one, and sends
 * the result to a remote address service. onViewCreated reads the fragment arguments to choose add
 * or edit mode, prefills the fields in edit mode, and attaches per-field watchers that validate as
 * the user types; a valid zip code starts a lookup that fills in city and state. The submit button
 * runs isValidate, then calls updateAddress or saveAddress. Both build a request with the session
 * token from SecSharedPrefs and subscribe with RxJava, doing the work on the io scheduler and
 * handling results on the main thread. A 200 or 201 status passes the AddressDetails stored in the
 * adder field to the host through OnDataPass or OnUpdateDataPass and pops the back stack, so the
 * host activity must implement both interfaces.
 */
package com.sylenia.kscontrol.scheduler

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.AddressSuggestionsModel
import com.sylenia.kscontrol.apis.scheduler.model.AddressUpdateRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.SaveAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerZipCodeModel
import com.sylenia.kscontrol.apis.scheduler.service.AddressServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilder
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentAddNewAddressBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.apache.commons.lang3.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Binds the address form; binding is lateinit, so every other method relies on onCreateView having
 * run first.
 */
class AddNewAddressFragment : BaseFragment() {
    private lateinit var binding : FragmentAddNewAddressBinding
    var adapter: ArrayAdapter<String>? = null
    /**
     * Built from the form on submit; the response handlers read this field rather than a
     * parameter, so it must be set before saveAddress or updateAddress is called.
     */
    private var adder: AddressDetails? = null
    /**
     * Holds the "scheduleService" argument; saveAddrResponse compares it with "schedulescreen" to
     * decide which host callback receives the saved address.
     */
    private var whichCall: String? = null
    /**
     * Host activity cast in onViewCreated; it is lateinit, so using it before that cast throws.
     */
    private lateinit var dataPasser: OnDataPass
    /**
     * Existing contact passed under "contactdata"; its id is needed to send an update.
     */
    private var contactData: ContactData? = null

    private lateinit var onUpdateDataPass: OnUpdateDataPass
    /**
     * Holds suggestion strings in the form "street, city, state zip" and backs the suggestion
     * adapter and menus.
     */
    var arrayList_details: ArrayList<String> = ArrayList()

    companion object {
        @JvmStatic
        fun newInstance() = AddNewAddressFragment().apply {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddNewAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the exact string "edit" turns on edit mode; a missing argument or any other value
        // gives add mode.
        val which = arguments?.getString("edit")
        whichCall = arguments?.getString("scheduleService")

        binding.phoneTv.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        contactData = arguments?.getParcelable<ContactData>("contactdata")

        // Set actionbar title based on the call to add or update address
        if(which == "edit"){
            (activity as AppCompatActivity).setSupportActionBar(binding.mainToolbar)
            (activity as AppCompatActivity).supportActionBar?.title = "Edit Address"
            binding.addressNewBtn?.setText(getString(R.string.update_address))
        }else{
            (activity as AppCompatActivity).setSupportActionBar(binding.mainToolbar)
            (activity as AppCompatActivity).supportActionBar?.title = "Add New Address"
        }
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.mainToolbar.setNavigationOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        // Watchers are attached before prefilling, so the setText calls below run validation. The
        // zip setText comes after city and state, so a valid prefilled zip starts a lookup whose
        // result replaces the city and state set just before it.
        setupListeners()
        // Both casts throw ClassCastException if the hosting context does not implement the
        // interface.
        dataPasser = context as OnDataPass
        onUpdateDataPass =context as OnUpdateDataPass

        if (contactData!=null && which =="edit"){
            binding.firstNameTv.setText(contactData?.firstname)
            binding.lastNameTv.setText(contactData?.lastname)
            binding.addr1Tv.setText(contactData?.addressLine1)
            binding.addr2Tv.setText(contactData?.addressLine2)
            binding.cityTv.setText(contactData?.city)
            binding.stateTv.setText(contactData?.state)
            binding.zipcodeTv.setText(contactData?.zipcode)

            // Normalises the stored phone. For example, "1-555-123-4567" strips to "15551234567"
            // (11 digits), the leading digit is skipped, and the result is "(555) 123-4567".
            // "5551234567" gives the same result. Seven digits "5551234" gives "(555) 123-4". Six
            // digits or fewer stay as stripped, and a null phone leaves the field empty.
            var stripped = ""
            if (contactData?.phone != null) {
                stripped = contactData?.phone!!.replace("[-() ]".toRegex(), "")
                val length = stripped.length
                if (stripped.length == 11) {
                    val firstPart = stripped.substring(1, 4)
                    val middlePart = stripped.substring(4, 7)
                    val lastPart = stripped.substring(7, length)
                    stripped = "($firstPart) $middlePart-$lastPart"
                } else if (length > 6) {
                    val firstPart = stripped.substring(0, 3)
                    val middlePart = stripped.substring(3, 6)
                    val lastPart = stripped.substring(6, length)
                    stripped = "($firstPart) $middlePart-$lastPart"
                }
            }
            binding.phoneTv?.setText(stripped)
        }

        //Button click listener
        binding.addressNewBtn?.setOnClickListener {

            // isValidate has side effects: it sets errors and moves focus. In edit mode with an
            // invalid form it runs again in the else-if, fails again, and the toast is shown.
            if(which == "edit" && isValidate() ){
                    val firstName: String = binding.firstNameTv?.text.toString()
                    val lastName: String = binding.lastNameTv?.text.toString()
                    // AddressDetails receives this fixed literal as its email argument; no email
                    // field is read from the form.
                    val editTextEmail: String = "editTextEmail"
                    val editTextPhone: String = binding.phoneTv?.text.toString()
                    val addr1: String = binding.addr1Tv?.text.toString()
                    val street2: String = binding.addr2Tv?.text.toString()
                    val state: String = binding.stateTv?.text.toString()
                    val city: String = binding.cityTv?.text.toString()
                    val zipCode: String = binding.zipcodeTv?.text.toString()

                    val updateData = Bundle()
                    adder = AddressDetails(firstName, lastName, editTextEmail, editTextPhone,
                        addr1, city, state, zipCode)

                    // If contactData or its id is null, nothing is sent and the user gets no
                    // feedback.
                    contactData?.id?.let { it1 -> updateAddress(adder!!, it1) }
            }else if(isValidate()) {
                val firstName: String = binding.firstNameTv?.text.toString()
                val lastName: String = binding.lastNameTv?.text.toString()
                val editTextEmail: String = "editTextEmail"
                val editTextPhone: String = binding.phoneTv?.text.toString()
                val addr1: String = binding.addr1Tv?.text.toString()
                val street2: String = binding.addr2Tv?.text.toString()
                val state: String = binding.stateTv?.text.toString()
                val city: String = binding.cityTv?.text.toString()
                val zipCode: String = binding.zipcodeTv?.text.toString()

                adder = AddressDetails(firstName, lastName, editTextEmail, editTextPhone,
                    addr1, city, state, zipCode)

                val address = Address(addr1,city,state,zipCode)
                val addressValidationRequest = AddressValidation(address)
                val requestPrams = AddressValidationRequest(addressValidationRequest)
                // The add path saves directly with the details held in adder.
                saveAddress(adder!!)
            }else{
                // Reached when any validator fails; the validators have already marked the field
                // error and moved focus.
                Toast.makeText(activity,"please fill the required details",Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * Combines the validated details with the second address line and the session token into an
     * update request. A response goes to updateAddressResponse, and any error goes to onFailure.
     */
    private fun updateAddress(adder: AddressDetails, addressID : String) {

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Authorization"] = "YOUR_AUTHORIZATION_KEY"
        headers["Cache-Control"] = "no-cache"
        headers["X-App-Identifier"] = "YOUR_APP_IDENTIFIER"

        var street2 = ""
        // The second address line is sent only when the field has text; otherwise an empty string
        // is sent.
        if(binding.addr2Tv?.text?.length != 0){

            street2 = binding.addr2Tv?.text.toString()
        }
        // Session token saved under "scToken"; it is an empty string when nothing is stored.
        var token = SecSharedPrefs.getString("scToken", "")

        val AddrObjct = AddressUpdateRequestModel( sessionId = token,
            addressId = addressID, firstName = adder.firstName, lastName = adder.lastName,
            addressLine1 = adder.address, city = adder.city, state = adder.state,
            zipcode = adder.zipCode, country = "United States of America", addressLine2 = street2,
            phone = adder.phoneNum!!, primary = true)

        val service = AddressServiceBuilderRetrofit.buildService(
            ZipLookUpService::class.java)
        val disposable = CompositeDisposable()
        // subscribeOn moves the network call to the io scheduler, and observeOn delivers results
        // on the main thread so the handlers can touch views and dialogs.
        disposable.add(
            service.updateAddress(headers, AddrObjct)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> updateAddressResponse(response , adder) ;
                    Timber.i("addressResponse:  " + response) },
                    { e -> onFailure(e) })
        )
    }

    /**
     * The status is compared as a string. Any status other than 200, 201, 400 or 500 only
     * dismisses the progress dialog.
     */
    private fun updateAddressResponse(response: ResponseAddressModel, adder: AddressDetails) {
        cancelProgressDialog()
        try {
            if (response.status == "200" ||  response.status == "201"){

                    // Uses the adder field rather than the parameter, and does nothing if that
                    // field is null.
                    this.adder?.let { onUpdateDataPass.onUpdateDataPass(it) }
                    activity?.supportFragmentManager?.popBackStack()
            }else if (response.status == "400"){
                // A null or empty payload falls back to a generic "Service Failure" message;
                // otherwise the server text is shown.
                if (response.payload.isNullOrEmpty()){
                    showAlert("Error", "Service Failure")
                }
                else {
                    showAlert("Error", response.payload)
                }
            }else if (response.status == "500"){
                if (response.payload.isNullOrEmpty()){
                    showAlert("Error", "Service Failure")
                }
                else {
                    showAlert("Error", response.payload)
                }
            }
        }
        catch (e : Exception){
            Timber.i("updateException:  " + e.message)
            cancelProgressDialog()
        }
    }

    /**
     * Builds a create request for the same service as updateAddress; the response goes to
     * saveAddrResponse.
     */
    private fun saveAddress(adder: AddressDetails) {

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Authorization"] = "YOUR_AUTHORIZATION_KEY"
        headers["Cache-Control"] = "no-cache"
        headers["X-App-Identifier"] = "YOUR_APP_IDENTIFIER"

        var token = SecSharedPrefs.getString("scToken", "")

        val AddrObjct = SaveAddressRequestModel(
                sessionId =token ,
                firstName = adder.firstName,
                lastName = adder.lastName,
                addressLine1 = adder.address,
                addressLine2 = binding.addr2Tv?.text?.toString() ?: "",
                city = adder.city,
                state = adder.state,
                country = "United States of America",
                zipcode = adder.zipCode,
                phone = adder.phoneNum!!,
                primary = true
            )

        val service = AddressServiceBuilderRetrofit.buildService(
            ZipLookUpService::class.java)
        val disposable = CompositeDisposable()
        disposable.add(
            service.saveAddress(headers, AddrObjct)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> saveAddrResponse(response)
                    Timber.i("addressResponse:  " + response) },
                    { e -> onFailure(e) })
        )
    }

    /**
     * On success, chooses the callback from whichCall. "schedulescreen" goes to dataPasser; any
     * other value, including null (String?.equals returns false for null), goes to
     * onUpdateDataPass.
     */
    private fun saveAddrResponse(response: ResponseAddressModel) {
        try {
            cancelProgressDialog()
            if (response.status == "200" ||  response.status == "201"){
                if (whichCall.equals("schedulescreen")) {
                    adder?.let { dataPasser.onDataPass(it) }
                } else {
                    adder?.let { onUpdateDataPass.onUpdateDataPass(it) }
                }
                activity?.supportFragmentManager?.popBackStack()
            }else if(response.status == "400"){
                if (response.payload.isNullOrEmpty()){
                    showAlert("Error", "Service Failure")
                }
                else {
                    showAlert("Error", response.payload)
                }
            }else if (response.status == "500"){
                if (response.payload.isNullOrEmpty()){
                    showAlert("Error", "Service Failure")
                }
                else {
                    showAlert("Error", response.payload)
                }

            }
        }
        catch (e : Exception){
            Timber.i("updateException:  " + e.message)
            cancelProgressDialog()
        }
    }

    /**
     * An HttpException, meaning Retrofit received a non-2xx reply, shows a generic alert. Any
     * other throwable, such as an I/O error, shows the network error instead.
     */
    private fun onFailure(t: Throwable) {
        cancelProgressDialog()
        if (t is HttpException)
            showAlert("Error", "Service Failure")
        else
            showNetworkError()
    }

    /**
     * Looks up the city and state for a zip code through ServiceBuilder, a different builder from
     * the one used for saving addresses, while a progress dialog is shown.
     */
    private fun getSchedulerZipCodeData(zipCode: String) {
        val service = ServiceBuilder.buildService(
            ZipLookUpService::class.java)

        //Show Progress Animation
        showProgressDialog("Please wait")

        val disposable = CompositeDisposable()
        disposable.add(
            service.getZipCodeScheduler(zipCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> Timber.i("response:  " + response)
                    onResponse1(response) },
                    { e -> onFailure(e) })
        )
    }
    // Zip service response mapping to the city and state fields
    private fun onResponse1(response: List<SchedulerZipCodeModel.SchedulerZipCodeNewItem>?) {

        cancelProgressDialog()
        var state : String = ""
        var city : String = ""
        // Only a response with exactly one item is accepted. An empty or multi-item response
        // clears the zip field, which fires its watcher, so validateZipCode then flags it as
        // required.
        if(response != null && response.size == 1) {
            for (i in 0..response.size - 1) {
                val item = response.get(i)
                if (item.city_states != null && item.city_states.isNotEmpty()) {
                    // The same index i selects both the item and its city_states entry; because
                    // the list has one item, i is 0 and the first city/state pair is used.
                    city = item.city_states.get(i).city
                    state = item.city_states.get(i).state_abbreviation
                }else{
                    Toast.makeText(activity,"invalid zipcode", Toast.LENGTH_SHORT).show()
                }
            }
            binding.cityTv?.setText(city)
            binding.stateTv?.setText(state)
        }else{
            Toast.makeText(activity,"invalid zipcode", Toast.LENGTH_SHORT).show()
            binding.zipcodeTv?.setText("")
        }
        cancelProgressDialog()
    }

    /**
     * Each watcher is bound to its own view and looks up the validator by view id; the second
     * address line and the state field get no live validation.
     */
    private fun setupListeners() {
        binding.firstNameTv?.addTextChangedListener(TextFieldValidation(binding.firstNameTv!!))
        binding.lastNameTv?.addTextChangedListener(TextFieldValidation(binding.lastNameTv!!))
        binding.addr1Tv?.addTextChangedListener(TextFieldValidation(binding.addr1Tv!!))
        binding.cityTv?.addTextChangedListener(TextFieldValidation(binding.cityTv!!))
        binding.zipcodeTv?.addTextChangedListener(TextFieldValidation(binding.zipcodeTv!!))
        binding.phoneTv?.addTextChangedListener(TextFieldValidation(binding.phoneTv!!))
    }

    // Method to validate the email
    private fun isValidEmail(email: String): Boolean {
        // Empty input returns false before the platform email pattern is applied.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Shows an error on the input layout and takes focus when the field is blank or only
     * whitespace, and clears the error when it has text.
     */
    private fun validateFirstName(): Boolean {
        if (binding.firstNameTv?.text.toString().trim().isEmpty()) {

            binding.firstNameET?.error = "Required!"
            binding.firstNameTv?.requestFocus()
            return false
        } else {
            binding.firstNameET?.isErrorEnabled = false
        }
        return true
    }


    override fun onDetach() {
        super.onDetach()
    }
    private fun validateLastName(): Boolean {
        if (binding.lastNameTv?.text.toString().trim().isEmpty()) {
            binding.lastNameET?.error = "Required Field!"
            binding.lastNameTv?.requestFocus()
            return false
        } else {
            binding.lastNameET?.isErrorEnabled = false
        }
        return true
    }
    private fun validateCityName(): Boolean {
        if (binding.cityTv?.text.toString().trim().isEmpty()) {
            binding.cityET?.error = "Required Field!"
            binding.cityTv?.requestFocus()
            return false
        }
        return true
    }

    /**
     * Unlike the neighbouring validators, this one does not move focus when it fails.
     */
    private fun validateAddress(): Boolean {
        if(binding.addr1Tv?.text.toString().trim().isEmpty()){
            binding.addr1ET?.error = "Required Field!"
            return false

        }else{
            binding.addr1ET?.isErrorEnabled = false
        }
        return true
    }


    /**
     * Checks in two stages: emptiness on trimmed text, then format on untrimmed text. So "12345 "
     * passes the first check and fails the second with "Invalid zipcode!".
     */
    private fun validateZipCode(): Boolean {
        if (binding.zipcodeTv?.text.toString().trim().isEmpty()) {
            binding.zipcodeET?.error = "Required Field!"
            binding.zipcodeTv?.requestFocus()
            return false
        }
        if(!zipcodeValidationn(binding.zipcodeTv?.text.toString())) {
            binding.zipcodeET?.error = "Invalid zipcode!"
            binding.zipcodeTv?.requestFocus()
            return false
        }
        else {
            binding.zipcodeET?.isErrorEnabled = false
        }
        return true
    }

    fun zipcodeValidationn(zipcode: String ): Boolean {
        // Accepts five digits with an optional "-" and four more digits: "12345" and "12345-6789"
        // match, while "1234" and "123456" do not.
        val zipcodeCheck: Pattern = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?$")
        val matcher1: Matcher = zipcodeCheck.matcher(zipcode)
        println("zipvalidation :" + matcher1.matches())
        return matcher1.matches()
    }



    /**
     * Checks the displayed, formatted text such as "(555) 123-4567" against the platform phone
     * pattern.
     */
    private fun validatePhone(): Boolean {
        if (binding.phoneTv?.text
                .toString().trim().isEmpty()
        ) {
            binding.phoneET?.setError("Required Field!")

            binding.phoneTv?.requestFocus()
            return false
        } else {
            if (!isValidPhoneNum(
                    binding.phoneTv?.text
                        .toString()
                )
            ) {
                binding.phoneET?.error = "Invalid Phone Number!"
                binding.phoneTv?.requestFocus()
                return false
            } else {
                binding.phoneET?.isErrorEnabled = false
            }
        }
        return true
    }

    /**
     * Runs the matching validator on every text change, so errors appear and clear while typing. A
     * zip change that passes validation starts a lookup, so typing "12345-6789" sends one request
     * at "12345" and another at "12345-6789".
     */
    inner class TextFieldValidation(private val view: View) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
            when (view.id) {

                R.id.firstName_tv -> validateFirstName()

                R.id.lastName_tv -> validateLastName()

                R.id.city_tv -> validateCityName()

                R.id.addr1_tv -> validateAddress()

                R.id.zipcode_tv -> if(validateZipCode()){
                    getSchedulerZipCodeData(binding.zipcodeTv?.text.toString() )
                }

                R.id.phone_tv -> validatePhone()
            }
        }

        override fun afterTextChanged(editable: Editable) {}
    }

    /**
     * Wraps a String in an Editable so it can be passed to setText.
     */
    fun String.toEditable(): Editable =  Editable.Factory.getInstance().newEditable(this)

    // Method to validate the phone number
    private fun isValidPhoneNum(num: String): Boolean {
        // An empty string returns false before the platform phone pattern is checked.
        return !TextUtils.isEmpty(num) && Patterns.PHONE.matcher(num).matches()
    }


    /**
     * Requests address suggestions for the given service type, using the current zip field text as
     * the second query value; results go to onResponse.
     */
    private fun getSchedulerAddressSuggestionsData(SERVICE_TYPE: String) {
        val service = ServiceBuilder.buildService(
            ZipLookUpService::class.java)
        val disposable = CompositeDisposable()
        disposable.add(
            service.getAddressSuggestion(SERVICE_TYPE ,binding.zipcodeTv.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> onResponse(response) },
                    { e -> onFailure(e) })
        )
    }

    /**
     * Earlier entries are cleared only once an adapter exists; on the first call the adapter is
     * null and the list is not cleared.
     */
    private fun onResponse(response: AddressSuggestionsModel?) {
        if(adapter != null){
            adapter?.clear()
            arrayList_details.clear()
        }

        // A null response or null suggestions list means zero iterations, so the dropdown has no
        // entries.
        for (i in 0 until (response?.suggestions?.size ?: 0)){
            var items = response?.suggestions?.get(i)
            if (items != null) {
                val street = items.street_line
                val city = items.city
                val state = items.state
                val zipcode = items.zipcode
                arrayList_details.add("$street, $city, $state $zipcode")
            }


            Log.d("data of suggestion","> Address Suggestions "+ items)
        }
        // A new adapter is created for each response, and a threshold of 1 lets the field filter
        // suggestions after one typed character.
        adapter =
            ArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1, arrayList_details)
        binding.addr1Tv?.setThreshold(1)
        binding.addr1Tv?.setAdapter(adapter)
        binding.addr1Tv?.showDropDown()
        adapter?.notifyDataSetChanged()
        // Picking "100 Main St, Springfield, IL 62701" keeps only the text before the first comma,
        // "100 Main St". That setText also fires validateAddress.
        binding.addr1Tv?.setOnItemClickListener { parent, view, position, id ->
            val selectedItem = parent.getItemAtPosition(position).toString()
            val str = selectedItem.split(",")
            val streetlab = str[0]
            binding.addr1Tv?.setText(streetlab.toEditable())
            Toast.makeText(context, "Selected : $streetlab", Toast.LENGTH_SHORT).show()
        }
        Log.d("data","> Address Suggestions "+ arrayList_details)

    }
    /**
     * Shows the current suggestions as a popup menu anchored to the first address field; picking
     * one keeps the part before the first comma.
     */
    fun showDropdownMenu() {
        val popupMenu = PopupMenu(requireContext(), binding.addr1Tv!!)

        for (item in arrayList_details) {
            popupMenu.menu.add(item)
        }

        popupMenu.setOnMenuItemClickListener { menuItem ->

            binding.addr1Tv?.setText(menuItem.title?.split(",")?.first())

            true
        }
        popupMenu.show()
    }

    /**
     * Shows arrayList_details in a dialog, or nothing when it is empty. Unlike the menu above,
     * picking an entry puts the whole string into the field.
     */
    fun showSuggestions(userInput: ArrayList<String>) {
        if (arrayList_details.isNotEmpty()) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setItems(arrayList_details.toTypedArray()) { dialog, which ->
                binding.addr1Tv?.setText(arrayList_details[which])
                dialog.dismiss()
            }
            val dialog = builder.create()
            dialog.show()
        } }

    /**
     * Sends the address to a validation service built by ServiceBuilderRetrofit with an authid
     * header. Success is decided only by whether the response text contains "validatedAddress"; if
     * so, the address is saved, otherwise a toast is shown.
     */
    private fun addressValidation(addressValidationRequest: AddressValidationRequest,adder: AddressDetails ) {

        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["authid"] = "YOUR_AUTH_ID"

        val service = ServiceBuilderRetrofit.buildService(
            ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        val disposable = CompositeDisposable()
        disposable.add(
            service.addressValidation(headers, addressValidationRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ string ->// handle success
                    val response: String = string.toString().trim()
                    // Convert the key=value string to a JSON string
                    val validStr =
                        "{" + response.replace("{", "").replace("}", "").split(", ")
                            .joinToString(", ") {
                                // Turns the object's key=value text into JSON, for example "{a=1,
                                // b=2}" into {"a":"1", "b":"2"}. An entry without "=" throws here,
                                // and RxJava's lambda subscriber passes that to onFailure.
                                val list = it.split("=")
                                '"'.toString() + list[0] + "\":\"" + list[1] + '"'
                            } + "}"
                    val jsonString: String = response.subSequence(1, response.length - 1).toString()
                    val unescapedJsonString = StringEscapeUtils.unescapeJson(jsonString)
                    // The parse result is discarded; a JSONException is caught and does not stop
                    // the check below.
                    try {
                        JSONObject(validStr!!)

                    }catch (err: JSONException) {
                        err.message
                    }

                    if (response.contains("validatedAddress")){
                        saveAddress(adder)
                    }
                    else{
                        cancelProgressDialog()
                        Toast.makeText(requireActivity(),"Not validated address", Toast.LENGTH_SHORT).show()
                    }
                    Log.i("AddressValidationResponse", string.toString())
                }, {
                    onFailure(it)
                })
        )
    }

    /**
     * The && chain stops at the first failure, so only that field shows its error and gets focus.
     * For example, with a blank last name and a bad zip, only the last name is flagged.
     */
    private fun isValidate(): Boolean {
        return validateFirstName() && validateLastName()  && validatePhone()  && validateAddress() && validateCityName() && validateZipCode()
    }
}
