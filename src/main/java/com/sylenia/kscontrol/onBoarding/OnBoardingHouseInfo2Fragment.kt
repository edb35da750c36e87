/*
 * Onboarding page with four check boxes: generator, lawn sprinkler, private pool and solar panels.
 * Observers copy the shared view model's flags into the boxes. The boxes are written back to the
 * view model only when Submit is pressed, so a toggle without Submit is not kept. Submit then
 * moves the pager to index 4.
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
import com.sylenia.kscontrol.databinding.FragmentOnBoardingHouseInfo2Binding

/**
 * House features: generator, lawn sprinkler, private pool and solar panels.
 */
class OnBoardingHouseInfo2Fragment : BaseFragment() {
    var binding: FragmentOnBoardingHouseInfo2Binding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingHouseInfo2Binding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each observer redraws its box whenever the stored value changes, so a value set
        // elsewhere replaces a tick the user has not yet submitted.
        sharedViewModel.generator.observe(viewLifecycleOwner) { binding?.houseInfo2GeneratorCheck?.isChecked = it }
        sharedViewModel.sprinkler.observe(viewLifecycleOwner) { binding?.houseInfo2LawnCheck?.isChecked = it }
        sharedViewModel.pool.observe(viewLifecycleOwner) { binding?.houseInfo2PoolCheck?.isChecked = it }
        sharedViewModel.solar.observe(viewLifecycleOwner) { binding?.houseInfo2SolarCheck?.isChecked = it }

        binding?.houseInfo2Submit?.setOnClickListener {
            // A missing binding counts as unchecked, so false is stored. All four setters run
            // before the page changes.
            sharedViewModel.setGenerator(binding?.houseInfo2GeneratorCheck?.isChecked ?: false)
            sharedViewModel.setSprinkler(binding?.houseInfo2LawnCheck?.isChecked ?: false)
            sharedViewModel.setPool(binding?.houseInfo2PoolCheck?.isChecked ?: false)
            sharedViewModel.setSolar(binding?.houseInfo2SolarCheck?.isChecked ?: false)
            requireActivity().findViewById<ViewPager2>(R.id.viewPager).currentItem = 4
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.houseInfo2Back?.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
