/*
 * Shows the dishwasher settings list: chime, cleaning indicator light, cleaning reminder, control
 * lock when the model has one, usage history and auto-replenishment. update() rebuilds list from
 * the product's attributes and model config on creation and on every product update, then hands it
 * to BaseSettingsActivity through super.update(). Row taps reach onItemClick by tag, where toggles
 * write the matching s-attribute and other rows open screens. The update subscription lasts from
 * onCreate to onDestroy.
 */
package com.sylenia.kscontrol.products.dishwasher

import android.content.Intent
import android.os.Bundle

import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.wddhistory.HistoryActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {

    private var dishwasher: Dishwasher? = null
    private var sub: Disposable? = null
    /**
     * Read from the model config in update(); onItemClick sends the indicator and reminder toggles
     * only when it is true.
     */
    private var togglesWork = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val productId = intent?.getStringExtra("productId")
        dishwasher = ProductCollection.getProduct(productId) as Dishwasher?
        sub = dishwasher?.subscribeUpdates()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ update() }, { error -> Timber.e(error) })
        update()
    }

    override fun update() {
        list.clear()
        // Without a product the fixed model number is used for the config lookup.
        val modelNum = dishwasher?.productModelNumber ?: "722.14670.000"
        val config = ProductConfiguration.getModel(modelNum)
        togglesWork = config?.togglesWork ?: false
        val controlLock = dishwasher?.getAttributeValueAsBoolean("gControlLock") ?: false
        val chimeState = dishwasher?.getAttributeValueAsString("gOperationalBuzzerLevel")
        val cycleIndicatorOn = dishwasher?.getAttributeValueAsBoolean("gCleanLightReminderState") ?: false
        val cleanReminderOn = dishwasher?.getAttributeValueAsBoolean("gMachineCleanReminderState") ?: false
        val remoteStart = dishwasher?.getAttributeValueAsBoolean("gRemoteStart") ?: false
        // The chime row is only enabled when toggles work or remote start is off
        list.add(SettingRow(3, TAG_CHIME, getString(R.string.chime), if (chimeState == "LOUD") "On" else "Off", togglesWork || !remoteStart))
        // The reminder rows get 3, the chime row's value, as first argument only when togglesWork,
        // else 1.
        val enable = if (togglesWork) 3 else 1
        list.add(SettingRow(enable, TAG_CYCLE_INDICATOR, getString(R.string.clean_indicator_light), if (cycleIndicatorOn) "On" else "Off"))
        list.add(SettingRow(enable, TAG_CLEAN_REMINDER, getString(R.string.clean_dishwasher_reminder), if (cleanReminderOn) "On" else "Off"))
        if (config?.hasControlLock == true) {
            // Tag 2 has no case in onItemClick, so taps on this row go to super.onItemClick.
            list.add(SettingRow(1, 2, getString(R.string.control_lock), getString(if (controlLock) R.string.on else R.string.off)))
        }
        list.add(SettingRow())
        list.add(SettingRow(2, 3, getString(R.string.usage_history)))
        list.add(SettingRow())
        // Auto-replenishment registration comes from the base viewModel state and picks the manage
        // or set-up label.
        val drsReg = viewModel.currentState.value?.drs?.registered == true
        val replenishLabel = getString(if (drsReg) R.string.manage_auto_replinish else R.string.setup_auto_replenishment)
        list.add(SettingRow(2, 1, replenishLabel))
        list.add(SettingRow())
        val cs = viewModel.currentState.value
        cs?.drs?.registered
        // super.update() runs last, after list is complete.
        super.update()
    }

    override fun onItemClick(position: Int, value: Boolean) {
        if (Timber.treeCount > 0) Timber.d("View tag pressed: $position")
        when (position) {
            // Switching on writes LOUD and off writes OFF; unlike the next two, this write is not
            // gated by togglesWork.
            TAG_CHIME -> dishwasher?.setProperty("sOperationalBuzzerLevel", if (value) "LOUD" else "OFF")
                ?.subscribe({}, { error -> Timber.e(error) })
            TAG_CYCLE_INDICATOR -> if (togglesWork) dishwasher?.setProperty("sCleanLightReminderState", value)
                ?.subscribe({}, { error -> Timber.e(error) })
            TAG_CLEAN_REMINDER -> if (togglesWork) dishwasher?.setProperty("sMachineCleanReminderState", value)
                ?.subscribe({}, { error -> Timber.e(error) })
            // Tag 1 starts the base replenish flow with the dishwasher DRS pages and
            // DRSSetInventoryActivity as its next screen.
            1 -> showReplenish(Dishwasher.drsPages, DRSSetInventoryActivity::class.java.name)
            // Tag 3 opens usage history with show set to count.
            3 -> {
                val intent = Intent(this, HistoryActivity::class.java)
                intent.putExtra("productId", dishwasher?.productId)
                intent.putExtra("title", getString(R.string.usage_history))
                intent.putExtra("show", "count")
                intent.putExtra("productType", "dishwasher")
                startActivity(intent)
            }
            else -> super.onItemClick(position, value)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the update subscription opened in onCreate.
        sub?.dispose()
    }

    /**
     * Tags for the toggle rows, kept apart from the literal tags 1 to 3 of the other rows.
     */
    companion object {
        private const val TAG_CHIME = 100
        private const val TAG_CYCLE_INDICATOR = 101
        private const val TAG_CLEAN_REMINDER = 102
    }
}
