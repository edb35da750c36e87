/*
 * Shows a swipeable tutorial. The productDetails bundle from the intent supplies a list of image
 * resource ids, and each id becomes one TutorialFragment page in a ViewPager with a circle
 * indicator. Opening the screen writes false to the secure preference whose key is the bundle's
 * showTutorial string. The left and right arrows move one page at a time. The page change listener
 * calls showArrows on every selection, which hides each arrow at its end of the pager. The close
 * button finishes the activity.
 */
package com.sylenia.kscontrol.products

import android.os.Bundle
import android.view.View
import com.joanzapata.iconify.widget.IconTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import me.relex.circleindicator.CircleIndicator

class TutorialActivity : FragmentActivity() {
    private lateinit var pageAdapter: TPageAdapter
    private var imageList: List<Int>? = null
    private lateinit var productDetails: Bundle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent bundle becomes an empty one, so the reads below get null instead of failing
        // here.
        productDetails = intent.getBundleExtra("productDetails") ?: Bundle()

        imageList = productDetails.getIntegerArrayList("tutorialImages")
        
        setContentView(R.layout.activity_tutorial_pager)

        // Set appropriate SharedPrefs to false since we're viewing the tutorial now
        SecSharedPrefs.putBoolean(productDetails.getString("showTutorial"), false)

        findViewById<IconTextView>(R.id.right_button).setOnClickListener {
            // Smooth-scrolls one page forward; the resulting page selection updates the arrows.
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(findViewById<ViewPager>(R.id.viewpager).currentItem + 1, true)
        }

        findViewById<IconTextView>(R.id.left_button).setOnClickListener {
            findViewById<ViewPager>(R.id.viewpager).setCurrentItem(findViewById<ViewPager>(R.id.viewpager).currentItem - 1, true)
        }
        // Starts hidden because the pager opens on page 0.
        findViewById<IconTextView>(R.id.left_button).visibility = View.GONE

        findViewById<IconTextView>(R.id.close_button).setOnClickListener {
            finish()
        }

        // A non-null imageList is required here: a missing tutorialImages entry makes !! throw.
        pageAdapter = TPageAdapter(supportFragmentManager, imageList!!)
        findViewById<ViewPager>(R.id.viewpager).adapter = pageAdapter

        findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.viewpager))

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                showArrows(position)
            }

            override fun onPageScrollStateChanged(position: Int) {
            }
        })
    }

    /**
     * With three images, page 0 hides left, page 2 (count - 1) hides right, and page 1 shows both.
     * With one image, page 0 hides both.
     */
    private fun showArrows(page: Int) {
        // At start
        if (page == 0) {
            findViewById<IconTextView>(R.id.left_button).visibility = View.GONE
        } else {
            findViewById<IconTextView>(R.id.left_button).visibility = View.VISIBLE
        }

        // At end
        if (page == pageAdapter.count - 1){
            findViewById<IconTextView>(R.id.right_button).visibility = View.GONE
        } else {
            findViewById<IconTextView>(R.id.right_button).visibility = View.VISIBLE
        }
    }

    /**
     * Builds every page fragment up front, one per image id in list order, and keeps them for the
     * adapter's lifetime.
     */
    private inner class TPageAdapter(fm: FragmentManager, imgs: List<Int>) : FragmentPagerAdapter(fm) {
        private val fragments: ArrayList<Fragment> = ArrayList()

        init {
            for (number in imgs) {
                fragments.add(TutorialFragment.newInstance(number))
            }
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }
}
