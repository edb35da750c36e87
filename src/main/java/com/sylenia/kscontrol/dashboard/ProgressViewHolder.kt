/*
 * Holds references to the child views of one dashboard row that shows a ProgressBar, each looked
 * up once by id when the holder is built so later binding can reuse them instead of searching the
 * view tree again. RecyclerView recycles holders, so these same view objects are rebound to
 * different items as rows scroll. Every property has a non-null type, so a layout missing any of
 * these ids makes construction throw.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val icon: ImageView = v.findViewById(R.id.appIcon)
    val name: TextView = v.findViewById(R.id.appName)
    val topView: TextView = v.findViewById(R.id.topLine)
    val centerSmall: TextView = v.findViewById(R.id.centerSmall)
    val progress: ProgressBar = v.findViewById(R.id.progress)
    val container: RelativeLayout = v.findViewById(R.id.container)
    val dragHandle: ImageView = v.findViewById(R.id.dragHandle)
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    val progressContainer: LinearLayout = v.findViewById(R.id.progressContainer)
    /**
     * This id comes from the Lottie library's R class, not the app's, so the inflated layout must
     * contain a view with that library id.
     */
    val none: TextView = v.findViewById(com.airbnb.lottie.R.id.none)
    val low: TextView = v.findViewById(R.id.low)
    val medium: TextView = v.findViewById(R.id.medium)
    val high: TextView = v.findViewById(R.id.high)
    /**
     * There are three fixed error slots, and each errorN container pairs with the errorTextN view
     * below.
     */
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
    val onlineView: LinearLayout = v.findViewById(R.id.wh_online_view)
    val offlineText: TextView = v.findViewById(R.id.offline_text)
    val offlineView: LinearLayout = v.findViewById(R.id.offline_view)
    val offlineViewText: TextView = v.findViewById(R.id.offline_view_text)
}
