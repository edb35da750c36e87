/*
 * Collects a customer's contact and address details, checks them on every edit, and forwards them
 * with the booking data from the earlier step to the review step. The binding is inflated in
 * onCreateView; onViewCreated then attaches text watchers, fills city, zip code and state from the
 * arguments, and wires the confirm button. Each edit runs that field's validator and then
 * updateConfirmButton, which enables confirm only when every watched field passes. Typing in the
 * address field also requests suggestions for the current zipcode and shows them in a drop-down;
 * picking one keeps only the part before its first comma. Confirm builds a ReviewModel and adds
 * the review fragment on the back stack.
 */
package com.sylenia.kscontrol.scheduler

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.scheduler.model.AddressSuggestionsModel
import com.sylenia.kscontrol.apis.scheduler.model.ReviewModel
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerAvailabilityModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilder
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentContactDetailBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class StepThreeContactDetailFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and never cleared here; every access goes through safe calls, so
     * code that runs while it is null does nothing instead of throwing.
     */
    private var binding: FragmentContactDetailBinding? = null
    /**
     * Filled from the "city" argument in onViewCreated; zipcode below comes from "zipCode" and is
     * sent with every suggestion request through a string template.
     */
    var city: String? = null
    var zipcode: String? = null
    var selectedItem: String? = null
    /**
     * Captured once in onViewCreated so updateConfirmButton can restore the button's own tint and
     * text colors when the form turns invalid again.
     */
    private var defaultConfirmTint: ColorStateList? = null
    private var defaultConfirmTextColors: ColorStateList? = null

    // AutoCompleteTextView
    var adapter: ArrayAdapter<String>? = null // Adapter for AutoCompleteTextView.
    /**
     * Cleared and refilled on every suggestion response; each new adapter in onResponse is built
     * over this same list instance.
     */
    var arrayList_details = arrayListOf<String>() // ArrayList store the data of the address from the Address suggestion call
    /**
     * Set in onAttach and later passed to the ArrayAdapter in onResponse; reading it before attach
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mcontext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /** Context function to initialise the context using the member variable */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mcontext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /** Disabled confirm button at initial */
        binding?.confirmButton?.isEnabled = false
        // Read before setupListeners and before any text is set, so the stored colors are the
        // layout's own and not the blue and white that updateConfirmButton applies.
        defaultConfirmTint = binding?.confirmButton?.backgroundTintList
        defaultConfirmTextColors = binding?.confirmButton?.textColors
        /** to trigger text change listeners start */
        setupListeners()

        /** Initial inputs from the arguments */
        city = arguments?.getString("city")
        // The keys must match those the previous step wrote; a missing key leaves the value null
        // and the matching field untouched.
        zipcode = arguments?.getString("zipCode")
        // Setting these texts fires the watchers added by setupListeners, so the city and zip
        // validators run and updateConfirmButton re-evaluates, which keeps the button disabled
        // while names, email and phone are still empty.
        binding?.cityTv?.text = city?.let { toEditable(it) }
        binding?.zipcodeTv?.text = zipcode?.let { toEditable(it) }

        /** All the data required from previous fragment to send next fragment*/
        val productName = arguments?.getString("productName")
        // These values are only carried through to the ReviewModel; the confirm handler asserts
        // each with !!, so a missing argument throws NullPointerException when confirm is pressed,
        // not here.
        val productService = arguments?.getString("productService")
        val slotTime = arguments?.getString("slotsTime")
        val diagnosticFee = arguments?.getString("diagnosticFee")
        val brandSelected = arguments?.getString("brandSelected")
        val natureOfProblemSelected = arguments?.getString("natureOfProblemSelected")
        val dateSelectedForSlot = arguments?.getString("dateSelectedForSlot")
        val productMerchCode = arguments?.getString("productMerchCode")
        val serviceTypeNeeded = arguments?.getString("serviceTypeNeeded")
        val providerOfSlot = arguments?.getString("providerOfSlot")
        // Its availability list supplies the slot identifiers that the confirm handler copies into
        // ReviewModel.Availability.
        val availabilityInfo = arguments?.getParcelable<SchedulerAvailabilityModel>("availabilityData")

        // State value from the arguments
        val state = arguments?.getString("state")
        // The state field gets no watcher and no validator, so its content never affects whether
        // confirm is enabled.
        binding?.stateTv?.text = state?.let { toEditable(it) }

        // Fetch address suggestions as the user types.
        binding?.addressTv?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every keystroke, so each change sends a new suggestion request; the address
            // field also carries a TextFieldValidation watcher, so both watchers call
            // updateConfirmButton for the same edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val address = binding?.addressTv?.text
                getSchedulerAddressSuggestionsData("$address")

                /** for event confirm button will be enabled only and only if all the fields are validated*/
                updateConfirmButton()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        /** Button Onclick to send the review page with all the previous fragment data*/
        binding?.confirmButton?.setOnClickListener{
            val firstName = binding?.firstNameTv?.text.toString()
            val lastName = binding?.lastNameTv?.text.toString()
            val email = binding?.emailTv?.text.toString()
            val phoneNumber = binding?.phoneTv?.text.toString()
            val address = binding?.addressTv?.text.toString()
            val apartmentName = binding?.apartmentTv?.text.toString()
            val cityName = binding?.cityTv?.text.toString()
            val zipCode = binding?.zipcodeTv?.text.toString()
            val stateName = binding?.stateTv?.text.toString()
            val instructions = binding?.specialInstructionsTv?.text.toString()

            // The loop below overwrites these on each entry, so only the last availability entry
            // is used; with a null or empty list they stay null and the !! calls below throw.
            var capacityArea: String? = null
            var offerId: String? = null
            var serviceNumber: String? = null
            var warArea: String? = null
            var serviceDuration: String? = null

            availabilityInfo?.data?.availability?.forEach {
                capacityArea = it.capacityArea
                offerId = it.offerId
                serviceNumber = it.serviceUnitNumber
                warArea = it.wrkAreaCd
                serviceDuration = it.serviceDuration
            }

            val availability = ReviewModel.Availability(
                offerId!!,
                serviceNumber!!,
                capacityArea!!,
                warArea!!,
                serviceDuration!!,
            )

            // The arguments are positional, so their order must match the ReviewModel constructor;
            // note that phoneNumber comes before email here.
            val reviewModel =
                ReviewModel(
                productName!!,
                productService!!,
                slotTime!!,
                dateSelectedForSlot!!,
                brandSelected!!,
                natureOfProblemSelected!!,
                firstName,
                lastName,
                phoneNumber,
                email,
                address,
                apartmentName,
                stateName,
                zipCode,
                cityName,
                diagnosticFee!!,
                instructions,
                productMerchCode!!,
                serviceTypeNeeded!!,
                providerOfSlot!!,
                    availability
            )



            // The whole ReviewModel travels as one parcelable under the key "reviewModel".
            val bundle = Bundle()
            val fragment = StepFourReviewFragment.newInstance()
            bundle.putParcelable("reviewModel", reviewModel)

            fragment.arguments = bundle
            val transaction = parentFragmentManager.beginTransaction()
            // add keeps this fragment in the container beneath the review fragment, and
            // addToBackStack lets Back pop the review fragment and show this form again.
            transaction.add(R.id.slots_activity_fragment_container, fragment)
            transaction.addToBackStack(StepFourReviewFragment.toString())
            transaction.commit()

        }

    }



    /** Inflating layout with binding **/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager attaches the returned root view to
        // the container.
        binding = FragmentContactDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    companion object {
        @JvmStatic
        fun newInstance(): StepThreeContactDetailFragment = StepThreeContactDetailFragment()
    }

    /** to convert into editable type */
    fun toEditable(s: String): Editable {
        // Used to write argument values and the chosen street line into the fields, whose text
        // setters take an Editable here.
        return Editable.Factory.getInstance().newEditable(s)
    }

    /** validations for each fields starts here */
    private fun validateFirstName(): Boolean {
        // Each validator shows its error on the surrounding input layout and moves focus to its
        // field on failure; on success it clears the error by disabling it.
        if (binding?.firstNameTv?.text.toString().trim().isEmpty()) {
            binding?.filledTextField?.error = "Required Field!"
            binding?.firstNameTv?.requestFocus()
            return false
        } else {
            binding?.filledTextField?.isErrorEnabled = false
        }
        return true
    }

    private fun validateLastName(): Boolean {
        if (binding?.lastNameTv?.text.toString().trim().isEmpty()) {
            binding?.lastNameInput?.error = "Required Field!"
            binding?.lastNameTv?.requestFocus()
            return false
        } else {
            binding?.lastNameInput?.isErrorEnabled = false
        }
        return true
    }

    private fun validateCityName(): Boolean {

        if (binding?.cityTv?.text.toString().trim().isEmpty()) {
            binding?.cityInput?.error = "Required Field!"
            binding?.cityTv?.requestFocus()
            return false
        } else {
            binding?.cityInput?.isErrorEnabled = false
        }
        return true
    }

    private fun validateAddress(): Boolean {
        // Unlike the other validators this one does not request focus, so a blank address shows
        // the error without moving the cursor.
        if (binding?.addressTv?.text.toString().trim().isEmpty()) {
            binding?.AddressInput?.error = "Required Field!"
            return false
        } else {
            binding?.AddressInput?.isErrorEnabled = false
        }
        return true
    }

    private fun validateZipCode(): Boolean {
        // Only blank input fails: "" trims to empty and its length 0 is not 6, so the error shows,
        // while "123" is not blank, so the first test is false and it passes.
        if (binding?.zipcodeTv?.text.toString().trim().isEmpty() && binding?.zipcodeTv?.text?.length != 6) {
            binding?.zipcodeInput?.error = "Required Field!"
            binding?.zipcodeTv?.requestFocus()
            return false
        } else {
            binding?.zipcodeInput?.isErrorEnabled = false
        }
        return true
    }

    private fun validateEmail(): Boolean {

        // Blank is checked first so that an empty field reports "Required Field!" rather than
        // "Invalid Email!".
        if (binding?.emailTv?.text.toString().trim().isEmpty()) {
            binding?.emailInput?.error = "Required Field!"
            binding?.emailTv?.requestFocus()
            return false
        } else if (!isValidEmail(binding?.emailTv?.text.toString())) {
            binding?.emailInput?.error ="Invalid Email!"
            binding?.emailTv?.requestFocus()
            return false
        } else {
            binding?.emailInput?.isErrorEnabled = false
        }
        return true

    }

    private fun validatePhone(): Boolean {
        // Same two-stage check as email: blank first, then the phone pattern.
        if (binding?.phoneTv?.text.toString().trim().isEmpty()) {
            binding?.phoneInput?.error = "Required Field!"
            binding?.phoneTv?.requestFocus()
            return false
        } else if (!isValidPhoneNum(binding?.phoneTv?.text.toString())) {
            binding?.phoneInput?.error = "Invalid Phone Number!"
            binding?.phoneTv?.requestFocus()
            return false
        } else {
            binding?.phoneInput?.isErrorEnabled = false
        }
        return true
    }

    private fun isValidEmail(target: String): Boolean {
        // matches() requires the whole trimmed-or-not text to fit the pattern, so leading or
        // trailing spaces make the address invalid.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }


    private fun isValidPhoneNum(target: String): Boolean {
        // Patterns.PHONE accepts digits with common separators; the whole string must match.
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches()
    }
    /**
     * The && chain stops at the first failing validator, so only that field gets its error and
     * focus.
     */
    private fun isValidate(): Boolean {
        return (validateFirstName() && validateLastName() && validateEmail() &&
                validatePhone() && validateAddress() && validateCityName() && validateZipCode())
    }

    /** Enables the confirm button only while every field holds valid input, without moving focus */
    private fun updateConfirmButton() {
        // Applies the same tests as the validators but sets no errors and moves no focus, so it
        // can run after any edit without disturbing the field being typed in.
        val valid = binding?.firstNameTv?.text.toString().trim().isNotEmpty() &&
                binding?.lastNameTv?.text.toString().trim().isNotEmpty() &&
                binding?.emailTv?.text.toString().trim().isNotEmpty() &&
                isValidEmail(binding?.emailTv?.text.toString()) &&
                binding?.phoneTv?.text.toString().trim().isNotEmpty() &&
                isValidPhoneNum(binding?.phoneTv?.text.toString()) &&
                binding?.addressTv?.text.toString().trim().isNotEmpty() &&
                binding?.cityTv?.text.toString().trim().isNotEmpty() &&
                binding?.zipcodeTv?.text.toString().trim().isNotEmpty()
        binding?.confirmButton?.isEnabled = valid
        if (valid) {
            // An enabled button is painted blue with white text; a disabled one goes back to the
            // colors saved in onViewCreated.
            binding?.confirmButton?.backgroundTintList =
                ColorStateList.valueOf(resources.getColor(R.color.blue))
            binding?.confirmButton?.setTextColor(resources.getColor(R.color.white))
        } else {
            binding?.confirmButton?.backgroundTintList = defaultConfirmTint
            defaultConfirmTextColors?.let { binding?.confirmButton?.setTextColor(it) }
        }
    }

    /**
     * Each watcher gets the view it is attached to so TextFieldValidation can choose the validator
     * by that view's id.
     */
    private fun setupListeners(){
        binding?.firstNameTv?.let { binding?.firstNameTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.lastNameTv?.let { binding?.lastNameTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.emailTv?.let { binding?.emailTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.addressTv?.let { binding?.addressTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.cityTv?.let { binding?.cityTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.zipcodeTv?.let { binding?.zipcodeTv?.addTextChangedListener(TextFieldValidation(it)) }
        binding?.phoneTv?.let { binding?.phoneTv?.addTextChangedListener(TextFieldValidation(it)) }

    }

    /**
     * Attaching one instance per field lets a single class serve all seven fields; an id that
     * matches no branch still reaches updateConfirmButton.
     */
    inner class TextFieldValidation(private val view: View) : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        /**
         * Only the edited field's validator runs, so errors appear field by field, and
         * updateConfirmButton then checks all fields together.
         */
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
           when (view.id) {
               R.id.firstName_tv -> {
                   validateFirstName()
               }
               R.id.lastName_tv -> {
                   validateLastName()
               }
               R.id.email_tv -> {
                   validateEmail()
               }
               R.id.phone_tv -> {
                   validatePhone()
               }
               R.id.address_tv -> {
                   validateAddress()
               }
               R.id.city_tv -> {
                   validateCityName()
               }
               R.id.zipcode_tv -> {
                   validateZipCode()
               }
           }
           updateConfirmButton()
        }

        override fun afterTextChanged(p0: Editable?) {

        }

    }

    /**
     * To get address suggestions for the typed text within the current zip code
     * @param serviceType address text typed so far
     */
    private fun getSchedulerAddressSuggestionsData(serviceType: String) {
        // A service instance and a CompositeDisposable are created afresh for every request.
        val apiService = ServiceBuilder.buildService(ZipLookUpService::class.java)

        // subscribeOn runs the request on the IO scheduler and observeOn delivers the result or
        // error to the main thread, where onResponse and onFailure touch views.
        CompositeDisposable().add(
            apiService.getAddressSuggestion(serviceType, "$zipcode")

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { success -> onResponse(success) },
                    { error -> onFailure(error) }
                )
        )
    }

    private fun onFailure(t: Throwable?) {
        cancelProgressDialog()
        // HttpException means the server answered with a non-success status; any other throwable,
        // such as a connection error, is reported as a network error.
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        } else {
            showNetworkError()
        }
    }

    private fun onResponse(response: AddressSuggestionsModel?) {
        // Clear AutoCompleteTextView when suggestion is not empty
        if (adapter!=null){
            adapter!!.clear()
            arrayList_details.clear()
        }
        // A null response or null suggestions list gives a size of 0, so the loop is skipped and
        // an empty list is shown.
        for (i in 0 until (response?.suggestions?.size ?: 0)) {
            val suggestion = response?.suggestions?.get(i)
            if (suggestion != null) {
                val sugStreetLine = suggestion?.street_line
                val sugCity = suggestion?.city
                val sugState = suggestion?.state
                val sugZipcode = suggestion?.zipcode
                // Each row reads "street, city, state zipcode"; a null part appears as the text
                // "null" because of the string template.
                arrayList_details.add("$sugStreetLine, $sugCity, $sugState $sugZipcode")
            }
            Log.d("data of suggestion", "> Address Suggestions " + suggestion)
           }

          // A new adapter is built each time over the same list and set on the field before the
          // drop-down is shown.
          adapter = ArrayAdapter(mcontext,android.R.layout.simple_list_item_1, arrayList_details) // Passing street line to the adapter
          binding?.addressTv?.setAdapter(adapter)
          adapter?.notifyDataSetChanged()
          binding?.addressTv?.showDropDown()
          /* On selection of the item from AutoCompleteTextView */
          binding?.addressTv?.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                // Street line of the selected item.
                val item = adapterView.getItemAtPosition(position).toString().split(",").first()
                // For a row "A, B, C D" this writes "A"; setting the text fires the address
                // watchers again, so another suggestion request goes out and the confirm state is
                // rechecked.
                binding?.addressTv?.text = toEditable(item)
                Toast.makeText(context, "Selected : $item", Toast.LENGTH_SHORT).show()
        }

        // Logs the whole list after it has been refilled for this response.
        Log.d("data", "> Address Suggestions " + arrayList_details)

    }

}
