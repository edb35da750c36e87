/*
 * Supplies a ViewPager2 with its onboarding pages, building a fresh fragment for whichever
 * position the pager asks for.
 */
package com.sylenia.kscontrol.onBoarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter(fa: FragmentActivity):FragmentStateAdapter(fa)  {
    /**
     * Fixes the page count, so the pager only requests positions 0 through 5.
     */
    private val COUNT = 6
    override fun getItemCount(): Int {
        return COUNT
    }

    override fun createFragment(position: Int): Fragment {
        // Positions map to fragments in page order, and any unmatched position falls back to the
        // address page.
        return when(position){
            0 -> OnBoardingAddressFragment()
            1 -> OnBoardingHouseInfo1Fragment()
            2 -> OnBoardingAppliancesFragment()
            3 -> OnBoardingHouseInfo2Fragment()
            4 -> OnBoardingHouseInfo3Fragment()
            5 -> OnBoardingHouseInfo4Fragment()
            6 -> OnBoardingHouseInfoLastPageFragment()
            else -> OnBoardingAddressFragment()
        }
    }
}
