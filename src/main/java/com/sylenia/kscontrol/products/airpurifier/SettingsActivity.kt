/*
 * Air purifier settings screen: on creation it loads data through the inherited view model, looks
 * up the model configuration for the product's model number, and rebuilds the settings list
 * whenever the view model's current state changes. It also rebuilds the list once immediately, so
 * the screen is filled before any state change arrives.
 */
package com.sylenia.kscontrol.products.airpurifier

import android.os.Bundle

import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.products.BaseSettingsActivity
import com.sylenia.kscontrol.products.ProductConfiguration

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

class SettingsActivity : BaseSettingsActivity() {
    private val viewModelJob: CompletableJob = SupervisorJob()
    private val viewModeScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private var productId: String? = null

    private var model: Model? = null

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)

        productId = intent?.getStringExtra("productId") ?: ""

        viewModel.loadData()

        model = ProductConfiguration.getModel(viewModel.getProductModelNumber() ?: "")
        viewModel.currentState.observe(this) {
            update()
        }
        update()
    }

    override fun update() {
        // Empties the inherited list before the superclass update runs, so each rebuild starts
        // from an empty list.
        list.clear()

        super.update()
    }

    override fun onItemClick(position: Int, value: Boolean) {
        Timber.d("View tag pressed: $position")
        super.onItemClick(position, value)
    }
}
