/*
 * Shows the settings screen for a dryer. It looks up the dryer by the intent's productId, caches
 * its chime level, and rebuilds the row list in update() whenever the dryer's update stream emits.
 * Row taps are dispatched by tag to one of four actions: a replenishment screen, a control lock
 * write, the usage history screen, or a chime picker. The picker's result is sent back to the
 * dryer and redrawn at once, and the update subscription is disposed in onDestroy.
 */
package com.sylenia.kscontrol.products.dryer

import android.content.Intent
import android.os.Bundle
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SelectChimeActivity
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {

    companion object {
        /**
         * Tag for the chime row; it differs from the tags 1 to 3 that the other rows use in
         * onItemClick.
         */
        private const val TAG_CHIME = 100
    }

    /**
     * Read once in onCreate and then replaced only by a picker result, so later dryer updates do
     * not change the shown chime.
     */
    private var chime: String? = null
    private var dryer: Dryer? = null
    private var sub: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dryer = ProductCollection.getProduct(intent?.getStringExtra("productId")) as Dryer?
        chime = dryer?.getAttributeValueAsString("gOperationalBuzzerLevel")

        // Emissions are delivered on the main thread because update() rebuilds the screen's list.
        sub = dryer?.subscribeUpdates()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    update()
                },
                Timber.Forest::e
            )
        // Draws the rows once before the first emission arrives.
        update()
    }

    override fun update() {
        list.clear()

        val remoteStart = dryer?.getAttributeValueAsBoolean("gRemoteStart")
        val controlLock = dryer?.getAttributeValueAsBoolean("gControlLock")
        // Requires online to be true and applianceState to be anything but "OFF"; a null dryer
        // gives false.
        val isOn = dryer?.getAttributeValueAsBoolean("online") == true && dryer?.applianceState != "OFF"

        // "SOFT" shows low and "LOUD" shows high; any other value, including null, shows off.
        val chimeValue = when (chime) {
            "SOFT" -> getString(R.string.low)
            "LOUD" -> getString(R.string.high)
            else -> getString(R.string.off)
        }
        list.add(SettingRow(1, TAG_CHIME, getString(R.string.chime_level), chimeValue, isOn))
        // With remote start on, the row shows On whatever gControlLock holds and uses 1 instead of
        // 3 as its first argument.
        if (remoteStart == true) {
            list.add(SettingRow(1, 2, getString(R.string.control_lock), getString(R.string.on)))
        } else {
            list.add(SettingRow(3, 2, getString(R.string.control_lock),
                getString(if (controlLock == true) R.string.on else R.string.off)))
        }
        list.add(SettingRow())
        list.add(SettingRow(2, 3, getString(R.string.usage_history)))
        list.add(SettingRow())
        // A null state or drs counts as not registered, so the setup label is shown.
        list.add(SettingRow(2, 1, getString(if (viewModel.currentState.value?.drs?.registered == true) R.string.manage_auto_replinish else R.string.setup_auto_replenishment)))
        list.add(SettingRow())

        // Called only after the list is fully rebuilt.
        super.update()
    }

    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
        // Matches on the row tag given in each SettingRow.
        when (position) {
            1 -> {
                showReplenish(Dryer.drsPages, DRSSetInventoryActivity::class.java.name)
            }
            2 -> {
                if (dryer?.getAttributeValueAsBoolean("online") == true) {
                    // Writes the toggle value only while the dryer is online; errors are just
                    // logged.
                    dryer?.setProperty("sControlLock", value)?.subscribe({}, Timber.Forest::e)
                } else {
                    showAlert(getString(R.string.druer_is_off), "Please turn your dryer on and set \"Remote Start\" to Off to change the control lock")
                }
            }
            3 -> {
                val i = Intent(this, HistoryActivity::class.java)
                i.putExtra("productId", dryer?.productId)
                i.putExtra("title", getString(R.string.usage_history))
                i.putExtra("productType", "laundry")
                startActivity(i)
            }
            TAG_CHIME -> {
                if (dryer?.getAttributeValueAsBoolean("online") == true) {
                    val i = Intent(this, SelectChimeActivity::class.java)
                    i.putExtra("chime", dryer?.getAttributeValueAsString("gOperationalBuzzerLevel"))
                    startActivityForResult(i, 1796)
                } else {
                    showAlert(getString(R.string.druer_is_off), getString(R.string.turn_on_dryer_to_change))
                }
            }
            else -> {
                super.onItemClick(position, value)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            chime = data?.getStringExtra("chime")
            // If the extra is missing, "SOFT" is sent to the dryer while chime stays null, so the
            // row reads off.
            dryer?.setProperty("sOperationalBuzzerLevel", chime ?: "SOFT")?.subscribe({}, Timber.Forest::e)
            update()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops update() from being called on a destroyed screen.
        sub?.dispose()
    }
}
