/*
 * Last input page of onboarding: four check boxes for home services, mirrored from the shared view
 * model. Next writes the boxes back, calls update on the view model and reads houseInfoNew. It
 * then sends houseInfoNew, with the stored scToken, through the onboarding Retrofit instance on
 * the IO dispatcher. Back on the main thread the progress dialog closes. On success a toast is
 * shown and the activity finishes; an unsuccessful response shows a network error and keeps the
 * page open. With no house info, the activity finishes without any request.
 */
package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.SmartApi
import com.sylenia.kscontrol.databinding.FragmentOnBoardingHouseInfo4Binding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Home services: house cleaning, garage repair, lawn care and pest control; Next saves the house
 * information to the onboarding host and ends onboarding.
 */
class OnBoardingHouseInfo4Fragment : BaseFragment() {
    var binding: FragmentOnBoardingHouseInfo4Binding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingHouseInfo4Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.cleaning.observe(viewLifecycleOwner) { binding?.houseInfo3CleaningCheck?.isChecked = it }
        sharedViewModel.garageRepair.observe(viewLifecycleOwner) { binding?.houseInfo3GarageRepair?.isChecked = it }
        sharedViewModel.lawnCare.observe(viewLifecycleOwner) { binding?.houseInfo3LawnCareCheck?.isChecked = it }
        sharedViewModel.pestControl.observe(viewLifecycleOwner) { binding?.houseInfo3PestCheck?.isChecked = it }

        // The boxes are stored before saveHouseInfo, so the view model holds them when update
        // runs.
        binding?.houseInfoNext1?.setOnClickListener {
            sharedViewModel.setCleaning(binding?.houseInfo3CleaningCheck?.isChecked ?: false)
            sharedViewModel.setGarageRepair(binding?.houseInfo3GarageRepair?.isChecked ?: false)
            sharedViewModel.setLawnCare(binding?.houseInfo3LawnCareCheck?.isChecked ?: false)
            sharedViewModel.setPestControl(binding?.houseInfo3PestCheck?.isChecked ?: false)
            saveHouseInfo()
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.houseInfo3Back?.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Catches exceptions thrown in the launched coroutine. It only logs and closes the dialog, so
     * the page stays open with no error shown to the user.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("Network", "Caught $exception")
        cancelProgressDialog()
    }

    private fun saveHouseInfo() {
        // Must run before houseInfoNew is read; what is sent is whatever update leaves in
        // houseInfoNew.
        sharedViewModel.update()
        val houseInfo = sharedViewModel.houseInfoNew.value
        // With no house info, onboarding ends without anything being saved.
        if (houseInfo == null) {
            requireActivity().finish()
            return
        }
        // A missing token is sent as an empty string; the second argument is always true.
        val request = UpdateAddressRequest(SecSharedPrefs.getString("scToken", ""), true, houseInfo)
        val api = RetrofitHelperOB.getInstance().create(SmartApi::class.java)
        showProgressDialog("Please wait")
        CoroutineScope(Dispatchers.IO).launch(handler) {
            val res = api.onBoardingHouseInfoUpdate(request)
            withContext(Dispatchers.Main) {
                cancelProgressDialog()
                // isSuccessful means an HTTP 2xx status. Any other status logs the error body and
                // shows the network error.
                if (res.isSuccessful) {
                    Timber.d(res.body().toString())
                    Toast.makeText(requireActivity(), "Saved data successfully", Toast.LENGTH_SHORT).show()
                    // The activity finishes, ending onboarding, only after the server accepts the
                    // data.
                    requireActivity().finish()
                } else {
                    Timber.d(res.errorBody().toString())
                    showNetworkError()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
