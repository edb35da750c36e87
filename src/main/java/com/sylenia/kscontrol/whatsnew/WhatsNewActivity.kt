/*
 * Shows a paged walkthrough whose pages come from a serialized list of Content passed in the
 * launching intent under "pages". Each Content becomes a WhatsNewFragment held by TPageAdapter,
 * which both the ViewPager and the page indicator read. The arrow buttons move one page at a time,
 * and the page-selected callback calls showArrows to update the arrows and the get-started button.
 * Skip and get started both just close the activity.
 */
package com.sylenia.kscontrol.whatsnew

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_whats_new.*

class WhatsNewActivity : BaseActivity() {
    private var content: List<Content>? = null
    private lateinit var pageAdapter: TPageAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new)
        @Suppress("UNCHECKED_CAST")
        content = intent.getSerializableExtra("pages") as ArrayList<Content>
        right.setOnClickListener{
            // Stepping past the end is ignored: with 3 pages and page 2 showing, i is 3, which is
            // not below count, so nothing moves.
            val i = pager.currentItem + 1
            if(i < pageAdapter.count) pager.setCurrentItem(i,true)
        }
        left.setOnClickListener{
            val i = pager.currentItem - 1
            if(i >= 0) pager.setCurrentItem(i,true)
        }
        // onPageSelected does not fire for the starting page, so the left arrow is hidden here for
        // page 0.
        left.visibility = View.INVISIBLE
        skip.setOnClickListener{finish()}
        get_started.setOnClickListener{finish()}
        pageAdapter = TPageAdapter(supportFragmentManager,content)
        pager.adapter = pageAdapter
        indicator.setViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) { }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
            override fun onPageSelected(position: Int) {
                showArrows(position)
            }
        })
    }
    private fun showArrows(page: Int) {
        if(page == 0) left.visibility = View.GONE else left.visibility = View.VISIBLE
        // With 3 pages, page 2 is the last: the right arrow goes away and get started becomes
        // visible and clickable, while every other page reverses this.
        if(page == pageAdapter.count - 1) {
            right.visibility = View.GONE
            get_started.visibility = View.VISIBLE
            get_started.isEnabled = true
        } else {
            right.visibility = View.VISIBLE
            get_started.visibility = View.INVISIBLE
            get_started.isEnabled = false
        }
    }
    private inner class TPageAdapter(fm: FragmentManager, content: List<Content>?) : FragmentPagerAdapter(fm) {
        private val fragments = ArrayList<Fragment>()
        init {
            content?.forEach {
                fragments.add(
                    WhatsNewFragment.newInstance(it.title,it.subtitle,it.imageRes)
                )
            }
        }
        override fun getItem(position: Int): Fragment = fragments[position]
        override fun getCount(): Int = fragments.size
    }
    data class Content(val title: String, val subtitle : String , val imageRes: Int) : Serializable
}
