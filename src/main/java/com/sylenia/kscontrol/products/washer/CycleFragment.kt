/*
 * Shows a washer's cycles as a tappable list and sends the chosen one to the washer.
 * onActivityCreated loads the washer, its configured cycles and its model, then updateCycles sorts
 * the cycles into regular and downloaded groups, builds the rows and fills the four detail cells
 * through selectCycle. A tap only marks a row and updates the cells; the Set menu item passes the
 * recorded cycleName to setCycle, which writes it to the washer and waits. update, fed by the
 * washer's update stream from onResume and by a 30-second timer, closes the progress dialog once
 * the washer reports that cycle and rebuilds the list when the remote start flag changes.
 */
package com.sylenia.kscontrol.products.washer

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView

import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Cycle
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import timber.log.Timber

class CycleFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; every other method reads it, so none may run before that.
     */
    private lateinit var washer: Washer
    /**
     * Configured cycles keyed by cycle id; the key is also the tag of each cycle row and the name
     * sent to the washer.
     */
    private lateinit var cycles: Map<String, Cycle>
    private var model: Model? = null

    /**
     * Timeout started by setCycle; on expiry it calls update with "timeout".
     */
    internal var timer: Disposable? = null
    private var subscription: Disposable? = null
    /**
     * Cycle name last sent to the washer, which update compares with the washer's reported cycle
     * ids.
     */
    private var cycleString = ""

    /**
     * Remote start flag as read in the last updateCycles, kept so update can tell when it changes.
     */
    private var remoteOn = false

    /**
     * Backing list of the adapter; rows are changed in place on tap, so the adapter must be
     * notified after each change.
     */
    private val cycleList = ArrayList<SettingRow>()

    private var cycle: Cycle? = null
    /**
     * Cycle id last shown in the detail cells; the Set menu item sends it, and it stays blank
     * until selectCycle runs.
     */
    private var cycleName = ""

    private var listAdapter: SettingListAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_mycycle, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The product must be a Washer; any other product, or null, makes this cast throw.
        washer = ProductCollection.getProduct(arguments?.getString("productId")) as Washer

        // With no Washer configuration the map is empty and the list holds only title and footer
        // rows.
        cycles = ProductConfiguration.getConfigFor("Washer")?.cycles ?: HashMap()

        setHasOptionsMenu(true)

        // A fixed model number is used when the washer reports none.
        model = ProductConfiguration.getModel(washer.productModelNumber ?: "796.41980.000")

        updateCycles()
    }

    fun updateCycles() {
        cycleList.clear()

        // A missing attribute counts as false.
        remoteOn = washer.getAttributeValueAsBoolean("gRemoteStart") ?: false

        var download = washer.cycleNameId

        var regular = model?.regularCyclesAvailable ?: HashMap()
        var downloadable = model?.downloadCyclesAvailable ?: HashMap()

        val regularCycles = HashMap<String, Cycle>()
        val downloadCycles = HashMap<String, Cycle>()

        // Only configured cycles the model lists appear; a key in both model maps lands in the
        // regular group only, and a key in neither is dropped.
        for (entry: Map.Entry<String, Cycle> in cycles) {
            if (entry.key in regular.keys) {
                regularCycles[entry.key] = entry.value
            } else if (entry.key in downloadable.keys) {
                downloadCycles[entry.key] = entry.value
            }
        }

        // Cells are reset to "--" first, so they stay blank when no row matches the washer's
        // current cycle; selectCycle overwrites them during the loops below.
        view!!.findViewById<TextView>(R.id.cell1_title).text = getString(R.string.est_time)
        view!!.findViewById<TextView>(R.id.cell2_title).text = getString(R.string.wash_temp)
        view!!.findViewById<TextView>(R.id.cell3_title).text = getString(R.string.spin_speed)
        view!!.findViewById<TextView>(R.id.cell4_title).text = getString(R.string.soil_level)

        view!!.findViewById<TextView>(R.id.cell1_value).text = "--"
        view!!.findViewById<TextView>(R.id.cell2_value).text = "--"
        view!!.findViewById<TextView>(R.id.cell3_value).text = "--"
        view!!.findViewById<TextView>(R.id.cell4_value).text = "--"

        // Each pair is (id, Cycle), ordered by the Cycle values' own ordering.
        var sortedRegular = regularCycles.toList().sortedBy { (_, value) -> value }
        var sortedDownload = downloadCycles.toList().sortedBy { (_, value) -> value }

        // Models that can select cycles remotely list regular cycles first, enabled only while
        // remote start is on; otherwise downloaded cycles come first and regular rows are passed
        // false.
        if (model?.canRemoteSelectCycle == true) {
            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.regular_cycles)
                )
            )

            for (cycle in sortedRegular) {
                var on = false
                Timber.d("CYCLE " + cycle)
                // The row matching the washer's current cycle is marked "On" and fills the detail
                // cells.
                if (cycle.first == washer.cycleNameId) {
                    on = true
                    selectCycle(cycle.first, cycle.second)
                }
                var name = washer.getCycleName(cycle.first)
                var toggle = "Off"
                if (on) {
                    toggle = "On"
                }
                // Prefers the configured cycle's description, then the pair's own, then an empty
                // string.
                var desc = cycles.get(cycle.first)?.description ?: cycle.second.description ?: ""

                cycleList.add(
                    SettingRow(
                        6,
                        cycle.first,
                        name,
                        toggle,
                        remoteOn,
                        desc
                    )
                )
            }

            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.washer_regular_cycles_footer)
                )
            )
            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.my_cycles)
                )
            )

            for (cycle in sortedDownload) {
                var on = false
                if (cycle.first == washer.cycleNameId) {
                    on = true
                    selectCycle(cycle.first, cycle.second)
                }
                var name = washer.getCycleName(cycle.first)
                var toggle = "Off"
                if (on) {
                    toggle = "On"
                }
                var desc = cycles.get(cycle.first)?.description ?: cycle.second.description ?: ""
                cycleList.add(
                    SettingRow(
                        6,
                        cycle.first,
                        name,
                        toggle,
                        true,
                        desc
                    )
                )
            }

            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.washer_my_cycles_footer)
                )
            )
        } else {
            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.my_cycles)
                )
            )

            for (cycle in sortedDownload) {
                var on = false
                if (cycle.first == washer.cycleNameId) {
                    on = true
                    selectCycle(cycle.first, cycle.second)
                }
                var name = washer.getCycleName(cycle.first)
                var toggle = "Off"
                if (on) {
                    toggle = "On"
                }
                var desc = downloadCycles.get(cycle.first)?.description ?: cycle.second.description ?: ""
                cycleList.add(
                    SettingRow(
                        6,
                        cycle.first,
                        name,
                        toggle,
                        true,
                        desc
                    )
                )
            }

            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.my_cycle_desc)
                )
            )

            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.regular_cycles)
                )
            )

            for (cycle in sortedRegular) {
                var on = false
                if (cycle.first == washer.cycleNameId) {
                    on = true
                    selectCycle(cycle.first, cycle.second)
                }
                var name = washer.getCycleName(cycle.first)
                var toggle = "Off"
                if (on) {
                    toggle = "On"
                }
                var desc = regularCycles.get(cycle.first)?.description ?: cycle.second.description ?: ""
                cycleList.add(
                    SettingRow(
                        6,
                        cycle.first,
                        name,
                        toggle,
                        false,
                        desc
                    )
                )
            }
            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.regular_cycles_washer_ns_desc)
                )
            )


        }

        Timber.d("Download cycle: " + download)

        // A new adapter is built on every rebuild, so the click listener below reaches it through
        // the field.
        listAdapter = SettingListAdapter(activity, cycleList)
        view!!.findViewById<ListView>(R.id.cycle_list).adapter = listAdapter

        if (cycle != null) {

            val time =
                model?.regularCyclesAvailable?.get(cycleName)?.estimatedTime ?: model?.downloadCyclesAvailable?.get(
                    cycleName
                )?.estimatedTime
            view!!.findViewById<TextView>(R.id.cell1_value).text = time.toString()
            view!!.findViewById<TextView>(R.id.cell2_value).text =
                cycle?.default_options?.temp ?: "--"
            view!!.findViewById<TextView>(R.id.cell2_value).text =
                cycle?.default_options?.spin ?: "--"
            view!!.findViewById<TextView>(R.id.cell4_value).text =
                cycle?.default_options?.soil ?: "--"

        }

        // Tapping marks the row and updates the cells only; nothing reaches the washer until Set
        // is pressed.
        view!!.findViewById<ListView>(R.id.cycle_list).setOnItemClickListener { parent, view, position, id ->
            Timber.d("View tag pressed: " + view.tag)
            // Header and footer rows carry the tag 0, not a cycle key: tapping one selects nothing.
            if (cycleList[position].tag !is String) return@setOnItemClickListener

            // All rows, titles and footers included, are reset before the tapped row is marked, so
            // at most one row reads "On".
            for (row in cycleList) {
                row.value = "Off"
            }
            cycleList[position].value = "On"
            listAdapter?.notifyDataSetChanged()

            // The configured cycle may be null; selectCycle still finds options and time through
            // the model.
            selectCycle(cycleList[position].tag as String, cycles[cycleList[position].tag as String])
        }
    }

    /**
     * Fills the detail cells for cycle id name and records it in cycleName. Options and time come
     * from the model's regular entry, then its downloaded entry; the passed cycle only supplies
     * options the model lacks.
     */
    private fun selectCycle(name: String, cycle: Cycle?) {
        val time =
            model?.regularCyclesAvailable?.get(name)?.estimatedTime ?: model?.downloadCyclesAvailable?.get(
                name
            )?.estimatedTime

        val s1 =
            model?.regularCyclesAvailable?.get(name) ?: model?.downloadCyclesAvailable?.get(name)
        val temp =
            (s1?.default_options?.temp ?: cycle?.default_options?.temp)
        var spin =
            (s1?.default_options?.spin ?: cycle?.default_options?.spin)
        var soil =
            (s1?.default_options?.soil ?: cycle?.default_options?.soil)

        Timber.d("Name " + name + " Model " + model)
        Timber.d("CycleOptions: " + cycle?.default_options)

        // Minutes split into hours and remainder: 95 gives hour_min with 1 and 35. Null or 0 shows
        // "--".
        view!!.findViewById<TextView>(R.id.cell1_value).text =
            if (time != null && time != 0) {
                getString(R.string.hour_min, (time / 60), (time % 60))
            } else {
                "--"
            }

        // Values must match these strings exactly; anything else, or null, shows "--".
        view!!.findViewById<TextView>(R.id.cell2_value).text = when (temp) {
            "tap cold" -> getString(R.string.tap_cold)
            "extra hot" -> getString(R.string.extra_hot)
            "hot" -> getString(R.string.hot)
            "cold" -> getString(R.string.cold)
            "warm" -> getString(R.string.warm)
            else -> "--"
        }
        view!!.findViewById<TextView>(R.id.cell3_value).text = when (spin) {
            "medium" -> getString(R.string.medium)
            "low" -> getString(R.string.low)
            "off" -> getString(R.string.off)
            "high" -> getString(R.string.high)
            "extra high" -> getString(R.string.extra_high)
            else -> "--"
        }
        view!!.findViewById<TextView>(R.id.cell4_value).text = when (soil) {
            "normal" -> getString(R.string.normal)
            "normal-heavy" -> getString(R.string.normal_heavy)
            "light-normal" -> getString(R.string.light_normal)
            "none" -> getString(R.string.none)
            "heavy" -> getString(R.string.heavy)
            "light" -> getString(R.string.light)
            else -> "--"
        }

        // Set last, so the Set menu item sends the cycle whose details are on screen.
        cycleName = name
    }

    /**
     * Writes the cycle to the washer, shows a progress dialog and starts the timeout; the dialog
     * is closed only by update, on a matching report or on timeout. A failed write is only logged.
     */
    private fun setCycle(cycle: String) {
        cycleString = cycle
        Timber.d("DL cycle: " + cycleString)
        washer.setProperty("sCycleName", cycle).subscribe({}, { Timber.e(it) })
        showProgressDialog(getString(R.string.setting_cycle))

        // Give up waiting for the washer to confirm the cycle after 30 seconds
        timer = Flowable.timer(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ update("timeout") }, { Timber.e(it) })
    }


    override fun onResume() {
        super.onResume()

        Timber.d("WH onResume")

        (activity as ShowPDPActivity).setHeadingTitle(getString(R.string.cycle_settings))

        // Each update string from the washer goes to update; the subscription lives from onResume
        // to onPause.
        subscription = washer.subscribeUpdates()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(this::update, { Timber.e(it) })
    }

    override fun onPause() {
        super.onPause()
        // Cleared so a later onResume starts a fresh subscription.
        subscription?.dispose()
        subscription = null
    }

    /**
     * Called for washer updates and for the timer's "timeout". Matching either the washer's cycle
     * name id or its download cycle id counts as confirmation; otherwise only "timeout" acts,
     * closing the dialog and reporting a network error.
     */
    private fun update(s: String) {
        // Callbacks can arrive after the fragment is detached, when view and getString are
        // unusable.
        if (!isAdded)
            return

        Timber.d("washer update " + washer.cycleNameId + " " + cycleString)

        if (washer.cycleNameId == cycleString) {
            cancelProgressDialog()
        } else if (washer.downloadCycleId == cycleString) {
            cancelProgressDialog()
        } else {
            when (s) {
                "timeout" -> activity?.runOnUiThread {
                    cancelProgressDialog()
                    showNetworkError()
                }
            }
        }

        // A change in the remote start flag changes which rows are enabled, so the whole list is
        // rebuilt; a missing attribute counts as false, as in updateCycles.
        if ((washer.getAttributeValueAsBoolean("gRemoteStart") ?: false) != remoteOn)
            activity?.runOnUiThread { if (isAdded) updateCycles() }
    }

    /**
     * Replaces the first menu item's title with the "set" text, coloured across its whole length:
     * blue in night mode, white otherwise.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.set, menu)

        val item = menu!!.getItem(0)
        val deleteString = SpannableString(getString(R.string.set))

        val nightModeFlags =
            getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            deleteString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.blue)), 0,
                deleteString.length, 0
            )
        } else {
            deleteString.setSpan(ForegroundColorSpan(Color.WHITE), 0, deleteString.length, 0)
        }

        item.title = deleteString
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.set -> {
                // Blank until selectCycle has run, either for the washer's current cycle or for a
                // tapped row; with nothing selected the press is only logged.
                if (!cycleName.isBlank()) {
                    setCycle(cycleName)
                } else {
                    Timber.e("cycleName blank")
                }
                // The Set item is reported as handled even when nothing was sent.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
