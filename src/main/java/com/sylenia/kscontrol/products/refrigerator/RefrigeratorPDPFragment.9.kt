package com.sylenia.kscontrol.products.refrigerator

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.sylenia.kscontrol.BaseFragment
import com.sylenia.kscontrol.R
import com.sylenia.kscontrol.apis.smartcloud.obj.DrawerMode
import com.sylenia.kscontrol.apis.smartcloud.obj.Model
import com.sylenia.kscontrol.apis.smartcloud.obj.ProductConfig
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.Drs
import com.sylenia.kscontrol.apis.smartcloud.obj.currentstate.DrsTokens
import com.sylenia.kscontrol.products.DRS.DRSDoneActivity
import com.sylenia.kscontrol.products.DRS.DRSManageActivity
import com.sylenia.kscontrol.products.DRS.DRSTeaserActivity
import com.sylenia.kscontrol.products.NewSettingListAdapter
import java.io.Serializable
import timber.log.Timber

class RefrigeratorPDPFragment : BaseFragment(), NewSettingListAdapter.OnIemListener,DrawerModeListAdapter.PassDrawerModeDetail {

    private var config: ProductConfig? = null
    private var drs: Drs? = null
    private var drsTokens: DrsTokens? = null
    private var model: Model? = null
    private var productId: String? = null
    private var tempChar:Char = 'F'
    private var pendingDrawerSetting:String? = null

    
    private fun updateDrawerData() {
        val hackSupport = model?.showDrawerTemp == true

        // A model that lists zero drawer modes gets no grid at all. A null model or null list
        // still continues, because null == 0 is false.
        val showAlready = model?.drawerModes?.size == 0
        if (showAlready) return

        val pantryMode = getViewModel().getPropertyAsString("gPantryRoomTempSetting").toString()
        // A pending selection from passDrawerModeDetail takes priority over the reported property,
        // so the grid does not snap back while the write is in flight.
        val currentPantryMode = pendingDrawerSetting ?: pantryMode
        val drawerData = mutableListOf<DrawerData>()

        if (hackSupport) {
            val rawDrawerModeList = model?.drawerModes ?: mutableListOf()
            // Mode keys that are missing from config.drawerModes are dropped here rather than
            // shown with a blank name.
            val drawerModesNameTemp = rawDrawerModeList.mapNotNullTo(ArrayList<Pair<String, DrawerMode>>()) { key -> config?.drawerModes?.get(key)?.let { key to it } }
            // The modes are ordered by Fahrenheit temperature even when Celsius is displayed, so
            // the grid order does not change with the unit.
            drawerModesNameTemp.sortBy { it.second.f_temp }

            val celsius = tempChar == 'C'
            val ranges = mutableListOf<String>()
            val selectedName = getViewModel().getPropertyAsString("gPantryRoomTempSetting")
            val pantryModeString = pendingDrawerSetting ?: pantryMode
            val hasThawCapability = model?.hasThawMode == true
            // The thaw check reads the reported mode, not the pending one. A user-selected mode
            // therefore cannot switch the grid into the single thaw entry.
            val isThawMode = pantryMode == "Thaw"

            if (model?.showDrawerTemp == true) {
                if (hasThawCapability && isThawMode) {
                    val temperature = if (celsius) {
                        config?.drawerModes?.get(pantryModeString)?.c_temp
                    } else {
                        config?.drawerModes?.get(pantryModeString)?.f_temp
                    }
                    val modeName = "${config?.drawerModes?.get(pantryModeString)?.name} $temperature°$tempChar"
                    drawerData.add(
                        DrawerData(
                            modeName,
                            true,
                            "Thaw"
                        )
                    )

                } else {
                    for ((mode, modeName) in drawerModesNameTemp) {
                        // Selection uses substring containment, so a key that contains the current
                        // mode name is also marked selected. For example, with a current mode of
                        // "Meat", a key "MeatDeli" would be highlighted.
                        if (mode.contains(pantryMode)) {
                            drawerData.add(DrawerData("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar", true, mode))
                        } else {
                            drawerData.add(DrawerData("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar", false, mode))
                        }
                        ranges.add("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar")
                        if (selectedName == mode) {
                            val index = drawerModesNameTemp.indexOf(mode to modeName)
                            Timber.d("PantryMode ${mode to modeName}, index $index")
                        }
                    }
                }
            }

        } else {
            requireView().findViewById<RelativeLayout>(R.id.thawing_mode).visibility = View.GONE

            // If the current pantry mode has no entry in config.drawerModes, the !! throws a
            // NullPointerException, so the non-temperature branch requires every reported mode to
            // be configured.
            val drawerModeString = config?.drawerModes?.get(currentPantryMode)?.name.let { it?.let {
                DrawerData(it,false,"")
            }!! }
            drawerData.add(drawerModeString)
            Log.i("tempunknown: ", config?.drawerModes?.get(currentPantryMode)?.name.toString())
        }

        // A fresh adapter is built on every refresh, and the listener has to be set again after
        // each rebuild.
        drawerModeListAdapter = DrawerModeListAdapter(drawerData)
        requireView().findViewById<RecyclerView>(R.id.drawerModeList).layoutManager = GridLayoutManager(context,2)
        requireView().findViewById<RecyclerView>(R.id.drawerModeList).adapter = drawerModeListAdapter
        drawerModeListAdapter.setListener(this)
    }

    private fun showReplenish() {
        // A null drs counts as not registered, so the user is sent to the teaser flow instead of
        // the manage screen.
        if (drs?.registered != true) {
            val intent = Intent(context, DRSTeaserActivity::class.java)
            // What kind of product are we?
            val driverPrefix = getViewModel().getDeviceTypeString()
            val ree = RefrigeratorUI.drsPages
            intent.putExtra("productType", driverPrefix)
            intent.putExtra("productId", productId)
            // The pages are passed as Serializable, so RefrigeratorUI.drsPages must hold a
            // serializable value for the Intent extra to work.
            intent.putExtra("drs_pages", ree as Serializable)
            intent.putExtra("success_activity", DRSDoneActivity::class.java.name)
            startActivity(intent)
        } else {
            val intent = Intent(context, DRSManageActivity::class.java)
            intent.putExtra("token", drsTokens?.accessToken)
            startActivity(intent)
        }
    }


    override

    fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pdp_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu) {
            val intent = Intent(activity, SettingsActivity::class.java)
            intent.putExtra("productId", productId)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun passDrawerModeDetail(drawerData: DrawerData) {
        if (model?.canRemoteSetDrawerMode == true) {
            if (getViewModel().getPropertyAsBoolean("gPantryControlLock") == true) {
                context?.let {
                    MaterialDialog(it)
                        .title(text = "Drawer Control Lock is On")
                        .message(text = "Drawer Setting cannot be changed when control lock is on")
                        .positiveButton(R.string.ok)
                        .lifecycleOwner(this)
                        .show()
                }
                // The grid is redrawn so the tapped cell loses the highlight that the adapter may
                // have given it. The setting itself is unchanged.
                updateDrawerData()
            } else if (getViewModel().getPropertyAsString("gPantryRoomTempSetting") == "Thaw") {
                context?.let {
                    MaterialDialog(it)
                        .title(text = "Drawer is in Thaw mode")
                        .message(text = "Mode cannot be changed until thaw ends or is tuned off")
                        .positiveButton(R.string.ok)
                        .lifecycleOwner(this)
                        .show()
                }
            } else {
                val rawDrawerModeList = model?.drawerModes ?: mutableListOf()
                val drawerModesNameTemp = rawDrawerModeList.mapNotNullTo(ArrayList<Pair<String, DrawerMode>>()) { key -> config?.drawerModes?.get(key)?.let { key to it } }
                drawerModesNameTemp.sortBy { it.second.f_temp }


                val ranges = mutableListOf<String>()
                val celsius = tempChar == 'C'
                var drawerMode = ""

                for ((mode, modeName) in drawerModesNameTemp) {
                    ranges.add("${modeName.name} ${if (celsius) modeName.c_temp else modeName.f_temp}°$tempChar")
                    // The key is matched against the tapped entry case-insensitively. When several
                    // keys match, the last one in temperature order wins, and when none match an
                    // empty string is sent.
                    if (drawerData.firstMode.contains(mode, true) ) {
                        drawerMode = mode
                    }
                }

                val roomTempSetting = "sPantryRoomTempSetting"
                getViewModel().setProperty(
                    roomTempSetting,
                    drawerMode,
                    {
                        // The timeout handler clears the pending setting only while the fragment
                        // is still attached to a context.
                        context?.let {
                            MaterialDialog(it).show {
                                title(text = "Error")
                                message(text = "Timeout setting drawer mode")
                                positiveButton(R.string.ok)
                                lifecycleOwner(this@RefrigeratorPDPFragment)
                            }
                            pendingDrawerSetting = null
                        }
                })
                    .subscribe({}, {})
                // This is set after setProperty returns but before the request completes, so a
                // redraw in between shows the requested mode. The timeout callback clears it
                // again, which makes the live property win.
                pendingDrawerSetting = drawerMode

            }
        } else {
            context?.let {
                MaterialDialog(it)
                    .title(text = "Drawer Setting")
                    .message(text = "This setting can only be changed directly on the appliance")
                    .positiveButton(R.string.ok)
                    .lifecycleOwner(this)
                    .show()
            }
            // The grid is redrawn for the same reason as under the control lock: the tap must not
            // leave a wrong selection shown.
            updateDrawerData()
        }
    }

    companion object {

        private const val ARG_PRODUCTID = "productId"

        @JvmStatic
        fun newInstance(productId: String): RefrigeratorPDPFragment {
            val refrigeratorPDPFragment = RefrigeratorPDPFragment()
            val args = Bundle()
            args.putString(ARG_PRODUCTID, productId)
            refrigeratorPDPFragment.arguments = args
            return refrigeratorPDPFragment
        }
    }

    /**
     * Day 7 is mapped to 0, and every other value passes through unchanged. For example, 7 becomes
     * 0 and 3 stays 3.
     */
    private fun convDay(day:Int): Int {
        return when(day) {
            7 -> 0
            else -> day
        }
    }
}
