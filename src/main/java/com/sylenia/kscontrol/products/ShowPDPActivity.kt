/*
 * Shows one product's fragment, found through the "productId" extra and ProductCollection. The
 * "subid" extra, default 0, picks which fragment getPDPFragment returns. If no product or no
 * fragment comes back, the container stays empty. On resume, the toolbar title shows the product's
 * name, or its title when the name is blank or equals its productId. Back presses, including the
 * toolbar's navigation arrow, go first to the fragment in the container when it implements
 * IOnBackPressed.
 */
package com.sylenia.kscontrol.products

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.IOnBackPressed
import com.sylenia.kscontrol.R
import timber.log.Timber

class ShowPDPActivity : BaseActivity() {

    private var p: Product? = null

    private var fragment: BaseFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_pdp)

        setSupportActionBar(findViewById(R.id.main_toolbar))
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The navigation arrow goes through onBackPressed, so the fragment gets the same chance to
        // handle it as the system back button.
        findViewById<Toolbar>(R.id.main_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        val product_id = intent.getStringExtra("productId")
        p = ProductCollection.getProduct(product_id)

        fragment = p?.getPDPFragment(intent.getIntExtra("subid", 0))
        fragment?.let {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, it)
            fragmentTransaction.commit()
        }

    }

    override fun onResume() {
        super.onResume()
        val title = findViewById<TextView>(R.id.toolbar_title)
        // Example: a product whose name is blank or equals its productId shows its title instead.
        if (!p?.name.isNullOrBlank() && p?.name != p?.productId) {
            title.text = p?.name
        } else {
            title.text = p?.title
        }
    }

    /**
     * The title set here lasts only until the next onResume, which sets it back to the product's
     * name or title.
     */
    fun setHeadingTitle(title: String?) {
        findViewById<TextView>(R.id.toolbar_title).text = title
    }

    override fun onBackPressed() {
        val fragment =
            this.supportFragmentManager.findFragmentById(R.id.container)
        if (Timber.treeCount > 0) {
            Timber.d("FRAG $fragment")
        }
        if (fragment is IOnBackPressed) {
            // The fragment returns true when it has handled back itself. isBacked is therefore
            // true only when the fragment declined, and only then does the activity go back.
            val isBacked = !fragment.onBackPressed()

            if (Timber.treeCount > 0) {
                Timber.d("onBack $isBacked")
            }

            if (isBacked) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}
