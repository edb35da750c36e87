/*
 * Lets the user pick the operating mode of a water heater or open its vacation settings. onResume
 * subscribes to the product's update stream. Each update() reads the gVacation and gMode
 * attributes into fields, then updateSetting() rebuilds the rows from them. A tap on a mode row
 * writes sMode to the product and shows a progress dialog. The change counts as confirmed once
 * gMode reports it, either in a later update() or at a 30-second check. onPause drops the
 * subscription.
 */
package com.sylenia.kscontrol.products.waterheater

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sylenia.kscontrol.BaseActivity
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.products.NewSettingListAdapter
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.SettingRow
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_mode_change.*
import timber.log.Timber

class ModeChangeActivity : BaseActivity(), NewSettingListAdapter.OnIemListener {
    private lateinit var wh: WaterHeater
    private var subscription: Disposable? = null
    /**
     * Null until the first update(). The rows treat null like false, so every mode shows Off until
     * data arrives.
     */
    private var gVacation: Boolean? = null
    private var mode: JsonObject? = null
    /**
     * Mode key of the last tapped row. It is kept so that update() and the 30-second check can
     * tell whether gMode has confirmed it.
     */
    private var newMode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mode_change)

        val myToolbar = findViewById<Toolbar>(R.id.main_toolbar)
        setSupportActionBar(myToolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The productId extra must name a WaterHeater; the cast throws otherwise.
        wh = ProductCollection.getProduct(intent.getStringExtra("productId")) as WaterHeater

        // Relies on the layout giving the list a LinearLayoutManager, whose orientation sets the
        // direction of the divider lines.
        val layoutManager = settings.layoutManager as LinearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(
            settings.context,
            layoutManager.orientation
        )
        settings.addItemDecoration(dividerItemDecoration)
    }

    private fun updateSetting() {
        // Runs after every update(), so the list and its adapter are rebuilt from the current
        // fields each time rather than patched.
        val list = ArrayList<SettingRow>()
        val modeConfig = wh.getAttributeValueAsObject("modeConfiguration")
        // Only modes enabled in the product's mode configuration are listed; vacation forces all modes off
        if (modeConfig?.get("Standard")?.asBoolean == true) {
            list.add(SettingRow(6, TAG_MODE_STANDARD, getString(R.string.standard),
                if (gVacation == true) "Off" else if (mode?.get("Standard")?.asBoolean == true) "On" else "Off",
                true, getString(R.string.wh_mode_desc_standard)))
        }
        if (modeConfig?.get("Smart")?.asBoolean == true) {
            list.add(SettingRow(6, TAG_MODE_SMART, getString(R.string.energy_saver),
                if (gVacation == true) "Off" else if (mode?.get("Smart")?.asBoolean == true) "On" else "Off",
                true, getString(R.string.wh_mode_desc_smart)))
        }
        if (modeConfig?.get("Efficiency")?.asBoolean == true) {
            list.add(SettingRow(6, TAG_MODE_ECONOMY, getString(R.string.energy_saver),
                if (gVacation == true) "Off" else if (mode?.get("Efficiency")?.asBoolean == true) "On" else "Off",
                true, getString(R.string.wh_mode_desc_economy)))
        }
        if (modeConfig?.get("Hybrid")?.asBoolean == true) {
            list.add(SettingRow(6, TAG_MODE_HYBRID, getString(R.string.hybrid),
                if (gVacation == true) "Off" else if (mode?.get("Hybrid")?.asBoolean == true) "On" else "Off",
                true, getString(R.string.wh_mode_desc_hybrid)))
        }
        if (modeConfig?.get("Electric")?.asBoolean == true) {
            list.add(SettingRow(6, TAG_MODE_ELECTRIC, getString(R.string.electric),
                if (gVacation == true) "Off" else if (mode?.get("Electric")?.asBoolean == true) "On" else "Off",
                true, getString(R.string.wh_mode_desc_electric)))
        }
        // The vacation row is always present, even when the configuration enables no mode.
        list.add(SettingRow(6, TAG_MODE_VACATION, getString(R.string.vacation), if (gVacation == true) "On" else "Off"))
        val adapter = NewSettingListAdapter(this, list, this)
        settings.adapter = adapter
    }

    /**
     * Each constant is a row's tag, and onItemClick receives it as position. The numbers therefore
     * identify rows, not their place in the list.
     */
    companion object {
        private const val TAG_MODE_STANDARD = 1
        private const val TAG_MODE_ECONOMY = 2
        private const val TAG_MODE_HYBRID = 3
        private const val TAG_MODE_ELECTRIC = 4
        private const val TAG_MODE_SMART = 5
        private const val TAG_MODE_VACATION = 6
    }

    override fun onItemClick(position: Int, value: Boolean) {
        if (position == TAG_MODE_VACATION) {
            val i = Intent(this, VacationChangeActivity::class.java)
            i.putExtra("productId", wh.productId)
            startActivity(i)
        } else {
            // Maps a row tag to the key used in both modeConfiguration and gMode. For example,
            // TAG_MODE_ECONOMY (2) becomes Efficiency, and any unknown tag falls back to Standard.
            newMode = when (position) {
                TAG_MODE_STANDARD -> "Standard"
                TAG_MODE_SMART -> "Smart"
                TAG_MODE_ECONOMY -> "Efficiency"
                TAG_MODE_HYBRID -> "Hybrid"
                TAG_MODE_ELECTRIC -> "Electric"
                else -> "Standard"
            }
            // Tapping the mode that is already reported on sends nothing. For example, with gMode
            // {Hybrid: true}, tapping Hybrid does nothing, while tapping Electric sends sMode =
            // Electric.
            if (mode?.get(newMode)?.asBoolean != true) {
                wh.setProperty("sMode", newMode)?.
                observeOn(AndroidSchedulers.mainThread())?.
                subscribe (
                    {
                        // The dialog is shown only after the write succeeds. update() closes it
                        // early if gMode reports the new mode before the timer fires.
                        showProgressDialog("Setting Mode")
                        // Give the product 30 seconds to report the new mode before warning the user
                        Flowable.timer(30, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    cancelProgressDialog()
                                    // This reads mode as last refreshed by update(), so the alert
                                    // appears only if no update within the 30 seconds turned the
                                    // new mode on.
                                    if (mode?.get(newMode)?.asBoolean != true) {
                                        showAlert("Unable to verify", "Please check product")
                                    }
                                },
                                {
                                    Timber.e(it)
                                }
                            )
                    },
                    {
                        Timber.e(it)
                    }
                )
            }
        }
    }

    private fun update() {
        // Runs on the main thread both from onResume and from each pushed update, so the fields
        // and views are only touched from that thread.
        gVacation = wh.getAttributeValueAsBoolean("gVacation")
        mode = wh.getAttributeValueAsObject("gMode")
        if (mode?.get(newMode)?.asBoolean == true) {
            cancelProgressDialog()
        }
        updateSetting()
    }

    override fun onPause() {
        super.onPause()
        subscription?.dispose()
    }

    override fun onResume() {
        super.onResume()

        // Subscribed on each resume and disposed on pause, so pushed updates redraw the screen
        // only while it is in the foreground.
        subscription = wh.subscribeUpdates().
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(
                {
                    update()
                    Timber.d("subscribe Success")
                }, {
                    Timber.e(it)
                })
        // Draws from the product's current attribute values right away instead of waiting for the
        // first pushed update.
        update()
    }
}
