/*
 * Onboarding page that counts the home's appliances with plus and minus buttons, and shows the
 * address line from the shared view model. The count lives only in this fragment: it starts at
 * zero and is never passed to the view model. Next moves the pager to index 3.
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
import com.sylenia.kscontrol.databinding.FragmentOnBoardingAppliancesBinding

/**
 * Appliances page: how many appliances the home has, counted with the minus and plus buttons.
 */
class OnBoardingAppliancesFragment : BaseFragment() {
    var binding: FragmentOnBoardingAppliancesBinding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()
    /**
     * A field of the fragment, not of the view model, so it outlives view recreation but not a new
     * fragment instance. It never drops below zero, because minus only decrements above zero.
     */
    private var appliances = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingAppliancesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.addressLine1.observe(viewLifecycleOwner) {
            binding?.tvAddrInfo?.text = it
        }
        // Shows the current count as soon as the view is created, before any click.
        binding?.houseInfo1Bedrooms?.text = appliances.toString()
        binding?.appliancesCountPlus?.setOnClickListener {
            appliances++
            binding?.houseInfo1Bedrooms?.text = appliances.toString()
        }
        binding?.houseInfo1BedsMinus?.setOnClickListener {
            // The text is refreshed even when the count is already 0 and stays at 0.
            if (appliances > 0) appliances--
            binding?.houseInfo1Bedrooms?.text = appliances.toString()
        }
        binding?.houseInfo1Next?.setOnClickListener {
            // Sets the host activity's pager directly by index.
            requireActivity().findViewById<ViewPager2>(R.id.viewPager).currentItem = 3
        }
        binding?.skipOnBoarding?.setOnClickListener { requireActivity().finish() }
        binding?.houseInfo1Back?.setOnClickListener { requireActivity().onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
