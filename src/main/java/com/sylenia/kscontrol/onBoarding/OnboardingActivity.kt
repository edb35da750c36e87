package com.sylenia.kscontrol.onBoarding

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.ZoomOutPageTransformer
import com.sylenia.kscontrol.databinding.ActivityOnboardingBinding

class OnboardingActivity : BaseActivity(), DefaultLifecycleObserver, OnSaveAddressListener {


    private lateinit var binding: ActivityOnboardingBinding
    private lateinit var viewPager2: ViewPager2
    private val sharedViewModel: OnBoardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        // Observes the whole app's lifecycle, not only this activity's, through the
        // DefaultLifecycleObserver callbacks.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewPager()
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super<BaseActivity>.onDestroy()
    }

    private fun setupViewPager() {
        viewPager2 = findViewById(R.id.viewPager)

        viewPager2.setPageTransformer(ZoomOutPageTransformer())

        val adapter = ViewPagerAdapter(this)
        viewPager2.adapter = adapter
        // Swiping is turned off, so steps only change in code, and Back steps through them in
        // reverse.
        viewPager2.isUserInputEnabled = false
    }

    // The address saved on OnBoardingAddAddressFragment becomes the home address of the address
    // page.
    override fun onAddressPass(data: HouseAddress) {
        sharedViewModel.setAddress(data)
    }

    override fun onBackPressed() {
        // Step 0 leaves the activity, step 5 closes it without going back a step, and any other
        // step goes back one.
        if (viewPager2.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else if (viewPager2.currentItem == 5) {
            finish()
        }else {
            // Otherwise, select the previous step.
            viewPager2.currentItem = viewPager2.currentItem - 1
        }
    }

}
