/*
 * Onboarding page counting the people at home, gasoline cars and electric vehicles, each held in
 * the shared OnBoardingViewModel. All three counters work the same way. The observer shows the
 * value as text. Plus stores the value + 1, reading a missing value as 0. Minus stores the value -
 * 1, but only when the value is above 0. Since the text changes only through the observers, the
 * counts on screen match the stored ones. Next moves the pager to index 5.
 */
package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentOnBoardingHouseInfo3Binding

/**
 * Household: people living at home, gasoline cars and electric vehicles.
 */
class OnBoardingHouseInfo3Fragment : BaseFragment() {
    var binding: FragmentOnBoardingHouseInfo3Binding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingHouseInfo3Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the view starts, an observer receives the stored value if there is one, so the
        // counts come back after the view is recreated.
        sharedViewModel.peopleLiving.observe(viewLifecycleOwner) { binding?.houseInfo4PeopleText?.text = it.toString() }
        sharedViewModel.gasolineAutos.observe(viewLifecycleOwner) { binding?.houseInfo4GasolineText?.text = it.toString() }
        sharedViewModel.electricVehicles.observe(viewLifecycleOwner) { binding?.houseInfo4EvText?.text = it.toString() }

        binding?.houseInfo4PeoplePlus?.setOnClickListener {
            // For example, with no value stored, the first tap stores 1 and the next stores 2.
            sharedViewModel.setPeopleLiving((sharedViewModel.peopleLiving.value ?: 0) + 1)
        }
        binding?.houseInfo4PeopleMinus?.setOnClickListener {
            // The !! holds because the check just found a value above 0. For example, 1 goes to 0,
            // and further taps do nothing.
            if ((sharedViewModel.peopleLiving.value ?: 0) > 0) sharedViewModel.setPeopleLiving(sharedViewModel.peopleLiving.value!! - 1)
        }
        binding?.houseInfo4GasolinePlus?.setOnClickListener {
            sharedViewModel.setGasolineAutos((sharedViewModel.gasolineAutos.value ?: 0) + 1)
        }
        binding?.houseInfo4GasolineMinus?.setOnClickListener {
            if ((sharedViewModel.gasolineAutos.value ?: 0) > 0) sharedViewModel.setGasolineAutos(sharedViewModel.gasolineAutos.value!! - 1)
        }
        binding?.houseInfo4EvPlus?.setOnClickListener {
            sharedViewModel.setElectricVehicles((sharedViewModel.electricVehicles.value ?: 0) + 1)
        }
        binding?.houseInfo4EvMinus?.setOnClickListener {
            if ((sharedViewModel.electricVehicles.value ?: 0) > 0) sharedViewModel.setElectricVehicles(sharedViewModel.electricVehicles.value!! - 1)
        }
        // Nothing is written here, because each tap has already stored its count.
        binding?.houseInfoNext3?.setOnClickListener {
            requireActivity().findViewById<ViewPager2>(R.id.viewPager).currentItem = 5
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.houseInfo4Back?.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
