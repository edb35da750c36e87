/*
 * Walks the user through entering how many detergent pods and how much rinse aid remain, then
 * writes those values to the product and opens the done screen. setFragment polls the device's
 * current state until it reports registration, then shows a DRSSetPodsFragment for the first
 * subscribed slot. That fragment reports picker changes back through onRemainingCanged into pods
 * or rinseAid. The Next button either moves from pods to rinse aid or sends the collected atMap
 * through product.setProperties. The type field is shared by Next, Back and the callback, so it is
 * changed together with each fragment replacement.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.SecSharedPrefs
import com.sylenia.kscontrol.apis.smartcloud.obj.Property
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.AuthDevice
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.Product
import com.sylenia.kscontrol.products.ProductCollection
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DRSSetInventoryActivity: BaseActivity(), DRSSetPodsFragment.OnFragmentInteractionListener {
    companion object {
        const val PODS = 1
        const val RINSE_AID = 2
    }
    /**
     * Which step's fragment is on screen; it starts as PODS before any fragment exists, and stays
     * PODS if neither slot is subscribed.
     */
    var type = PODS
    /**
     * Picker values kept across fragment swaps and passed to newInstance, so returning to a step
     * shows the last pick; they stay 20 when the picker is never moved, since the fragment reports
     * only changes.
     */
    var pods = 20
    var rinseAid = 20

    /**
     * Called by the fragment on each picker change; a type other than PODS or RINSE_AID is
     * ignored.
     */
    override fun onRemainingCanged(type: Int, value: Int) {
        when(type) {
            PODS -> { pods = value }
            RINSE_AID -> { rinseAid = value }
        }
    }

    /**
     * Properties for one setProperties call: the pods step clears it and adds sPodCount, and the
     * rinse aid step appends sRinseAidQty, so with both slots subscribed a single call carries
     * both values.
     */
    val atMap = ArrayList<Property>()
    private var product: Product? = null
    /**
     * Last DRS state from currentstate; it is null until the first response, so every slot check
     * reads as not subscribed before then.
     */
    var drs: Drs? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        product = ProductCollection.getProduct(intent.getStringExtra("productId"))

        setContentView(R.layout.activity_dish_drs_inventory)
        setFragment()

        findViewById<Button>(R.id.next).setOnClickListener {
            when(type) {
                PODS -> {
                    atMap.clear()
                    atMap.add(Property("sPodCount", pods.toString()))
                    // With rinse aid also subscribed, this only switches steps; sPodCount waits in
                    // atMap until the rinse aid step sends both values.
                    if(drs?.slots?.get("RinseAid")?.subscribed == true) {
                        type = RINSE_AID
                        supportFragmentManager.beginTransaction().replace(R.id.frag_container, DRSSetPodsFragment.newInstance(
                                RINSE_AID, rinseAid)).commit()
                    }
                    else {
                        // Work runs on io and results arrive on the main thread, so the handlers
                        // may start activities; if product is null, the chain does nothing.
                        product?.setProperties(atMap)
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribeOn(Schedulers.io())
                                ?.subscribe({
                                    val intent = Intent(this, DRSDoneActivity::class.java)
                                    intent.putExtra("productType", 8)
                                    startActivity(intent)
                                    finish()
                                }, { e ->
                                    Timber.e(e)
                                    // A failed write is logged and still leads to the done screen,
                                    // the same as a successful one.
                                    val intent = Intent(this, DRSDoneActivity::class.java)
                                    intent.putExtra("productType", 8)
                                    startActivity(intent)
                                    finish()
                                })
                    }
                }
                RINSE_AID -> {
                    // atMap is not cleared here: after the pods step it already holds sPodCount,
                    // and when rinse aid is the only subscribed slot it holds just this entry.
                    atMap.add(Property("sRinseAidQty", rinseAid.toString()))

                    product?.setProperties(atMap)
                            ?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribeOn(Schedulers.io())
                            ?.subscribe({
                                val intent = Intent(this, DRSDoneActivity::class.java)
                                intent.putExtra("productType", 8)
                                startActivity(intent)
                                finish()
                            }, { e ->
                                Timber.e(e)
                                val intent = Intent(this, DRSDoneActivity::class.java)
                                intent.putExtra("productType", 8)
                                startActivity(intent)
                                finish()
                            })
                }
                else -> {
                    // Reached only for a type value other than the two step constants.
                    val intent = Intent(this, DRSDoneActivity::class.java)
                    intent.putExtra("productType", 8)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * Counts not-registered responses and is never reset: responses 1 to 4 each schedule a retry,
     * and the fifth shows the error, so there are at most five currentstate calls.
     */
    var attempts = 0
    fun setFragment() {
        // Each call, whether first or retry, fetches the whole current state for the product id
        // given in the intent.
        smartApi.currentstate(AuthDevice(SecSharedPrefs.getString("scToken", ""), intent.getStringExtra("productId")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (Timber.treeCount > 0) {
                        Timber.d("DRS $it")
                    }
                    drs = it.drs
                    // A registered state ends polling: any retry dialog is closed, and the first
                    // subscribed slot picks the starting step, pods before rinse aid; with neither
                    // slot subscribed, no fragment is added.
                    if (drs != null && drs?.registered == true) {
                        cancelProgressDialog()
                        if (drs?.slots?.get("DetergentPods")?.subscribed == true) {
                            type = PODS
                            supportFragmentManager.beginTransaction().replace(R.id.frag_container, DRSSetPodsFragment.newInstance(
                                    PODS, pods)).commit()
                        } else if (drs?.slots?.get("RinseAid")?.subscribed == true) {
                            type = RINSE_AID
                            supportFragmentManager.beginTransaction().replace(R.id.frag_container, DRSSetPodsFragment.newInstance(
                                    RINSE_AID, rinseAid)).commit()
                        }
                    }
                    else {
                        // Registration not confirmed yet: poll again after a delay, up to five attempts
                        if (++attempts < 5) {
                            showProgressDialog("Confirming...")
                            // The timer waits off the main thread, then setFragment runs again on
                            // the main thread as a new subscription.
                            Flowable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                                setFragment()
                            }, {
                                Timber.e(it)
                                showAlert("Error", "Unable to confirm registration", getString(R.string.ok)) {
                                    finish()
                                }
                            })
                        }
                        else {
                            if (Timber.treeCount > 0) {
                                Timber.e("DRS max attempts")
                            }
                            showAlert("Error", "Unable to confirm registration", getString(R.string.ok)) {
                                finish()
                            }
                        }
                    }
                }, {
                    // A failed currentstate call is not retried; it shows the alert and finishes
                    // when dismissed.
                    Timber.e(it)
                    showAlert("Error", "Unable to confirm registration", getString(R.string.ok)) {
                        finish()
                    }
                })
    }

    /**
     * Back moves from rinse aid back to pods when pods are subscribed. On the first step it does
     * nothing, since super is never called, so Back neither finishes nor leaves the screen.
     */
    override fun onBackPressed() {
        if(type == RINSE_AID && drs?.slots?.get("DetergentPods")?.subscribed == true) {
            type = PODS
            // Recreates the pods fragment with the saved pods value, so the earlier pick
            // reappears.
            supportFragmentManager.beginTransaction().replace(R.id.frag_container, DRSSetPodsFragment.newInstance(PODS, pods)).commit()
        }
    }
}
