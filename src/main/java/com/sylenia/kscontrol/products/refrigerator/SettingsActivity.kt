/*
 * Builds the refrigerator settings screen as a list of SettingRow entries and reacts to taps on
 * them. onCreate reads the product id, loads view-model data and looks up the model's
 * capabilities, then rebuilds the list on every currentState change. Tapping control lock either
 * sends sControlLock and shows the requested value until a reply arrives, or explains that it is
 * read-only. Other rows open replenishment setup, usage history or fall through to the base class,
 * and dialogs run on a main-thread scope that is cancelled in onDestroy.
 */
package com.sylenia.kscontrol.products.refrigerator

import android.content.Intent
import android.os.Bundle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {

    /**
     * Set once in onCreate from the model. It stays false when the model number has no matching
     * configuration, which makes the control lock row read-only.
     */
    private var canSetControlLock = false
    private var model : Model? = null
    // Value requested by the user, shown until the appliance confirms it
    internal var pendingControlLock: Boolean? = null
    private lateinit var productId: String
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other launches. onDestroy
     * cancels it so no dialog is started after the activity is gone.
     */
    private val viewModelJob: CompletableJob = SupervisorJob()
    private val viewModeScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        // Falls back to an empty string when the extra is missing. The value is only forwarded to
        // HistoryActivity.
        productId = intent?.getStringExtra("productId") ?: ""
        viewModel.loadData()
        // A null model leaves both canSetControlLock false and the replenishment row hidden.
        model = ProductConfiguration.getModel(viewModel.getProductModelNumber() ?: "")
        canSetControlLock = model?.canSetControlLock ?: false
        Timber.d("Setting: model: ${viewModel.getProductModelNumber()} canSetControlLock: $canSetControlLock")

        viewModel.currentState.observe(this) {
            update()
        }

        update()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelJob.cancel()
    }

    override fun update() {
        // Each call rebuilds every row from scratch, so clearing first avoids duplicates.
        list.clear()
        // A missing or null property is treated as off below.
        val controlOn = viewModel.getPropertyAsBoolean("gControlLock")
        if(canSetControlLock) {
            // A pending request overrides the appliance value. For example, controlOn true with
            // pendingControlLock false shows Off until the request resolves. The second argument
            // matches the onItemClick case that handles the row.
            list.add(
                SettingRow(
                    3,
                    2,
                    getString(R.string.control_lock),
                    getString(if (pendingControlLock ?: (controlOn == true)) R.string.on else R.string.off)
                )
            )
        } else {
            list.add(
                SettingRow(
                    1,
                    2,
                    getString(R.string.control_lock),
                    getString(if (controlOn == true) R.string.on else R.string.off)
                )
            )
        }

        list.add(SettingRow())

        list.add(
            SettingRow(
                2,
                3,
                getString(R.string.usage_history)
            )
        )

        // The label switches to managing once the current state reports a DRS registration.
        if(model?.drsEnabled == true) {
            list.add(SettingRow())

            list.add(
                SettingRow(
                    2,
                    1,
                    getString(if (viewModel.currentState.value?.drs?.registered == true) R.string.manage_auto_replinish else R.string.setup_auto_replenishment)
                )
            )
        }

        list.add(SettingRow())

        // Called last so the base class sees the finished list.
        super.update()
    }

    override fun onItemClick(position: Int, value : Boolean) {
        Timber.d("View tag pressed: $position")
        when (position) {
            1 -> showReplenish(RefrigeratorUI.drsPages, DRSDoneActivity::class.java.name)

            2 -> {
                if(canSetControlLock) {
                    // The third argument's callback reports a timeout on the main scope, drops the
                    // pending value and redraws the real state.
                    viewModel.setProperty("sControlLock", value, {
                        viewModeScope.launch {
                            MaterialDialog(this@SettingsActivity).show {
                                title(R.string.error)
                                message(text = "Timeout setting Control Lock")
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@SettingsActivity)
                            }
                            pendingControlLock = null
                            update()
                        }
                    }).subscribe({
                        pendingControlLock = null
                        update()
                    }, { })
                    pendingControlLock = value
                } else {
                    viewModeScope.launch {
                        MaterialDialog(this@SettingsActivity).show {
                            title(R.string.control_lock)
                            message(text = "This setting can only be changed directly on the appliance")
                            positiveButton(R.string.ok)
                            lifecycleOwner(this@SettingsActivity)
                        }
                    }
                }
            }

            3 -> {
                val intent = Intent(this, HistoryActivity::class.java)
                intent.putExtra("productId", productId)
                intent.putExtra("title", getString(R.string.usage_history))
                startActivity(intent)
            }

            else -> {
                // Any position not handled here goes to the base class.
                super.onItemClick(position, value)
            }
        }
    }
}
