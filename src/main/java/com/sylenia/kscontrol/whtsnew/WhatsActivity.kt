/*
 * Hosts a three-page onboarding pager with a tab indicator and a single button that moves forward
 * one page, or closes the screen on the last page. setupViewPager connects the adapter, the tabs
 * and the button. onBackPressed steps back through the same pages. Fragments that see this
 * activity as an OnCallbackReceived call Update to change the button's label and style. The
 * activity is registered as a process lifecycle observer only between onCreate and onDestroy.
 */
package com.sylenia.kscontrol.whtsnew

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.databinding.ActivityOnboarding1Binding

class WhatsActivity : BaseActivity(), DefaultLifecycleObserver, OnCallbackReceived {
    private lateinit var binding: ActivityOnboarding1Binding
    private lateinit var viewPager2: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Registers with the process lifecycle, which outlives this activity; onDestroy removes
        // the observer.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The binding's root becomes the content view, so the findViewById lookups in
        // setupViewPager and Update search this inflated layout.
        binding = ActivityOnboarding1Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViewPager()
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super<BaseActivity>.onDestroy()
    }

    private fun setupViewPager() {
        viewPager2 = findViewById(R.id.viewPager3)
        viewPager2.adapter = OnboardingViewPager(this)
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout1)
        // The mediator keeps the tab indicator in step with the pager; the empty lambda leaves
        // every tab without a title.
        TabLayoutMediator(
            tabLayout, viewPager2
        ) { tab, position -> }.attach()
        // This sets the first label once; on a fresh pager currentItem is 0, so it shows Next, and
        // later changes come only through Update.
        if (viewPager2.currentItem == 2) {
            findViewById<TextView>(R.id.nextBtnn).text = "Get Started"
        } else {
            findViewById<TextView>(R.id.nextBtnn).text = "Next"
        }
        findViewById<TextView>(R.id.nextBtnn).setOnClickListener {
            // Index 2 is the last of the three pages, so the click closes the activity; otherwise
            // it moves forward one page, for example from 0 to 1.
            if (viewPager2.currentItem == 2) {
                finish()
            } else {
                viewPager2.currentItem = viewPager2.currentItem + 1
            }
        }
    }

    override fun onBackPressed() {
        // On page 0 the default back handling runs, on page 2 the activity closes, and on page 1
        // the pager steps back to page 0.
        if (viewPager2.getCurrentItem() == 0) {
            super.onBackPressed()
        } else if (viewPager2.getCurrentItem() == 2) {
            finish()
        } else {
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1)
        }
    }

    /**
     * Only the exact string Get Started selects the blue background and white text; any other
     * value, such as Next, selects rounded_rect_onboarding and text_color.
     */
    override fun Update(str: String) {
        if (str == "Get Started") {
            val textview = findViewById<TextView>(R.id.nextBtnn)
            textview.text = str
            findViewById<TextView>(R.id.nextBtnn).background =
                textview.resources.getDrawable(R.drawable.rounded_blue_onboarding)
            textview.setTextColor(textview.resources.getColor(R.color.white))
        } else {
            val textview = findViewById<TextView>(R.id.nextBtnn)
            textview.text = str
            findViewById<TextView>(R.id.nextBtnn).background =
                textview.resources.getDrawable(R.drawable.rounded_rect_onboarding)
            textview.setTextColor(textview.resources.getColor(R.color.text_color))
        }
    }
}
