/*
 * Shows the signed-in user's saved addresses in a list and lets them confirm, edit or delete one,
 * calling the address service for each action. On view creation getAddress fetches the list, and
 * onGetAddressResponse rebuilds contactListData behind a fresh ContactListAdapter and shows or
 * hides the confirm button. The adapter calls passContactDetail when a row is picked, which stores
 * contactDetail, and passEditOrDeleteDetail for edit or delete. Confirm validates contactDetail,
 * builds adder and sends updateAddress; a "200" status hands adder to the host through dataPasser
 * and pops the back stack. A successful delete, onDataPass and updateAddressData each end in a
 * fresh getAddress.
 */
package com.sylenia.kscontrol.scheduler

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.scheduler.model.AddressResponseModel
import com.sylenia.kscontrol.apis.scheduler.model.AddressUpdateRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.DeleteRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.GetAddressRequestModel
import com.sylenia.kscontrol.apis.scheduler.model.NewAddressModel
import com.sylenia.kscontrol.apis.scheduler.service.AddressServiceBuilderRetrofit
import com.sylenia.kscontrol.apis.scheduler.service.ZipLookUpService
import com.sylenia.kscontrol.databinding.FragmentScheduleServiceNewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern
import retrofit2.HttpException
import timber.log.Timber

/**
 * The fragment is its own listener for both adapter callbacks, and it implements OnDataPass so
 * that an address passed to it triggers a reload.
 */
class ContactDetailsFragment : BaseFragment(), ContactListAdapter.ContactDetailListner, ContactListAdapter.EditOrDeleteListner, OnDataPass {
    private var binding: FragmentScheduleServiceNewBinding? = null
    /**
     * contactParser and dataPasser are set by casting the host context in onViewCreated, so the
     * host must implement OnContactDataListener and OnDataPass or the cast throws
     * ClassCastException.
     */
    private var contactParser: OnContactDataListener? = null
    /**
     * The row last picked through passContactDetail; while it is null the confirm button does
     * nothing.
     */
    private var contactDetail: ContactData? = null
    lateinit var recyclerView: RecyclerView
    private var newAddressModel: NewAddressModel? = null
    private lateinit var dataPasser: OnDataPass;
    /**
     * Built from contactDetail on confirm and handed to dataPasser once the update returns status
     * "200".
     */
    private var adder: AddressDetails? = null

    lateinit var adapter: ContactListAdapter

    /**
     * Backing list shared by every adapter created here; it is cleared and refilled on each fetch
     * and edited in place on delete.
     */
    private val contactListData = ArrayList<ContactData>()

    companion object {
        @JvmStatic
        fun newInstance(): ContactDetailsFragment {
            return ContactDetailsFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentScheduleServiceNewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).setSupportActionBar(binding?.mainNewToolbar)
        val actionbar = (activity as AppCompatActivity).supportActionBar
        actionbar?.title = ""
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding?.mainNewToolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        // The "NewAddModel" argument is read only to be logged.
        newAddressModel = arguments?.getParcelable("NewAddModel")
        if (newAddressModel != null) {
            Timber.i("NewAddModel>>>>>>>======++++++ :  $newAddressModel")}
        contactParser = context as OnContactDataListener
        dataPasser = context as OnDataPass
        // The result is delivered through the main-thread scheduler, so it is handled after this
        // method returns, by which time the adapter below has been assigned.
        getAddress()

        // Stacks AddNewAddressFragment with empty arguments on top of this one under back stack
        // name "tag3"; add rather than replace keeps this fragment and its list alive.
        binding?.addNewTitle?.setOnClickListener {
            val bundle = Bundle()
            val fragment = AddNewAddressFragment.newInstance()
            fragment.arguments = bundle
            parentFragmentManager.beginTransaction().add(R.id.fragment_container_view, fragment).addToBackStack("tag3").commit()
        }

        // The first adapter wraps contactListData while it is still empty, and both listener
        // setters receive this fragment.
        adapter = ContactListAdapter(contactListData)
        binding?.contactList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.contactList?.adapter = adapter
        adapter.setListener(this)
        adapter.setInfoListener(this@ContactDetailsFragment)


        binding?.confirmAddrBtn?.setOnClickListener {
            val bdl = Bundle()
            if (contactDetail != null) {
                // The checks run left to right and && stops at the first failure, so only one
                // toast appears; for example, a blank phone shows the phone toast and the address
                // is not checked.
                if(validatePhone(contactDetail?.phone) && validateAddress(contactDetail?.addressLine1) && validateCityName(contactDetail?.city) && validateZipCode(contactDetail?.zipcode)) {
                    adder = if (contactDetail?.firstname != null && contactDetail?.lastname != null) {
                        AddressDetails(contactDetail?.firstname!!, contactDetail?.lastname!!, "user@example.com", contactDetail?.phone!!, contactDetail?.addressLine1!!, contactDetail?.city!!, contactDetail?.state!!, contactDetail?.zipcode!!)
                    } else {
                        null
                    }
                    // The picked contact's id names the address the server overwrites.
                    updateAddress(adder!!,contactDetail?.id!!)
                }
            }
        }

    }

    /**
     * Public hook that reloads the list from the server.
     */
    fun updateAddressData() {
        getAddress()
    }
    /**
     * Selection callback: it remembers the row and recolors the confirm button light blue with
     * white text to show it is active; nothing here restores the original colors.
     */
    override fun passContactDetail(contactData: ContactData) {
        Timber.i("contactData :  $contactData")
        contactDetail = contactData
        binding?.confirmAddrBtn?.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.light_blue))
        binding?.confirmAddrBtn?.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Sends the token stored under "scToken" (empty string if absent) in the request body;
     * subscribeOn runs the call on an io thread and observeOn delivers the result on the main
     * thread. The progress dialog opened here is closed on success or in onFailure.
     */
    private fun getAddress() {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Authorization"] = "AUTHORIZATION_PLACEHOLDER"
        headerMap["Cache-Control"] = "no-cache"
        headerMap["X-App-Identifier"] = "APP_IDENTIFIER_PLACEHOLDER"

        val apiInterface =
            AddressServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            apiInterface.getAddress(
                headerMap, GetAddressRequestModel(SecSharedPrefs.getString("scToken", ""))
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    { this@ContactDetailsFragment.cancelProgressDialog();onGetAddressResponse(it.payload);Timber.i("addressResponse :  $it") },
                    { onFailure(it) }
                )
        )
    }

    /**
     * A null or empty list only hides the confirm button and leaves the rows already shown;
     * otherwise the list is cleared and refilled from the response.
     */
    private fun onGetAddressResponse(response: AddressResponseModel?) {
        if( response?.addressList.isNullOrEmpty()){
            binding?.confirmAddrBtn?.visibility = View.GONE
        }else {
            if (contactListData.isNotEmpty()) {
                contactListData.clear()
            }
            response?.addressList?.forEach {
                // Every text field passes through checkIfNullOrEmpty so that ContactData holds ""
                // instead of null; the ids and the primary flag are copied unchanged.
                val data = ContactData(
                    it.addressId, it.userId,
                    checkIfNullOrEmpty(it.firstName), checkIfNullOrEmpty(it.lastName),
                    checkIfNullOrEmpty(it.addressLine1), checkIfNullOrEmpty(it.addressLine2),
                    checkIfNullOrEmpty(it.city), checkIfNullOrEmpty(it.state),
                    checkIfNullOrEmpty(it.zipcode), checkIfNullOrEmpty(it.country),
                    checkIfNullOrEmpty(it.phone), it.primary
                )

                contactListData.add(data)
            }

            adapter = ContactListAdapter(contactListData)
            adapter.notifyDataSetChanged()
            // The adapter attached to the list is a new one over the same contactListData, so both
            // listeners have to be set on it again.
            adapter = ContactListAdapter(contactListData)
            binding?.contactList?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding?.contactList?.adapter = adapter
            adapter.setListener(this@ContactDetailsFragment)
            adapter.setInfoListener(this@ContactDetailsFragment)
            if(contactListData.size > 0)
            {
                binding?.confirmAddrBtn?.visibility = View.VISIBLE
            }else {
                binding?.confirmAddrBtn?.visibility = View.GONE
            }
        }
    }

    /**
     * Maps null or empty input to "" and returns anything else unchanged; null gives "", and "Elm"
     * gives "Elm".
     */
    private fun checkIfNullOrEmpty(string: String?): String {
        if (string.isNullOrEmpty()) {
            return ""
        }
        string.toString()
        return string
    }

    /**
     * An HttpException, raised for a non-2xx HTTP reply, shows a generic service alert; any other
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
     * "edit" opens AddNewAddressFragment with the row under "contactdata" and the info string
     * under "edit", using the activity's fragment manager; any other info value deletes the row.
     */
    override fun passEditOrDeleteDetail(contactData: ContactData, info: String) {
        if(info == "edit"){
            val bundle = Bundle()
            bundle.putParcelable("contactdata",contactData)
            bundle.putString("edit",info)
            val fragment = AddNewAddressFragment.newInstance()
            fragment.arguments = bundle
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(R.id.fragment_container_view, fragment)
            transaction?.addToBackStack("tag3")
            transaction?.commit()

        }else{
            // The row is removed and the list redrawn before the server replies; after a "200"
            // status, onResponse reloads the list from the server.
            contactListData.remove(contactData)
            adapter = ContactListAdapter(contactListData)
            binding?.contactList?.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding?.contactList?.adapter = adapter
            adapter.setListener(this@ContactDetailsFragment)
            adapter.setInfoListener(this@ContactDetailsFragment)
            deleteAddress(contactData)
        }

    }

    private fun deleteAddress(contactData: ContactData) {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Authorization"] = "AUTHORIZATION_PLACEHOLDER"
        headerMap["Cache-Control"] = "no-cache"
        headerMap["X-App-Identifier"] = "APP_IDENTIFIER_PLACEHOLDER"
        val deleteAddress = DeleteRequestModel(SecSharedPrefs.getString("scToken", ""),contactData.id.toString())
        val apiInterface =
            AddressServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        val compositeDisposable = CompositeDisposable()
        // The token and the contact id, as a string, are passed to the service as separate
        // arguments.
        compositeDisposable.add(
            apiInterface.deleteAddress(
                headerMap, SecSharedPrefs.getString("scToken", ""),contactData.id.toString()
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    { onResponse(it);Timber.i("addressResponse :  $it") },
                    { onFailure(it) }
                )
        )

    }

    /**
     * Status is compared as a string. "200" shows the payload with "Success" and reloads the list;
     * "400" and "500" show the payload, or "Service Failure" when it is empty; any other status
     * shows nothing.
     */
    private fun onResponse(response: ResponseAddressModel) {
        this.cancelProgressDialog()
        try {
            if (response.status == "200") {
                showAlert(response.payload, "Success")
                getAddress()

            } else if (response.status == "400") {
                if (response.payload.isNullOrEmpty()) {
                    showAlert("Error", "Service Failure")
                } else {
                    showAlert("Error", response.payload)
                }
            } else if (response.status == "500") {
                if (response.payload.isNullOrEmpty()) {
                    showAlert("Error", "Service Failure")
                } else {
                    showAlert("Error", response.payload)
                }
            }
        } catch (e: Exception) {
            Timber.i("deleted Exception, ${e.message}")
            this.cancelProgressDialog()
        }
    }

    /**
     * The passed address is not used; any call simply refetches the list.
     */
    override fun onDataPass(data: AddressDetails) {
        getAddress()
    }

    private fun updateAddress(adder: AddressDetails,id: String) {
        val headerMap = HashMap<String, String>()
        headerMap["Content-Type"] = "application/json"
        headerMap["Authorization"] = "AUTHORIZATION_PLACEHOLDER"
        headerMap["Cache-Control"] = "no-cache"
        // Address line 2 comes from the selected contact, the country is fixed, and the entry is
        // always flagged primary.
        val addUpdate = AddressUpdateRequestModel(SecSharedPrefs.getString("scToken", ""),
            id,adder.firstName, adder.lastName,adder.address, contactDetail?.addressLine2 ?: "",
            adder.city, adder.state, adder.zipCode, "United States of America",
            adder.phoneNum, true)
        val apiInterface =
            AddressServiceBuilderRetrofit.buildService(ZipLookUpService::class.java)
        showProgressDialog("Please wait..")
        val compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            apiInterface.updateAddress(
                headerMap, addUpdate
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(
                    { updateAddressResponse(it);Timber.i("addressResponse :  $it") },
                    { onFailure(it) }
                )
        )

    }

    /**
     * On "200", adder is forwarded to the host through dataPasser and the activity's back stack is
     * popped; "400" and "500" are handled as in onResponse, and other statuses only close the
     * dialog.
     */
    private fun updateAddressResponse(response: ResponseAddressModel) {
        cancelProgressDialog()
            try
            {
                cancelProgressDialog()
                if(response.status == "200"){
                    adder?.let { dataPasser.onDataPass(it) }
                    activity?.supportFragmentManager?.popBackStack()
                }else if(response.status == "400") {
                    if(response.payload.isNullOrEmpty()) {
                        showAlert("Error","Service Failure")
                    }else{
                        showAlert("Error",response.payload)
                    }
                }
                else if(response.status == "500") {
                    if(response.payload.isNullOrEmpty()) {
                        showAlert("Error","Service Failure")
                    }else{
                        showAlert("Error",response.payload)
                    }
                }
            }
            catch (e:Exception) {
                Timber.i("updateException, ${e.message}")
                cancelProgressDialog()
            }
    }

    /**
     * Rejects only the empty string, so " " passes here but fails validateLastName, which trims
     * first.
     */
    private fun validateFirstName(firstName: String): Boolean {

        if (firstName.isEmpty()) {
            return false
        }
        return true
    }

    private fun validateLastName(lastName: String): Boolean {

        if (lastName.trim().isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Null, empty or whitespace-only input fails and shows a toast.
     */
    private fun validateCityName(city : String?): Boolean {
        if (city.isNullOrBlank()) {
            Toast.makeText(requireActivity(), "Please add valid city for the contact selected", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
    private fun validateAddress(address : String?): Boolean {
        if (address.isNullOrBlank()) {
            Toast.makeText(requireActivity(), "Please add valid address for the contact selected", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
    /**
     * Null or empty fails at once; anything else must match the pattern, so "12345" and
     * "12345-6789" pass while "1234" and "12345 6789" fail with the same toast.
     */
    private fun validateZipCode(zipCode : String?): Boolean {
        if (zipCode.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), "Please add valid zip code for the contact selected", Toast.LENGTH_SHORT).show()
            return false
        }
        if(!zipcodeValidationn(zipCode)){
            Toast.makeText(requireActivity(), "Please add valid zip code for the contact selected", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
    // Accepts a five-digit ZIP code, optionally followed by a four-digit extension
    fun zipcodeValidationn(zipcode: String) : Boolean {
        // matches() tests the whole string, and it is evaluated twice, once for the log and once
        // for the result, with the same outcome both times.
        val z5_4 = Pattern.compile("^[0-9]{5}(?:-[0-9]{4})?\$")
        val matcher: Matcher = z5_4.matcher(zipcode)
        println("zipvalidation :" + matcher.matches())
        return matcher.matches()

    }
    /**
     * Only blankness is checked, so any non-blank text such as "abc" is accepted as a phone
     * number.
     */
    private fun validatePhone(phoneNumber : String?): Boolean {
        if (phoneNumber.isNullOrBlank()) {
            Toast.makeText(requireActivity(), "Please add valid phone number for the contact selected", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    }
