/*
 * Shows the success screen after a device is added, logs an analytics event, marks the product
 * active and copies its stored model and serial onto it. It then uses the device type to choose
 * the pages and follow-up activity for a DRS flow. When Continue is tapped, it either opens the
 * DRS teaser with those values or posts a ProductAdded event on the event bus, and in both cases
 * the screen closes. The type comes from the collection's product when one is found, otherwise
 * from the "deviceTypeString" extra.
 */
package com.sylenia.kscontrol.addproduct

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.analytics.ktx.logEvent
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.eventbus.EBus
import com.sylenia.kscontrol.eventbus.ProductAdded
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.dishwasher.Dishwasher
import com.sylenia.kscontrol.products.dryer.DRSSetInventoryActivity
import com.sylenia.kscontrol.products.dryer.Dryer
import com.sylenia.kscontrol.products.refrigerator.RefrigeratorUI
import com.sylenia.kscontrol.products.washer.Washer
import timber.log.Timber

class AddSuccessActivity : BaseActivity() {

    /**
     * Product type string passed to the teaser; null means no DRS flow is offered.
     */
    private var drsType: String? = null
    /**
     * Pages handed to the teaser as "drs_pages", replaced by the type-specific list in onCreate.
     */
    private var drsPages: ArrayList<DRSTeaserActivity.DrsValues> = ArrayList()
    /**
     * Activity name the teaser receives as "success_activity".
     */
    private var className: String? = null

    private var location: Location? = null
    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addproduct_general)

        mFusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)

        // The last known location arrives asynchronously; a null result leaves the field
        // unchanged.
        mFusedLocationClient.lastLocation
            .addOnSuccessListener(this, OnSuccessListener { loc : Location? ->
                if (loc != null) {
                    location = loc
                }
            })

        val extras = intent
        val productId = extras.getStringExtra("productId")

        // A missing productId is reported as "unknown" so the analytics parameter always has a
        // value.
        val kmparamdeviceid = productId ?: "unknown"
        mFirebaseAnalytics.logEvent("km_provision_add_success")
        { param("km_param_device_id", kmparamdeviceid) }

        val product = ProductCollection.getProduct(productId)
        Timber.i("Product: $product")

        findViewById<TextView>(R.id.ap_1).text = getString(R.string.congratulations)
        findViewById<TextView>(R.id.ap_2).text = getString(R.string.kenmore_added)
        findViewById<Button>(R.id.btn_continue).text = getString(R.string.done)

        var type: Int?
        var productType = extras.getStringExtra("deviceTypeString")
        // Model and serial are read from keys built from the product id plus "M" or "S", with an
        // empty string when absent.
        val productModel = SecSharedPrefs.getString(productId + "M", "")
        val productSerial = SecSharedPrefs.getString(productId + "S", "")

        SecSharedPrefs.putBoolean("newProductAdded", true)

        if (product != null) {
            // Errors from the property update are only logged; the screen carries on regardless.
            product.setProperty("appActive", true).subscribe({ },
                {throwable -> Timber.e(throwable)})
            type = product.deviceType
            productType = product.deviceTypeString

            // Only non-empty stored values overwrite the product's model and serial numbers.
            if (productModel.isNotEmpty())
                product.productModelNumber = productModel
            if (productSerial.isNotEmpty())
                product.productSerialNumber = productSerial
        } else {
            Timber.wtf("No product $productId")
            // An unrecognised type string gives -1, which falls to the else branch below.
            type = Product.getDeviceTypeForDeviceTypeString(productType) ?: -1
        }
        Timber.i("Model $productModel")
        val model = ProductConfiguration.getModel(productModel)
        // Stays on for an unknown model or a null drsEnabled; only a model with drsEnabled false
        // turns the teaser off.
        var drsEnabled = true
        //check if drs enabled
        if (model != null)
            drsEnabled = model.drsEnabled ?: true
        drsType = productType
        // For example, type 4 picks the dryer pages and the dryer inventory activity, while 3 and
        // 10 both use the washer ones; any other type clears drsType.
        when (type) {
            3 -> {
                drsPages = Washer.drsPages
                className = com.sylenia.kscontrol.products.washer.DRSSetInventoryActivity::class.java.name
            }
            4 -> {
                drsPages = Dryer.drsPages
                className = DRSSetInventoryActivity::class.java.name
            }
            5 -> {
                drsPages = RefrigeratorUI.drsPages
                className = DRSDoneActivity::class.java.name
            }
            8 -> {
                drsPages = Dishwasher.drsPages
                className = com.sylenia.kscontrol.products.dishwasher.DRSSetInventoryActivity::class.java.name
            }
            10 -> {
                drsPages = Washer.drsPages
                className = com.sylenia.kscontrol.products.washer.DRSSetInventoryActivity::class.java.name
            }
            else -> {
                drsType = null
            }
        }
        findViewById<Button>(R.id.btn_continue).setOnClickListener(View.OnClickListener {
            // The teaser opens only when the type is supported and DRS is enabled; otherwise the
            // ProductAdded event is posted instead.
            if (drsType != null && drsEnabled) {
                val intent = Intent(this, DRSTeaserActivity::class.java)
                intent.putExtra("productType", drsType)
                intent.putExtra("productId", productId)
                intent.putExtra("drs_pages", drsPages)
                intent.putExtra("success_activity", className)
                startActivity(intent)
            } else {
                EBus.post(ProductAdded(productId))
            }
            // Runs in both branches, so this screen never stays on the back stack behind the
            // teaser.
            finish()
        })
    }


}
