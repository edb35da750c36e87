/*
 * Caches the child views of one dashboard card row for RecyclerView, resolving each id once in the
 * constructor so binding can reuse them without repeated findViewById calls. Its fields cover a
 * large center reading with a scale, two rows of bottom values, three error slots, four
 * temperature fields, and separate online and offline containers. Recycled holders are rebound to
 * different items, so any change one binding makes to these views stays until a later binding sets
 * it again. Any id that is absent from the layout makes construction throw.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class Single2ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val icon: ImageView = v.findViewById(R.id.appIcon)
    val name: TextView = v.findViewById(R.id.appName)
    val battery: ImageView = v.findViewById(R.id.battery)
    val centerSmall: TextView = v.findViewById(R.id.centerSmall)
    val centerLarge: TextView = v.findViewById(R.id.centerLarge)
    /**
     * The scale id is taken from the circleindicator library's R class rather than the app's, so
     * the layout must hold a view with that id.
     */
    val scale: TextView = v.findViewById(me.relex.circleindicator.R.id.scale)
    val bottomView: TextView = v.findViewById(R.id.bottomLine)
    val bottomLeft: TextView = v.findViewById(R.id.bottomLeft)
    val bottomRight: TextView = v.findViewById(R.id.bottomRight)
    val bottomLeft2: TextView = v.findViewById(R.id.bottomLeft2)
    val bottomRight2: TextView = v.findViewById(R.id.bottomRight2)
    val container: RelativeLayout = v.findViewById(R.id.container)
    val dragHandle: ImageView = v.findViewById(R.id.dragHandle)
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
    val thermometerContainer: RelativeLayout = v.findViewById(R.id.thermometerContainer)
    val accessoryContainer: RelativeLayout = v.findViewById(R.id.accessoryContainer)
    val temp1: TextView = v.findViewById(R.id.temp1)
    val temp2: TextView = v.findViewById(R.id.temp2)
    val temp3: TextView = v.findViewById(R.id.temp3)
    val temp4: TextView = v.findViewById(R.id.temp4)
    val onlineView: LinearLayout = v.findViewById(R.id.grill_online_view)
    val errorIcon: ImageView = v.findViewById(R.id.card_error_icon)
    val offlineView: LinearLayout = v.findViewById(R.id.offline_view)
    val offlineViewText: TextView = v.findViewById(R.id.offline_view_text)
}
