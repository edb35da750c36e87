/*
 * Lets the user enter how many dryer sheets are loaded, then writes that count to the product and
 * moves on to the done screen. The picker allows 0 to 300 and starts at 20. Tapping next sends a
 * single sDryerSheetCount property. However the request ends, the done activity is started with
 * productType 4 and this activity finishes. Back presses are ignored, so next is the only way
 * forward.
 */
package com.sylenia.kscontrol.products.dryer

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_dryer_drsinventory.*
import timber.log.Timber

class DRSSetInventoryActivity : BaseActivity() {

    private var product: Product? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dryer_drsinventory)

        // If no product is found, the safe calls in setValue skip the request entirely, and next
        // then neither writes nor navigates.
        product = ProductCollection.getProduct(intent.getStringExtra("productId"))
        number_picker.minValue = 0
        number_picker.maxValue = 300

        number_picker.value = 20
        // Value changes are only logged, and only when a Timber tree is planted; the value is read
        // again when next is tapped.
        number_picker.setOnValueChangedListener { _, _, newVal ->
            if (timber.log.Timber.treeCount > 0) {
                timber.log.Timber.d("New val $newVal")
            }
        }

        next.setOnClickListener {
            setValue()
        }
    }

    private fun setValue() {
        val props: ArrayList<Property> = ArrayList()
        val value = number_picker.value

        props.add(Property("sDryerSheetCount", value))

        product?.setProperties(props)?.observeOn(AndroidSchedulers.mainThread())?.subscribeOn(Schedulers.io())
            ?.subscribe({
                val drsDoneActivity = Intent(this, DRSDoneActivity::class.java)
                drsDoneActivity.putExtra("productType", 4)
                startActivity(drsDoneActivity)
                finish()
            },
                { throwable ->
                    Timber.e(throwable)
                    val drsDoneActivity = Intent(this, DRSDoneActivity::class.java)
                    drsDoneActivity.putExtra("productType", 4)
                    startActivity(drsDoneActivity)
                    finish()
                })
    }

    override fun onBackPressed() {
        // no back button for this flow
    }
}
