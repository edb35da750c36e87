/*
 * First onboarding page. It shows the address held in the activity-scoped OnBoardingViewModel, and
 * opens OnBoardingAddAddressFragment over the whole screen to change it. Next needs an address: it
 * copies the address into OnBoardingHouseInfoRepo, then runs the view model's house lookup on the
 * IO dispatcher. Back on the main thread it observes the returned LiveData into the view model and
 * moves the pager to index 1. Errors inside the coroutine are only logged, and they close the
 * progress dialog.
 */
package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentOnBoardingAddressBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * First onboarding page: the home address, entered on OnBoardingAddAddressFragment; Next looks up
 * the house information of that address.
 */
class OnBoardingAddressFragment : BaseFragment() {
    var binding: FragmentOnBoardingAddressBinding? = null
    /**
     * Shared with the other onboarding pages through the activity, so values set here are seen by
     * them.
     */
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingAddressBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.houseAddress.observe(viewLifecycleOwner) {
            // Redrawn on every address change, including a change made on the add-address screen
            // before it closes.
            binding?.addressTv?.text = "${it.addressLine1}, ${it.city}, ${it.state}, ${it.zipcode}"
        }
        binding?.addressTv?.setOnClickListener {
            // Added on top of android.R.id.content and put on the back stack, so Back returns to
            // this page.
            requireActivity().supportFragmentManager.beginTransaction()
                .add(android.R.id.content, OnBoardingAddAddressFragment.newInstance())
                .addToBackStack(null)
                .commit()
        }
        binding?.houseInfoAddressNext?.setOnClickListener {
            // No lookup runs until an address exists; a toast asks for one instead.
            if (sharedViewModel.houseAddress.value == null) {
                Toast.makeText(activity, getString(R.string.enter_address), Toast.LENGTH_SHORT).show()
            } else {
                getHouseInfo()
            }
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.closeAddress?.setOnClickListener { requireActivity().finish() }
        binding?.workInProgressBack?.setOnClickListener { requireActivity().onBackPressed() }
    }

    /**
     * Only catches failures thrown inside the launched coroutine. It logs them and closes the
     * dialog, so the pager stays on this page.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        Log.e("Network", "Caught $exception")
        cancelProgressDialog()
    }

    private fun getHouseInfo() {
        // The repo reads its address from this field, so the field must be set before the lookup
        // starts.
        OnBoardingHouseInfoRepo.houseAddress = sharedViewModel.houseAddress.value
        showProgressDialog("Please wait")
        CoroutineScope(Dispatchers.IO).launch(handler) {
            val houseInfo = sharedViewModel.getHouseInfo()
            withContext(Dispatchers.Main) {
                // The LiveData is filled by postValue, so observing it copies the house info into
                // the view model whenever the value arrives. If the lookup returns null, this is
                // skipped, but the pager still moves on.
                houseInfo?.observe(viewLifecycleOwner) {
                    sharedViewModel.setHouseInfo(it)
                }
                cancelProgressDialog()
                requireActivity().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
