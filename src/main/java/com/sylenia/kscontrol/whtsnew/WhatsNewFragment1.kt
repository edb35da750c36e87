/*
 * Shows the first what's-new page and replays its entrance animations each time the page resumes.
 * onAttach takes the host activity as its OnCallbackReceived. onResume sends it "Next", then makes
 * the text and image visible and starts anim_left on the text and slide_in_up on the image.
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
 * The first what's-new page; it tells the host to show "Next" whenever it becomes visible.
 */
class WhatsNewFragment1 : Fragment() {
    var mCallback: OnCallbackReceived? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_whats_new1, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement OnCallbackReceived leaves mCallback null, and
            // onResume then skips the Update call.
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
        requireView().findViewById<ImageView>(R.id.image).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.image).startAnimation(anim)
    }
}
