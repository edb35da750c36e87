/*
 * Shows the second what's-new page, replays its entrance animations on every resume and lets the
 * user leave early. onAttach takes the host activity as its OnCallbackReceived. onResume sends it
 * "Next", then makes the text and the imagenew1 image visible and starts anim_left on the text and
 * slide_in_up on the image.
 */
package com.sylenia.kscontrol.whtsnew

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylenia.kscontrol.R

/**
 * The second what's-new page, with a skip link that closes the flow; the host shows "Next".
 */
class WhatsNewFragment2 : Fragment() {
    var mCallback: OnCallbackReceived? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishing the host activity closes the whole what's-new flow from this page.
        requireView().findViewById<TextView>(R.id.skip_onBoarding).setOnClickListener {
            activity?.finish()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host without OnCallbackReceived leaves mCallback null, so onResume sends nothing.
            mCallback = activity as OnCallbackReceived
        } catch (e: ClassCastException) {
        }
    }

    override fun onResume() {
        super.onResume()
        mCallback?.Update("Next")
        val anim = AnimationUtils.loadAnimation(activity as Context?, R.anim.slide_in_up)
        val anim1 = AnimationUtils.loadAnimation(activity as Context?, R.anim.anim_left)
        requireView().findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textView2).startAnimation(anim1)
        requireView().findViewById<ImageView>(R.id.imagenew1).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imagenew1).startAnimation(anim)
    }
}
