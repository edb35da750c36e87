/*
 * Lets the user pick a pod count, writes it to the product as the "sPodCount" attribute, then
 * moves on to DRSDoneActivity. The picker is read only when Next is pressed. Whether the write
 * succeeds or fails, the screen opens the done screen with product type 3 and finishes, so it
 * never returns here.
 */
package com.sylenia.kscontrol.products.washer

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.SetAttributes
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_washer_drsinventory.*
import timber.log.Timber

class DRSSetInventoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_washer_drsinventory)

        // The picker allows 0 to 150 and starts at 20.
        number_picker.minValue = 0
        number_picker.maxValue = 150
        number_picker.value = 20
        // Logs changes only when a logging tree is planted.
        number_picker.setOnValueChangedListener { picker, oldVal, newVal ->
            if (Timber.treeCount > 0) Timber.d("New val "+newVal)
        }

        next.setOnClickListener { setValue() }
    }

    private fun setValue() {
        val attributes = ArrayList<Property>()
        attributes.add(Property("sPodCount", number_picker.value))

        // The product id comes from the launching intent's "productId" extra, and the token comes
        // from secure preferences with an empty-string default.
        smartApi.setAttibutes(SetAttributes(intent.getStringExtra("productId"), SecSharedPrefs.getString("scToken", ""), attributes))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    val intent = Intent(this, DRSDoneActivity::class.java)
                    intent.putExtra("productType", 3)
                    startActivity(intent)
                    finish()
                }, {
                    // A failure is only logged, then takes the same route as success.
                    Timber.e(it)
                    val intent = Intent(this, DRSDoneActivity::class.java)
                    intent.putExtra("productType", 3)
                    startActivity(intent)
                    finish()
                })
    }

    /**
     * Back is swallowed, so the user can leave only through Next.
     */
    override fun onBackPressed() {
        // do nothing
    }
}
