/*
 * Displays one walkthrough page with a title, a subtitle and an image resource. newInstance packs
 * the values into the arguments bundle, onCreate unpacks them into fields, and onCreateView binds
 * them to the inflated layout, so the arguments must be set before the fragment is created.
 */
package com.sylenia.kscontrol.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sylenia.kscontrol.R

private const val ARG_TITLE = "title"
private const val ARG_SUBTITLE = "subtitle"
private const val ARG_IMAGE = "image"

class WhatsNewFragment : Fragment() {
    private var title: String? = null
    private var subtitle: String? = null
    private var image: Int? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String, subtitle: String, image: Int) =
                WhatsNewFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_TITLE, title)
                        putString(ARG_SUBTITLE, subtitle)
                        putInt(ARG_IMAGE, image)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            subtitle = it.getString(ARG_SUBTITLE)
            // Bundle.getInt yields 0 when the key is absent, so image is non-null whenever an
            // arguments bundle exists.
            image = it.getInt(ARG_IMAGE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_whats_new, container, false)
        rootView.findViewById<TextView>(R.id.title).text = title
        rootView.findViewById<TextView>(R.id.subtitle).text = subtitle
        rootView.findViewById<ImageView>(R.id.image).apply {
            // The non-null assertion holds only if onCreate found an arguments bundle, which
            // newInstance always sets.
            setImageResource(image!!)
        }
        return rootView
    }
}
