/*
 * Shows a back-enabled screen whose heading comes from the intent's "title" extra, and hosts a
 * HistoryFragment that receives the intent's "productId" extra.
 */
package com.sylenia.kscontrol.products.watersoftener

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R

class HistoryActivity : BaseActivity() {
    /**
     * Always returns 0.
     */
    val device: Int get() = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            // The toolbar title is left empty; the heading goes into history_title below.
            supportActionBar!!.title = ""
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        val historyTitle = findViewById<View>(R.id.history_title) as TextView
        historyTitle.text = getIntent().getStringExtra("title")

        val args = Bundle()
        // If the intent has no "productId" extra, null is stored under that key.
        args.putString("productId", getIntent().getStringExtra("productId"))

        val f = HistoryFragment()
        f.arguments = args

        val fragmentManager = this.getSupportFragmentManager()
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.realtabcontent_local, f)
        // commit() only schedules the replace, so the fragment is attached later, not before
        // onCreate returns.
        fragmentTransaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
