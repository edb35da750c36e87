/*
 * Hosts a HistoryFragment below a toolbar. The title and productId come from the launching
 * Intent's extras. The toolbar's own title is blanked in favour of a separate title TextView, and
 * the fragment receives productId through its arguments bundle.
 */
package com.sylenia.kscontrol.products.waterheater

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class HistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val actionbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(actionbar)
        val ab: ActionBar? = supportActionBar
        ab?.title = ""
        ab?.setDisplayHomeAsUpEnabled(true)
        (findViewById<View>(R.id.title) as TextView).setText(intent.getStringExtra("title"))
        // Only realtabcontent hosts the fragment, so the tabcontent frame is hidden.
        findViewById<FrameLayout>(R.id.tabcontent).visibility = View.GONE
        val bundle = Bundle()
        bundle.putString("productId", intent.getStringExtra("productId"))
        val fragment: HistoryFragment = HistoryFragment()
        fragment.setArguments(bundle)
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.replace(R.id.realtabcontent, fragment)
        // Replaces any fragment already in realtabcontent, such as one restored after recreation.
        ft.commit()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    val device: Int
        get() = 0
}
