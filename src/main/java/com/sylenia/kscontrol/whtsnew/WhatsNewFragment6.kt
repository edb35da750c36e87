/*
 * Shows the fragment_whats_new7 onboarding page and asks its host, through OnCallbackReceived, to
 * switch the shared button to the Get Started style. It makes this request in both onStart and
 * onResume. On resume it shows and animates both text views and the Lottie image, and picks the
 * image asset by night mode. onPause hides the image and textView2 again, so the next resume
 * replays the reveal. The back link works on WhatsActivity's pager directly instead of going
 * through back handling.
 */
package com.sylenia.kscontrol.whtsnew

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.sylenia.kscontrol.R

class WhatsNewFragment6 : Fragment() {
    var mCallback: OnCallbackReceived? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new7, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This makes sure that the container activity has implemented
        // the callback interface.
        try {
            // A host that does not implement the interface makes this cast throw; the exception is
            // caught and ignored, so mCallback stays null and the Update calls are skipped.
            mCallback = activity as OnCallbackReceived
        } catch (e: ClassCastException) {
        }
    }

    override fun onResume() {
        super.onResume()

        // This repeats the onStart call with the same string, so the host simply applies the Get
        // Started style again.
        mCallback?.Update("Get Started")
        val anim = AnimationUtils.loadAnimation(activity as Context?, R.anim.slide_in_up)
        val anim1 = AnimationUtils.loadAnimation(activity as Context?, R.anim.anim_left)
        requireView().findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView2).startAnimation(anim)
        requireView().findViewById<TextView>(R.id.textView3).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView3).startAnimation(anim)

        requireView().findViewById<LottieAnimationView>(R.id.image).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.image).startAnimation(anim1)
        // Only an explicit true picks the dark maintenance asset; null or false picks the light
        // asset.
        var isDarkTheme: Boolean? = activity?.let { isDarkTheme(it) }
        if (isDarkTheme==true) {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.annualmaintenancedm)

        } else {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.maintenance_final)
        }
        requireView().findViewById<LottieAnimationView>(R.id.image).playAnimation()


    }
    /**
     * The mask keeps only the night bits of uiMode, so the result is true only for
     * UI_MODE_NIGHT_YES.
     */
    fun isDarkTheme(activity: Activity): Boolean {
        return activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
    override fun onStart() {
        super.onStart()
        // Setting the label here already happens when the page starts, before it is resumed.
        mCallback?.Update("Get Started")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.onboarding_back)
            .setOnClickListener(View.OnClickListener { v: View? ->
                val acti=activity as WhatsActivity
                acti.findViewById<ViewPager2>(R.id.viewPager3).adapter?.notifyDataSetChanged()
                // ViewPager2 clamps the index to itemCount - 1, so with the three pages of
                // OnboardingViewPager the requested 4 lands on page 2.
                acti.findViewById<ViewPager2>(R.id.viewPager3)
                    .setCurrentItem(4)
            })
    }
    override fun onPause() {
        super.onPause()

        // These hides pair with the VISIBLE calls in onResume so that a return to this page shows
        // the reveal again; textView3 is left visible.
        requireView().findViewById<LottieAnimationView>(R.id.image).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textView2).visibility = View.GONE
    }
}
