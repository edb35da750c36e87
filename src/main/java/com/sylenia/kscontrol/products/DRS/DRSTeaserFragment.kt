/*
 * Renders one teaser page from four resource ids placed in its arguments under the companion keys.
 * onCreate resolves the three string ids to text once. onCreateView then inflates the layout and
 * fills the text views and the image.
 */
package com.sylenia.kscontrol.products.DRS

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.sylenia.kscontrol.R

import kotlinx.android.synthetic.main.fragment_drsteaser.view.*

class DRSTeaserFragment : Fragment() {

    companion object {
        const val ARG_MAIN_TEXT = "mainText"
        const val ARG_TAG_LINE = "tagLine"
        const val ARG_SUB_TEXT = "subText"
        const val ARG_IMAGE = "image"
    }

    private var mainText: String? = null
    private var imageRes: Int? = null
    private var subText: String? = null
    private var tagLine: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set before onCreate, as TPageAdapter does. getInt returns 0 for a
        // missing key.
        arguments?.let {
            mainText = getString(it.getInt(ARG_MAIN_TEXT))
            tagLine = getString(it.getInt(ARG_TAG_LINE))
            subText = getString(it.getInt(ARG_SUB_TEXT))
            imageRes = it.getInt(ARG_IMAGE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_drsteaser, container, false)
        view.main_text.text = mainText
        view.sub_text.text = subText
        view.tag_line.text = tagLine
        // imageRes holds the ARG_IMAGE drawable id and is non-null whenever arguments were present
        // in onCreate.
        view.image.setImageResource(imageRes!!)
        return view
    }
}
