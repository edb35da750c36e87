/*
 * Shows a dryer's cycles as a list split into regular and downloaded sections, shows the selected
 * cycle's estimated time, temperature and dry level, and sends the chosen cycle to the dryer from
 * the Set menu item. onActivityCreated finds the dryer and the configured cycles, then
 * updateCycles builds the rows and calls selectCycle for the row that matches the dryer's current
 * cycle. selectCycle fills the three detail cells and records cycleName; a tap on a row calls it
 * too. Set passes cycleName to setCycle, which writes the property and opens a progress dialog.
 * While the fragment is resumed, the dryer's update stream drives update, which closes that dialog
 * and rebuilds the list when remote start changes.
 */
package com.sylenia.kscontrol.products.dryer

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


    private lateinit var dryer: Dryer
    private var listAdapter: SettingListAdapter? = null
    /**
     * Every cycle from the "Dryer" product configuration, keyed by cycle id; empty when there is
     * no configuration, in which case no cycle rows are built.
     */
    private lateinit var cycles: Map<String, Cycle>
    /**
     * Holds the update stream subscription, which exists only between onResume and onPause.
     */
    private var subscription: Disposable? = null
    private var model: Model?=null
    private var cycle: Cycle?=null
    /**
     * gRemoteStart as read at the last list build; update compares the live value against it to
     * decide whether to rebuild.
     */
    private var remoteOn = false

    /**
     * Id last sent by setCycle; update closes the progress dialog once the dryer reports this id.
     */
    private var cycleString: String = ""
    private val cycleList = ArrayList<SettingRow>()

    /**
     * Id of the cycle whose details are shown, written by selectCycle; the Set item does nothing
     * while it is blank.
     */
    private var cycleName: String = ""
    private var modelNum: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mycycle, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val cmodel = arguments?.getString("productId")
        // The cast throws if the product for this id is not a Dryer.
        dryer = ProductCollection.getProduct(cmodel) as Dryer
        cycles = ProductConfiguration.getConfigFor("Dryer")?.cycles?:HashMap()
        setHasOptionsMenu(true)
        Timber.d("DRYER $cycles")
        modelNum = dryer.productModelNumber?:""
        Timber.d("DRYER mod $modelNum")
        // Safe to call here because onCreateView has already inflated the layout that updateCycles
        // reads through requireView.
        updateCycles()

    }

    fun updateCycles() {

        // Cleared because update calls this method again when remote start changes.
        cycleList.clear()

        // A missing attribute counts as remote start off.
        remoteOn = ((dryer.getAttributeValueAsBoolean("gRemoteStart")) ?: false)

        val cycleId = dryer.cycleNameId
        model = ProductConfiguration.getModel(modelNum)
        Timber.d("DRYER model $model")
        val regularCycles = model?.regularCyclesAvailable?: HashMap()
        val downloadCycles = model?.downloadCyclesAvailable?: HashMap()
        Timber.d("DRYER rd cycles $regularCycles $downloadCycles")

        val cycle_dl = HashMap <String, Cycle> ()
        val cycle_rg = HashMap <String, Cycle> ()
        // An id found in both model maps goes only to the regular section, and an id in neither is
        // left out; e.g. configured A, B, C with regular {A} and download {A, B} gives regular
        // {A}, download {B}, and C is not listed.
        for (item in cycles) {
            if (regularCycles.keys.contains(item.key)) cycle_rg[item.key] = item.value
            else if (downloadCycles.keys.contains(item.key)) cycle_dl[item.key] = item.value
        }

        requireView().findViewById<TextView>(R.id.cell11_title).text = getString(R.string.est_time)
        requireView().findViewById<TextView>(R.id.cell12_title).text = getString(R.string.dry_temp)
        requireView().findViewById<TextView>(R.id.cell13_title).text = getString(R.string.dry_level)

        // Reset so that, if no row matches the dryer's current cycle, the cells do not keep
        // details from an earlier build.
        requireView().findViewById<TextView>(R.id.cell11_value).text = "--"
        requireView().findViewById<TextView>(R.id.cell12_value).text = "--"
        requireView().findViewById<TextView>(R.id.cell13_value).text = "--"


        Timber.d("DRYER regular $cycle_rg")
        Timber.d("DRYER download $cycle_dl")


        // Rows follow the ordering of the Cycle values themselves, not of their ids, so Cycle must
        // be Comparable for sortedBy to accept it.
        val sort_cycle_rg = cycle_rg.toList().sortedBy { (_,y) -> y}

        val sort_cycle_dl = cycle_dl.toList().sortedBy { (_,y) -> y}

        Timber.d("DRYER regular sorted $sort_cycle_rg")
        Timber.d("DRYER download sorted $sort_cycle_dl")

        // Row types: 4 = section header, 5 = footer text, 6 = selectable cycle
        if (model?.canRemoteSelectCycle == true) {

            cycleList.add(SettingRow(4, 0, getString(R.string.regular_cycles)))
            for (item in sort_cycle_rg) {
                // The two sections hold disjoint ids, so at most one row across the list matches
                // the current cycle and gets "On".
                val source = item.first == dryer.cycleNameId
                if ( source ) selectCycle(item.first, item.second)
                cycleList.add(
                    SettingRow(
                        6,
                        item.first,
                        dryer.getCycleName(item.first),
                        if (source) "On" else "Off",
                        remoteOn && (item.second.canRemoteSelect == true),
                        cycles[item.first]?.description ?: item.second.description ?: ""
                    )
                )
            }
            cycleList.add(SettingRow(5, 0, getString(R.string.dryer_regular_cycles_footer)))

            cycleList.add(SettingRow(4, 0, getString(R.string.my_cycles)))
            for (item in sort_cycle_dl) {
                val source = item.first == dryer.cycleNameId
                if ( source ) selectCycle(item.first, item.second)
                cycleList.add(
                    SettingRow(
                        6,
                        item.first,
                        dryer.getCycleName(item.first),
                        if (source) "On" else "Off",
                        item.second.canRemoteSelect == true,
                        cycles[item.first]?.description ?: item.second.description ?: ""
                    )
                )
            }
            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.dryer_my_cycles_footer)
                )
            )


        } else {

            cycleList.add(SettingRow(4, 0, getString(R.string.my_cycles)))
            for (item in sort_cycle_dl) {
                val source = item.first == dryer.cycleNameId
                if ( source ) selectCycle(item.first, item.second)
                cycleList.add(
                    SettingRow(
                        6,
                        item.first,
                        dryer.getCycleName(item.first),
                        if (source) "On" else "Off",
                        item.second.canRemoteSelect == true,
                        cycle_dl[item.first]?.description ?: item.second.description ?: ""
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

            cycleList.add(SettingRow(4, 0, getString(R.string.regular_cycles)))
            for (item in sort_cycle_rg) {
                val source = item.first == dryer.cycleNameId
                if ( source ) selectCycle(item.first, item.second)
                cycleList.add(
                    SettingRow(
                        6,
                        item.first,
                        dryer.getCycleName(item.first),
                        if (source) "On" else "Off",
                        false,
                        cycle_rg[item.first]?.description ?: item.second.description ?: ""
                    )
                )
            }
            cycleList.add(
                SettingRow(
                    5,
                    0,
                    getString(R.string.regular_cycles_dryer_ns_desc)
                )
            )
        }



        Timber.d("Download cycle: $cycleId")

        // A new adapter is built on each rebuild because cycleList was refilled.
        listAdapter = SettingListAdapter(activity, cycleList)
        requireView().findViewById<ListView>(R.id.cycle_list).adapter = listAdapter

        requireView().findViewById<ListView>(R.id.cycle_list)
            .setOnItemClickListener { _, view: View, p, _ ->
                Timber.d("View tag pressed: ${view.tag}")
                if (cycleList[p].tag !is String) return@setOnItemClickListener // a header or footer
                // Every row is reset before the tapped one is set, so exactly one row shows "On".
                for (item in cycleList) item.value="Off"
                cycleList[p].value = "On"
                listAdapter?.notifyDataSetChanged()
                selectCycle(cycleList[p].tag as String, cycles[cycleList[p].tag as String])
            }

    }

    private fun selectCycle(name: String, cycle: Cycle?) {

        // The regular map is checked before the download map, and 0 means unknown; e.g. 95 minutes
        // formats hour_min with 1 and 35, while 0 shows "--".
        val time = model?.regularCyclesAvailable?.get(name)?.estimatedTime?:model?.downloadCyclesAvailable?.get(name)?.estimatedTime?:0
        Timber.d("Name $name Model $model")
        Timber.d("CycleOptions: ${cycle?.default_options}")

        requireView().findViewById<TextView>(R.id.cell11_value).text =
            if (time == 0) "--" else this.getString(
                R.string.hour_min,
                time / 60,
                time % 60
            )

        requireView().findViewById<TextView>(R.id.cell12_value).text =
            when (cycle?.default_options?.temp) {
                "medium-low" -> getString(R.string.medium_low)
                "medium" -> getString(R.string.medium)
                "low" -> getString(R.string.low)
                "high" -> getString(R.string.high)
                "medium-high" -> getString(R.string.medium_high)
                else -> "--"
            }

        requireView().findViewById<TextView>(R.id.cell13_value).text =
            when (cycle?.default_options?.dry_level) {
            "normal" -> getString(R.string.normal)
            "extra-dry" -> getString(R.string.extra_dry)
            "more-dry" -> getString(R.string.more_dry)
            "damp-dry" -> getString(R.string.damp_dry)
            "less-dry" -> getString(R.string.less_dry)
            else -> "--"
        }

        // Stored even when cycle is null, so Set can still send this id.
        cycleName = name

    }

    private fun setCycle(cycle: String) {

        cycleString = cycle

        Timber.d("DL cycle: $cycleString")

        // The lambda makes update run with "timeout", which shows a network error unless the dryer
        // already reports the requested cycle.
        dryer.setProperty("sCycleName", cycle, { update("timeout") })
                ?.subscribe({ }, { Timber.e(it) })

        // The dialog stays open until update sees a matching id or the timeout.
        showProgressDialog(getString(R.string.setting_cycle))

        // True when the device type contains "Dryer-" followed by 4, 5 or 6; a missing state
        // counts as false.
        val hack = dryer.currentState?.deviceType?.contains(Regex("Dryer-[456].*"))?:false

        // These dryer models need the cycle sent a second time after a short delay
        if ( hack ) {
            Timber.d("Dryer hack")
            // The resend after one second passes no timeout callback, so only the first write can
            // report a network error.
            Flowable.timer(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        dryer.setProperty("sCycleName", cycle)
                            ?.subscribe({ }, { Timber.e(it) })
                    }
                    ,
                    { Timber.e(it) }
                )
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("Dryer onResume")

        (activity as ShowPDPActivity).setHeadingTitle(getString(R.string.cycle_settings))

        // update still wraps UI work in runOnUiThread because subscribeOn does not set the thread
        // that delivers values.
        subscription = dryer.subscribeUpdates().subscribeOn(AndroidSchedulers.mainThread())
            .subscribe( { update(it) } , { x -> Timber.e(x) } )
    }

    override fun onPause() {
        // Disposing stops updates from touching views while the fragment is not resumed.
        subscription?.dispose()
        subscription = null
        super.onPause()
    }

    private fun update(property: String) {

        // Updates can arrive after the fragment is detached, when views and resources are
        // unavailable.
        if (!isAdded) return

        Timber.d("dish update ${dryer.downloadCycleString} $cycleString")

        // The dialog closes when either the current cycle id or the download cycle id equals the
        // sent id.
        if ( dryer.cycleNameId == cycleString ){
            cancelProgressDialog()
        } else if ( dryer.downloadCycleId == cycleString ) {
            cancelProgressDialog()
        } else if (property == "timeout") {
            activity?.runOnUiThread {
                cancelProgressDialog()
                showNetworkError()
            }
        }

        // The enabled flags on rows depend on remoteOn, so any change forces a full rebuild.
        if ( (dryer.getAttributeValueAsBoolean("gRemoteStart") ?: false) != remoteOn ){
            activity?.runOnUiThread { if (isAdded) updateCycles() }
        }


    }


    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.set, menu)

        // The first item of the set menu is taken to be the Set action.
        val iconItem = menu.getItem(0)
        val spielyString = SpannableString(getString(R.string.set))
        // Night mode colors the title blue; otherwise it is white.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            val blue = resources.getColor(R.color.blue)
            spielyString.setSpan(ForegroundColorSpan(blue), 0, spielyString.length, 0)
        } else {
            spielyString.setSpan(ForegroundColorSpan(Color.WHITE), 0, spielyString.length, 0)
        }
        iconItem.title = spielyString
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.set -> {
                // A blank cycleName means no cycle has been selected yet, so nothing is sent, but
                // the item still counts as handled.
                if (!cycleName.isBlank()) setCycle( cycleName )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
