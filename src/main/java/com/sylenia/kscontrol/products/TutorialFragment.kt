/*
 * One tutorial page showing a single image. newInstance stores a drawable resource id in the
 * fragment's arguments under EXTRA_MESSAGE, and onCreateView reads it back into an inflated
 * layout's image.
 */
package com.sylenia.kscontrol.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.sylenia.kscontrol.R

class TutorialFragment : Fragment() {
    companion object {
        val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        /**
         * Arguments are restored when the fragment is recreated, so pages should be built through
         * this factory.
         */
        fun newInstance(imageResource: Int): TutorialFragment {
            val frag = TutorialFragment()
            val args = Bundle(1)
            args.putInt(EXTRA_MESSAGE, imageResource)
            frag.arguments = args
            return frag
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bundle = arguments
        // Throws if arguments were never set, as when the fragment is made without newInstance.
        val i = bundle!!.getInt(EXTRA_MESSAGE)
        val v = inflater.inflate(R.layout.fragment_wh_tutorial, container, false)

        (v.findViewById<View>(R.id.image) as ImageView).setImageResource(i)

        return v
    }
}
