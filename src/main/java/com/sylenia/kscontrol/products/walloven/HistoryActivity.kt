/*
 * Opens a history screen: it sets up the toolbar with an up arrow and a title taken from the
 * "title" extra, then places a HistoryFragment in R.id.realtabcontent.
 */
package com.sylenia.kscontrol.products.walloven

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class HistoryActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        val toolbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolbarTitle = findViewById<TextView>(R.id.toolbar_title)
        toolbarTitle.text = getIntent().getStringExtra("title")

        val args = Bundle()
        // The productId extra passes to the fragment under the same key; if the extra is absent,
        // null is stored.
        args.putString("productId", getIntent().getStringExtra("productId"))

        val fragment = HistoryFragment()
        fragment.setArguments(args)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.realtabcontent, fragment)
        transaction.commit()


    }
    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Always returns 0.
     */
    val device: Int
        get() = 0
}
