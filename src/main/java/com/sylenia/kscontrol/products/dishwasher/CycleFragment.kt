/*
 * Shows a dishwasher's cycles as a sectioned list, lets the user pick one, and sends that choice
 * to the appliance when the Set menu item is pressed. onActivityCreated loads the product and the
 * configured cycles, then updateCycle sorts them into regular and download groups, builds header,
 * cycle and footer rows, and binds them to the ListView. A tap records the choice through
 * selectCycle, and Set passes it to setCycle, which writes sCycleName, shows a progress dialog and
 * toggles appActive. Updates subscribed between onResume and onPause reach update, which closes
 * the dialog once the reported cycle matches and rebuilds the list when remote start changes.
 */
package com.sylenia.kscontrol.products.dishwasher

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
import android.widget.AdapterView
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.Cycle
import com.sylenia.kscontrol.products.ProductCollection
import com.sylenia.kscontrol.products.ProductConfiguration
import com.sylenia.kscontrol.products.SettingListAdapter
import com.sylenia.kscontrol.products.SettingRow
import com.sylenia.kscontrol.products.ShowPDPActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.TimeUnit

class CycleFragment : BaseFragment() {

    private lateinit var dishwasher : Dishwasher
    /**
     * All cycles from the "Dishwasher" configuration, or an empty map when there is none;
     * updateCycle drops entries the model lists in neither its regular nor its download set.
     */
    private lateinit var cycles : Map<String, Cycle>
    /**
     * The cycle last sent by setCycle; update compares the dishwasher's reported ids against it to
     * decide when the progress dialog can close.
     */
    private var cycleString = ""
    /**
     * The cycle chosen by tapping a row but not yet sent; while it is blank, the Set menu item
     * does nothing.
     */
    private var cycleName = ""

    /**
     * gRemoteStart as of the last list build; update rebuilds the list whenever the reported value
     * differs from this.
     */
    private var remoteOn = false

    private var modelNum = ""

    /**
     * Reused across rebuilds, and its positions match the ListView's, which the click listener
     * relies on to find the tapped row.
     */
    private val cycleList = ArrayList<SettingRow>()
    private var listAdapter : SettingListAdapter? = null

    private var subscription : Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mycycle, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)

        // The cast throws if the product is missing or not a Dishwasher, so this fragment needs a
        // productId argument naming a dishwasher.
        dishwasher = ProductCollection.getProduct(arguments?.getString("productId")) as Dishwasher
        cycles = ProductConfiguration.getConfigFor("Dishwasher")?.cycles ?: HashMap<String, Cycle>()
        modelNum = dishwasher.productModelNumber ?: ""

        // Must run after dishwasher and cycles are assigned, since both are lateinit and read by
        // updateCycle.
        updateCycle()
    }

    fun updateCycle() {
        // Cleared first so that a rebuild triggered from update replaces the rows instead of
        // appending a second copy.
        cycleList.clear()

        // A missing attribute counts as remote start off.
        remoteOn =  dishwasher.getAttributeValueAsBoolean("gRemoteStart") ?: false

        val cycleNameId = dishwasher.cycleNameId
        val model = ProductConfiguration.getModel(modelNum)

        val regularCycles = model?.regularCyclesAvailable ?: HashMap<String, Cycle>()
        val downloadCycles = model?.downloadCyclesAvailable ?: HashMap<String, Cycle>()
        val regularList = HashMap<String, Cycle>()
        val downloadList = HashMap<String, Cycle>()

        // The regular check comes first, so a key the model lists in both sets shows only as
        // regular; a key in neither set is not shown at all.
        for(cycle in cycles.entries) {
            if(regularCycles.keys.contains(cycle.key)) {
                regularList[cycle.key] = cycle.value
            } else if (downloadCycles.keys.contains(cycle.key)) {
                downloadList[cycle.key] = cycle.value
            }
        }

        // Sorting uses Cycle's own ordering; despite the name, each result holds key and Cycle
        // pairs, not just keys.
        val sortedRegularKeys = regularList.toList().sortedBy { (_, value) -> value }
        val sortedDownloadKeys = downloadList.toList().sortedBy { (_, value) -> value }

        // Models that can select cycles remotely list regular cycles first, with the fifth row
        // argument set to remoteOn for regular rows and its negation for download rows. Other
        // models list download cycles first with true and regular cycles with false, whatever
        // remoteOn is.
        if(model?.canRemoteSelectCycle == true) {
            // Header (4) and footer (5) rows carry the Int tag 0, while cycle rows (6) carry the
            // cycle key as a String; the click listener uses that difference to ignore headers and
            // footers.
            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.regular_cycles)
                )
            )
            for (c in sortedRegularKeys) {
                // Only the row whose key equals the dishwasher's current cycleNameId starts as
                // "On".
                val selected = c.first == dishwasher.cycleNameId
                val cycleText = dishwasher.getCycleName(c.first)
                val cycleSelected = if (selected) "On" else "Off"
                // Falls back to an empty string when neither lookup has a description.
                val cycleDes = (cycles[c.first]?.description
                    ?: c.second?.description)
                    ?: ""

                cycleList.add(
                    SettingRow(
                        6,
                        c.first,
                        cycleText,
                        cycleSelected,
                        remoteOn,
                        cycleDes
                    )
                )
            }
            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.dishwasher_regular_cycles_footer)
                )
            )

            cycleList.add(
                SettingRow(
                    4,
                    0,
                    getString(R.string.my_cycles)
                )
            )
            for (c in sortedDownloadKeys) {
                val selected = c.first == dishwasher.cycleNameId
                val cycleText = dishwasher.getCycleName(c.first)
                val cycleSelected = if (selected) "On" else "Off"
                val cycleDes = (cycles[c.first]?.description
                    ?: c.second?.description)
                    ?: ""

                cycleList.add(
                    SettingRow(
                        6,
                        c.first,
                        cycleText,
                        cycleSelected,
                        !remoteOn,
                        cycleDes
                    )
                )
            }

            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.dishwasher_my_cycles_footer)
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
            for (c in sortedDownloadKeys) {
                val selected = c.first == dishwasher.cycleNameId
                val cycleText = dishwasher.getCycleName(c.first)
                val cycleSelected = if (selected) "On" else "Off"
                val cycleDes = (downloadList[c.first]?.description
                        ?: c.second?.description)
                        ?: ""

                cycleList.add(
                        SettingRow(
                                6,
                                c.first,
                                cycleText,
                                cycleSelected,
                                true,
                                cycleDes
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
            for (c in sortedRegularKeys) {
                val selected = c.first == dishwasher.cycleNameId
                val cycleText = dishwasher.getCycleName(c.first)
                val cycleSelected = if (selected) "On" else "Off"
                val cycleDes = (regularList[c.first]?.description
                        ?: c.second?.description)
                        ?: ""

                cycleList.add(
                        SettingRow(
                                6,
                                c.first,
                                cycleText,
                                cycleSelected,
                                false,
                                cycleDes
                        )
                )
            }
            cycleList.add(
                    SettingRow(
                            5,
                            0,
                            getString(R.string.regular_cycles_dishwasher_ns_desc)
                    )
            )
        }

        Timber.d("Download cycle: $cycleNameId")
        Timber.d("Num Cycles ${cycleList.size}")
        // Binding happens inside runOnUiThread; when the fragment has no activity, the new adapter
        // is built but never attached.
        listAdapter = SettingListAdapter(activity, cycleList)
        activity?.runOnUiThread {
            requireView().findViewById<ListView>(R.id.cycle_list)!!.adapter = listAdapter

            requireView().findViewById<ListView>(R.id.cycle_list)!!
                .setOnItemClickListener { parent: AdapterView<*>, view1: View, position: Int, id: Long ->
                    Timber.d("View tag pressed: ${view1.tag}")
                    // Without this check, tapping a header or footer would cast its Int tag to
                    // String and throw.
                    if (cycleList[position].tag !is String) return@setOnItemClickListener // a header or footer
                    // Every row, headers included, is reset to "Off" so that only the tapped row
                    // shows "On"; nothing is sent to the dishwasher until Set is pressed.
                    for (row in cycleList) {
                        row.value = "Off"
                    }
                    cycleList[position].value = "On"
                    listAdapter?.notifyDataSetChanged()

                    selectCycle(cycleList[position].tag as String)
                }
        }
    }

    private fun selectCycle(cycle : String) {
        // While control lock is on, the tap only shows the dialog and cycleName keeps its earlier
        // value.
        if(dishwasher.getAttributeValueAsBoolean("gControlLock") == true) {
            context?.let {
                MaterialDialog(it)
                    .title(text="Control Lock is on")
                    .message(text="Cycles can only be set when control lock is off.")
                    .positiveButton(R.string.ok)
                    .lifecycleOwner(this)
                    .show()
            }
        } else {
            cycleName = cycle
        }
    }

    private fun setCycle(cycle : String) {
        if(dishwasher.getAttributeValueAsBoolean("gControlLock") == true) {
            context?.let {
                MaterialDialog(it)
                    .title(text="Control Lock is on")
                    .message(text="Cycles can only be set when control lock is off.")
                    .positiveButton(R.string.ok)
                    .lifecycleOwner(this)
                    .show()
            }
        } else {
            cycleString = cycle
            Timber.d("DL cycle: $cycleString")

            // The callback passed here calls update with "timeout", which is the only path in
            // update that reports a network error.
            dishwasher.setProperty("sCycleName", cycle, { update("timeout") })
                ?.subscribe(
                    {},
                    {Timber.e(it)})

            // The dialog stays open until update sees a matching cycle id or handles the timeout.
            showProgressDialog(getString(R.string.setting_cycle))

            // appActive goes to 0 after 500 ms and back to 1 after 1000 ms; the two timers run
            // independently, so that order comes only from their delays. Their disposables are not
            // kept, so leaving the screen does not cancel them.
            Flowable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dishwasher.setProperty("appActive", 0)?.subscribe({},{Timber.e(it)})
                    },
                    {Timber.e(it)}
                )
            Flowable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dishwasher.setProperty("appActive", 1)?.subscribe({},{Timber.e(it)})
                    },
                    {Timber.e(it)}
                )
        }
    }

    override fun onResume() {
        super.onResume()

        Timber.d("WH onResume")
        (activity as ShowPDPActivity).setHeadingTitle(getString(R.string.cycle_settings))
        // A new subscription is made on each resume and feeds each emitted field name into update.
        subscription = dishwasher.subscribeUpdates()
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {update(it)},
                {Timber.e(it)})
    }

    override fun onPause() {
        // Disposing here stops update calls while the fragment is paused, and clearing the field
        // avoids disposing the same subscription twice.
        subscription?.dispose()
        subscription = null
        super.onPause()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.set, menu)

        // Assumes the set menu's first item is the Set action, since it takes the item by index
        // rather than by id.
        val add = menu.getItem(0)

        val addStr = SpannableString(getString(R.string.set))
        // In night mode the title is drawn in the app's blue color; otherwise it is white.
        if((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            addStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue)), 0, addStr.length, 0)
        } else {
            addStr.setSpan(ForegroundColorSpan(Color.WHITE), 0, addStr.length, 0)
        }

        add.title = addStr
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.set -> {
                // A blank name means no cycle has been tapped yet, so the press is consumed
                // without sending anything.
                if(!cycleName.isBlank()) {
                    setCycle(cycleName)
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun update(field : String) {
        // The timeout callback and timers can fire after the fragment has been detached; returning
        // here avoids touching a fragment with no activity.
        if (!isAdded) return
        Timber.d("dish update ${dishwasher.downloadCycleString} $cycleString")
        // The progress dialog closes once the dishwasher reports the requested cycle, as either its
        // cycle name id or its download cycle id. Only the "timeout" field passed from setCycle
        // turns a mismatch into a network error.
        if(dishwasher.cycleNameId == cycleString) {
            cancelProgressDialog()
        } else if(dishwasher.downloadCycleId == cycleString) {
            cancelProgressDialog()
        } else if(field == "timeout") {
            activity?.runOnUiThread {
                cancelProgressDialog()
                showNetworkError()
            }
        }

        // Rebuilding also refreshes remoteOn. For example, if remoteOn is false and the dishwasher
        // reports true, updateCycle stores true, so a later update that still reports true causes
        // no further rebuild.
        if((dishwasher.getAttributeValueAsBoolean("gRemoteStart") ?: false) != remoteOn) {
            activity?.runOnUiThread { updateCycle() }
        }
    }
}
