/*
 * Supplies the WhatsActivity onboarding pager with three page fragments, each created fresh when
 * ViewPager2 asks for a position.
 */
package com.sylenia.kscontrol.whtsnew

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnboardingViewPager(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    private val COUNT = 3 //number of pages

    /**
     * Any position outside 0 to 2 falls back to WhatsNewFragment1, and index 2, the last page, is
     * WhatsNewFragment7.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> WhatsNewFragment1()
            1 -> WhatsNewFragment2()
            2 -> WhatsNewFragment7()
            else -> WhatsNewFragment1()
        }
    }

    override fun getItemCount(): Int {
        return COUNT
    }
}
