/*
 * Shows the fragment_whats_new6 onboarding page, and on each resume tells its host through
 * OnCallbackReceived to set the shared button to Next. onAttach stores the host as the callback
 * only when the host implements the interface. Otherwise mCallback stays null and the Update calls
 * are skipped. On resume the Lottie image is made visible and slides in, its asset is picked by
 * night mode and it plays, and textView2 runs the slide_out_down animation. The skip link closes
 * the host, and the back link hands off to the host's back handling.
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
import com.airbnb.lottie.LottieAnimationView
import com.sylenia.kscontrol.R

class WhatsNewFragment5 : Fragment() {
    var mCallback: OnCallbackReceived? = null
        override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new6, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.skipOnBoarding).setOnClickListener { v: View? ->

            activity?.finish()

        }
        requireView().findViewById<TextView>(R.id.onboarding_back)
            .setOnClickListener(View.OnClickListener { v: View? ->
                requireActivity().onBackPressed()
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This makes sure that the container activity has implemented
        // the callback interface.
        try {
            // If the host does not implement the interface, the cast throws ClassCastException;
            // that exception is caught and ignored, so mCallback stays null.
            mCallback = activity as OnCallbackReceived
        } catch (e: ClassCastException) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // With FragmentStateAdapter only the current page is resumed, so the label changes to Next
        // whenever this page becomes current.
        mCallback?.Update("Next")
        val anim = AnimationUtils.loadAnimation(activity as Context?, R.anim.slide_in_up)

        val anim1 = AnimationUtils.loadAnimation(activity as Context?, R.anim.anim_right)
        requireView().findViewById<LottieAnimationView>(R.id.image).visibility = View.VISIBLE

        // The image is made visible before its animation starts, because a hidden view would not
        // show the slide.
        requireView().findViewById<LottieAnimationView>(R.id.image).startAnimation(anim1)

        // Only an explicit true picks the dark asset; a detached fragment gives null and gets the
        // light asset.
        var isDarkTheme: Boolean? = activity?.let { isDarkTheme(it) }
        if (isDarkTheme==true) {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.energyusagedm)

        } else {
            requireView().findViewById<LottieAnimationView>(R.id.image)
                .setAnimation(R.raw.energyvid)
        }
        requireView().findViewById<LottieAnimationView>(R.id.image).playAnimation()
        // The safe calls make this step do nothing if there is no view or no textView2 in it.
        val anim2 =AnimationUtils.loadAnimation(activity as Context?, R.anim.slide_out_down)
        view?.findViewById<TextView>(R.id.textView2)?.visibility=
            View.VISIBLE
        view?.findViewById<TextView>(R.id.textView2)?.startAnimation(anim2)


    }
    /**
     * This is the same night-mode test as in WhatsNewFragment4: it is true only when the night
     * bits equal UI_MODE_NIGHT_YES.
     */
    fun isDarkTheme(activity: Activity): Boolean {
        return activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }
}
