/*
 * Shows one page of an onboarding sequence: it inflates the page layout and lets the skip label
 * close the hosting activity. Each time the page starts or resumes it passes "Get Started" to the
 * host's Update callback and animates the text and image into view. The callback is bound in
 * onAttach only when the host activity implements OnCallbackReceived; otherwise every Update call
 * is skipped.
 */
package com.sylenia.kscontrol.whtsnew

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylenia.kscontrol.R

class WhatsNewFragment7 : Fragment() {
    // Callback Variable
    var mCallback: OnCallbackReceived? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new8, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping finishes the host activity rather than just removing this fragment.
        requireView().findViewById<TextView>(R.id.skipOnBoarding)
            .setOnClickListener {
                activity?.finish()
            }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mCallback = activity as OnCallbackReceived
        } catch (e: ClassCastException) {
            // Host activity does not implement the callback; leave it unset
        }
    }

    override fun onStart() {
        super.onStart()
        // onResume sends the same text again, so the host receives it twice when the page first
        // appears.
        mCallback?.Update("Get Started")
    }

    override fun onResume() {
        super.onResume()
        mCallback?.Update("Get Started")
        // slide_in_up moves the second text and the image; anim_left moves the first text and the
        // skip label.
        val animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up)
        val animation1 = AnimationUtils.loadAnimation(activity, R.anim.anim_left)
        requireView().findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView2).startAnimation(animation1)
        requireView().findViewById<TextView>(R.id.textView3).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView3).startAnimation(animation)
        requireView().findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.skipOnBoarding).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.skipOnBoarding).startAnimation(animation1)
        requireView().findViewById<ImageView>(R.id.image).startAnimation(animation)
    }

}
