/*
 * Final onboarding page, display only: a fixed setting-up message, the address line from the
 * shared view model and a visible progress bar. It has no buttons, saves nothing and never moves
 * the pager.
 */
package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.FragmentOnBoardingHouseInfoLastPageBinding

/**
 * Closing page: the progress bar while the house profile is set up, under the home address.
 */
class OnBoardingHouseInfoLastPageFragment : BaseFragment() {
    var binding: FragmentOnBoardingHouseInfoLastPageBinding? = null
    private val sharedViewModel: OnBoardingViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentOnBoardingHouseInfoLastPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.tvInfo?.text = getString(R.string.setting_up_home)
        // Follows addressLine1 for as long as the view lives, so a later address change shows here
        // too.
        sharedViewModel.addressLine1.observe(viewLifecycleOwner) {
            binding?.tvInfo1?.text = it
        }
        // Made visible on every view creation; nothing in this fragment hides it again.
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
