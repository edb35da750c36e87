/*
 * Runs the washer settings screen. It looks up the washer from the "productId" extra and
 * subscribes to its updates, rebuilding the row list on the main thread each time. Row clicks
 * become property writes, the chime picker, the usage history screen or the replenishment flow.
 * The chime level is kept in a field, set from the washer at creation and replaced by the picker's
 * result, so the chime row shows the last local choice rather than each update. The update
 * subscription is disposed in onDestroy.
 */
package com.sylenia.kscontrol.products.washer

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.CurrentState
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SelectChimeActivity
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {

    private var washer: Washer? = null
    private var chime: String? = null
    private var sub: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        washer = ProductCollection.getProduct(intent?.getStringExtra("productId")) as Washer?
        chime = washer?.getAttributeValueAsString("gOperationalBuzzerLevel")
        // The update stream is subscribed on the io scheduler and observed on the main thread, so
        // update() can touch the list safely; the direct update() call below fills the list before
        // any event arrives.
        washer?.subscribeUpdates()?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(Consumer { update() }, Consumer { Timber.e(it) })
                .let { sub = it }
        update()
    }

    override fun update() {
        list.clear()

        val lock = washer?.getAttributeValueAsBoolean("gControlLock")
        // Elvis binds tighter than &&, so this reads as (online ?: false) && state != "OFF"; a
        // washer that is online but reports "OFF" counts as not on.
        val isOn = washer?.getAttributeValueAsBoolean("online") ?: false && (washer?.applianceState != "OFF")
        val remoteStart = washer?.getAttributeValueAsBoolean("gRemoteStart")

        // Any value other than "SOFT" or "LOUD", including null, is shown as Off.
        val chimeStrings = when (chime) {
            "SOFT" -> getString(R.string.low)
            "LOUD" -> getString(R.string.high)
            else -> getString(R.string.off)
        }

        list.add(SettingRow(1, TAG_CHIME, getString(R.string.chime_level), chimeStrings, isOn))

        // While remote start is on, the row always reads On, whatever gControlLock holds.
        if (remoteStart == true) {
            list.add(SettingRow(1, 2, getString(R.string.control_lock), getString(R.string.on)))
        } else {
            list.add(SettingRow(3, 2, getString(R.string.control_lock),
                    getString(if (lock == true) R.string.on else R.string.off)))
        }

        list.add(SettingRow())
        list.add(SettingRow(2, 3, getString(R.string.usage_history)))

        list.add(SettingRow())
        // The label is the manage text only when the view model's state is a CurrentState whose
        // drs is registered; otherwise it is the setup text.
        list.add(SettingRow(2, 1, if ((viewModel.currentState.value as? CurrentState)?.drs?.registered == true)
            getString(R.string.manage_auto_replinish)
        else getString(R.string.setup_auto_replenishment)))

        list.add(SettingRow())

        super.update()
    }

    override fun onItemClick(position: Int, value: Boolean) {
        if (Timber.treeCount > 0) Timber.d("View tag pressed: $position")
        // Positions are row tags: TAG_CHIME for chime, 2 for control lock, 3 for history, 1 for
        // replenishment; other tags go to the base class.
        when(position) {
            TAG_CHIME -> {
                if (washer?.getAttributeValueAsBoolean("online") == true) {
                    startActivityForResult(Intent(this, SelectChimeActivity::class.java).apply {
                        putExtra("chime", washer?.getAttributeValueAsString("gOperationalBuzzerLevel"))
                    }, 1736)
                } else
                    showAlert("Washer is off", "Please turn you washer on to change the chime level")
            }

            2 -> {
                // gRemoteStart must be explicitly false, so a null value shows the alert instead
                // of writing sControlLock.
                if (washer?.getAttributeValueAsBoolean("online") == true
                        && washer?.getAttributeValueAsBoolean("gRemoteStart") == false)
                    washer?.setProperty("sControlLock", value)?.subscribe(Action {}, Consumer { Timber.e(it) })
                else
                    showAlert("Washer is off or in Remote Start",
                            "Please turn your washer on and set \"Remote Start\" to Off to change the control lock")
            }

            3 -> {
                startActivity(Intent(this, HistoryActivity::class.java).apply {
                    putExtra("productId", washer?.productId)
                    putExtra("title", getString(R.string.usage_history))
                    putExtra("productType", "laundry")
                })
            }

            1 -> { showReplenish(Washer.drsPages, DRSSetInventoryActivity::class.java.name) }

            else -> {
                super.onItemClick(position, value)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK reply is read as a chime choice, whatever the request code. If the "chime"
        // extra is missing, the field becomes null, so the row shows Off while "SOFT" is written.
        if (resultCode == Activity.RESULT_OK) {
            chime = data?.getStringExtra("chime")
            washer?.setProperty("sOperationalBuzzerLevel", chime ?: "SOFT")?.subscribe({}, { e -> Timber.e(e) })
            update()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sub?.dispose()
    }

    companion object {
        private const val TAG_CHIME = 100
    }
}
