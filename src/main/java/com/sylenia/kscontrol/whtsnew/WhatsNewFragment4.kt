/*
 * Shows the onboarding page from fragment_whats_new5. Its skip link closes the host activity, and
 * its back link hands off to the activity's back handling. Each time the page resumes, it shows
 * its two text views and slides them in, shows the skip link, and then loads and plays a Lottie
 * animation that matches the current day or night mode. isDarkTheme makes that day or night choice
 * from the activity's configuration.
 */
package com.sylenia.kscontrol.whtsnew

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.sylenia.kscontrol.R

class WhatsNewFragment4 : Fragment() {
override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
): View? {

    return inflater.inflate(R.layout.fragment_whats_new5, container, false)
}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null once the fragment is detached, so the safe call makes a late click do
        // nothing.
        requireView().findViewById<TextView>(R.id.skipOnBoarding).setOnClickListener { v: View? ->


            activity?.finish()

        }
        // This routes through the host activity's own back handling instead of changing pages
        // here.
        requireView().findViewById<TextView>(R.id.onboarding_back)
            .setOnClickListener(View.OnClickListener { v: View? ->
                requireActivity().onBackPressed()
            })
    }

    override fun onResume() {
        super.onResume()
        val anim = AnimationUtils.loadAnimation(activity as Context?, R.anim.slide_in_up)
        val anim1 = AnimationUtils.loadAnimation(activity as Context?, R.anim.anim_left)
        requireView().findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView3).visibility = View.VISIBLE
        // Both text views run the same loaded animation instance, so they slide in together.
        requireView().findViewById<TextView>(R.id.textView2).startAnimation(anim)
        requireView().findViewById<TextView>(R.id.textView3).startAnimation(anim)

        requireView().findViewById<TextView>(R.id.skipOnBoarding).visibility = View.VISIBLE



        // This is null when no activity is attached; only an explicit true picks the dark asset,
        // so null falls to the light asset.
        var isDarkTheme: Boolean? = activity?.let { isDarkTheme(it) }
        if (isDarkTheme==true) {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.energyconsumptiondm)

        } else {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.energy_final)
        }



        // A new composition is set and played on every resume, so the animation starts over each
        // time the page comes back.
        requireView().findViewById<LottieAnimationView>(R.id.image).playAnimation()
        Log.i("repeatCount","one")


    }
    fun isDarkTheme(activity: Activity): Boolean {
        // The mask keeps only the night bits of uiMode; UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED gives false.
        return activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

}
