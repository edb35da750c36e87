/*
 * Collects a contact name, phone number and postal address through a form, checks each field as
 * the user types, and sends the result to a save-address endpoint. Each field's text watcher
 * re-runs that field's validator, and a zip code that passes validation also starts an RxJava zip
 * lookup that fills in city and state. The save button runs every validator in a fixed order and
 * builds AddressDetails. If no house info is known yet, it pushes a HouseAddress into the
 * activity-scoped OnBoardingViewModel, then posts a SaveAddressRequest from an IO coroutine. On
 * success it clears the form, hands the address to the host activity's OnSaveAddressListener and
 * navigates back, so the host must implement that listener, which onAttach enforces.
 */
package com.sylenia.kscontrol.onBoarding

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.SchedulerZipCodeModel
import com.sylenia.kscontrol.apis.scheduler.service.ServiceBuilder
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.databinding.FragmentOnboardingAddAddressBinding
import com.sylenia.kscontrol.scheduler.AddressDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

class OnBoardingAddAddressFragment : BaseFragment() {
    /**
     * Holds the "scheduleService" argument string, or null when the fragment was created without
     * arguments.
     */
    private var whichCall: String? = null
    /**
     * Set only by the houseInfoNew observer callback; saveAddress checks it to decide whether a
     * new HouseAddress must be pushed into the shared view model.
     */
    private var houseInfo: HouseInfo? = null
    /**
     * Assigned in onAttach from the host activity, which must implement OnSaveAddressListener.
     */
    var onSaveAddressListener: OnSaveAddressListener? = null
    /**
     * Set in onCreateView; every later access goes through a safe call.
     */
    var binding: FragmentOnboardingAddAddressBinding? = null
    private var adder: AddressDetails? = null
    /**
     * Scoped to the host activity, so the same OnBoardingViewModel instance is shared with other
     * fragments of that activity.
     */
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Passes false for attachToParent because the fragment manager adds the returned root view
        // to the container.
        binding = FragmentOnboardingAddAddressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts as "" so that without arguments the title becomes "Add New Address"; a missing
        // "edit" key yields null, and Kotlin's null-safe equals then returns false.
        var addressSelected: String? = ""
        if (arguments != null) {
            addressSelected = arguments?.getString("edit")
            whichCall = arguments?.getString("scheduleService")
        }
        val activity = this.activity as AppCompatActivity
        activity.setSupportActionBar(binding?.mainToolbar)
        if (addressSelected.equals("edit")) {
            activity.supportActionBar?.title = "Edit Address"
            binding?.addressNewBtn?.text = getString(R.string.update_address)
        } else {
            activity.supportActionBar?.title = "Add New Address"
        }
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar is looked up again to attach a navigation click handler that pops the
        // fragment back stack.
        val toolbar: Toolbar = requireView().findViewById(R.id.main_toolbar)
        toolbar.setNavigationOnClickListener {
            this@OnBoardingAddAddressFragment.activity?.supportFragmentManager?.popBackStack()
        }

        // Watchers are attached here, so every later edit re-validates the field it belongs to.
        setupListeners()
        binding?.addressNewBtn?.setOnClickListener {
            // isValidate stops at the first failing field, so only that field shows its error, and
            // it takes focus unless it is the address field.
            if (isValidate()) {
                val firstname: String = binding?.firstNameTv?.text.toString()
                val lastName: String = binding?.lastNameTv?.text.toString()
                // The email does not come from the form; it is read from stored preferences and
                // defaults to "".
                val email: String = SecSharedPrefs.getString("email", "")
                val phn: String = binding?.phoneTv?.text.toString()
                val add1: String = binding?.addr1Tv?.text.toString()
                val add2: String = binding?.addr2Tv?.text.toString()
                val state: String = binding?.stateTv?.text.toString()
                val city: String = binding?.cityTv?.text.toString()
                val zipCode: String = binding?.zipcodeTv?.text.toString()
                // The second address line is not part of AddressDetails, so saveAddress reads it
                // from its field again.
                adder = AddressDetails(
                    firstname, lastName, email, phn, add1, city, state, zipCode
                )
                saveAddress(adder!!)
            } else {
                Toast.makeText(
                    this@OnBoardingAddAddressFragment.activity, "please fill the required details", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Catches any exception thrown inside the save coroutine, including a failed api.saveAddress
     * call, logs it and cancels the progress dialog; the user sees no message.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("Network", "Caught $exception")
        cancelProgressDialog()
    }

    private fun saveAddress(adder: AddressDetails) {
        val add2: String = binding?.addr2Tv?.text.toString()
        // houseInfo is assigned only inside the observer callback; if that callback has not run
        // before the check below, houseInfo is still null and a new HouseAddress is set.
        sharedViewModel.update()
        sharedViewModel.houseInfoNew.observe(viewLifecycleOwner) {
            houseInfo = it
        }
        if (houseInfo == null) {
            // Built from the form values with the typed second line, and 0.0 for both trailing
            // values.
            val address = HouseAddress(
                adder.address,
                add2,
                adder.city,
                adder.state,
                adder.zipCode,
                0.0,
                0.0
            )
            sharedViewModel.setAddress(address)
        }
        sharedViewModel.update()
        sharedViewModel.houseInfoNew.observe(viewLifecycleOwner) {
            houseInfo = it
        }
        // The stored "scToken" preference goes first, the form values take their constructor
        // positions, and every other field is sent as "".
        var address = SaveAddressRequest(
            SecSharedPrefs.getString(
                "scToken",
                ""
            ), "", adder.email, "", adder.firstName,
            adder.lastName, adder.address, add2, adder.city, adder.state,
            "",
            adder.zipCode, adder.phoneNum, ""
        )
        val api = RetrofitHelperOB.getInstance().create(SmartApi::class.java)
        // Runs the request off the main thread, then switches to Main for the UI work on the
        // result.
        CoroutineScope(Dispatchers.IO).launch(handler) {
            val res = api.saveAddress(address)
            withContext(Dispatchers.Main) {
                // isSuccessful means an HTTP 2xx status; any other status is only logged, so the
                // form keeps its text and the user sees nothing.
                if (res.isSuccessful) {
                    Timber.d(res.body().toString())
                    val address = HouseAddress(
                        adder.address,
                        add2,
                        adder.city,
                        adder.state,
                        adder.zipCode,
                        0.0,
                        0.0
                    )
                    // Clearing each field fires its TextFieldValidation, so the validators run
                    // again on the emptied fields before the screen is left.
                    binding?.firstNameTv?.text?.clear()
                    binding?.lastNameTv?.text?.clear()
                    binding?.phoneTv?.text?.clear()
                    binding?.addr1Tv?.text?.clear()
                    binding?.addr2Tv?.text?.clear()
                    binding?.stateTv?.text?.clear()
                    binding?.cityTv?.text?.clear()
                    binding?.zipcodeTv?.text?.clear()
                    // The listener gets a HouseAddress built from the saved form, with the entered
                    // second line and coordinates 0.0, 0.0.
                    onSaveAddressListener?.onAddressPass(address)
                    Toast.makeText(
                        requireActivity(), "Saved data successfully", Toast.LENGTH_SHORT
                    ).show()
                    // Leaves this screen once the save succeeded and the listener has been
                    // notified.
                    requireActivity().onBackPressed()

                } else {
                    Timber.d(res.body().toString())
                    Timber.d(res.errorBody().toString())
                }
            }
        }
    }

    private fun saveAddrResponse(response: Any) {
        try {
            val jsonObject = JSONObject(response.toString())
            jsonObject.getBoolean("success")
            cancelProgressDialog()
        } catch (e: Exception) {
            Timber.i("updateException:  " + e.message)
            cancelProgressDialog()
        }
    }

    /**
     * A Retrofit HttpException (a non-2xx reply) shows a service-failure alert; any other
     * throwable, such as an I/O error, shows the network error.
     */
    private fun onFailure(t: Throwable?) {
        cancelProgressDialog()
        if (t is HttpException) {
            showAlert("Error", "Service Failure")
        } else {
            showNetworkError()
        }
    }

    /**
     * The progress dialog opened here is closed by onResponse or onFailure; the request runs on
     * the io scheduler and its result is delivered on the main thread.
     */
    private fun getSchedulerZipCodeData(zipcode: String) {
        val service = ServiceBuilder.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait")
        CompositeDisposable().add(service.getZipCodeScheduler(zipcode)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({
                Timber.i("response:  ${it}")
                onResponse(it)

            }, {
                onFailure(it)
            }))

    }

    /**
     * Accepts only a list with exactly one item; a null, empty or multi-item reply shows "invalid
     * zipcode" and clears the zip field, whose watcher then marks it as required.
     */
    private fun onResponse(response: List<SchedulerZipCodeModel.SchedulerZipCodeNewItem>?) {
        cancelProgressDialog()
        var city = ""
        var stateAbr = ""
        if (response?.size == 1) {
            // With exactly one item this loop runs once with i = 0, so the city and state
            // abbreviation come from that item's first city_states entry; if that list is empty,
            // the toast appears and both fields are set to "".
            for (i in 0 until response?.size!!) {
                if (!response[i].city_states.isNullOrEmpty()) {
                    city = response.get(i)?.city_states?.get(i)?.city!!
                    stateAbr = response.get(i)?.city_states?.get(i)?.state_abbreviation!!
                } else {
                    Toast.makeText(
                        activity, "invalid zipcode", Toast.LENGTH_SHORT
                    ).show()
                }
            }
            binding?.cityTv?.setText(city)
            binding?.stateTv?.setText(stateAbr)
        } else {
            Toast.makeText(
                activity, "invalid zipcode", Toast.LENGTH_SHORT
            ).show()
            binding?.zipcodeTv?.setText("")
        }
        cancelProgressDialog()
    }

    /**
     * The state and second-line fields get no watcher; neither is checked by isValidate either.
     */
    private fun setupListeners() {
        binding?.firstNameTv?.addTextChangedListener(TextFieldValidation(binding?.firstNameTv!!))
        binding?.lastNameTv?.addTextChangedListener(TextFieldValidation(binding?.lastNameTv!!))
        binding?.addr1Tv?.addTextChangedListener(TextFieldValidation(binding?.addr1Tv!!))
        binding?.cityTv?.addTextChangedListener(TextFieldValidation(binding?.cityTv!!))
        binding?.zipcodeTv?.addTextChangedListener(TextFieldValidation(binding?.zipcodeTv!!))
        binding?.phoneTv?.addTextChangedListener(TextFieldValidation(binding?.phoneTv!!))
    }

    /**
     * Errors are shown on the firstNameET wrapper while focus goes to the text field; turning
     * isErrorEnabled off removes a previous error.
     */
    private fun validateFirstName(): Boolean {
        return if (binding?.firstNameTv?.text.toString().trim().isEmpty()) {
            binding?.firstNameET?.error = "Required!"
            binding?.firstNameTv?.requestFocus()
            false
        } else {
            binding?.firstNameET?.isErrorEnabled = false
            true
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun validateLastName(): Boolean {
        return if (binding?.lastNameTv?.text.toString().trim().isEmpty()) {
            binding?.lastNameET?.error = "Required Field!"
            binding?.lastNameTv?.requestFocus()
            false
        } else {
            binding?.lastNameET?.isErrorEnabled = false
            true
        }
    }

    private fun validateCityName(): Boolean {
        return if (binding?.cityTv?.text.toString().trim().isEmpty()) {
            binding?.cityET?.error = "Required Field!"
            binding?.cityTv?.requestFocus()
            false
        } else {
            binding?.cityET?.isErrorEnabled = false
            true
        }
    }

    /**
     * Unlike the other validators, this one does not move focus to the field.
     */
    private fun validateAddress(): Boolean {
        return if (binding?.addr1Tv?.text.toString().trim().isEmpty()) {
            binding?.addr1ET?.error = "Required Field!"
            false
        } else {
            binding?.addr1ET?.isErrorEnabled = false
            true
        }
    }

    /**
     * Checks in two stages, emptiness first (after trimming) and then the zip format, each with
     * its own error text.
     */
    private fun validateZipCode(): Boolean {
        return if (binding?.zipcodeTv?.text.toString().trim().isEmpty()) {
            binding?.zipcodeET?.error = "Required Field!"
            binding?.zipcodeTv?.requestFocus()
            false
        } else {
            if (zipcodeValidationn(binding?.zipcodeTv?.text.toString()).not()) {
                binding?.zipcodeET?.error = "Invalid zipcode!"
                binding?.zipcodeTv?.requestFocus()
                false
            } else {
                binding?.zipcodeET?.isErrorEnabled = false
                true
            }
        }
    }

    /**
     * Matches the whole string: "12345" and "12345-6789" pass, while "1234" and "12345-67" fail;
     * the text is not trimmed, so " 12345" fails here even though the emptiness check trims.
     */
    fun zipcodeValidationn(zipcode: String): Boolean {
        val pattern = "^[0-9]{5}(?:-[0-9]{4})?$"

        val p = Pattern.compile(pattern)

        val m = p.matcher(zipcode)
        println("zipvalidation :${m.matches()}")
        return m.matches()
    }

    /**
     * Throws a ClassCastException whose message names the activity if the host does not implement
     * OnSaveAddressListener.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            onSaveAddressListener = activity as OnSaveAddressListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement OnSave address listener.")
        }
    }

    /**
     * A non-blank number must also match Android's Patterns.PHONE, checked on the untrimmed text.
     */
    private fun validatePhone(): Boolean {
        return if (binding?.phoneTv?.text.toString().trim().isEmpty()) {
            binding?.phoneET?.error = "Required Field!"
            binding?.phoneTv?.requestFocus()
            false
        } else {
            if (isValidPhoneNum(binding?.phoneTv?.text.toString())
                    .not()
            ) {
                binding?.phoneET?.error = "Invalid Phone Number!"
                binding?.phoneTv?.requestFocus()
                false
            } else {
                binding?.phoneET?.isErrorEnabled = false
                true
            }
        }
    }

    fun String.toEditable(): Editable =
        Editable.Factory.getInstance().newEditable(this)

    private fun isValidPhoneNum(num: String): Boolean {
        val valid = !TextUtils.isEmpty(num) && Patterns.PHONE.matcher(num).matches()
        return valid
    }

    /**
     * Validates in form order: first name, last name, phone, address, city, zip code.
     */
    private fun isValidate(): Boolean {
        return validateFirstName() && validateLastName() && validatePhone() && validateAddress() && validateCityName() && validateZipCode()

    }

    /**
     * An inner class so it can call the fragment's validators; it dispatches on the id of the
     * watched view, and only onTextChanged does any work.
     */
    inner class TextFieldValidation(private val view: View) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            when (view.id) {
                R.id.firstName_tv -> run {
                    validateFirstName()
                }
                R.id.lastName_tv -> run {
                    validateLastName()
                }
                R.id.phone_tv -> run {
                    validatePhone()
                }
                R.id.addr1_tv -> run {
                    validateAddress()
                }
                R.id.city_tv -> run {
                    validateCityName()
                }
                R.id.zipcode_tv -> run {
                    // a valid zip code triggers a lookup that fills in city and state
                    if (validateZipCode()) {
                        // A lookup starts on every change that leaves a valid zip: typing "12345"
                        // fires one at the fifth digit, and going on to "12345-6789" fires another
                        // at the last digit.
                        getSchedulerZipCodeData(binding?.zipcodeTv?.text.toString())

                    }

                }

            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    /**
     * Sets no arguments, so the screen opens as "Add New Address" and whichCall stays null.
     */
    companion object {
        @JvmStatic
        fun newInstance(): OnBoardingAddAddressFragment {
            return OnBoardingAddAddressFragment()
        }
    }
}
