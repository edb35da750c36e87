/*
 * Looks up, in the constructor, every view an air purifier card binds, so binding code reads ready
 * fields and does not search the view tree again on each bind. Both dashboard adapters build this
 * holder for viewType 6 from R.layout.air_purifier_card, and Product.setDBView then fills it.
 * Every id below must exist in the inflated layout with a matching view class, because each lookup
 * is cast straight to the declared type when the holder is created.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

/**
 * Holds the views of an air purifier dashboard card.
 */
class AirPurifierViewHolder(v: View) : RecyclerView.ViewHolder(v) {

    val icon: ImageView = v.findViewById(R.id.appIcon)
    val name: TextView = v.findViewById(R.id.appName)
    val battery: ImageView = v.findViewById(R.id.battery)
    val circleIv: ImageView = v.findViewById(R.id.circleIv)
    val lockAp: ImageView = v.findViewById(R.id.lockIv)
    val indoorAirQuality: TextView = v.findViewById(R.id.iaqTV)
    val indoorAirQualityGone: TextView = v.findViewById(R.id.iaqgoneTV)
    val purifierMode: TextView = v.findViewById(R.id.purifierModeTv)
    val childLock: TextView = v.findViewById(R.id.childLockTv)
    val container: RelativeLayout = v.findViewById(R.id.container)
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    /**
     * Three fixed error slots, each a container paired by number with one of the text views below.
     */
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
    val airPurifierContainer: RelativeLayout = v.findViewById(R.id.apContainer)
    /**
     * The online and offline layouts are both held, so binding code can switch between them on the
     * same card.
     */
    val onlineView: LinearLayout = v.findViewById(R.id.ap_online_view)
    val errorIcon: ImageView = v.findViewById(R.id.card_error_icon)
    val offlineView: LinearLayout = v.findViewById(R.id.offline_view)
    val offlineViewText: TextView = v.findViewById(R.id.offline_view_text)
}
