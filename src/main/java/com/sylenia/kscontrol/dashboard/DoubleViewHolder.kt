/*
 * Holds the views of the double dashboard card so each lookup by id happens once, when the holder
 * is built, rather than on every bind. The card has two matching halves, top and bottom, each with
 * an icon, a name, top and bottom lines, small and large centre text, a scale label and a
 * container. Both adapters create this holder for view type 2 from double_dash_card, and
 * Product.setDBView then fills it.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class DoubleViewHolder(v:View) : RecyclerView.ViewHolder(v){
    var icon: ImageView = v.findViewById(R.id.appIcon)
    var name: TextView = v.findViewById(R.id.appName)
    var topView: TextView = v.findViewById(R.id.topLine)
    var centerSmall: TextView = v.findViewById(R.id.centerSmall)
    var centerLarge: TextView = v.findViewById(R.id.centerLarge)
    var scale: TextView = v.findViewById(R.id.scale)
    var bottomView: TextView = v.findViewById(R.id.bottomLine)
    var topContainer: RelativeLayout = v.findViewById(R.id.topContainer)
    /**
     * There is one drag handle for the whole card, not one per half.
     */
    var dragHandle: ImageView = v.findViewById(R.id.dragHandle)
    /**
     * The fields ending in Bottom mirror the top-half fields above, using the ids with a 2 suffix.
     */
    var iconBottom: ImageView = v.findViewById(R.id.appIcon2)
    var nameBottom: TextView = v.findViewById(R.id.appName2)
    var topViewBottom: TextView = v.findViewById(R.id.topLine2)
    var centerSmallBottom: TextView = v.findViewById(R.id.centerSmall2)
    var centerLargeBottom: TextView = v.findViewById(R.id.centerLarge2)
    var scaleBottom: TextView = v.findViewById(R.id.scale2)
    var bottomViewBottom: TextView = v.findViewById(R.id.bottomLine2)
    var bottomContainer: RelativeLayout = v.findViewById(R.id.bottomContainer)
    /**
     * The error views sit outside both halves and provide three fixed slots, each with its own
     * container and text.
     */
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
}
