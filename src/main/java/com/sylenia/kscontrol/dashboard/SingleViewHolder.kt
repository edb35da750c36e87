/*
 * Caches the child views of one dashboard card layout, each looked up by its resource id once when
 * the holder is built, so code that binds data into the card reuses these references instead of
 * searching the view tree again. Every field is a read-only reference taken from the same root
 * view v, and the declared type of each field picks the view class that findViewById returns.
 */
package com.sylenia.kscontrol.dashboard

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sylenia.kscontrol.R

class SingleViewHolder(v: View)
    : RecyclerView.ViewHolder(v) {
    val icon: ImageView = v.findViewById(R.id.appIcon)
    val name: TextView = v.findViewById(R.id.appName)
    val topView: TextView = v.findViewById(R.id.topLine)
    val subTopView: TextView = v.findViewById(R.id.subTopLine)
    val centerSmall: TextView = v.findViewById(R.id.centerSmall)
    val centerLarge: TextView = v.findViewById(R.id.centerLarge)
    val scale: TextView = v.findViewById(R.id.scale)
    val bottomView: TextView = v.findViewById(R.id.bottomLine)
    val bottomLeft: TextView = v.findViewById(R.id.bottomLeft)
    val timeLeft: TextView = v.findViewById(R.id.timeLeft)
    val weatherIcon: ImageView = v.findViewById(R.id.weatherIcon)
    val awLogo: ImageView = v.findViewById(R.id.aw_logo)
    val iconTime: ImageView = v.findViewById(R.id.icon_time)
    val iconCal: ImageView = v.findViewById(R.id.icon_cal)
    val container: RelativeLayout = v.findViewById(R.id.container)
    val dragHandle: ImageView = v.findViewById(R.id.dragHandle)
    /**
     * Errors use three fixed slots, each a row layout paired with its own text view by number,
     * plus one shared error icon.
     */
    val errorContainer: LinearLayout = v.findViewById(R.id.errorContainer)
    val error1: RelativeLayout = v.findViewById(R.id.error1)
    val error2: RelativeLayout = v.findViewById(R.id.error2)
    val error3: RelativeLayout = v.findViewById(R.id.error3)
    val errorText1: TextView = v.findViewById(R.id.errorText1)
    val errorText2: TextView = v.findViewById(R.id.errorText2)
    val errorText3: TextView = v.findViewById(R.id.errorText3)
    val errorIcon: ImageView = v.findViewById(R.id.card_error_icon)
    val cardView: androidx.cardview.widget.CardView = v.findViewById(R.id.cv)
    val wddRacOnlineContainer: LinearLayout = v.findViewById(R.id.wdd_rac_online_container)
    /**
     * The offline state has its own layout, with a text view and an icon view.
     */
    val offlineView: LinearLayout = v.findViewById(R.id.offline_view)
    val offlineViewText: TextView = v.findViewById(R.id.offline_view_text)
    val offlineViewIcon: ImageView = v.findViewById(R.id.offline_view_icon)
}
